/*
 * Carries one enrollment bill's detail: its ids, organisation, enrollment and business status,
 * dates, and packages as raw maps. Only id, org_id, the two statuses and packages have getters.
 */
package kd.scm.mobsp.plugin.form.scp.enroll.vo;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 投标报名详情（/v2/tnd/tnd_apply/getDetail）
 */
public class EnrollBillDetailVo {

    private Long id;
    private String billno;
    private String name;
    private Long org_id;
    private String orgName;
    private String enrollStatus;
    private String bizstatus;
    private Date enrollDate;
    private Date tenderEndDate;
    /**
     * Each package is an untyped map, and EnrollBillComponentHandler turns each one into a row of
     * the detail page's entry.
     */
    private List<Map<String, Object>> packages;

    public Long getId() {
        return id;
    }

    public Long getOrg_id() {
        return org_id;
    }

    public String getEnrollStatus() {
        return enrollStatus;
    }

    public String getBizstatus() {
        return bizstatus;
    }

    public List<Map<String, Object>> getPackages() {
        return packages;
    }
}
