/*
 * Handles the query button on the enrollment detail page. After the same TND_ENROLL permission
 * check as the enroll button, it opens the registration form floating in view mode.
 * EnrollRegPlugin then disables the fields and hides the toolbar. Unlike the enroll button, it
 * checks no business status and registers no close callback.
 */
package kd.scm.mobsp.plugin.form.scp.enroll.handler;

import java.util.EventObject;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.IFormView;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.events.ClickListener;
import kd.scm.mobsp.common.helper.PermissionHelper;
import kd.scm.mobsp.plugin.form.scp.enroll.consts.EnrollConst;
import kd.scmc.msmob.common.utils.MetaUtils;

/**
 * 移动端  投标报名详情页 [查询]点击事件
 */
public class EnrollSearchClickHandler implements ClickListener {

    private final IFormView view;

    public EnrollSearchClickHandler(IFormView view) {
        this.view = view;
    }

    @Override
    public void click(EventObject evt) {
        // The organization id must be cached as a decimal string, or Long.parseLong throws before
        // the permission check.
        long orgId = Long.parseLong(this.view.getPageCache().get(EnrollConst.CACHED_ORG_ID));
        String appId = MetaUtils.getPcAppId(EnrollConst.PC_ENTITY);
        String permItemId = PermissionHelper.getPermItemId("TND_ENROLL");
        boolean enrollOpPermission = PermissionHelper.checkPermission(orgId, appId, EnrollConst.PC_ENTITY, permItemId);
        if (!enrollOpPermission) {
            String msg = ResManager.loadKDString("无“投标报名”的“报名”权限，请联系管理员。", "EnrollClickHandler_2", "scm-mobsp-form");
            this.view.showErrorNotification(msg);
            return;
        }
        MobileFormShowParameter mobileFormShowParameter = new MobileFormShowParameter();
        // The bill id must also be cached as a numeric string. It is passed on as a Long, which
        // EnrollRegPlugin uses to load the registration data.
        String billId = this.view.getPageCache().get(EnrollConst.CACHED_BILL_ID);
        mobileFormShowParameter.setCustomParam(EnrollConst.CACHED_BILL_ID, Long.parseLong(billId));
        mobileFormShowParameter.setCustomParam(EnrollConst.PAGE_MODIFY_VIEW_STATUS, EnrollConst.VIEW);
        mobileFormShowParameter.setFormId(EnrollConst.REG_PAGE_IDENTIFIER);
        mobileFormShowParameter.getOpenStyle().setShowType(ShowType.Floating);
        view.showForm(mobileFormShowParameter);
    }


}
