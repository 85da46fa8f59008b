// Stand-in for the host platform's data: the store of bills by entity and id, the current user, the current user's
// permissions (org/app/entity/permission item), the app of each entity and the attachments saved against bills.
package kd.bos.host;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import kd.bos.dataentity.entity.DynamicObject;
import tnd.TenderServer;

public class Host {

    public static final Map<String, Map<Object, DynamicObject>> STORE = new HashMap<>();
    public static final Map<String, String> APPS = new HashMap<>();
    public static final Set<String> PERMISSIONS = new HashSet<>();
    public static final Map<String, List<Map<String, Object>>> ATTACHMENTS = new HashMap<>();
    public static DynamicObject user;

    @SuppressWarnings("unchecked")
    public static void load(String path) {
        Map<String, Object> data;
        try {
            data = new ObjectMapper().enable(DeserializationFeature.USE_LONG_FOR_INTS).readValue(new File(path), Map.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        STORE.clear();
        ATTACHMENTS.clear();
        ((Map<String, List<Map<String, Object>>>) data.get("bills")).forEach((entity, bills) -> bills.forEach(bill -> save(entity, DynamicObject.of(bill))));
        APPS.clear();
        APPS.putAll((Map<String, String>) data.get("apps"));
        PERMISSIONS.clear();
        PERMISSIONS.addAll((List<String>) data.get("permissions"));
        user = DynamicObject.of((Map<String, Object>) data.get("user"));
        TenderServer.load((Map<String, Object>) data.get("tender"));
    }

    public static Map<Object, DynamicObject> bills(String entity) {
        return STORE.computeIfAbsent(entity, k -> new LinkedHashMap<>());
    }

    public static DynamicObject loadSingle(String entity, Object id) {
        DynamicObject bill = bills(entity).get(id);
        return bill == null ? null : DynamicObject.of(bill);
    }

    public static Object save(String entity, DynamicObject bill) {
        if (bill.get("id") == null) {
            bill.set("id", bills(entity).keySet().stream().mapToLong(id -> (Long) id).max().orElse(0) + 1);
        }
        bills(entity).put(bill.get("id"), DynamicObject.of(bill));
        return bill.get("id");
    }

    public static void saveAttachments(String entity, Object id, List<Map<String, Object>> attachments) {
        ATTACHMENTS.put(entity + "/" + id, new ArrayList<>(attachments));
    }
}
