// Stand-in for the host platform's form runtime: opens a form of the layout (forms.json) with its model, page cache,
// controls and plug-in, fires its events, and records what a user would see.
package kd.bos.form;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.Control;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.operate.FormOperate;

public class FormView implements IFormView {

    private static final Map<String, Map<String, Object>> FORMS = readForms();

    public final Map<String, Boolean> visible = new LinkedHashMap<>();
    public final Map<String, Boolean> enabled = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> metadata = new LinkedHashMap<>();
    public final List<String> notifications = new ArrayList<>();
    public final List<String> confirms = new ArrayList<>();
    public final List<String> updated = new ArrayList<>();
    public final List<FormView> shown = new ArrayList<>();
    public final List<AbstractMobBillPlugIn> plugIns = new ArrayList<>();
    public boolean closed;
    private final Map<String, Control> controls = new LinkedHashMap<>();
    private final PageCache pageCache = new PageCache();
    private final FormShowParameter parameter;
    private final FormView parent;
    private IDataModel model;
    private ConfirmCallBackListener confirm;

    private FormView(FormShowParameter parameter, FormView parent) {
        this.parameter = parameter;
        this.parent = parent;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> readForms() {
        try {
            return new ObjectMapper().readValue(FormView.class.getResource("/forms.json"), Map.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static FormView open(String formId, Map<String, Object> customParams) {
        MobileFormShowParameter parameter = new MobileFormShowParameter();
        parameter.setFormId(formId);
        parameter.getCustomParams().putAll(customParams);
        return open(parameter, null);
    }

    @SuppressWarnings("unchecked")
    private static FormView open(FormShowParameter parameter, FormView parent) {
        Map<String, Object> form = FORMS.get(parameter.getFormId());
        FormView view = new FormView(parameter, parent);
        String entryKey = null;
        try {
            for (Map.Entry<String, String> type : ((Map<String, String>) form.getOrDefault("controls", Collections.emptyMap())).entrySet()) {
                Control control = (Control) Class.forName(type.getValue()).getConstructor(String.class, IFormView.class).newInstance(type.getKey(), view);
                view.controls.put(type.getKey(), control);
                entryKey = entryKey == null && control instanceof CardEntry ? type.getKey() : entryKey;
            }
            view.model = new DataModel(entryKey);
            if (form.get("plugin") != null) {
                AbstractMobBillPlugIn plugIn = (AbstractMobBillPlugIn) Class.forName((String) form.get("plugin")).newInstance();
                view.plugIns.add(plugIn);
                view.model.addDataModelChangeListener(plugIn);
                plugIn.setView(view);
                plugIn.initialize();
                plugIn.registerListener(new EventObject(view));
                // Plug-in events stop here, whereas the platform goes on to fire the bind-data
                // events, such as beforeBindData and afterBindData, which this stub never calls.
                plugIn.afterCreateNewData(new EventObject(view.model));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return view;
    }

    public void invokeOperation(String operateKey) {
        // Only afterDoOperation fires here, with no beforeDoOperation and no operation run, unlike
        // the platform, which runs the operation between those two events.
        plugIns.forEach(plugIn -> plugIn.afterDoOperation(new AfterDoOperationEventArgs(new FormOperate(operateKey))));
    }

    public void answerConfirm(MessageBoxResult result) {
        MessageBoxClosedEvent e = new MessageBoxClosedEvent(confirm.callBackId, result);
        if (confirm.callBack != null) {
            confirm.callBack.confirmCallBack(e);
        } else {
            plugIns.forEach(plugIn -> plugIn.confirmCallBack(e));
        }
    }

    public IDataModel getModel() {
        return model;
    }

    public PageCache getPageCache() {
        return pageCache;
    }

    public Control getControl(String key) {
        return controls.computeIfAbsent(key, k -> new Control(k, this));
    }

    public FormShowParameter getFormShowParameter() {
        return parameter;
    }

    public IFormView getParentView() {
        return parent;
    }

    public void showForm(FormShowParameter parameter) {
        shown.add(open(parameter, this));
    }

    public void close() {
        closed = true;
        CloseCallBack callBack = parameter.getCloseCallBack();
        if (callBack != null) {
            callBack.plugIn.closedCallBack(new ClosedCallBackEvent(callBack.actionId));
        }
    }

    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys) {
            this.visible.put(key, visible);
        }
    }

    public void setEnable(Boolean enable, String... keys) {
        for (String key : keys) {
            enabled.put(key, enable);
        }
    }

    public void updateView(String key) {
        updated.add(key);
    }

    public void updateControlMetadata(String key, Map<String, Object> metadata) {
        this.metadata.computeIfAbsent(key, k -> new HashMap<>()).putAll(metadata);
    }

    public void showSuccessNotification(String message) {
        notifications.add("success: " + message);
    }

    public void showErrorNotification(String message) {
        notifications.add("error: " + message);
    }

    public void showTipNotification(String message) {
        notifications.add("tip: " + message);
    }

    public void showConfirm(String message, MessageBoxOptions options, ConfirmCallBackListener listener) {
        confirms.add(message);
        confirm = listener;
    }
}
