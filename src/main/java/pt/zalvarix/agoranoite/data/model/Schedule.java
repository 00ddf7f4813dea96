/*
 * Stores one day's opening hours as up to two Time intervals and renders them as text. The
 * constructors cover a closed day, a single span from first start to second end, and two spans;
 * formatHours picks the layout from which times are set.
 */
package pt.zalvarix.agoranoite.data.model;

import io.realm.RealmObject;

/**
 * Holds opened and closed times information
 */
public class Schedule extends RealmObject {

	private int day;
	private Time firstStart;
	private Time firstEnd;
	private Time secondStart;
	private Time secondEnd;

	public Schedule() {
		super();
	}

	public Schedule(int day) {
		super();

		setDay(day);
	}

	/**
	 * A single span uses firstStart and secondEnd, leaving firstEnd and secondStart unset.
	 */
	public Schedule(int day, Time firstStart, Time secondEnd) {
		super();

		setDay(day);
		setFirstStart(firstStart);
		setSecondEnd(secondEnd);
	}

	public Schedule(int day, Time firstStart, Time firstEnd, Time secondStart, Time secondEnd) {
		super();

		setDay(day);
		setFirstStart(firstStart);
		setFirstEnd(firstEnd);
		setSecondStart(secondStart);
		setSecondEnd(secondEnd);
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public Time getFirstStart() {
		return firstStart;
	}

	public void setFirstStart(Time firstStart) {
		this.firstStart = firstStart;
	}

	public Time getFirstEnd() {
		return firstEnd;
	}

	public void setFirstEnd(Time firstEnd) {
		this.firstEnd = firstEnd;
	}

	public Time getSecondStart() {
		return secondStart;
	}

	public void setSecondStart(Time secondStart) {
		this.secondStart = secondStart;
	}

	public Time getSecondEnd() {
		return secondEnd;
	}

	public void setSecondEnd(Time secondEnd) {
		this.secondEnd = secondEnd;
	}

	/**
	 * These aliases return the same values as the plain getters above.
	 */
	public int dayNumber() {
		return getDay();
	}

	public Time firstStartTime() {
		return getFirstStart();
	}

	public Time firstEndTime() {
		return getFirstEnd();
	}

	public Time secondStartTime() {
		return getSecondStart();
	}

	public Time secondEndTime() {
		return getSecondEnd();
	}

	public String formatHours() {
		String firstStart = firstStartTime() != null ? firstStartTime().formatTime() : "";
		String firstEnd = firstEndTime() != null ? firstEndTime().formatTime() : "";
		String secondStart = secondStartTime() != null ? secondStartTime().formatTime() : "";
		String secondEnd = secondEndTime() != null ? secondEndTime().formatTime() : "";

		// Closed when both the first start and the second end are missing. Two ranges are shown
		// when both inner times are set, e.g. 12:00, 15:00, 19:00, 23:00 gives "12:00 a 15:00,
		// 19:00 a 23:00". Otherwise it shows one range from first start to second end.
		if (firstStart.isEmpty() && secondEnd.isEmpty()) {
			return "FECHADO";
		}
		else if (!firstEnd.isEmpty() && !secondStart.isEmpty()) {
			return firstStart + " a " + firstEnd + ", " + secondStart + " a " + secondEnd;
		}
		else {
			return firstStart + " a " + secondEnd;
		}

	}
}
