// Stand-in for the mobile framework's data source config of a mobile form: its PC entity, the PC entry of each
// mobile entry and the form that edits a row of it.
package kd.scmc.msmob.pojo;

import java.util.Map;

public class DataSourceConfig {

    public String pcEntity;
    public Map<String, String> entries;
    public Map<String, String> entryEditForms;
}
