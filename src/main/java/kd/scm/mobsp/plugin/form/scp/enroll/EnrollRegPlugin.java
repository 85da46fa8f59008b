/*
 * Backs the mobile enrollment registration form, which can be opened in modify or view mode. The
 * form's data comes from GET_REG_DETAIL_URL, queried with the billId custom parameter, and is
 * rendered into an EnrollRegVo by MobileApiRendererUtils when new data is created.
 * registerListener attaches the confirm and cancel button handlers and makes this plugin the F7
 * filter for the supplier and package-set pickers. The package filter reads the VO cached by the
 * renderer, so it only works after the page has been rendered. When the supplier changes, the
 * supplier list is fetched and the matching entry's contact fields are copied into the model.
 */
package kd.scm.mobsp.plugin.form.scp.enroll;

import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.IFormView;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.list.ListShowParameter;
import kd.bos.openapi.common.result.OpenApiResult;
import kd.bos.openapi.common.util.OpenApiSdkUtil;
import kd.bos.orm.query.QFilter;
import kd.scm.common.util.BizPartnerUtil;
import kd.scm.mobsp.plugin.form.scp.enroll.consts.EnrollConst;
import kd.scm.mobsp.plugin.form.scp.enroll.handler.CancelBtnClickHandler;
import kd.scm.mobsp.plugin.form.scp.enroll.handler.ConfirmBtnClickHandler;
import kd.scm.mobsp.plugin.form.scp.enroll.vo.EnrollRegVo;
import kd.scmc.msmob.mvccore.IMobileApiPage;
import kd.scmc.msmob.mvccore.IMobileApiSearch;
import kd.scmc.msmob.mvccore.JsonUtils;
import kd.scmc.msmob.mvccore.MobileApiCRUDUtils;
import kd.scmc.msmob.mvccore.MobileApiRendererUtils;
import kd.scmc.msmob.mvccore.MobileSearchParameter;
import kd.scmc.msmob.mvccore.MobileViewModelUtils;
import kd.scmc.msmob.mvccore.OpenApiDataSource;
import kd.scmc.msmob.mvccore.UrlMappingUtils;

public class EnrollRegPlugin extends AbstractMobBillPlugIn implements IMobileApiSearch<EnrollRegVo>, IMobileApiPage, BeforeF7SelectListener {

    private static final String CONFIRM_BTN = "confirmbtn";
    private static final String CANCEL_BTN = "cancelbtn";
    private static final String TOOL_BAR = "mtoolbarap";
    private static final String SUPPLIER = "supplierfield";
    private static final String SUPPLIER_ADDRESS = "bizpartner_address";
    private static final String SUPPLIER_PHONE = "bizpartner_phone";
    private static final String SOCIETY_CREDIT_CODE = "societycreditcode";
    private static final String LINKMAN = "linkman";
    private static final String ADDRESS = "address";
    private static final String PHONE = "phone";
    private static final String ENROLL_END_DATE = "enrollenddate";
    private static final String PACKAGE_SET = "enrolledpackageset";

    /**
     * These fields are enabled or disabled together by setViewOrModify. SOCIETY_CREDIT_CODE is not
     * in this list, so the mode switch does not change whether it is enabled.
     */
    private String[] fields = new String[]{
            ENROLL_END_DATE,
            SUPPLIER,
            LINKMAN, "duty", PHONE,
            "email", ADDRESS, "enrolldescfield",
            PACKAGE_SET
    };

    @Override
    public void initialize() {
        super.initialize();
        MobileApiRendererUtils.addDataModelChangeListener(this);
    }

    @Override
    public OpenApiDataSource<EnrollRegVo> getDatasourceConfig() {
        // The endpoint's response is deserialized into EnrollRegVo. The search parameters below
        // supply the billId it needs.
        return new OpenApiDataSource<>(EnrollConst.GET_REG_DETAIL_URL, EnrollRegVo.class, false);
    }

    @Override
    public MobileSearchParameter getApiSearchParameters(MobileSearchParameter parameter) {
        // EnrollClickHandler and EnrollSearchClickHandler store this parameter as a Long parsed
        // from the page cache, so the cast holds. For example, the cached string "123" arrives
        // here as 123L. CACHED_BILL_ID and FORM_SHOW_PARAMETER_BILL_ID share the key "billId".
        Long billId = (Long) this.getView().getFormShowParameter().getCustomParam(EnrollConst.FORM_SHOW_PARAMETER_BILL_ID);
        parameter.put("billId", billId);
        return parameter;
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        MobileViewModelUtils.addClickListener(this.getView(), CONFIRM_BTN, new ConfirmBtnClickHandler(this.getView()));
        MobileViewModelUtils.addClickListener(this.getView(), CANCEL_BTN, new CancelBtnClickHandler(this.getView()));
        // Both controls are cast to BasedataEdit, so each key must name a basedata field on the
        // form. This plugin's beforeF7Select then filters both pickers.
        BasedataEdit packageSet = (BasedataEdit) this.getView().getControl(PACKAGE_SET);
        BasedataEdit supplier = (BasedataEdit) this.getView().getControl(SUPPLIER);
        packageSet.addBeforeF7SelectListener(this);
        supplier.addBeforeF7SelectListener(this);
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        setViewFromData();
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        String changedPropertyName = e.getProperty().getName();
        if (SUPPLIER.equals(changedPropertyName)) {
            DynamicObject newValue = (DynamicObject) e.getChangeSet()[0].getNewValue();
            // the supplier may have been cleared
            if (newValue != null) {
                long supId = newValue.getLong("id");
                setLinkmanInfo(supId);
            }
        }
    }

    @Override
    public void beforeF7Select(BeforeF7SelectEvent beforeF7SelectEvent) {
        String key = beforeF7SelectEvent.getProperty().getName();
        // Keys other than the supplier and the package set leave the picker unfiltered.
        switch (key) {
            case SUPPLIER:
                // Limits the supplier picker to the suppliers that BizPartnerUtil links to the
                // current user's business partner.
                List<Long> supplierIds = BizPartnerUtil.getSupplierByUserOfBizPartner();
                QFilter supplierFilter = new QFilter("id", "in", supplierIds);
                ((ListShowParameter) beforeF7SelectEvent.getFormShowParameter()).getListFilterParameter().setFilter(supplierFilter);
                break;
            case PACKAGE_SET:
                // Uses the VO cached when the page was rendered, so selectable packages are
                // limited to the project's package set.
                EnrollRegVo cachedObject = (EnrollRegVo) MobileApiRendererUtils.getCachedObject(this.getView());
                QFilter packageFilter = new QFilter("id", "in", cachedObject.getPackageSet());
                ((ListShowParameter) beforeF7SelectEvent.getFormShowParameter()).getListFilterParameter().setFilter(packageFilter);
                break;
            default:
                break;

        }

    }

    public void setViewFromData() {
        // Renders the API result into the model and returns the VO that later steps use for
        // visibility. Both visibility steps depend on this render.
        EnrollRegVo detailVo = (EnrollRegVo) MobileApiRendererUtils.renderSingDataPage(this, null);
        setFieldVisible(detailVo);
        setViewOrModify();
        // This runs last, so the end-date field ends up visible only when the reply date is set.
        // setFieldVisible can hide it but never shows it.
        this.getView().setVisible(detailVo.getReplyDate() != null, new String[]{ENROLL_END_DATE});
    }


    public void setFieldVisible(EnrollRegVo value) {
        IFormView view = this.getView();
        Date endDate = value.getReplyDate();
        String manageType = value.getManageType();
        if (endDate == null) {
            view.setVisible(false, new String[]{ENROLL_END_DATE});
        }
        // The package picker is shown only for manage type "2". For manage type "1",
        // ConfirmBtnConfirmCallBack submits the whole package set instead.
        view.setVisible("2".equals(manageType), new String[]{PACKAGE_SET});
    }

    public void setViewOrModify() {
        IFormView view = this.getView();
        // Any status other than MODIFY, including a missing one, makes the form read-only and
        // hides the toolbar with its confirm and cancel buttons.
        String pageStatus = (String) view.getFormShowParameter().getCustomParam(EnrollConst.PAGE_MODIFY_VIEW_STATUS);
        if (EnrollConst.MODIFY.equals(pageStatus)) {
            view.setEnable(true, fields);
            view.setVisible(true, new String[]{TOOL_BAR});
        } else {
            view.setEnable(false, fields);
            view.setVisible(false, new String[]{TOOL_BAR});
        }
    }

    private void setLinkmanInfo(long supId) {
        // The supplier list is requested with no parameters and checked through MobileApiCRUDUtils
        // before its data is read.
        OpenApiResult result = OpenApiSdkUtil.invoke(UrlMappingUtils.getUrl(EnrollConst.GET_SUP_INFO_URL), null);
        MobileApiCRUDUtils.checkOpenapiResultException(result);
        Object data = result.getData();
        // If the data is not a list, or no entry matches, the contact fields keep their current
        // values.
        if (data instanceof List) {
            for (Object dataField : (List) data) {
                // A serialize and deserialize round trip turns each entry, whatever its runtime
                // type, into a plain Map.
                Map<String, Object> fieldMap = (Map<String, Object>) JsonUtils.deserialize(JsonUtils.serialize(dataField), Map.class);
                long id = (Long) fieldMap.get("supId");
                // The first matching entry wins. For supId 42 and entries with supId 7 and 42,
                // phone, linkman and credit code come from the second entry and the loop stops.
                if (supId == id) {
                    this.getView().getModel().setValue(PHONE, fieldMap.get("phone"));
                    this.getView().getModel().setValue(LINKMAN, fieldMap.get("linkman"));
                    this.getView().getModel().setValue(SOCIETY_CREDIT_CODE, fieldMap.get(SOCIETY_CREDIT_CODE));
                    break;
                }
            }
        }
    }
}
