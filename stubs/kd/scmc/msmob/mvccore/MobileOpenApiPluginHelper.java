// Stand-in for the mobile framework's open API page helpers: id parameter, search text, load more, row click.
package kd.scmc.msmob.mvccore;

import java.util.function.BiFunction;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.cardentry.CardEntry;

public class MobileOpenApiPluginHelper {

    public static final String SEARCH_TEXT = "mobilesearchtext";

    public static void addIdParameter(AbstractMobBillPlugIn page, MobileSearchParameter parameter) {
        parameter.put("id", page.getView().getFormShowParameter().getCustomParam("id"));
    }

    public static void addMobileSearchTextListener(AbstractMobBillPlugIn page) {
        page.getModel().addDataModelChangeListener(e -> {
            if (SEARCH_TEXT.equals(e.getProperty().getName())) {
                MobileApiRendererUtils.renderListPage((IMobileApiSearch<?>) page);
            }
        });
    }

    public static void addEntryPageListener(AbstractMobBillPlugIn page) {
        ((CardEntry) page.getControl(MobileViewModelUtils.getFirstEntryName(page))).addLoadMoreListener(e ->
                MobileApiRendererUtils.renderListPage((IMobileApiSearch<?>) page, Integer.parseInt(page.getPageCache().get("pageNo")) + 1));
    }

    public static void addRowClickListener(AbstractMobBillPlugIn page, BiFunction<Object, MobileFormShowParameter, MobileFormShowParameter> toPage) {
        Class<?> type = ((IMobileApiSearch<?>) page).getDatasourceConfig().getType();
        MobileViewModelUtils.addEntryToPageListener(page, MobileViewModelUtils.getFirstEntryName(page),
                (row, parameter) -> toPage.apply(JsonUtils.deserialize(JsonUtils.serialize(row), type), parameter));
    }
}
