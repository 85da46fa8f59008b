/*
 * Runs after the user answers the withdraw-enrollment confirmation. Only a Yes answer sends the
 * cached detail bill's id to UNENROLL_URL and then shows the result. The detail page is then
 * re-rendered by a new EnrollBillDetailPlugin bound to the same view. setView must be called
 * before the dialog closes, because every step uses the stored view.
 */
package kd.scm.mobsp.plugin.form.scp.enroll.handler;

import java.util.HashMap;
import java.util.Map;

import kd.bos.form.IConfirmCallBack;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.openapi.common.result.OpenApiResult;
import kd.scm.mobsp.plugin.form.scp.enroll.EnrollBillDetailPlugin;
import kd.scm.mobsp.plugin.form.scp.enroll.consts.EnrollConst;
import kd.scm.mobsp.plugin.form.scp.enroll.vo.EnrollBillDetailVo;
import kd.scmc.msmob.mvccore.MobileApiCRUDUtils;
import kd.scmc.msmob.mvccore.MobileApiRendererUtils;

public class CancelBtnConfirmCallBack implements IConfirmCallBack {

    private IFormView view;

    public void setView(IFormView view) {
        this.view = view;
    }

    @Override
    public void confirmCallBack(MessageBoxClosedEvent messageBoxClosedEvent) {
        // Any result other than Yes returns without calling the API.
        if (messageBoxClosedEvent.getResult().compareTo(MessageBoxResult.Yes) != 0) {
            return;
        }
        Map<String, Object> paramMap = new HashMap<>();
        // The cached object must be the EnrollBillDetailVo of the detail page, because its id
        // becomes the billId parameter.
        Object cachedObject = MobileApiRendererUtils.getCachedObject(this.view);
        paramMap.put("billId", ((EnrollBillDetailVo) cachedObject).getId());
        OpenApiResult openApiResult = MobileApiCRUDUtils.callCRUDApi(paramMap, EnrollConst.UNENROLL_URL, false);
        if (openApiResult.isStatus()) {
            view.showSuccessNotification(openApiResult.getData().toString());
        } else {
            view.showErrorNotification(openApiResult.getMessage());
        }
        // The page is refreshed whether the withdrawal succeeded or failed, so the shown status
        // matches the server.
        EnrollBillDetailPlugin enrollBillDetailPlugin = new EnrollBillDetailPlugin();
        enrollBillDetailPlugin.setView(this.view);
        enrollBillDetailPlugin.setViewFromData();
    }
}
