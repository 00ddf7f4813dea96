/*
 * Persists a background task record keyed by a random UUID, with a timestamp, an optional deadline
 * and a done flag; findFirst fetches whichever task the realm returns first.
 */
package pt.zalvarix.agoranoite.data.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

/**
 * Represents a scheduled background task
 */
public class Task extends RealmObject {

	@PrimaryKey public String uuid;
	public long timestamp;
	public Date deadline;
	public boolean done;

	public Task() {
		super();

		// Every new instance draws its own random UUID key and starts not done, with timestamp 0.
		setUuid(UUID.randomUUID().toString());
		setDone(false);
		setTimestamp(0);
	}

	public static Task findFirst(Realm realm) {
		// Returns null when no Task is stored.
		return realm.where(Task.class).findFirst();
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public Date getDeadline() {
		return deadline;
	}

	public void setDeadline(Date deadline) {
		this.deadline = deadline;
	}

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

}
