// Stand-in for the host platform's open API answer.
package kd.bos.openapi.common.result;

public class OpenApiResult {

    private final boolean status;
    private final Object data;
    private final String message;

    private OpenApiResult(boolean status, Object data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static OpenApiResult success(Object data) {
        return new OpenApiResult(true, data, null);
    }

    public static OpenApiResult fail(String message) {
        return new OpenApiResult(false, null, message);
    }

    public boolean isStatus() {
        return status;
    }

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
