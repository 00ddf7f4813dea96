package pt.zalvarix.agoranoite.data.model;

import io.realm.RealmModel;

/**
 * Represents an entity that may be used in a user interface by name and sorted by its sort key
 */
public interface Labeled extends RealmModel, Comparable<Labeled> {

	/**
	 * The ObjectId, like getObjectId; the display name is getSortKey.
	 */
	String getName();

	String getObjectId();

	/**
	 * Used for ordering, and by SearchItem to build its normalized search text.
	 */
	String getSortKey();

}
