package pt.zalvarix.agoranoite.core;

import android.text.format.DateFormat;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.Schedule;
import pt.zalvarix.agoranoite.data.model2.Space;
import pt.zalvarix.agoranoite.ui.space.model.WeekSchedule;

/**
 * Computes opening and closing times of spaces and checks them against the
 * current system time from {@link Calendar#getInstance()}.
 */
public class SpaceScheduleUpdater {

    // Two slots per day starting with Monday: before noon and from noon on
    private static int currentSlotIndex() {
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        int slotIndex;
        // Slot is twice the days since Monday, plus one from noon on; Wednesday 15:00 gives 5,
        // Sunday 09:00 gives 12.
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                if (hour >= 12) {
                    slotIndex = 1;
                } else {
                    slotIndex = 0;
                }
                break;
            case Calendar.TUESDAY:
                if (hour >= 12) {
                    slotIndex = 3;
                } else {
                    slotIndex = 2;
                }
                break;
            case Calendar.WEDNESDAY:
                if (hour >= 12) {
                    slotIndex = 5;
                } else {
                    slotIndex = 4;
                }
                break;
            case Calendar.THURSDAY:
                if (hour >= 12) {
                    slotIndex = 7;
                } else {
                    slotIndex = 6;
                }
                break;
            case Calendar.FRIDAY:
                if (hour >= 12) {
                    slotIndex = 9;
                } else {
                    slotIndex = 8;
                }
                break;
            case Calendar.SATURDAY:
                if (hour >= 12) {
                    slotIndex = 11;
                } else {
                    slotIndex = 10;
                }
                break;
            case Calendar.SUNDAY:
                if (hour >= 12 && minute >= 0) {
                    slotIndex = 13;
                } else {
                    slotIndex = 12;
                }
                break;
            default:
                // Falls back to Monday morning.
                slotIndex = 0;
        }
        return slotIndex;
    }

    /**
     * Mutates the caller's calendar: seconds and milliseconds are zeroed, and all computed times
     * take their date from it.
     */
    public static void updateSpaceTimes(Realm realm, final Calendar calNow) {
        calNow.set(Calendar.SECOND, 0);
        calNow.set(Calendar.MILLISECOND, 0);
        // Results are managed objects, so the setters below need the caller to hold a write
        // transaction on realm.
        List<EventInstance> events = realm.where(EventInstance.class)
                .isNotNull("space")
                .findAll();
        for (final EventInstance space : events) {
            final Space festival = space.getFestival();

            RealmList<Schedule> schedules;
            // Space schedules apply while the current system date is in the festival period,
            // first and last day included.
            if (isWithinPeriod(festival.getStartDate(), festival.getEndDate())) {
                schedules = space.getFestivalSchedules();
            } else {
                schedules = space.getSchedules();
            }

            Calendar firstOpeningCal = null;
            Calendar firstClosingCal = null;
            Calendar nextOpeningCal = null;
            Calendar nextClosingCal = null;
            if (!schedules.isEmpty()) {
                // Indexed by the ordinal WeekSchedule.TimeSlot assigns to calNow's weekday, so the
                // list needs an entry for that position.
                Schedule today = schedules.get(
                        WeekSchedule.TimeSlot.fromCalendarDay(calNow.get(Calendar.DAY_OF_WEEK)).ordinal());

                // Unless both first opening and second closing exist, all four times stay null.
                if (today.getFirstStart() != null && today.getSecondEnd() != null) {

                    // First opening
                    firstOpeningCal = (Calendar) calNow.clone();
                    firstOpeningCal.set(Calendar.HOUR_OF_DAY, today.getFirstStart().getHour());
                    firstOpeningCal.set(Calendar.MINUTE, today.getFirstStart().getMinute());

                    // First closing
                    if (today.getFirstEnd() != null) {
                        firstClosingCal = (Calendar) calNow.clone();
                        // A closing hour before the opening hour means after midnight: opening
                        // 20:00, closing 02:00 lands on the next day. Only hours are compared, so
                        // equal hours stay on the same day.
                        if (today.getFirstEnd().getHour() < today.getFirstStart().getHour()) {
                            firstClosingCal.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        firstClosingCal.set(Calendar.HOUR_OF_DAY, today.getFirstEnd().getHour());
                        firstClosingCal.set(Calendar.MINUTE, today.getFirstEnd().getMinute());
                    }

                    // Second opening
                    if (today.getSecondStart() != null) {
                        nextOpeningCal = (Calendar) calNow.clone();
                        if (today.getSecondStart().getHour() < today.getFirstStart().getHour()) {
                            nextOpeningCal.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        nextOpeningCal.set(Calendar.HOUR_OF_DAY, today.getSecondStart().getHour());
                        nextOpeningCal.set(Calendar.MINUTE, today.getSecondStart().getMinute());
                    }

                    // Second closing
                    nextClosingCal = (Calendar) calNow.clone();
                    // Compared against the first opening, so a second closing at 01:00 after a
                    // 19:00 opening moves to the next day.
                    if (today.getSecondEnd().getHour() < today.getFirstStart().getHour()) {
                        nextClosingCal.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    nextClosingCal.set(Calendar.HOUR_OF_DAY, today.getSecondEnd().getHour());
                    nextClosingCal.set(Calendar.MINUTE, today.getSecondEnd().getMinute());
                }
            }
            // all values default = null
            space.setFirstOpening(firstOpeningCal != null ? firstOpeningCal.getTime() : null);
            space.setFirstClosing(firstClosingCal != null ? firstClosingCal.getTime() : null);
            space.setNextOpening(nextOpeningCal != null ? nextOpeningCal.getTime() : null);
            space.setNextClosing(nextClosingCal != null ? nextClosingCal.getTime() : null);
        }
    }

    /**
     * Method to check if the current date is contained between 2 other dates.
     * The first and the last day of the period count as inside it.
     *
     * @param initDatePeriod Start date of allocated period
     * @param endDatePeriod End date of allocated period
     * @return Boolean to indicate if the current date is in period
     */
    public static boolean isWithinPeriod(Date initDatePeriod, Date endDatePeriod) {

        // Uses the system clock, not the calendar passed to updateSpaceTimes.
        Date date = Calendar.getInstance().getTime();

        // A missing bound always yields false.
        if (initDatePeriod != null && endDatePeriod != null) {

            // check if date is comprised between initDatePeriod and endDatePeriod
            if (date.after(initDatePeriod) && date.before(endDatePeriod)) {

                return true;
            }

            // Extract days, month and year values of date, initDatePeriod and endDatePeriod
            int today = Integer.parseInt((String) android.text.format.DateFormat.format("dd", date));
            int actualMonth = Integer.parseInt((String) android.text.format.DateFormat.format("MM", date));
            int actualYear = Integer.parseInt((String) android.text.format.DateFormat.format("yyyy", date));

            int dayInitDate = Integer.parseInt((String) android.text.format.DateFormat.format("dd", initDatePeriod));
            int monthInitDate = Integer.parseInt((String) android.text.format.DateFormat.format("MM", initDatePeriod));
            int yearInitDate = Integer.parseInt((String) android.text.format.DateFormat.format("yyyy", initDatePeriod));

            int dayEndDate = Integer.parseInt((String) android.text.format.DateFormat.format("dd", endDatePeriod));
            int monthEndDate = Integer.parseInt((String) android.text.format.DateFormat.format("MM", endDatePeriod));
            int yearEndDate = Integer.parseInt((String) android.text.format.DateFormat.format("yyyy", endDatePeriod));

            // check if day, month and year of date are identical to those of initDatePeriod or endDatePeriod
            if ((today == dayInitDate && actualMonth == monthInitDate && actualYear == yearInitDate) ||
                    (today == dayEndDate && actualMonth == monthEndDate && actualYear == yearEndDate)) {

                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether the current half hour is marked open in the given half-day bitmasks.
     *
     * @param openingHours one bitmask per half day, starting with Monday morning
     * @return true if the current half hour is open
     */
    public static boolean isOpenNow(List<Integer> openingHours) {
        boolean isOpen = false;
        // Null or empty input means closed.
        if (openingHours != null) {
            if (openingHours.size() > 0) {
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                int minute = Calendar.getInstance().get(Calendar.MINUTE);

                // Folds to a position within the half day; the slot chosen below tells morning
                // from afternoon.
                if (hour >= 12) {
                    hour -= 12;
                }

                // each integer covers half a day in 24 half-hour bits,
                // from bit 23 (first half hour) downwards
                int offsetHour = hour * 2;
                // Minutes 0 to 29 give 0, and 30 to 59 give 1.
                int offsetMinute = (int) Math.floor((minute / 60.0) * 2.0);
                int offset = offsetHour + offsetMinute;

                int currentBitmask = 1 << (23 - offset);
                // The slot can reach 13, so openingHours needs fourteen entries.
                int currentSlot = currentSlotIndex();

                isOpen = (openingHours.get(currentSlot) & currentBitmask) != 0;
            }
        }
        return isOpen;
    }

    public static String describeClosure(Date initDate, Date finishDate) {
        // Day and month only, without year, e.g. "01/08".
        String init = DateFormat.format("dd", initDate) + "/" + DateFormat.format("MM", initDate);
        String finish = DateFormat.format("dd", finishDate) + "/" + DateFormat.format("MM", finishDate);
        return "Fechado para férias desde " + init + " até " + finish;
    }
}
