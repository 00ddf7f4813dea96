/*
 * Decodes a weekly schedule packed into 14 integers into per-day lists of time ranges. The
 * constructor joins the numbers into one string of '0' and '1' characters, with one character per
 * half-hour slot and Sunday first. buildEntries scans that string for runs of '1' and uses
 * nextChange to find where each run ends. slotAt and indexOf convert between string positions and
 * day, hour and minute, and the wrapping index helpers let runs cross from Saturday into Sunday.
 */
package pt.zalvarix.agoranoite.ui.space.model;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import pt.zalvarix.agoranoite.core.AppUtils;

public class WeekSchedule {
  public enum Weekday {
    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY
  }

  public static class TimeSlot {
    public Weekday day;
    public int hour;
    public int minute;

    public TimeSlot(Weekday day, int hour, int minute) {
      this.day = day;
      this.hour = hour;
      this.minute = minute;
    }

    /**
     * Maps 1 to SUNDAY through 7 to SATURDAY; values outside 1 to 7 throw
     * ArrayIndexOutOfBoundsException.
     */
    public static Weekday fromCalendarDay(int calendarDay) {
      return Weekday.values()[calendarDay - 1];
    }

    /**
     * Uses a numbering where 1 is SATURDAY, 2 is SUNDAY and 7 is FRIDAY.
     */
    public static Weekday fromAlternateDay(int day) {
      if (day == 1) {
        return Weekday.SATURDAY;
      }
      return Weekday.values()[day - 2];
    }

    @Override
    public String toString() {
      return day + " " + hour + ":" + minute;
    }
  }

  public static class TimeRange {
    public TimeSlot start;
    public TimeSlot end;

    /**
     * Private, so only WeekSchedule creates ranges.
     */
    private TimeRange(TimeSlot start, TimeSlot end) {
      this.start = start;
      this.end = end;
    }

    @Override
    public String toString() {
      return AppUtils.twoDigits(start.hour) + ":" + AppUtils.twoDigits(start.minute) + " - "
          + AppUtils.twoDigits(end.hour) + ":" + AppUtils.twoDigits(end.minute);
    }
  }

  /**
   * Keys are inserted from Monday to Sunday, so iteration lists the week starting on Monday.
   */
  private LinkedHashMap<Weekday, List<TimeRange>> entriesByDay;
  /**
   * Each character is one half-hour slot; slotAt assumes 48 slots per day, so the string must fit
   * in 7 × 48 = 336 characters.
   */
  private String bits;

  public WeekSchedule(RealmList<Integer> numbers) {
    // The last two numbers go first so that the bit string starts with the first Weekday
    bits = AppUtils.toPaddedBinary(numbers.get(12));
    bits += AppUtils.toPaddedBinary(numbers.get(13));
    for (int i = 0; i < 12; i += 1) {
      bits += AppUtils.toPaddedBinary(numbers.get(i));
    }
    entriesByDay = buildEntries();
  }

  // A range starts at a set slot whose previous slot is not set; the first day is listed last
  private LinkedHashMap<Weekday, List<TimeRange>> buildEntries() {
    LinkedHashMap<Weekday, List<TimeRange>> entriesByDay = new LinkedHashMap<>();
    entriesByDay.put(Weekday.MONDAY, new ArrayList<TimeRange>());
    entriesByDay.put(Weekday.TUESDAY, new ArrayList<TimeRange>());
    entriesByDay.put(Weekday.WEDNESDAY, new ArrayList<TimeRange>());
    entriesByDay.put(Weekday.THURSDAY, new ArrayList<TimeRange>());
    entriesByDay.put(Weekday.FRIDAY, new ArrayList<TimeRange>());
    entriesByDay.put(Weekday.SATURDAY, new ArrayList<TimeRange>());
    entriesByDay.put(Weekday.SUNDAY, new ArrayList<TimeRange>());
    // Example: with slots 92 to 99 set and slots 91 and 100 clear, this gives a range from MONDAY
    // 22:00 to TUESDAY 02:00, filed under Monday; if every slot is '1', no slot has a clear
    // predecessor and all lists stay empty.
    for (int i = 48; i < bits.length(); i += 1) {
      char current = bits.charAt(i);
      // previousIndex wraps, so Sunday 00:00 is compared with Saturday 23:30 and a run across that
      // midnight starts only once, on Saturday.
      char previous = bits.charAt(previousIndex(i));
      TimeSlot rangeStart = slotAt(i);

      if (current == '1' && previous == '0') {
        // The end is never null here, because the clear previous slot guarantees that nextChange
        // meets a differing slot.
        entriesByDay.get(rangeStart.day).add(new TimeRange(rangeStart, nextChange(rangeStart)));
      }
    }
    for (int i = 0; i < 48; i += 1) {
      char current = bits.charAt(i);
      char previous = bits.charAt(previousIndex(i));
      TimeSlot rangeStart = slotAt(i);

      if (current == '1' && previous == '0') {
        entriesByDay.get(rangeStart.day).add(new TimeRange(rangeStart, nextChange(rangeStart)));
      }
    }
    return entriesByDay;
  }

  /**
   * For i = 93: day index 1 (MONDAY), offset 45, hour 22, minute 30.
   */
  private TimeSlot slotAt(int i) {
    int dayIndex = i / 48;
    int dayOffset = i % 48;
    int hour = dayOffset / 2;
    int minute = (dayOffset % 2) * 30;
    return new TimeSlot(Weekday.values()[dayIndex], hour, minute);
  }

  private int nextIndex(int oldIndex) {
    return (oldIndex == bits.length() - 1) ? 0 : oldIndex + 1;
  }

  private int previousIndex(int oldIndex) {
    return ((oldIndex == 0) ? bits.length() : oldIndex) - 1;
  }

  public int indexOf(TimeSlot slot) {
    // Inverse of slotAt; minutes 0 to 29 map to the first half-hour and 30 to 59 to the second.
    return slot.day.ordinal() * 48 + slot.hour * 2 + (slot.minute / 30);
  }

  /**
   * Returns the stored list itself, which is non-null for every Weekday and empty when the day has
   * no ranges.
   */
  public List<TimeRange> entriesFor(Weekday day) {
    return entriesByDay.get(day);
  }

  // First following slot whose state differs from the given one, or null if the whole week is the same
  public TimeSlot nextChange(TimeSlot start) {
    // The first pass compares the start with itself and moves on; nextIndex wraps from the last
    // slot to 0, and the loop stops after one full lap.
    int startCursor = indexOf(start);
    char value = bits.charAt(startCursor);
    int i = startCursor;
    do {
      if (value != bits.charAt(i)) {
        return slotAt(i);
      }
      i = nextIndex(i);
    } while (i != startCursor);
    return null;
  }
}
