/*
 * Holds one row of the enrollment list with its status and dates; only the id has a getter.
 */
package kd.scm.mobsp.plugin.form.scp.enroll.vo;

import java.util.Date;

/**
 * 投标报名列表行（/v2/tnd/tnd_query/getList）
 */
public class EnrollListResult {

    private Long id;
    private String billno;
    private String name;
    private String orgName;
    private String enrollStatus;
    private Date enrollDate;
    private Date tenderEndDate;

    public Long getId() {
        return id;
    }
}
