/*
 * Sets the date-range filter to the current week, from Monday 00:00 to the last instant of Sunday,
 * in the system time zone.
 */
package kd.scm.mobsp.common.helper;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;

import kd.bos.entity.datamodel.IDataModel;

public class DateRangeFilterHelper {

    /**
     * 日期过滤默认本周：周一 00:00 至周日 23:59:59
     */
    public static void setDefaultDateRangeThisWeek(IDataModel model) {
        // ISO weeks start on Monday, so a Sunday resolves back to the Monday six days earlier;
        // Sunday the 14th gives Monday the 8th.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        ZoneId zone = ZoneId.systemDefault();
        // Both ends are set between beginInit and endInit, the model's initialisation mode, rather
        // than as ordinary edits.
        model.beginInit();
        model.setValue("daterange_start", Date.from(monday.atStartOfDay(zone).toInstant()));
        model.setValue("daterange_end", Date.from(monday.plusDays(6).atTime(LocalTime.MAX).atZone(zone).toInstant()));
        model.endInit();
    }
}
