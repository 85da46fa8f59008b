/*
 * Carries an enrollment registration: the project, the reply and enrollment end dates, the offered
 * and already enrolled package ids, the supplier, contact details, credit code and description.
 * Only projectId and enrolledPackageSet can be set, and only manageType, replyDate and packageSet
 * can be read.
 */
package kd.scm.mobsp.plugin.form.scp.enroll.vo;

import java.util.Date;
import java.util.List;

/**
 * 投标报名资料（/v2/tnd/tnd_apply/getEntrollInfo，提交到 /v2/tnd/tnd_bidenroll/enrollConfirm）
 */
public class EnrollRegVo {

    private Long projectId;
    private String manageType;
    private Date replyDate;
    private Date enrollEndDate;
    /**
     * Both package lists hold package ids as Long values, not package objects.
     */
    private List<Long> packageSet;
    private List<Long> enrolledPackageSet;
    private Long supplierField;
    private String linkman;
    private String duty;
    private String phone;
    private String email;
    private String address;
    private String societyCreditCode;
    private String enrollDescField;

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public String getManageType() {
        return manageType;
    }

    public Date getReplyDate() {
        return replyDate;
    }

    public List<Long> getPackageSet() {
        return packageSet;
    }

    public void setEnrolledPackageSet(List<Long> enrolledPackageSet) {
        this.enrolledPackageSet = enrolledPackageSet;
    }
}
