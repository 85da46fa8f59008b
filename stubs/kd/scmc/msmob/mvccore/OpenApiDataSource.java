// Stand-in for the mobile framework's data source of a page: the open API path and the type of its objects.
package kd.scmc.msmob.mvccore;

public class OpenApiDataSource<T> {

    private final String url;
    private final Class<T> type;

    public OpenApiDataSource(String url, Class<T> type) {
        this.url = url;
        this.type = type;
    }

    public OpenApiDataSource(String url, Class<T> type, boolean flag) {
        this(url, type);
    }

    public String getUrl() {
        return url;
    }

    public Class<T> getType() {
        return type;
    }
}
