// Stand-in for the host platform's confirm answer route: to the callback, else to the form's plug-ins.
package kd.bos.form;

public class ConfirmCallBackListener {

    final String callBackId;
    final IConfirmCallBack callBack;

    public ConfirmCallBackListener(String callBackId) {
        this(callBackId, null);
    }

    public ConfirmCallBackListener(String callBackId, IConfirmCallBack callBack) {
        this.callBackId = callBackId;
        this.callBack = callBack;
    }
}
