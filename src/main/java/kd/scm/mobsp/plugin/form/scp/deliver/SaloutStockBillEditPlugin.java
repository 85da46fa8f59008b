/*
 * Drives the mobile edit page of a sales outbound (delivery) bill. After new data is created it
 * sets which buttons show and their colours. The close button shows while the bill is unsaved and
 * the delete button shows once it is saved. After a delete it returns to the list page or closes
 * itself. After a submit it saves attachments, shows a success notice and opens the view form.
 * Quantity edits on a bill that has an id are written into that loaded bill, and an over-delivery
 * confirmation is raised per row that exceeds the source order.
 */
package kd.scm.mobsp.plugin.form.scp.deliver;

import java.math.BigDecimal;
import java.util.EventObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.Control;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.scm.mobsp.business.helper.SaloutStockChangedHandler;
import kd.scm.mobsp.common.utils.MobileControlUtils;
import kd.scm.mobsp.plugin.form.scp.tpl.MobScpBillInfoTplPlugin;
import kd.scm.scp.common.util.ScpBillUtil;
import kd.scmc.msmob.business.helper.AttachedFileHelper;
import kd.scmc.msmob.plugin.tpl.basetpl.IMobBillEditable;

/**
 * [移动端销售出库单编辑态页面]
 */
public class SaloutStockBillEditPlugin extends MobScpBillInfoTplPlugin implements IMobBillEditable, ISaleOutStockPagePlugin {

    /**
     * MaterialEntryEditPlugin uses this same id, so one handler serves both pages.
     */
    public static final String CFM_CALLBACK_CHECKQTY = "cfm_callback_checkqty";

    public SaloutStockBillEditPlugin() {
        super();
        registerPropertyChangedHandler(new SaloutStockChangedHandler());
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        // Visibility is set first, so the close button already has its colours before save and
        // delete are styled here.
        this.setBtnVisible();
        // 设置按钮样式
        Control saveButton = this.getControl("buttonsave");
        Control deleteButton = this.getControl("buttondelete");
        // The two colour arguments set the foreground to black and the background to white.
        MobileControlUtils.controlSetFrontAndBackColor(saveButton, "#000000", "#FFFFFF");
        MobileControlUtils.controlSetFrontAndBackColor(deleteButton, "#000000", "#FFFFFF");
    }

    @Override
    public void setBtnVisible() {
        super.setBtnVisible();
        IFormView view = this.getView();
        // Example: a saved bill shows "buttondelete" and hides "buttonclose". An unsaved one does
        // the reverse and also colours the close button.
        if (this.isSaved()) {
            view.setVisible(Boolean.FALSE, new String[]{"buttonclose"});
            view.setVisible(Boolean.TRUE, new String[]{"buttondelete"});
        } else {
            view.setVisible(Boolean.TRUE, new String[]{"buttonclose"});
            view.setVisible(Boolean.FALSE, new String[]{"buttondelete"});
            // 设置【关闭按钮】样式
            Control closeButton = this.getControl("buttonclose");
            MobileControlUtils.controlSetFrontAndBackColor(closeButton, "#000000", "#FFFFFF");
        }
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        // 处理删除
        super.afterDoOperation(args);
        // The cast assumes the operation source is a FormOperate; only the "delete" key leads to
        // any action.
        FormOperate formOperate = (FormOperate) args.getSource();
        String operateKey = formOperate.getOperateKey();
        switch (operateKey) {
            case "delete": {
                MobileFormShowParameter mobileFormShowParameter = new MobileFormShowParameter();
                IFormView parentView = this.getView().getParentView();
                // With no parent view, the page navigates to the list form as a floating window.
                // With a parent, it just closes so the opener comes back into view.
                if (parentView == null) {
                    // 以浮动框方式显示
                    mobileFormShowParameter.getOpenStyle().setShowType(ShowType.Floating);
                    // 跳转回列表界面,mobsp_saloutstocklist
                    this.goListForm(mobileFormShowParameter);
                } else {
                    this.closeCurrentForm();
                }
                break;
            }
            default:
                break;
        }
    }

    public String getListFormKey() {
        return "mobsp_saloutstocklist";
    }

    /**
     * The attachments are stored against pcId under the bill entity key before the notice is shown
     * and the view form is opened.
     */
    public void afterSubmit(String pcId) {
        AttachmentPanel attachmentPanel = (AttachmentPanel) this.getControl("attachmentpanelap");
        // 保存上传的附件
        AttachedFileHelper.saveAttacheFile(attachmentPanel, this.getPcEntityKey(), pcId);
        String successMsg = ResManager.loadKDString("确认发货成功。", "SaloutStockBillEditPlugin_1", "scm-mobsp-form", new Object[0]);
        this.getView().showSuccessNotification(successMsg);
        MobileFormShowParameter formShowParameter = createShowParameter(this.getViewFormId(), false);
        goUrl(formShowParameter, true);
    }

    /**
     * The entry edit form key is derived from the current entry entity key.
     */
    public String getEntryFormKey() {
        String entryKey = this.getEntryEntity();
        return this.getEntryEditFormKey(entryKey);
    }

    public String getViewFormId() {
        return "mobsp_saloutstockview";
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        String propKey = e.getProperty().getName();
        switch (propKey) {
            case "qty":
                qtyChanged(e);
                break;
            default:
                break;
        }
    }

    // 将新数量写入已保存单据的分录行，累计发货数量超过源订单数量时提示确认
    private void qtyChanged(PropertyChangedArgs e) {
        // With no bill id there is no stored bill to load, so the quantity check is skipped. The
        // cast requires the id to be a Long.
        Long billId = (Long) this.getBillId();
        if (billId == null) {
            return;
        }
        String billPkId = billId.toString();
        // The bill is loaded again on every qty change. The new quantity is set on that in-memory
        // copy so the comparison sees it.
        DynamicObject bill = this.getPcEntityById(billPkId);
        DynamicObjectCollection entryColl = bill.getDynamicObjectCollection("materialentry");
        // Each changed row is checked on its own. Example: if rows 0 and 2 both exceed, two
        // confirmations are shown and the cached "rowIndex" ends as "2".
        for (ChangeData changeData : e.getChangeSet()) {
            BigDecimal newQty = (BigDecimal) changeData.getNewValue();
            int rowIndex = changeData.getRowIndex();
            DynamicObject entryRow = entryColl.get(rowIndex);
            entryRow.set("qty", newQty);
            if (ScpBillUtil.compareQtyAndSumQty(bill, rowIndex)) {  // 确认是否超额发货
                // Only the index of a row that exceeds is cached, and each later exceeding row
                // overwrites it.
                this.getPageCache().put("rowIndex", String.valueOf(rowIndex));
                getView().showConfirm(ResManager.loadKDString("“累计发货数量”将大于“源订单数量”，请确认是否超额。", "MaterialEntryEditPlugin_checkQuantity_0", "scm-mobsp-form", new Object[0]), MessageBoxOptions.OKCancel, new ConfirmCallBackListener(CFM_CALLBACK_CHECKQTY));
            }
        }

    }

    protected String getMainEntryTitle() {
        String entryKey = this.getEntryEntity();
        // The title is just the entry row count, e.g. 3 rows gives "3".
        int entryRowCount = this.getModel().getEntryRowCount(entryKey);
        return String.valueOf(entryRowCount);
    }
}
