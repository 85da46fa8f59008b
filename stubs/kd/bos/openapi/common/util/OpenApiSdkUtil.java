// Stand-in for the host platform's open API client: the tender paths go to the in-memory tender server.
package kd.bos.openapi.common.util;

import java.util.Map;

import kd.bos.openapi.common.result.OpenApiResult;
import tnd.TenderServer;

public class OpenApiSdkUtil {

    public static OpenApiResult invoke(String url, Map<String, Object> params) {
        return TenderServer.call(url, params);
    }
}
