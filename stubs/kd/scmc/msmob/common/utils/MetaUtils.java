// Stand-in for the mobile framework's metadata helper: the app of a PC entity, from the host's data.
package kd.scmc.msmob.common.utils;

import kd.bos.host.Host;

public class MetaUtils {

    public static String getPcAppId(String entity) {
        return Host.APPS.get(entity);
    }
}
