/*
 * Exercises the mobile tender-enrollment pages. It covers the list with its default week range,
 * status filter, search, paging and pull-refresh, row clicks guarded by a status check, the detail
 * page's buttons by status and permission, and the registration, withdrawal and submit flows,
 * checked against the OpenApiSdkUtil endpoints. Each test starts from the example data rewritten
 * with dates relative to today, so the default week range picks the same bills on any day the
 * suite runs.
 */
package kd.scm.mobsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.form.FormView;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.field.BasedataEdit;
import kd.bos.host.Host;
import kd.bos.openapi.common.util.OpenApiSdkUtil;
import kd.scmc.msmob.mvccore.MobileOpenApiPluginHelper;

class EnrollTest {

    /**
     * The example data with bills 201 and 202 enrolling today, 203 a week ago, and ten more today (301-310, status D,
     * blank business status) to fill a second page.
     */
    @BeforeEach
    @SuppressWarnings("unchecked")
    void loadDataDatedFromToday() throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        Map<String, Object> data = mapper.readValue(new File("example/data.json"), Map.class);
        List<Map<String, Object>> bills = (List<Map<String, Object>>) ((Map<String, Object>) data.get("tender")).get("bills");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Dates are written as text in yyyy-MM-dd HH:mm:ss, local time.
        bills.get(0).put("enrollDate", format.format(new Date()));
        bills.get(1).put("enrollDate", format.format(new Date()));
        // Seven days back always falls in the previous Monday-to-Sunday week, so 203 lies outside
        // the default range; a Wednesday the 10th gives Wednesday the 3rd.
        bills.get(2).put("enrollDate", format.format(new Date(System.currentTimeMillis() - 7 * 86_400_000L)));
        for (int id = 301; id <= 310; id++) {
            // Each copy takes all of bill 201's fields and overrides only id, name, enrollStatus
            // and bizstatus.
            Map<String, Object> bill = new HashMap<>(bills.get(0));
            bill.put("id", id);
            bill.put("name", "测试");
            bill.put("enrollStatus", "D");
            bill.put("bizstatus", "");
            bills.add(bill);
        }
        // The rewritten data goes to a temporary file because Host.load takes a path.
        File file = File.createTempFile("data", ".json");
        mapper.writeValue(file, data);
        Host.load(file.getPath());
    }

    private static List<Object> ids(FormView view) {
        // Returns the id of every row in the view's entry, in row order.
        return view.getModel().getEntryEntity("entryentity").stream().map(row -> row.get("id")).collect(Collectors.toList());
    }

    private static FormView detail(long id) {
        return FormView.open("mobsp_sourcing_enrollbill", Collections.singletonMap("id", id));
    }

    private static String status(long id) {
        // Reads enrollStatus directly from the detail API, bypassing every view.
        return (String) ((Map<?, ?>) OpenApiSdkUtil.invoke("/v2/tnd/tnd_apply/getDetail", Collections.singletonMap("id", id)).getData()).get("enrollStatus");
    }

    private static CardEntry entry(FormView view) {
        return (CardEntry) view.getControl("entryentity");
    }

    @Test
    void listOpensWithThisWeeksBillsAPageAtATime() {
        FormView list = FormView.open("mobsp_sourcing_enrolllist", Collections.emptyMap());
        // Pages hold ten rows: opening shows 201, 202 and 301-308, loadMore adds 309 and 310 for
        // 12 rows, and 203, dated last week, never appears.
        assertEquals(Arrays.asList(201L, 202L, 301L, 302L, 303L, 304L, 305L, 306L, 307L, 308L), ids(list));
        entry(list).loadMore();
        assertEquals(12, ids(list).size());
        assertFalse(ids(list).contains(203L));
    }

    @Test
    void filtersSearchAndPullRefreshRenderAgain() {
        FormView list = FormView.open("mobsp_sourcing_enrolllist", Collections.emptyMap());
        // Clearing the start date lets last week's 203 in, and status E matches only that bill;
        // each filter change renders the list again.
        list.getModel().setValue("daterange_start", null);
        list.getModel().setValue("enrollstatusfilter", "E");
        assertEquals(Collections.singletonList(203L), ids(list));
        list.getModel().setValue("enrollstatusfilter", null);
        // With the status filter cleared, the search text matches only 202; unEnroll then sets 202
        // back to A behind the list, and pull-refresh shows the change.
        list.getModel().setValue(MobileOpenApiPluginHelper.SEARCH_TEXT, "仓库");
        assertEquals(Collections.singletonList(202L), ids(list));
        OpenApiSdkUtil.invoke("/v2/tnd/tnd_apply/unEnroll", Collections.singletonMap("billId", 202L));
        entry(list).pullRefresh();
        assertEquals("A", list.getModel().getValue("enrollstatus", 0));
    }

    @Test
    void rowClickOpensDetailOnlyWhileStatusIsUnchanged() {
        FormView list = FormView.open("mobsp_sourcing_enrolllist", Collections.emptyMap());
        // While the statuses are unchanged, clicking row 0 opens the detail for 201 with its name
        // loaded.
        entry(list).rowClick(0);
        assertEquals(201L, list.shown.get(0).getFormShowParameter().getCustomParam("id"));
        assertEquals("办公楼改造工程", list.shown.get(0).getModel().getValue("name"));

        // Changing 202's status behind the list makes row 1 fail the consistency check: no form
        // opens, a tip is shown, and the re-rendered list shows status A.
        OpenApiSdkUtil.invoke("/v2/tnd/tnd_apply/unEnroll", Collections.singletonMap("billId", 202L));
        entry(list).rowClick(1);
        assertEquals(1, list.shown.size());
        assertTrue(list.notifications.get(0).startsWith("tip"));
        assertEquals("A", list.getModel().getValue("enrollstatus", 1));
    }

    @Test
    void detailShowsBillEntriesAndButtonsOfItsStatus() {
        // The detail caches the bill id and org id as strings, and its entry lists package ids 1
        // and 2.
        FormView view = detail(201);
        assertEquals("201", view.getPageCache().get("billId"));
        assertEquals("100", view.getPageCache().get("chached_org_id"));
        assertEquals(Arrays.asList(1L, 2L), ids(view));
        // The flags are enroll, view enrollment and withdraw. 201 (A) shows only enroll, 202 (B)
        // shows view and withdraw, 203 (E) shows view only, and 301 (D, blank business status)
        // shows none.
        assertEquals(Arrays.asList(true, false, false), buttons(view));
        entry(view).rowClick(1);
        assertEquals("mobsp_enroll_entry_view", view.shown.get(0).getFormShowParameter().getFormId());

        assertEquals(Arrays.asList(false, true, true), buttons(detail(202)));
        assertEquals(Arrays.asList(false, true, false), buttons(detail(203)));
        assertEquals(Arrays.asList(false, false, false), buttons(detail(301)));
    }

    private static List<Boolean> buttons(FormView view) {
        return Arrays.asList(view.visible.get("enrollbtn"), view.visible.get("enrollsearchbtn"), view.visible.get("cancelenrollbtn"));
    }

    @Test
    void buttonsNeedEnrollPermissionAndABusinessStatus() {
        // Each of 203's three buttons gives one notification and opens no form or confirmation,
        // even the hidden ones; enrolling on 301, whose business status is blank, throws
        // KDBizException instead.
        FormView view = detail(203);
        view.getControl("enrollsearchbtn").click();
        view.getControl("enrollbtn").click();
        view.getControl("cancelenrollbtn").click();
        assertEquals(3, view.notifications.size());
        assertTrue(view.shown.isEmpty() && view.confirms.isEmpty());
        assertThrows(KDBizException.class, () -> detail(301).getControl("enrollbtn").click());
    }

    @Test
    void enrolOpensEditableRegistrationAndViewOpensItReadOnly() {
        FormView view = detail(201);
        // Enrolling opens the registration for billId 201 with everything editable. Viewing
        // enrolled bill 202 opens it read-only: the toolbar, the end date and the enrolled
        // packages are hidden, and linkman comes from the saved registration.
        view.getControl("enrollbtn").click();
        FormView reg = view.shown.get(0);
        assertEquals(201L, reg.getFormShowParameter().getCustomParam("billId"));
        assertEquals(true, reg.visible.get("mtoolbarap"));
        assertEquals(true, reg.enabled.get("linkman"));
        assertEquals(true, reg.visible.get("enrollenddate"));
        assertEquals(true, reg.visible.get("enrolledpackageset"));

        FormView enrolled = detail(202);
        enrolled.getControl("enrollsearchbtn").click();
        FormView readOnly = enrolled.shown.get(0);
        assertEquals(false, readOnly.visible.get("mtoolbarap"));
        assertEquals(false, readOnly.enabled.get("linkman"));
        assertEquals(false, readOnly.visible.get("enrollenddate"));
        assertEquals(false, readOnly.visible.get("enrolledpackageset"));
        assertEquals("王敏", readOnly.getModel().getValue("linkman"));
    }

    @Test
    void withdrawAsksThenUnEnrollsAndReloads() {
        FormView view = detail(202);
        // Cancel leaves 202 at B; Yes withdraws it to A, reports success and reloads the detail,
        // so enroll shows again.
        view.getControl("cancelenrollbtn").click();
        view.answerConfirm(MessageBoxResult.Cancel);
        assertEquals("B", status(202));
        view.getControl("cancelenrollbtn").click();
        view.answerConfirm(MessageBoxResult.Yes);
        assertEquals("A", status(202));
        assertTrue(view.notifications.get(0).startsWith("success"));
        assertEquals(true, view.visible.get("enrollbtn"));
    }

    @Test
    void registrationLimitsLookupsAndFillsSupplierContact() {
        FormView view = detail(201);
        view.getControl("enrollbtn").click();
        FormView reg = view.shown.get(0);
        // The supplier and package lookups are limited to the ids in the registration data:
        // suppliers 11 and 12, packages 1 and 2. Choosing supplier 12 fills phone and credit code,
        // and API_PAGE_CACHE_KEY holds the loaded registration, linkman included.
        assertEquals(Arrays.asList(11L, 12L), ((BasedataEdit) reg.getControl("supplierfield")).f7().getListFilterParameter().getFilter().value);
        assertEquals(Arrays.asList(1L, 2L), ((BasedataEdit) reg.getControl("enrolledpackageset")).f7().getListFilterParameter().getFilter().value);
        DynamicObject supplier = new DynamicObject();
        supplier.set("id", 12L);
        reg.getModel().setValue("supplierfield", supplier);
        assertEquals("13800000012", reg.getModel().getValue("phone"));
        assertEquals("91310000MA1K000012", reg.getModel().getValue("societycreditcode"));
        assertTrue(reg.getPageCache().getBigObject("API_PAGE_CACHE_KEY").contains("\"linkman\":\"王敏\""));
    }

    @Test
    void submitEnrolsClosesAndReloadsDetailElseStays() {
        FormView view = detail(201);
        view.getControl("enrollbtn").click();
        FormView reg = view.shown.get(0);
        reg.getModel().setValue("linkman", "李强");
        // Cancel at the confirmation keeps 201 at A. Yes enrolls it (B), saves the new linkman,
        // closes the registration and reloads the detail, so withdraw becomes visible.
        reg.getControl("confirmbtn").click();
        reg.answerConfirm(MessageBoxResult.Cancel);
        assertEquals("A", status(201));
        reg.getControl("confirmbtn").click();
        reg.answerConfirm(MessageBoxResult.Yes);
        assertEquals("B", status(201));
        assertTrue(reg.closed);
        assertEquals(true, view.visible.get("cancelenrollbtn"));
        assertEquals("李强", ((Map<?, ?>) OpenApiSdkUtil.invoke("/v2/tnd/tnd_apply/getEntrollInfo", Collections.singletonMap("billId", 201L)).getData()).get("linkman"));

        // Enrolling the now-enrolled bill again gives an error notification and leaves the page
        // open until cancelbtn closes it.
        view.getControl("enrollbtn").click();
        FormView again = view.shown.get(1);
        again.getControl("confirmbtn").click();
        again.answerConfirm(MessageBoxResult.Yes);
        assertFalse(again.closed);
        assertTrue(again.notifications.get(0).startsWith("error"));
        again.getControl("cancelbtn").click();
        assertTrue(again.closed);
    }
}
