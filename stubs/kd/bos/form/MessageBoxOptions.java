// Stand-in for the host platform's confirm buttons.
package kd.bos.form;

public enum MessageBoxOptions {
    OKCancel
}
