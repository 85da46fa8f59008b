// Stand-in for the host platform's parameters of a mobile form to open.
package kd.bos.form;

public class MobileFormShowParameter extends FormShowParameter {
}
