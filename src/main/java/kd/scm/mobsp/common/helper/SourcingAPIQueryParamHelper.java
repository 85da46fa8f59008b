/*
 * Builds a MobileSearchParameter for the sourcing list through chained setters, each of which
 * returns the helper; buildWrap returns the one parameter object they filled. Every value goes
 * through put, which drops nulls, so a filter left unset is absent from the request rather than
 * sent as null. Setting the same key twice overwrites the earlier value.
 */
package kd.scm.mobsp.common.helper;

import java.util.Date;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.scmc.msmob.mvccore.MobileOpenApiPluginHelper;
import kd.scmc.msmob.mvccore.MobileSearchParameter;

/**
 * 寻源列表查询参数，空的过滤条件不传
 */
public class SourcingAPIQueryParamHelper {

    private final AbstractMobBillPlugIn page;
    private final MobileSearchParameter parameter = new MobileSearchParameter();

    public SourcingAPIQueryParamHelper(AbstractMobBillPlugIn page) {
        this.page = page;
    }

    public SourcingAPIQueryParamHelper setEnrollStatus(String enrollStatus) {
        return put("enrollStatus", enrollStatus);
    }

    public SourcingAPIQueryParamHelper setDateRange(Date start, Date end) {
        return put("enrollDateStart", start).put("enrollDateEnd", end);
    }

    public SourcingAPIQueryParamHelper setTenderEndDateRange(Date start, Date end) {
        return put("tenderEndDateStart", start).put("tenderEndDateEnd", end);
    }

    public SourcingAPIQueryParamHelper setSearchParameter() {
        // The search text is read from the page model when this is called, so call it after the
        // user's input has reached the model.
        return put("searchText", page.getModel().getValue(MobileOpenApiPluginHelper.SEARCH_TEXT));
    }

    public SourcingAPIQueryParamHelper setFormId(String formId) {
        return put("formId", formId);
    }

    /**
     * Returns the same instance every time rather than a copy, so later setter calls still change
     * a parameter that was already returned.
     */
    public MobileSearchParameter buildWrap() {
        return parameter;
    }

    private SourcingAPIQueryParamHelper put(String key, Object value) {
        if (value != null) {
            parameter.put(key, value);
        }
        return this;
    }
}
