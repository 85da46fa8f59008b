// Stand-in for the mobile framework's data source config helper.
package kd.scmc.msmob.business.helper;

import kd.scmc.msmob.pojo.DataSourceConfig;

public class DataSourceConfigHelper {

    public static String getPcEntryKey(DataSourceConfig config, String mobEntryKey) {
        return config.entries.get(mobEntryKey);
    }
}
