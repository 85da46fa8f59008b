// Stand-in for the host platform's close callback: the plug-in told, with this action id, when the child form closes.
package kd.bos.form;

import kd.bos.bill.AbstractMobBillPlugIn;

public class CloseCallBack {

    final AbstractMobBillPlugIn plugIn;
    final String actionId;

    public CloseCallBack(AbstractMobBillPlugIn plugIn, String actionId) {
        this.plugIn = plugIn;
        this.actionId = actionId;
    }
}
