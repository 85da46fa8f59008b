// Stand-in for the tender server behind the /v2/tnd/... open API paths: its bills and suppliers in memory, fed from
// the data file; requests and answers pass through JSON as they would on the wire.
package tnd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.openapi.common.result.OpenApiResult;
import kd.scmc.msmob.mvccore.JsonUtils;

public class TenderServer {

    private static final List<Map<String, Object>> BILLS = new ArrayList<>();
    private static final List<Object> SUPPLIERS = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public static void load(Map<String, Object> data) {
        BILLS.clear();
        BILLS.addAll((List<Map<String, Object>>) data.get("bills"));
        SUPPLIERS.clear();
        SUPPLIERS.addAll((List<Object>) data.get("suppliers"));
    }

    @SuppressWarnings("unchecked")
    public static OpenApiResult call(String path, Map<String, Object> params) {
        Map<String, Object> p = (Map<String, Object>) wire(params == null ? Collections.emptyMap() : params);
        switch (path) {
            case "/v2/tnd/tnd_query/getList":
                return OpenApiResult.success(wire(list(p)));
            case "/v2/tnd/tnd_apply/getDetail":
                return find(p.get("id"));
            case "/v2/tnd/tnd_apply/getEntrollInfo":
                return find(p.get("billId"));
            case "/v2/tnd/tnd_bidenroll/getSuppliers":
                return OpenApiResult.success(wire(SUPPLIERS));
            case "/v2/tnd/tnd_bidenroll/enrollConfirm":
                Map<String, Object> model = (Map<String, Object>) p.get("model");
                return change(model.get("projectId"), "A", "B", model, "报名成功。");
            case "/v2/tnd/tnd_apply/unEnroll":
                return change(p.get("billId"), "B", "A", Collections.emptyMap(), "撤回成功。");
            default:
                return OpenApiResult.fail("No API at " + path);
        }
    }

    private static Object wire(Object value) {
        return JsonUtils.deserialize(JsonUtils.serialize(value), Object.class);
    }

    private static List<Map<String, Object>> list(Map<String, Object> p) {
        int size = ((Number) p.get("pageSize")).intValue();
        Object text = p.get("searchText");
        return BILLS.stream()
                .filter(bill -> within(bill.get("enrollDate"), p.get("enrollDateStart"), p.get("enrollDateEnd")))
                .filter(bill -> within(bill.get("tenderEndDate"), p.get("tenderEndDateStart"), p.get("tenderEndDateEnd")))
                .filter(bill -> p.get("enrollStatus") == null || p.get("enrollStatus").equals(bill.get("enrollStatus")))
                .filter(bill -> text == null || (bill.get("billno") + " " + bill.get("name")).contains(text.toString()))
                .skip((((Number) p.get("pageNo")).intValue() - 1L) * size).limit(size)
                .collect(Collectors.toList());
    }

    private static boolean within(Object date, Object start, Object end) {
        return (start == null || date.toString().compareTo(start.toString()) >= 0)
                && (end == null || date.toString().compareTo(end.toString()) <= 0);
    }

    private static Map<String, Object> bill(Object id) {
        return BILLS.stream().filter(bill -> bill.get("id").equals(id)).findFirst().orElse(null);
    }

    private static OpenApiResult find(Object id) {
        Map<String, Object> bill = bill(id);
        return bill == null ? OpenApiResult.fail("单据不存在。") : OpenApiResult.success(wire(bill));
    }

    private static OpenApiResult change(Object id, String from, String to, Map<String, Object> values, String message) {
        Map<String, Object> bill = bill(id);
        if (bill == null || !from.equals(bill.get("enrollStatus"))) {
            return OpenApiResult.fail("单据的报名状态不允许此操作。");
        }
        bill.putAll(values);
        bill.put("enrollStatus", to);
        return OpenApiResult.success(message);
    }
}
