/*
 * Shows the mobile detail page of a tender enrollment bill fetched from an open API endpoint into
 * EnrollBillDetailVo. When the page is created, and again when a callback with action id
 * "reg_page_close" arrives, it renders the data through EnrollBillComponentHandler. It then caches
 * the bill id and org id in the page cache and shows the action buttons that suit the enrollment
 * status. The query sent to the API carries an id parameter added by MobileOpenApiPluginHelper.
 * Tapping an entry row opens the entry view form, and the three buttons each hand their click to a
 * dedicated handler.
 */
package kd.scm.mobsp.plugin.form.scp.enroll;

import java.util.EventObject;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.scm.mobsp.plugin.form.scp.enroll.consts.EnrollConst;
import kd.scm.mobsp.plugin.form.scp.enroll.handler.CancelEnrollClickHandler;
import kd.scm.mobsp.plugin.form.scp.enroll.handler.EnrollBillComponentHandler;
import kd.scm.mobsp.plugin.form.scp.enroll.handler.EnrollClickHandler;
import kd.scm.mobsp.plugin.form.scp.enroll.handler.EnrollSearchClickHandler;
import kd.scm.mobsp.plugin.form.scp.enroll.vo.EnrollBillDetailVo;
import kd.scmc.msmob.mvccore.IMobileApiPage;
import kd.scmc.msmob.mvccore.IMobileApiSearch;
import kd.scmc.msmob.mvccore.MobileApiRendererUtils;
import kd.scmc.msmob.mvccore.MobileOpenApiPluginHelper;
import kd.scmc.msmob.mvccore.MobileSearchParameter;
import kd.scmc.msmob.mvccore.MobileViewModelUtils;
import kd.scmc.msmob.mvccore.OpenApiDataSource;

public class EnrollBillDetailPlugin extends AbstractMobBillPlugIn implements IMobileApiSearch<EnrollBillDetailVo>, IMobileApiPage{

    // 分录
    private static final String MOBILE_ENTRY_NAME = "entryentity";

    // 按钮编码（报名）
    private static final String ENROLL_BTN = "enrollbtn";

    // 按钮编码（工具条）
    private static final String TOOL_BAR = "mtoolbarap";

    // 按钮编码（已报名搜索）
    private static final String ENROLL_SEARCH_BTN = "enrollsearchbtn";

    // 按钮编码（取消报名）
    private static final String CANCEL_ENROLL_BTN = "cancelenrollbtn";

    //  setData的数据源对象JSon 绑定函数
    public OpenApiDataSource<EnrollBillDetailVo> getDatasourceConfig(){
        // 获取采购报名信息详情
        return new OpenApiDataSource<EnrollBillDetailVo>(EnrollConst.GET_DETAIL_URL,EnrollBillDetailVo.class);
    }

    @Override
    public void registerListener(EventObject e) {
        // The super call runs first, then the row listener and the three button click handlers are
        // attached to the same view.
        super.registerListener(e);

        // 分录行增加事件的监听(行中点击响应)
        MobileViewModelUtils.addEntryToPageListener(this, MOBILE_ENTRY_NAME,
                (value, shownParams)->{
                    // The lambda ignores the clicked value and only sets the target form id on the
                    // supplied parameters.
                    shownParams.setFormId(EnrollConst.ENTRY_VIEW_IDENTIFIER);
                    return shownParams;
                }
        );

        // 按钮（报名）响应
        MobileViewModelUtils.addClickListener(getView(),ENROLL_BTN,new EnrollClickHandler(getView(),this));

        // 按钮（查看报名文件）响应
        MobileViewModelUtils.addClickListener(getView(),ENROLL_SEARCH_BTN,new EnrollSearchClickHandler(getView()));

        // 按钮（取消报名）响应
        MobileViewModelUtils.addClickListener(getView(),CANCEL_ENROLL_BTN,new CancelEnrollClickHandler(getView()));
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        // The detail is rendered after the base setup, so the view and model exist when the data
        // is applied.
        super.afterCreateNewData(e);
        // 页面打开时 显示单据明细
        this.setViewFromData();
    }

    // 接受事件结果
    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        // Any other action id is passed straight to super with no re-render.
        String actionId = closedCallBackEvent.getActionId();
        // 报名页面关闭后重新显示单据明细
        if ("reg_page_close".equals(actionId)) {
            // The re-render happens before super.closedCallBack runs, and it re-caches the ids and
            // resets the buttons.
            this.setViewFromData();
        }
        super.closedCallBack(closedCallBackEvent);
    }

    // From 表单的处理(包含formData和entryData两部分)
    public void setViewFromData(){
        // 设置formData数据（包括单据信息和分录信息）
        EnrollBillDetailVo vo = (EnrollBillDetailVo)MobileApiRendererUtils.renderSingDataPage(this, new EnrollBillComponentHandler());
        // 缓存id,org_id
        this.getView().getPageCache().put(EnrollConst.CACHED_BILL_ID, String.valueOf(vo.getId()));
        // Both values are stored as strings, so any reader of these cache keys has to parse them
        // back.
        this.getView().getPageCache().put(EnrollConst.CACHED_ORG_ID, String.valueOf(vo.getOrg_id()));
        // 设置按钮状态（根据状态）
        this.setEnrollBtn(vo.getEnrollStatus());
    }

    // From 表单的处理（按钮处理）
    public void setEnrollBtn(String enrollStatus){
        // 根据enrollStatus来显示按钮
        this.getView().setVisible(false,ENROLL_BTN);
        // All three buttons are hidden first, so a status not listed below leaves none visible.
        this.getView().setVisible(false,ENROLL_SEARCH_BTN);
        this.getView().setVisible(false,CANCEL_ENROLL_BTN);
        // Example mapping: "A" shows enroll; "B" shows view-files and cancel; "E" or "F" shows
        // view-files only. A null status would make this switch throw NullPointerException.
        switch (enrollStatus) {
            case "A": {
                // 报名按钮显示
                this.getView().setVisible(true,ENROLL_BTN);
                break;
            }
            case "B":{
                // 查看已报名文件和取消报名显示
                this.getView().setVisible(true,ENROLL_SEARCH_BTN);
                this.getView().setVisible(true,CANCEL_ENROLL_BTN);
                break;
            }
            case "E":
            case "F":{
                // 查看已报名文件显示
                this.getView().setVisible(true,ENROLL_SEARCH_BTN);
                break;
            }
            default:
                break;
        }

    }


    //  setData的查询参数绑定函数
    public MobileSearchParameter getApiSearchParameters(MobileSearchParameter parameter){
        // 获取外部id获取并设置
        MobileOpenApiPluginHelper.addIdParameter(this, parameter);
        // The same parameter object is returned after the id is added to it.
        return parameter;
    }

    public String getPcEntity() {
        return EnrollConst.PC_ENTITY;
    }
}
