// Stand-in for the mobile framework's open API calls.
package kd.scmc.msmob.mvccore;

import java.util.Map;

import kd.bos.exception.KDBizException;
import kd.bos.openapi.common.result.OpenApiResult;
import kd.bos.openapi.common.util.OpenApiSdkUtil;

public class MobileApiCRUDUtils {

    public static OpenApiResult callCRUDApi(Map<String, Object> params, String path, boolean checkResult) {
        OpenApiResult result = OpenApiSdkUtil.invoke(UrlMappingUtils.getUrl(path), params);
        if (checkResult) {
            checkOpenapiResultException(result);
        }
        return result;
    }

    public static void checkOpenapiResultException(OpenApiResult result) {
        if (!result.isStatus()) {
            throw new KDBizException(result.getMessage());
        }
    }
}
