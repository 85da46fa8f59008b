// Stand-in for the mobile framework's data source config service: read from datasource/<form id>.json.
package kd.scmc.msmob.service.mservice.baseset.impl;

import java.io.IOException;
import java.net.URL;

import com.fasterxml.jackson.databind.ObjectMapper;

import kd.scmc.msmob.pojo.DataSourceConfig;

public class DataSourceConfigServiceImpl {

    public DataSourceConfig getDataSourceConfig(String formKey) {
        URL url = getClass().getResource("/datasource/" + formKey + ".json");
        try {
            return url == null ? null : new ObjectMapper().readValue(url, DataSourceConfig.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
