/*
 * Handles the withdraw button on the enrollment detail page. It first checks the TND_ENROLL
 * permission item for the cached organization on the PC entity. Without that permission it shows
 * an error and stops. Otherwise it opens an OK/Cancel confirmation whose callback, a
 * CancelBtnConfirmCallBack bound to the same view, performs the withdrawal.
 */
package kd.scm.mobsp.plugin.form.scp.enroll.handler;

import java.util.EventObject;
import java.util.UUID;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.control.events.ClickListener;
import kd.scm.mobsp.common.helper.PermissionHelper;
import kd.scm.mobsp.plugin.form.scp.enroll.consts.EnrollConst;
import kd.scmc.msmob.common.utils.MetaUtils;

/**
 * 移动端  投标报名详情页 [撤回]点击事件
 */
public class CancelEnrollClickHandler implements ClickListener {

    private final IFormView view;

    public CancelEnrollClickHandler(IFormView view) {
        this.view = view;
    }


    @Override
    public void click(EventObject evt) {
        // Long.parseLong throws if the cached organization id is missing or not numeric, so the
        // detail page must cache it first.
        long orgId = Long.parseLong(this.view.getPageCache().get(EnrollConst.CACHED_ORG_ID));
        String appId = MetaUtils.getPcAppId(EnrollConst.PC_ENTITY);
        String permItemId = PermissionHelper.getPermItemId("TND_ENROLL");
        boolean enrollOpPermission = PermissionHelper.checkPermission(orgId, appId, EnrollConst.PC_ENTITY, permItemId);
        if (!enrollOpPermission ) {
            String msg = ResManager.loadKDString("无“投标报名”的“报名”权限，请联系管理员。", "EnrollClickHandler_2", "scm-mobsp-form");
            this.view.showErrorNotification(msg);
            return;
        }
        String message = String.format(ResManager.loadKDString("确定撤回已提交的报名资料，进行重新报名？", "MOBSP-C-502774", "scm-mobsp-form"));
        CancelBtnConfirmCallBack confirmCallBack = new CancelBtnConfirmCallBack();
        confirmCallBack.setView(this.view);
        // A random UUID gives each confirmation its own callback id, so repeated clicks do not
        // share a listener.
        this.view.showConfirm(message, MessageBoxOptions.OKCancel, new ConfirmCallBackListener(UUID.randomUUID().toString(), confirmCallBack));
    }
}
