// Stand-in for the host platform's permission service: the current user's permissions of the data file.
package kd.bos.servicehelper.permission;

import kd.bos.host.Host;

public class PermissionServiceHelper {

    public static boolean checkPermission(long orgId, String appId, String entity, String permItemId) {
        return Host.PERMISSIONS.contains(orgId + "/" + appId + "/" + entity + "/" + permItemId);
    }
}
