package kd.scm.mobsp.plugin.form.scp.deliver;

/**
 * 移动端销售出库单页面（单据页与分录页）
 */
public interface ISaleOutStockPagePlugin {

    /**
     * 分录页展示并回写到单据分录行的字段
     */
    String[] MODEL_FIELD_KEYS = new String[]{"materialname", "qty", "price", "amount", "remark"};
}
