/*
 * Shows the mobile list of tender enrollments fetched from an open API endpoint as
 * EnrollListResult rows. The filter fields on the model are the enrollment date range, the tender
 * deadline range and the enrollment status. They are read into the query each time the list
 * renders. Rendering happens after creation, on pull-to-refresh and whenever a filter field
 * changes. A row tap first checks the row's status against the detail API through
 * StatusConsistencyHelper, and only then opens the detail page with the row id.
 */
package kd.scm.mobsp.plugin.form.scp.enroll;

import java.util.Date;
import java.util.EventObject;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.entity.datamodel.events.IDataModelChangeListener;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.IFormView;
import kd.bos.form.cardentry.CardEntry;
import kd.scm.mobsp.common.helper.DateRangeFilterHelper;
import kd.scm.mobsp.common.helper.SourcingAPIQueryParamHelper;
import kd.scm.mobsp.common.helper.StatusConsistencyHelper;
import kd.scm.mobsp.plugin.form.scp.enroll.consts.EnrollConst;
import kd.scm.mobsp.plugin.form.scp.enroll.handler.EnrollBillComponentHandler;
import kd.scm.mobsp.plugin.form.scp.enroll.vo.EnrollBillDetailVo;
import kd.scm.mobsp.plugin.form.scp.enroll.vo.EnrollListResult;
import kd.scmc.msmob.mvccore.IMobileApiPage;
import kd.scmc.msmob.mvccore.IMobileApiSearch;
import kd.scmc.msmob.mvccore.MobileApiRendererUtils;
import kd.scmc.msmob.mvccore.MobileOpenApiPluginHelper;
import kd.scmc.msmob.mvccore.MobileSearchParameter;
import kd.scmc.msmob.mvccore.MobileViewModelUtils;
import kd.scmc.msmob.mvccore.OpenApiDataSource;

public class EnrollBillListPlugin extends AbstractMobBillPlugIn implements IMobileApiSearch<EnrollListResult>,IDataModelChangeListener, IMobileApiPage {

    // 日期控件id  报名日期
    private static final String TIME_FILTER_START = "daterange_start";
    /**
     * Start and end controls of one range are read in pairs and passed together to the query
     * builder.
     */
    private static final String TIME_FILTER_END = "daterange_end";
    // 日期控件id  投标截止日期
    private static final String TENDER_DATE_FILTER_START = "tenderdaterange_start";
    private static final String TENDER_DATE_FILTER_END = "tenderdaterange_end";
    // 报名状态控件id
    private static final String ENROLL_STATUS_FILTER = "enrollstatusfilter";

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Captured once so the row-click lambda can pass it to the consistency check.
        IFormView view = this.getView();

        // Entry paging and search-text events are wired by the helper rather than handled here.
        MobileOpenApiPluginHelper.addEntryPageListener(this);
        MobileOpenApiPluginHelper.addMobileSearchTextListener(this);

        // 分录行事件
        MobileOpenApiPluginHelper.addRowClickListener(this, (rowValue, formShowParameter) -> {
            // 获取 EnrollListResult
            EnrollListResult value = (EnrollListResult) rowValue;

            // 检查最新的状态并进行跳转
            boolean consistency = StatusConsistencyHelper
                    .checkConsistency(this,view,value, new EnrollBillDetailVo(), EnrollConst.GET_DETAIL_URL,"enrollStatus"
                    , new EnrollBillComponentHandler());

            // 状态不一致，返回null
            if (!consistency) return null;

            // Reached only when the status check passes; if it fails the lambda returns null and
            // no detail page opens. The row id goes in custom param "id".
            formShowParameter.setFormId(EnrollConst.DETAIL_PAGE_IDENTIFIER);
            formShowParameter.setCustomParam("id",value.getId());
            return formShowParameter;
        });
        // 添加下拉刷新事件
        this.addPullRefreshListener();
    }

    // 下拉刷新时重新渲染列表
    private void addPullRefreshListener(){
        // The card is the first entry on the page, and the cast assumes it is a CardEntry. A pull
        // re-renders the whole list with the current filter values.
        CardEntry card = (CardEntry)this.getView().getControl(MobileViewModelUtils.getFirstEntryName(this));
        card.addPullRefreshlisteners(evt -> {
            MobileApiRendererUtils.renderListPage(this);
        });
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        // 首先确认过滤条件。目前项目日期过滤默认是本周
        DateRangeFilterHelper.setDefaultDateRangeThisWeek(getModel());
        // The default date range is written before super and before the first render, so the first
        // query already uses it.
        super.afterCreateNewData(e);
        // 渲染列表
        MobileApiRendererUtils.renderListPage(this);
    }

    /**
     * 列表数据源（招标报名查询接口）
     * @return 数据源配置
     */
    public OpenApiDataSource<EnrollListResult> getDatasourceConfig() {
        return new OpenApiDataSource<>(EnrollConst.GET_LIST_URL, EnrollListResult.class, false);
    }


    //  setData的查询参数绑定函数
    public MobileSearchParameter getApiSearchParameters(MobileSearchParameter parameter) {

        // 获取 报名日期 开始
        Date dateRangeStart = (Date) this.getModel().getValue(TIME_FILTER_START);

        // 获取 报名日期 结束
        Date dateRangeEnd = (Date) this.getModel().getValue(TIME_FILTER_END);

        // 获取 投标截止日期 开始
        Date tenderDateFilterStart = (Date) this.getModel().getValue(TENDER_DATE_FILTER_START);
        // 获取 投标截止日期 结束
        Date tenderDateFilterEnd = (Date) this.getModel().getValue(TENDER_DATE_FILTER_END);


        // All five filter values are read fresh each call and handed to the builder as they are.
        String selectedEnrollStatus = (String) this.getModel().getValue(ENROLL_STATUS_FILTER);

        // The incoming parameter is not used directly; the returned object is built from this
        // plugin's state by SourcingAPIQueryParamHelper.
        return new SourcingAPIQueryParamHelper(this)
                .setEnrollStatus(selectedEnrollStatus)
                .setDateRange(dateRangeStart,dateRangeEnd)
                .setTenderEndDateRange(tenderDateFilterStart, tenderDateFilterEnd)
                .setSearchParameter()
                .setFormId(EnrollConst.PC_ENTITY)
                .buildWrap();
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        String propName = e.getProperty().getName();
        // 过滤条件发生变化，重新渲染
        if (TIME_FILTER_START.equals(propName)
                || TIME_FILTER_END.equals(propName)
                || ENROLL_STATUS_FILTER.equals(propName)
                || TENDER_DATE_FILTER_START.equals(propName)
                || TENDER_DATE_FILTER_END.equals(propName)) {
            // A change to any of the five filter fields re-renders the list; changes to other
            // fields do not.
            MobileApiRendererUtils.renderListPage(this);
        }
    }

    public String getPcEntity() {
        return EnrollConst.PC_ENTITY;
    }
}
