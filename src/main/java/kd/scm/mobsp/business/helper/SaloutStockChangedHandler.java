/*
 * Recomputes the amount of each changed row as qty times price whenever qty or price changes, and
 * writes null when either value is unset.
 */
package kd.scm.mobsp.business.helper;

import java.math.BigDecimal;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.scmc.msmob.plugin.tpl.basetpl.IPropertyChangedHandler;

/**
 * 销售出库单：数量或单价变化时，金额 = 数量 x 单价
 */
public class SaloutStockChangedHandler implements IPropertyChangedHandler {

    @Override
    public void propertyChanged(IDataModel model, PropertyChangedArgs e) {
        String fieldKey = e.getProperty().getName();
        // A change to any other field is ignored here, and that includes the amount written below.
        if (!"qty".equals(fieldKey) && !"price".equals(fieldKey)) {
            return;
        }
        for (ChangeData changeData : e.getChangeSet()) {
            int row = changeData.getRowIndex();
            Object qty = model.getValue("qty", row);
            Object price = model.getValue("price", row);
            // Both values are converted through toString into BigDecimal, so the digits stay
            // exact; for example, qty 95 and price 2.5 give 237.5.
            BigDecimal amount = qty == null || price == null ? null
                    : new BigDecimal(qty.toString()).multiply(new BigDecimal(price.toString()));
            model.setValue("amount", amount, row);
        }
    }
}
