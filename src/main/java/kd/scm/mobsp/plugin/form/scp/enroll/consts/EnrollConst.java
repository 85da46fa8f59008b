/*
 * Holds the string keys, form identifiers and open API paths shared by the enrollment list, detail
 * and registration pages and their click handlers. The class cannot be instantiated.
 */
package kd.scm.mobsp.plugin.form.scp.enroll.consts;

public class EnrollConst {

    private EnrollConst() {
    }

    /*-------------------------------- 投标报名待办页 begin --------------------------------*/

    public static final String PC_ENTITY = "tnd_apply";
    public static final String DETAIL_PAGE_IDENTIFIER = "mobsp_sourcing_enrollbill";
    public static final String GET_LIST_URL = "/v2/tnd/tnd_query/getList";
    public static final String GET_DETAIL_URL = "/v2/tnd/tnd_apply/getDetail";
    public static final String UNENROLL_URL = "/v2/tnd/tnd_apply/unEnroll";
    public static final String ENTRY_VIEW_IDENTIFIER = "mobsp_enroll_entry_view";
    /**
     * This key has the same value as FORM_SHOW_PARAMETER_BILL_ID. A bill id stored under one name
     * is read back by code that uses the other.
     */
    public static final String CACHED_BILL_ID = "billId";
    /**
     * The page cache must hold the organization id under this key as a decimal string, because
     * every handler parses it with Long.parseLong.
     */
    public static final String CACHED_ORG_ID = "chached_org_id";
    public static final String CACHED_PROJECT_ID = "projectNo";

    /*---------------------------------- 投标报名待办页 end --------------------------------*/

    /*-------------------------------- 投标报名填写页 begin --------------------------------*/

    public static final String GET_REG_DETAIL_URL = "/v2/tnd/tnd_apply/getEntrollInfo";
    public static final String GET_SUP_INFO_URL = "/v2/tnd/tnd_bidenroll/getSuppliers";
    public static final String FORM_SHOW_PARAMETER_BILL_ID = "billId";
    public static final String REG_PAGE_IDENTIFIER = "mobsp_sourcing_reg";
    /**
     * EnrollRegPlugin enables editing only when this parameter equals MODIFY. VIEW and any other
     * value give a read-only page.
     */
    public static final String PAGE_MODIFY_VIEW_STATUS = "modify_or_view";
    public static final String MODIFY = "modify";
    public static final String VIEW = "view";
    public static final String COMPONENT_ENTITY = "src_purlist_stand";
    public static final String GET_COMPONENT_DETAIL_URL = "/v2/src/src_purlist_stand/getDetail";
    public static final String GET_ENROLL_STATUS_URL = "/v2/tnd/tnd_apply/getEntrollStatus";
    public static final String ENROLL_CONFIRM_URL = "/v2/tnd/tnd_bidenroll/enrollConfirm";

    /*---------------------------------- 投标报名填写页 end --------------------------------*/
}
