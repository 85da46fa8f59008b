// Stand-in for the host platform's basedata field: its F7 lookup, opened by the user.
package kd.bos.form.field;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.list.ListShowParameter;

public class BasedataEdit extends Control {

    private final List<BeforeF7SelectListener> listeners = new ArrayList<>();

    public BasedataEdit(String key, IFormView view) {
        super(key, view);
    }

    public void addBeforeF7SelectListener(BeforeF7SelectListener listener) {
        listeners.add(listener);
    }

    public ListShowParameter f7() {
        BeforeF7SelectEvent e = new BeforeF7SelectEvent(this::getKey, new ListShowParameter());
        // Only the listeners run; unlike the platform, no lookup list form is then shown.
        listeners.forEach(listener -> listener.beforeF7Select(e));
        return (ListShowParameter) e.getFormShowParameter();
    }
}
