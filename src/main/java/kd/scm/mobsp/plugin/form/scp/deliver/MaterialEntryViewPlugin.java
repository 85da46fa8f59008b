/*
 * The entry page opened from a bill row copies that row's fields from the parent model into its
 * own single-row model. It keeps the row number in the page cache as "row", where
 * MobScpBillInfoTplPlugin's confirm callback reads it back.
 */
package kd.scm.mobsp.plugin.form.scp.deliver;

import java.util.EventObject;

import kd.bos.entity.datamodel.IDataModel;
import kd.scm.mobsp.plugin.form.scp.tpl.MobScpBillInfoTplPlugin;

/**
 * [移动端销售出库单分录页面] 展示单据页点击的分录行
 */
public class MaterialEntryViewPlugin extends MobScpBillInfoTplPlugin implements ISaleOutStockPagePlugin {

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        // The custom parameter "row" must be an Integer; if it is missing, unboxing throws
        // NullPointerException.
        int row = (Integer) this.getView().getFormShowParameter().getCustomParam("row");
        this.getPageCache().put("row", String.valueOf(row));
        IDataModel model = this.getModel();
        model.beginInit();
        for (String key : MODEL_FIELD_KEYS) {
            model.setValue(key, this.getParentModel().getValue(key, row));
        }
        model.endInit();
    }

    /**
     * 分录页属于打开它的单据页
     */
    @Override
    public String getBillEditFormKey() {
        return this.getParentView().getFormShowParameter().getFormId();
    }
}
