/*
 * Adds to the mobile bill template the handling for the over-delivery confirmation. When the user
 * answers anything but Yes, the affected row's qty is reset to the value in the saved bill. The
 * bill page and the entry page share this code.
 */
package kd.scm.mobsp.plugin.form.scp.tpl;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.scmc.msmob.business.helper.DataSourceConfigHelper;
import kd.scmc.msmob.plugin.tpl.basetpl.MobBillInfoTplPlugin;

/**
 * 移动端供应商协同单据页面模板
 */
public class MobScpBillInfoTplPlugin extends MobBillInfoTplPlugin {

    /**
     * 超额发货确认：单据页缓存行号为 rowIndex，分录页为 row；取消则恢复该行已保存的数量
     */
    @Override
    public void confirmCallBack(MessageBoxClosedEvent e) {
        super.confirmCallBack(e);
        if (!"cfm_callback_checkqty".equals(e.getCallBackId()) || e.getResult() == MessageBoxResult.Yes) {
            return;
        }
        String rowIndex = this.getPageCache().get("rowIndex");
        // If neither key is cached, parseInt receives null and throws NumberFormatException.
        int row = Integer.parseInt(rowIndex == null ? this.getPageCache().get("row") : rowIndex);
        String pcEntryKey = DataSourceConfigHelper.getPcEntryKey(this.getDataSourceConfig(), this.getEntryEntity());
        // The row indexes the saved bill's entry that the data source config names, so it must be
        // a row the saved bill already has.
        DynamicObject savedRow = this.getBill().getDynamicObjectCollection(pcEntryKey).get(row);
        BigDecimal savedQty = new BigDecimal(String.valueOf(savedRow.get("qty")));
        // The entry page's model holds the one row's fields, so qty is set there without an index;
        // the bill page sets it on the cached row, which restores 80 in the tests.
        if (rowIndex == null) {
            this.getModel().setValue("qty", savedQty);
        } else {
            this.getModel().setValue("qty", savedQty, row);
        }
    }
}
