// Stand-in for the mobile framework's renderer: open API objects into the page, fields matched by lower-case name,
// the single object cached as JSON, lists a page at a time into the first entry.
package kd.scmc.msmob.mvccore;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.PageCache;

public class MobileApiRendererUtils {

    private static final String API_PAGE_CACHE_KEY = "API_PAGE_CACHE_KEY";
    private static final String API_PAGE_CACHE_TYPE = "API_PAGE_CACHE_TYPE";
    private static final int PAGE_SIZE = 10;

    public static Object renderSingDataPage(IMobileApiSearch<?> page, IComponentHandler handler) {
        AbstractMobBillPlugIn plugIn = (AbstractMobBillPlugIn) page;
        OpenApiDataSource<?> source = page.getDatasourceConfig();
        Object data = MobileApiCRUDUtils.callCRUDApi(page.getApiSearchParameters(new MobileSearchParameter()), source.getUrl(), true).getData();
        Object value = JsonUtils.deserialize(JsonUtils.serialize(data), source.getType());
        plugIn.getPageCache().putBigObject(API_PAGE_CACHE_KEY, JsonUtils.serialize(value));
        plugIn.getPageCache().put(API_PAGE_CACHE_TYPE, source.getType().getName());
        IDataModel model = plugIn.getModel();
        model.beginInit();
        fill(model, value, -1);
        if (handler != null) {
            handler.handle(model, value);
        }
        model.endInit();
        return value;
    }

    public static void renderListPage(IMobileApiSearch<?> page) {
        renderListPage(page, 1);
    }

    static void renderListPage(IMobileApiSearch<?> page, int pageNo) {
        AbstractMobBillPlugIn plugIn = (AbstractMobBillPlugIn) page;
        OpenApiDataSource<?> source = page.getDatasourceConfig();
        MobileSearchParameter parameter = page.getApiSearchParameters(new MobileSearchParameter());
        parameter.put("pageNo", pageNo);
        parameter.put("pageSize", PAGE_SIZE);
        List<?> data = (List<?>) MobileApiCRUDUtils.callCRUDApi(parameter, source.getUrl(), true).getData();
        String entryKey = MobileViewModelUtils.getFirstEntryName(plugIn);
        DynamicObjectCollection rows = plugIn.getModel().getEntryEntity(entryKey);
        if (pageNo == 1) {
            rows.clear();
        }
        plugIn.getModel().beginInit();
        for (Object row : data) {
            rows.add(new DynamicObject());
            fill(plugIn.getModel(), JsonUtils.deserialize(JsonUtils.serialize(row), source.getType()), rows.size() - 1);
        }
        plugIn.getModel().endInit();
        plugIn.getPageCache().put("pageNo", String.valueOf(pageNo));
        plugIn.getView().updateView(entryKey);
    }

    private static void fill(IDataModel model, Object value, int row) {
        try {
            for (Field field : value.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                model.setValue(field.getName().toLowerCase(), field.get(value), row);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object getCachedObject(IFormView view) {
        try {
            return JsonUtils.deserialize(view.getPageCache().getBigObject(API_PAGE_CACHE_KEY), Class.forName(view.getPageCache().get(API_PAGE_CACHE_TYPE)));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static void addDataModelChangeListener(AbstractMobBillPlugIn page) {
        page.getModel().addDataModelChangeListener(e -> {
            PageCache cache = page.getPageCache();
            Map<String, Object> value = (Map<String, Object>) JsonUtils.deserialize(cache.getBigObject(API_PAGE_CACHE_KEY), Map.class);
            Object newValue = e.getChangeSet()[0].getNewValue();
            value.keySet().stream().filter(e.getProperty().getName()::equalsIgnoreCase).findFirst().ifPresent(key ->
                    value.put(key, newValue instanceof DynamicObject ? ((DynamicObject) newValue).get("id") : newValue));
            cache.putBigObject(API_PAGE_CACHE_KEY, JsonUtils.serialize(value));
        });
    }
}
