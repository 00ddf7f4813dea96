/*
 * Turns a date-filter choice into Portuguese display text. getDateFilter classifies an EventSearch
 * as no filter, today or custom, and formatRange renders a chosen filter with its start and end
 * times. Both read the same static label table. The NONE and TODAY entries supply the "Nenhum" and
 * "Hoje" text, while CUSTOM is rendered as day/month when a range is formatted.
 */
package pt.zalvarix.agoranoite.ui;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model.EventSearch;

/**
 * Date Filter labels.
 */
public final class DateFilterLabels
{
    public static enum DateFilter
    {
        NONE,
        TODAY,
        CUSTOM
    }

    public static class DateFilterLabel
    {
        private DateFilter filter;
        private String label;

        private DateFilterLabel(DateFilter filter, String label)
        {
            this.filter = filter;
            this.label = label;
        }

        public DateFilter getFilter()
        {
            return this.filter;
        }

        public String getLabel()
        {
            return this.label;
        }
    }

    private static Map<DateFilter, DateFilterLabel> labels = new HashMap<>();
    static {
        labels.put(DateFilter.NONE, new DateFilterLabel(DateFilter.NONE, "Nenhum"));
        labels.put(DateFilter.TODAY, new DateFilterLabel(DateFilter.TODAY, "Hoje"));
        labels.put(DateFilter.CUSTOM, new DateFilterLabel(DateFilter.CUSTOM, "Personalizado"));
    }

    /**
     * The dates must be non-null unless the filter is NONE, because Calendar.setTime dereferences
     * them. For TODAY from 21:15 to 23:30 the result is "Hoje das 21h15 às 23h30". Equal start and
     * end times collapse to a single " às 21h15" suffix, and CUSTOM puts the day/month from
     * AppUtils in place of "Hoje".
     */
    public static String formatRange(DateFilter filter, Date startDate, Date endDate)
    {
        if (filter == DateFilter.NONE) {
            return labels.get(filter).getLabel();
        }
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);

        String day = "";
        int month = 0;
        // day and month are computed only for CUSTOM; for TODAY they keep their defaults and are
        // never used.
        if (filter == DateFilter.CUSTOM) {
            day = AppUtils.dayOfMonth(startDate);
            month = AppUtils.monthNumber(startDate);
        }

        int fromHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        int fromMinutes = startCalendar.get(Calendar.MINUTE);
        int toHour = endCalendar.get(Calendar.HOUR_OF_DAY);
        int toMinutes = endCalendar.get(Calendar.MINUTE);

        String sameTime = fromHour == toHour && fromMinutes == toMinutes ? " às " + AppUtils.twoDigits(fromHour) + "h" + AppUtils.twoDigits(fromMinutes) : " das " + AppUtils.twoDigits(fromHour) + "h" + AppUtils.twoDigits(fromMinutes) +
                " às " + AppUtils.twoDigits(toHour) + "h" + AppUtils.twoDigits(toMinutes);
        return (filter == DateFilter.CUSTOM ? day + "/" + month : labels.get(filter).getLabel()) + sameTime;
    }

    /**
     * Returns the NONE label unless the search is date-filtered and has a closedFrom value.
     * Otherwise it returns TODAY when the window lies within today at 00:00 through tomorrow at
     * 12:00, both ends inclusive, and CUSTOM for anything else.
     */
    public static DateFilterLabel getDateFilter(EventSearch search)
    {
        DateFilter filter;
        if (search.isDateFiltered() && search.getClosedFrom() != null) {
            // startDate is read from getEndDate and endDate from getStartDate, and the checks
            // below compare them in that order.
            Date startDate = search.getEndDate();
            Date endDate = search.getStartDate();
            Calendar now = Calendar.getInstance();
            AppUtils.zeroTime(now);
            Calendar minDate = (Calendar)now.clone();
            minDate.set(Calendar.HOUR_OF_DAY, 0);
            minDate.set(Calendar.MINUTE, 0);
            minDate.set(Calendar.SECOND, 0);
            Calendar maxDate = (Calendar)now.clone();
            // The upper bound reaches into the next day, so a window that ends after midnight but
            // no later than noon the next day still classifies as TODAY.
            maxDate.add(Calendar.DAY_OF_MONTH, 1);
            maxDate.set(Calendar.HOUR_OF_DAY, 12);
            maxDate.set(Calendar.MINUTE, 0);
            maxDate.set(Calendar.SECOND, 0);

            // The equals checks make both bounds inclusive, because Date.after and Date.before are
            // strict.
            if ((startDate.after(minDate.getTime()) || startDate.equals(minDate.getTime())) &&
                    (endDate.before(maxDate.getTime()) || endDate.equals(maxDate.getTime()))) {
                filter = DateFilter.TODAY;
            }
            else {
                filter = DateFilter.CUSTOM;
            }
        }
        else {
            filter = DateFilter.NONE;
        }
        return labels.get(filter);
    }
}
