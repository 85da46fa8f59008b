// Stand-in for the host platform's page cache of a form.
package kd.bos.form;

import java.util.HashMap;

public class PageCache extends HashMap<String, String> {

    public String getBigObject(String key) {
        return get(key);
    }

    public void putBigObject(String key, String value) {
        put(key, value);
    }
}
