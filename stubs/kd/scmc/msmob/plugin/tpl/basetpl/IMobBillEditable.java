// Stand-in for the mobile framework's mark of an editable bill page.
package kd.scmc.msmob.plugin.tpl.basetpl;

public interface IMobBillEditable {
}
