/*
 * Stores an hour and a minute and formats them, each passed through AppUtils.twoDigits, joined by
 * a colon; hourValue and minuteValue just return the stored fields.
 */
package pt.zalvarix.agoranoite.data.model;

import io.realm.RealmObject;

import pt.zalvarix.agoranoite.core.AppUtils;

/**
 * Represents hours and minutes
 */
public class Time extends RealmObject {

	private int hour;
	private int minute;

	public Time() {
		super();
	}

	public Time(int hour, int minute) {
		super();

		setHour(hour);
		setMinute(minute);
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int hourValue() {
		return getHour();
	}

	public int minuteValue() {
		return getMinute();
	}

	public String formatTime() {
		return AppUtils.twoDigits(getHour()) + ":" + AppUtils.twoDigits(getMinute());
	}

}
