/*
 * Handles the enroll button on the enrollment detail page. It checks the TND_ENROLL permission for
 * the cached organization, then requires a non-empty business status in the cached detail VO. If
 * both pass, it opens the registration form floating in modify mode with the bill id and
 * enrollment status. A close callback named "reg_page_close" is registered on the given plugin, so
 * that plugin is notified when the form closes.
 */
package kd.scm.mobsp.plugin.form.scp.enroll.handler;

import java.util.EventObject;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.form.CloseCallBack;
import kd.bos.form.IFormView;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.events.ClickListener;
import kd.scm.mobsp.common.helper.PermissionHelper;
import kd.scm.mobsp.plugin.form.scp.enroll.consts.EnrollConst;
import kd.scm.mobsp.plugin.form.scp.enroll.vo.EnrollBillDetailVo;
import kd.scmc.msmob.common.utils.MetaUtils;
import kd.scmc.msmob.mvccore.JsonUtils;

/**
 * 移动端  投标报名详情页 [报名]点击事件
 */
public class EnrollClickHandler implements ClickListener {

    private final IFormView view;
    /**
     * The plugin only serves as the receiver of the registration form's close callback.
     */
    private final AbstractMobBillPlugIn plugIn;

    public EnrollClickHandler(IFormView view, AbstractMobBillPlugIn plugIn) {
        this.view = view;
        this.plugIn = plugIn;
    }

    @Override
    public void click(EventObject evt) {

        long orgId = Long.parseLong(this.view.getPageCache().get(EnrollConst.CACHED_ORG_ID));
        String appId = MetaUtils.getPcAppId(EnrollConst.PC_ENTITY);
        String permItemId = PermissionHelper.getPermItemId("TND_ENROLL");
        boolean enrollOpPermission = PermissionHelper.checkPermission(orgId, appId, EnrollConst.PC_ENTITY, permItemId);
        if (!enrollOpPermission) {
            String msg = ResManager.loadKDString("无“投标报名”的“报名”权限，请联系管理员。", "EnrollClickHandler_2", "scm-mobsp-form");
            this.view.showErrorNotification(msg);
            return;
        }
        String bigObject = view.getPageCache().getBigObject("API_PAGE_CACHE_KEY");
        EnrollBillDetailVo value = (EnrollBillDetailVo) JsonUtils.deserialize(bigObject, EnrollBillDetailVo.class);
        // Both a missing VO and a blank status produce a null or empty status, so both end in the
        // exception below.
        String bizStatus = value == null ? null : value.getBizstatus();
        if (bizStatus == null || "".equals(bizStatus)) {
            throw new KDBizException(ResManager.loadKDString("单据业务状态为空。", "EnrollClickHandler_0", "scm-mobsp-form"));
        }

        MobileFormShowParameter mobileFormShowParameter = new MobileFormShowParameter();
        String billId = this.view.getPageCache().get(EnrollConst.CACHED_BILL_ID);
        // The cached bill id string is parsed to a Long, because EnrollRegPlugin casts this
        // parameter to Long.
        mobileFormShowParameter.setCustomParam(EnrollConst.CACHED_BILL_ID, Long.parseLong(billId));
        mobileFormShowParameter.setCustomParam(EnrollConst.PAGE_MODIFY_VIEW_STATUS, EnrollConst.MODIFY);
        mobileFormShowParameter.setFormId(EnrollConst.REG_PAGE_IDENTIFIER);
        mobileFormShowParameter.getOpenStyle().setShowType(ShowType.Floating);
        mobileFormShowParameter.setCloseCallBack(new CloseCallBack(plugIn, "reg_page_close"));
        // This line runs only when the status check above passed, which guarantees value is not
        // null.
        mobileFormShowParameter.setCustomParam("enroll_status", value.getEnrollStatus());
        this.view.showForm(mobileFormShowParameter);
    }
}
