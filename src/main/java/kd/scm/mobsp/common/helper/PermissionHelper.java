/*
 * Looks up a permission item's id by its number, and checks the current user's right to that item
 * in an organisation by passing the check to the platform permission service.
 */
package kd.scm.mobsp.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

public class PermissionHelper {

    /**
     * 按权限项编码取权限项id
     */
    public static String getPermItemId(String number) {
        DynamicObject permItem = QueryServiceHelper.queryOne("perm_permitem", "id", new QFilter[]{new QFilter("number", "=", number)});
        // A number with no matching row gives null; the id is cast to String, so any other stored
        // type throws ClassCastException.
        return permItem == null ? null : (String) permItem.get("id");
    }

    /**
     * 当前用户在该组织下是否有该权限项
     */
    public static boolean checkPermission(long orgId, String appId, String entity, String permItemId) {
        return PermissionServiceHelper.checkPermission(orgId, appId, entity, permItemId);
    }
}
