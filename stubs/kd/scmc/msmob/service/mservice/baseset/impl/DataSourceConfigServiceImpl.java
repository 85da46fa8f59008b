// Stand-in for the mobile framework's data source config service: read once from datasource/<form id>.json.
package kd.scmc.msmob.service.mservice.baseset.impl;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

import kd.scmc.msmob.pojo.DataSourceConfig;

public class DataSourceConfigServiceImpl {

    private static final Map<String, DataSourceConfig> CONFIGS = new HashMap<>();

    public DataSourceConfig getDataSourceConfig(String formKey) {
        return CONFIGS.computeIfAbsent(formKey, key -> {
            URL url = getClass().getResource("/datasource/" + key + ".json");
            try {
                return url == null ? null : new ObjectMapper().readValue(url, DataSourceConfig.class);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
