/*
 * Submits the enrollment registration after the user answers Yes in the confirmation dialog. It
 * rebuilds the EnrollRegVo from the page cache and fills in the enrolled packages and the project
 * id. It then posts the VO as "model" to ENROLL_CONFIRM_URL. On success it notifies the user and
 * closes the form; on failure the form stays open with an error.
 */
package kd.scm.mobsp.plugin.form.scp.enroll.handler;

import java.util.HashMap;
import java.util.Map;

import kd.bos.form.IConfirmCallBack;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.openapi.common.result.OpenApiResult;
import kd.scm.mobsp.plugin.form.scp.enroll.consts.EnrollConst;
import kd.scm.mobsp.plugin.form.scp.enroll.vo.EnrollRegVo;
import kd.scmc.msmob.mvccore.JsonUtils;
import kd.scmc.msmob.mvccore.MobileApiCRUDUtils;

public class ConfirmBtnConfirmCallBack implements IConfirmCallBack {

    private IFormView view;

    public void setView(IFormView view) {
        this.view = view;
    }

    @Override
    public void confirmCallBack(MessageBoxClosedEvent messageBoxClosedEvent) {
        // Any answer other than Yes leaves the form unchanged and sends nothing.
        if (messageBoxClosedEvent.getResult().compareTo(MessageBoxResult.Yes) != 0) {
            return;
        }
        doRegister();
    }

    private void doRegister() {

        Map<String, Object> parameter = new HashMap<>(1);
        // This is the same billId custom parameter that EnrollRegPlugin used to load the page.
        // Here it becomes the VO's project id.
        Long billId = (Long) this.view.getFormShowParameter().getCustomParam(EnrollConst.FORM_SHOW_PARAMETER_BILL_ID);
        EnrollRegVo regVo = getVo();

        // For manage type "1" the package picker is hidden, so every package is enrolled. For
        // example, a package set [a, b] becomes the enrolled set [a, b].
        if ("1".equals(regVo.getManageType())) {
            regVo.setEnrolledPackageSet(regVo.getPackageSet());
        }

        regVo.setProjectId(billId);
        parameter.put("model", regVo);
        OpenApiResult result = MobileApiCRUDUtils.callCRUDApi(parameter, EnrollConst.ENROLL_CONFIRM_URL, false);
        if (result.isStatus()) {
            view.showSuccessNotification(result.getData().toString());
            // The form closes only after a successful submit, which lets the user fix the data and
            // retry after an error.
            view.close();
        } else {
            view.showErrorNotification(result.getMessage());
        }
    }

    private EnrollRegVo getVo() {
        // Reads the page data stored under "API_PAGE_CACHE_KEY" and deserializes it as an
        // EnrollRegVo.
        String bigObject = view.getPageCache().getBigObject("API_PAGE_CACHE_KEY");
        return (EnrollRegVo) JsonUtils.deserialize(bigObject, EnrollRegVo.class);
    }
}
