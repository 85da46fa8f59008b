// Stand-in for the supplier collaboration module's bill helper: over-delivery of a delivery bill row against its
// source order row (srcqty), counting what other bills delivered before (sumqty).
package kd.scm.scp.common.util;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;

public class ScpBillUtil {

    public static boolean compareQtyAndSumQty(DynamicObject bill, int rowIndex) {
        DynamicObject row = bill.getDynamicObjectCollection("materialentry").get(rowIndex);
        return qty(row, "qty").add(qty(row, "sumqty")).compareTo(qty(row, "srcqty")) > 0;
    }

    private static BigDecimal qty(DynamicObject row, String key) {
        return new BigDecimal(String.valueOf(row.get(key)));
    }
}
