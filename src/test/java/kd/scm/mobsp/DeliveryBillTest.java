/*
 * Drives the mobile sales-outbound bill through Host and FormView. Each test reloads
 * example/data.json and opens saved bill 1001. It then checks the results through the view's
 * recorded visible, metadata, confirms, notifications and shown forms: buttons and titles for
 * saved and new bills, the over-delivery confirmation and its rollback, delete, submit, and the
 * entry page.
 */
package kd.scm.mobsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormView;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.host.Host;

class DeliveryBillTest {

    private FormView bill;

    @BeforeEach
    void openSavedBill() {
        // Reloading before each test undoes the deletes and saves of earlier tests, which change
        // the host's stored bills.
        Host.load("example/data.json");
        bill = FormView.open("mobsp_saloutstockedit", Collections.singletonMap("id", 1001L));
    }

    private static BigDecimal decimal(Object value) {
        // Building from String and comparing with compareTo ignores scale, so 200 and 200.00 match
        // where BigDecimal.equals would not.
        return new BigDecimal(String.valueOf(value));
    }

    @Test
    void buttonsAndTitleFollowSavedState() {
        // A saved bill hides close and shows delete; the new bill below shows the reverse.
        assertEquals(false, bill.visible.get("buttonclose"));
        assertEquals(true, bill.visible.get("buttondelete"));
        assertEquals("#000000", bill.metadata.get("buttondelete").get("fc"));
        assertEquals("#FFFFFF", bill.metadata.get("buttonsave").get("bc"));
        // The entry title is "2" for bill 1001, which has rows 0 and 1, and "0" for a new bill
        // without rows.
        assertEquals("2", bill.metadata.get("entryentity").get("title"));

        FormView unsaved = FormView.open("mobsp_saloutstockedit", Collections.emptyMap());
        assertEquals(true, unsaved.visible.get("buttonclose"));
        assertEquals(false, unsaved.visible.get("buttondelete"));
        assertEquals("#FFFFFF", unsaved.metadata.get("buttonclose").get("bc"));
        assertEquals("0", unsaved.metadata.get("entryentity").get("title"));
    }

    @Test
    void overDeliveryAsksAndCancelPutsSavedQuantityBack() {
        // 95 on row 0 triggers one confirmation (90 in the next test does not), yet the amount is
        // already recomputed: 95 x 2.5 = 237.5.
        bill.getModel().setValue("qty", new BigDecimal("95"), 0);
        assertEquals(1, bill.confirms.size());
        assertEquals(0, decimal("237.5").compareTo(decimal(bill.getModel().getValue("amount", 0))));
        // Cancel restores the saved qty 80, and the amount follows it back to 80 x 2.5 = 200.
        bill.answerConfirm(MessageBoxResult.Cancel);
        assertEquals(0, decimal(80).compareTo(decimal(bill.getModel().getValue("qty", 0))));
        assertEquals(0, decimal(200).compareTo(decimal(bill.getModel().getValue("amount", 0))));

        bill.getModel().setValue("qty", new BigDecimal("96"), 0);
        // Answering Yes keeps the new quantity as entered.
        bill.answerConfirm(MessageBoxResult.Yes);
        assertEquals(new BigDecimal("96"), bill.getModel().getValue("qty", 0));
    }

    @Test
    void withinOrderOrUnsavedDoesNotAsk() {
        bill.getModel().setValue("qty", new BigDecimal("90"), 0);
        FormView unsaved = FormView.open("mobsp_saloutstockedit", Collections.emptyMap());
        // A new bill has no saved quantities to exceed, so even 1000 asks nothing; the row is
        // added first because setValue on row 0 needs that row to exist.
        unsaved.getModel().getEntryEntity("entryentity").add(new DynamicObject());
        unsaved.getModel().setValue("qty", new BigDecimal("1000"), 0);
        assertTrue(bill.confirms.isEmpty() && unsaved.confirms.isEmpty());
    }

    @Test
    void deleteRemovesBillThenOpensListOrCloses() {
        // Deleting a bill opened directly opens the list floating; a bill opened from the list
        // (below) closes instead and opens nothing.
        bill.invokeOperation("delete");
        assertFalse(Host.bills("scp_saloutstock").containsKey(1001L));
        assertEquals("mobsp_saloutstocklist", bill.shown.get(0).getFormShowParameter().getFormId());
        assertEquals(ShowType.Floating, bill.shown.get(0).getFormShowParameter().getOpenStyle().getShowType());

        // Reloading brings back bill 1001, which the first half deleted.
        Host.load("example/data.json");
        FormView list = FormView.open("mobsp_saloutstocklist", Collections.emptyMap());
        MobileFormShowParameter parameter = new MobileFormShowParameter();
        parameter.setFormId("mobsp_saloutstockedit");
        parameter.setCustomParam("id", 1001L);
        list.showForm(parameter);
        FormView child = list.shown.get(0);
        child.invokeOperation("delete");
        assertTrue(child.closed && child.shown.isEmpty());
    }

    @Test
    void submitSavesBillAndAttachmentsThenShowsViewForm() {
        bill.getModel().setValue("qty", new BigDecimal("45"), 1);
        ((AttachmentPanel) bill.getControl("attachmentpanelap")).getAttachmentData().add(Collections.singletonMap("name", "送货单.pdf"));
        // Submit saves row 1's new qty into the stored bill's materialentry, reports success,
        // opens the view form for id 1001 and closes the edit form.
        bill.invokeOperation("submit");
        DynamicObject saved = Host.loadSingle("scp_saloutstock", 1001L);
        assertEquals(new BigDecimal("45"), saved.getDynamicObjectCollection("materialentry").get(1).get("qty"));
        assertEquals(1, Host.ATTACHMENTS.get("scp_saloutstock/1001").size());
        assertTrue(bill.notifications.get(0).startsWith("success"));
        assertEquals(1001L, bill.shown.get(0).getFormShowParameter().getCustomParam("id"));
        assertEquals("mobsp_saloutstockview", bill.shown.get(0).getFormShowParameter().getFormId());
        assertTrue(bill.closed);
    }

    @Test
    void entryPageShowsRowAndWritesBackWithTheSameCheck() {
        ((CardEntry) bill.getControl("entryentity")).rowClick(0);
        FormView entry = bill.shown.get(0);
        assertEquals("mobsp_materialentryedit", entry.getFormShowParameter().getFormId());
        assertEquals("螺栓 M8", entry.getModel().getValue("materialname"));
        assertEquals("0", entry.getPageCache().get("row"));

        // A qty edit on the entry page is written back to the parent's row 0, with the amount
        // recomputed and the entry control updated. The confirmation appears on the entry page,
        // not the bill, and Cancel there restores 80 in the parent.
        entry.getModel().setValue("qty", new BigDecimal("95"));
        assertEquals(new BigDecimal("95"), bill.getModel().getValue("qty", 0));
        assertEquals(0, decimal("237.5").compareTo(decimal(bill.getModel().getValue("amount", 0))));
        assertTrue(bill.updated.contains("entryentity") && bill.confirms.isEmpty());
        assertEquals(1, entry.confirms.size());
        entry.answerConfirm(MessageBoxResult.Cancel);
        assertEquals(0, decimal(80).compareTo(decimal(bill.getModel().getValue("qty", 0))));
    }
}
