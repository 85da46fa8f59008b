// Stand-in for the host platform's data model: header values, one entry, change events outside beginInit/endInit.
package kd.bos.entity.datamodel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.IDataModelChangeListener;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;

public class DataModel implements IDataModel {

    private final DynamicObject data = new DynamicObject();
    private final List<IDataModelChangeListener> listeners = new ArrayList<>();
    private final String entryKey;
    private boolean init;

    public DataModel(String entryKey) {
        this.entryKey = entryKey;
        if (entryKey != null) {
            data.put(entryKey, new DynamicObjectCollection());
        }
    }

    public Object getValue(String key) {
        return data.get(key);
    }

    public Object getValue(String key, int row) {
        return target(row).get(key);
    }

    public void setValue(String key, Object value) {
        setValue(key, value, -1);
    }

    public void setValue(String key, Object value, int row) {
        Object old = target(row).put(key, value);
        if (!init && !Objects.equals(old, value)) {
            PropertyChangedArgs e = new PropertyChangedArgs(() -> key, new ChangeData[]{new ChangeData(row, value)});
            new ArrayList<>(listeners).forEach(listener -> listener.propertyChanged(e));
        }
    }

    private DynamicObject target(int row) {
        return row < 0 ? data : getEntryEntity(entryKey).get(row);
    }

    public void beginInit() {
        init = true;
    }

    public void endInit() {
        init = false;
    }

    public int getEntryRowCount(String entryKey) {
        return getEntryEntity(entryKey).size();
    }

    public DynamicObjectCollection getEntryEntity(String entryKey) {
        return data.getDynamicObjectCollection(entryKey);
    }

    public String getEntryKey() {
        return entryKey;
    }

    public DynamicObject getDataEntity() {
        return data;
    }

    public void addDataModelChangeListener(IDataModelChangeListener listener) {
        listeners.add(listener);
    }
}
