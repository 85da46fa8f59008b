/*
 * Handles the confirm button on the registration form. It asks the user to confirm submission and
 * hands the answer to a ConfirmBtnConfirmCallBack bound to the same view, which does the actual
 * submit.
 */
package kd.scm.mobsp.plugin.form.scp.enroll.handler;

import java.util.EventObject;
import java.util.UUID;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.control.events.ClickListener;

public class ConfirmBtnClickHandler implements ClickListener {

    private IFormView view;

    public ConfirmBtnClickHandler(IFormView view) {
        this.view = view;
    }

    @Override
    public void click(EventObject evt) {
        // The callback gets the view before the dialog opens, because it reads the page cache and
        // closes the view later.
        ConfirmBtnConfirmCallBack confirmCallBack = new ConfirmBtnConfirmCallBack();
        confirmCallBack.setView(this.view);
        String message = String.format(ResManager.loadKDString("将报名资料提交给采购方审批，提交后不能修改，是否继续？", "MOBSP-C-546526", "scm-mobsp-form"));
        this.view.showConfirm(message, MessageBoxOptions.OKCancel, new ConfirmCallBackListener(UUID.randomUUID().toString(), confirmCallBack));
    }
}
