package pt.zalvarix.agoranoite.data.model;

import io.realm.RealmObject;

import java.text.Normalizer;

import pt.zalvarix.agoranoite.data.model2.Checkpoint;
import pt.zalvarix.agoranoite.data.model2.Event;
import pt.zalvarix.agoranoite.data.model2.Festival;
import pt.zalvarix.agoranoite.data.model2.Route;
import pt.zalvarix.agoranoite.data.model2.Section;

/**
 * Wraps a labeled item, keeping a slug and a normalized sort key for searching
 */
public class SearchItem extends RealmObject implements Labeled {

	private String slug;
	private String normalizedName;
	private Festival spaceRef;
	private pt.zalvarix.agoranoite.data.model2.Venue tagRef;
	private Checkpoint browseRef;
	private Section eventRef;
	private Event groupRef;
	private Route categoryRef;
	public int order;

	/**
	 * All references start null. getName and getSortKey need at least one of them set, or
	 * getPrimary returns null and they throw.
	 */
	public SearchItem() {
		super();

		setSpaceRef(null);
		setTagRef(null);
		setBrowseRef(null);
		setEventRef(null);
		setGroupRef(null);
		setCategoryRef(null);
	}

	public SearchItem(Labeled item) {
		super();

		setSpaceRef(null);
		setTagRef(null);
		setBrowseRef(null);
		setEventRef(null);
		setGroupRef(null);
		setCategoryRef(null);

		// The slug is the name with "s_" in front, e.g. "Lux" becomes "s_Lux".
		setSlug(toSlug(item.getName()));

		// The sort key is normalized into normalizedName; the name is not.
		String sortKey = item.getSortKey();

		if (item instanceof Festival) {
			setSpaceRef((Festival) item);
		}
		// These checks are not exclusive. An item matching several types sets several references,
		// and getPrimary decides which one wins.
		if (item instanceof pt.zalvarix.agoranoite.data.model2.Venue) {
			setTagRef((pt.zalvarix.agoranoite.data.model2.Venue) item);
		}
		if (item instanceof Checkpoint) {
			setBrowseRef((Checkpoint) item);
		}
		if (item instanceof Section) {
			setEventRef((Section) item);
		}
		if (item instanceof Event) {
			setGroupRef((Event) item);
		}
		if (item instanceof Route) {
			setCategoryRef((Route) item);

			// Appends the event's sort key after a space, e.g. "a" and "b" give "a b". The route's
			// event must be non-null.
			sortKey += " " + getCategoryRef().getEvent().getSortKey();
		}

		setNormalizedName(normalize(sortKey));
	}

	/**
	 * Removes diacritical marks from the given text
	 */
	public static String normalize(String string) {
		// NFD splits each accented letter into a base letter plus a combining mark, and the marks
		// are then removed: "São" becomes "Sao".
		String normalized = Normalizer.normalize(string, Normalizer.Form.NFD);
		normalized = normalized.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");

		return normalized;
	}

	/**
	 * @return the slug extracted from an item name
	 */
	public static String toSlug(String name) {
		return "s_" + name;
	}

	public int compareSortKey(Labeled another) {
		// Compares the other key against this one, so sorting gives descending key order, e.g. "b"
		// before "a".
		return another.getSortKey().compareTo(getSortKey());
	}

	public String getSlug() {
		return slug;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public Festival getSpaceRef() {
		return spaceRef;
	}

	public void setSpaceRef(Festival spaceRef) {
		this.spaceRef = spaceRef;
	}

	public pt.zalvarix.agoranoite.data.model2.Venue getTagRef() {
		return tagRef;
	}

	public void setTagRef(pt.zalvarix.agoranoite.data.model2.Venue tagRef) {
		this.tagRef = tagRef;
	}

	public Checkpoint getBrowseRef() {
		return browseRef;
	}

	public void setBrowseRef(Checkpoint browseRef) {
		this.browseRef = browseRef;
	}

	public Section getEventRef() {
		return eventRef;
	}

	public void setEventRef(Section eventRef) {
		this.eventRef = eventRef;
	}

	public Event getGroupRef() {
		return groupRef;
	}

	public void setGroupRef(Event groupRef) {
		this.groupRef = groupRef;
	}

	public Route getCategoryRef() {
		return categoryRef;
	}

	public void setCategoryRef(Route categoryRef) {
		this.categoryRef = categoryRef;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * @return the first referenced item that is set, or null if none is
	 */
	public Labeled getPrimary() {
		// This order sets the precedence: space, tag, browse, event, group, then category.
		if (getSpaceRef() != null) {
			return getSpaceRef();
		}
		if (getTagRef() != null) {
			return getTagRef();
		}
		if (getBrowseRef() != null) {
			return getBrowseRef();
		}
		if (getEventRef() != null) {
			return getEventRef();
		}
		if (getGroupRef() != null) {
			return getGroupRef();
		}
		if (getCategoryRef() != null) {
			return getCategoryRef();
		}

		return null;
	}

	@Override
	public String getName() {
		return getPrimary().getName();
	}

	@Override
	public String getSortKey() {
		return getPrimary().getSortKey();
	}

	public String getNormalizedName() {
		return normalizedName;
	}

	public void setNormalizedName(String normalizedName) {
		this.normalizedName = normalizedName;
	}

	@Override
	public int compareTo(Labeled o) {
		return compareSortKey(o);
	}

	/**
	 * Shows the normalized sort key rather than the name, so accents are missing and Route entries
	 * include their event key.
	 */
	public String getDisplayName() {
		return getNormalizedName();
	}

}
