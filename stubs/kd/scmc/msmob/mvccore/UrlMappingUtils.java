// Stand-in for the mobile framework's open API address mapping: the host's open API is in-process, so the path.
package kd.scmc.msmob.mvccore;

public class UrlMappingUtils {

    public static String getUrl(String path) {
        return path;
    }
}
