/*
 * Mirrors edits made on a single-material-row edit page back into the parent bill page and checks
 * delivered quantity. On each property change it reads the parent row index from the page cache
 * key "row". If the field is one of MODEL_FIELD_KEYS, it writes the value into that row of the
 * parent model and refreshes the parent's "entryentity". For "qty" it also updates the matching
 * entry in the bill object and may raise an over-delivery confirmation. The opener must put "row"
 * into the page cache before any edit.
 */
package kd.scm.mobsp.plugin.form.scp.deliver;

import java.math.BigDecimal;
import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxOptions;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.scm.mobsp.business.helper.SaloutStockChangedHandler;
import kd.scm.scp.common.util.ScpBillUtil;
import kd.scmc.msmob.business.helper.DataSourceConfigHelper;
import kd.scmc.msmob.plugin.tpl.basetpl.IMobBillEditable;
import kd.scmc.msmob.plugin.tpl.basetpl.MobBillInfoTplPlugin;
import kd.scmc.msmob.pojo.DataSourceConfig;
import kd.scmc.msmob.service.mservice.baseset.impl.DataSourceConfigServiceImpl;

public class MaterialEntryEditPlugin extends MaterialEntryViewPlugin implements ISaleOutStockPagePlugin, IMobBillEditable {

    public MaterialEntryEditPlugin() {
        super();
        // Registered in the constructor so the handler is already in place when the first property
        // event arrives.
        registerPropertyChangedHandler(new SaloutStockChangedHandler());
    }

    /**
     * Output goes under the MobBillInfoTplPlugin logger name, not under this class.
     */
    private static final Log LOG = LogFactory.getLog(MobBillInfoTplPlugin.class);  //日志对象

    private static final String ROW_IDENTIFIER = "row";

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        String fieldKey = e.getProperty().getName();
        // A missing or non-numeric "row" entry makes parseInt throw NumberFormatException, so a
        // property change cannot be handled without it.
        int rowIndex = Integer.parseInt(this.getPageCache().get(ROW_IDENTIFIER));
        // Only the first ChangeData is read; any further entries in the change set are ignored.
        Object newValue = e.getChangeSet()[0].getNewValue();
        IDataModel parentModel = this.getParentModel();
        IFormView parentView = this.getParentView();
        // 判断要更新的字段是否要被设置
        if (Arrays.stream(MODEL_FIELD_KEYS).anyMatch(s -> s.equals(fieldKey))) {
            // The parent write and the quantity check both run inside this beginInit/endInit pair,
            // so the parent model stays in init mode until endInit.
            parentModel.beginInit();
            parentModel.setValue(fieldKey, newValue, rowIndex);
            // 校验发货数量的逻辑
            if (fieldKey.equals("qty")){
                checkQuantity(newValue,rowIndex);
            }
            parentModel.endInit();
            // 注意这里要更新MaterialEntryView界面，而不是MatreialEntryEditView界面
            parentView.updateView("entryentity");
        }
    }

    /**
     * 将新数量写入单据分录行，累计发货数量超过源订单数量时提示确认
     */
    private void checkQuantity(Object newValue,int rowIndex) {
        // A cleared quantity only logs a warning; the bill entry and the confirmation dialog are
        // left untouched.
        if (newValue == null) {
            LOG.warn("行标为{}的物料的数量为空。", rowIndex);
            return ;
        }
        BigDecimal newQuantity = (BigDecimal) newValue;
        DataSourceConfigServiceImpl dataSourceConfigService = new DataSourceConfigServiceImpl();
        DataSourceConfig dataSourceConfig = dataSourceConfigService.getDataSourceConfig(getBillEditFormKey());
        String mobEntryKey = this.getEntryEntity();
        // The data source config for the bill edit form maps the mobile entry key to the bill
        // entry collection key.
        String pcEntryKey = DataSourceConfigHelper.getPcEntryKey(dataSourceConfig, mobEntryKey);
        DynamicObject pcEntityDy = this.getBill();
        DynamicObjectCollection entryColl = pcEntityDy.getDynamicObjectCollection(pcEntryKey);
        // The same rowIndex is used for the parent model and the bill collection, e.g. editing row
        // 2 to qty 15 sets entryColl[2].qty = 15 before the comparison.
        DynamicObject entryRow = entryColl.get(rowIndex);
        entryRow.set("qty", newQuantity);
        if (ScpBillUtil.compareQtyAndSumQty(pcEntityDy, rowIndex)) {  // 确认是否超额发货
            // The quantity is already written before the prompt, and nothing here waits for the
            // OK/Cancel answer.
            getView().showConfirm(ResManager.loadKDString("“累计发货数量”将大于“源订单数量”，请确认是否超额。", "MaterialEntryEditPlugin_checkQuantity_0", "scm-mobsp-form", new Object[0]), MessageBoxOptions.OKCancel, new ConfirmCallBackListener(SaloutStockBillEditPlugin.CFM_CALLBACK_CHECKQTY));
        }
    }

}
