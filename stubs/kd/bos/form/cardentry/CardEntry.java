// Stand-in for the host platform's mobile card entry: row clicks, pull refresh and load more, fired by the user.
package kd.bos.form.cardentry;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import kd.bos.form.IFormView;
import kd.bos.form.control.Control;

public class CardEntry extends Control {

    private final List<IntConsumer> rowClickListeners = new ArrayList<>();
    private final List<Consumer<EventObject>> pullRefreshListeners = new ArrayList<>();
    private final List<Consumer<EventObject>> loadMoreListeners = new ArrayList<>();

    public CardEntry(String key, IFormView view) {
        super(key, view);
    }

    public void addRowClickListener(IntConsumer listener) {
        rowClickListeners.add(listener);
    }

    public void addPullRefreshlisteners(Consumer<EventObject> listener) {
        pullRefreshListeners.add(listener);
    }

    public void addLoadMoreListener(Consumer<EventObject> listener) {
        loadMoreListeners.add(listener);
    }

    public void rowClick(int row) {
        rowClickListeners.forEach(listener -> listener.accept(row));
    }

    public void pullRefresh() {
        pullRefreshListeners.forEach(listener -> listener.accept(new EventObject(this)));
    }

    public void loadMore() {
        loadMoreListeners.forEach(listener -> listener.accept(new EventObject(this)));
    }
}
