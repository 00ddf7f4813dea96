/*
 * Applies changes that span several stored models. setScheduleNone queues one background write
 * that stamps the first Task's deadline, refreshes space times and resets the main EventSearch
 * window, while toggleItem keeps parent and child tags consistent in a search's venues.
 */
package pt.zalvarix.agoranoite.data;

import android.util.Log;

import io.realm.Realm;

import java.util.Calendar;

import pt.zalvarix.agoranoite.core.SpaceScheduleUpdater;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model.Task;
import pt.zalvarix.agoranoite.data.model2.Tag;
import pt.zalvarix.agoranoite.ui.MyApplication;

/**
 * Helper class with operations that change several other classes
 */
public final class ScheduleHelper {

	public static void setScheduleNone(final Realm realm) {
		// Does nothing when the realm is closed or holds no data.
		if (realm.isClosed() || realm.isEmpty()) return;

		// Both instants are fixed before the transaction runs; end is one month on, and Calendar
		// clamps the day, so 31 January becomes the last day of February.
		final Calendar now = Calendar.getInstance();
		final Calendar end = (Calendar) now.clone();
		end.add(Calendar.MONTH, 1);

		realm.executeTransactionAsync(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {

				Task task = Task.findFirst(realm);
				task.setDeadline(now.getTime());
				SpaceScheduleUpdater.updateSpaceTimes(realm, now);
				EventSearch search = EventSearch.findMainSearch(realm);
				search.setEndDate(now.getTime());
				search.setStartDate(end.getTime());
				search.setClosedFrom(null);

			}
		});

		// Runs as soon as the transaction is queued, without waiting for it to commit.
		Log.d(MyApplication.callerLocation(), "setScheduleNone: " + now.getTime().toString() + " / " + end.getTime().toString());
	}

	/**
	 * Removing a top-level tag also removes every venue whose parent ObjectId equals its name, and
	 * removing a child drops the parent once no child remains. Adding a child also adds its
	 * parent. With venues {P, C1, C2}, toggling C1 leaves {P, C2}, then toggling C2 leaves {}.
	 */
	public static void toggleItem(EventSearch search, Tag section) {
		if (search.getVenues().contains(section)) {
			search.getVenues().remove(section);
			if (section.getParent() == null) {
				search.getVenues().removeAll(search.getVenues().where().equalTo("Parent.ObjectId", section.getName()).findAll());
			} else {
				if (search.getVenues().where().equalTo("Parent.ObjectId", section.getParent().getName()).count() == 0) {
					search.getVenues().remove(section.getParent());
				}
			}
		} else {
			search.getVenues().add(section);
			if (section.getParent() != null && !search.getVenues().contains(section.getParent())) {
				search.getVenues().add(section.getParent());
			}
		}
	}

}
