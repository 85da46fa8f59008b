// Stand-in for the mobile framework's view helpers: click listeners, the page's entry, entry rows opening a form.
package kd.scmc.msmob.mvccore;

import java.util.function.BiFunction;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.form.IFormView;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.events.ClickListener;

public class MobileViewModelUtils {

    public static void addClickListener(IFormView view, String key, ClickListener listener) {
        view.getControl(key).addClickListener(listener);
    }

    public static String getFirstEntryName(AbstractMobBillPlugIn page) {
        return page.getModel().getEntryKey();
    }

    public static void addEntryToPageListener(AbstractMobBillPlugIn page, String entryKey,
            BiFunction<Object, MobileFormShowParameter, MobileFormShowParameter> toPage) {
        ((CardEntry) page.getControl(entryKey)).addRowClickListener(row -> {
            MobileFormShowParameter parameter = toPage.apply(page.getModel().getEntryEntity(entryKey).get(row), new MobileFormShowParameter());
            if (parameter != null) {
                page.getView().showForm(parameter);
            }
        });
    }
}
