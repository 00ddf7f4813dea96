/*
 * Wraps one Labeled model as a searchable entry with a slug primary key and an accent-free search
 * text. The constructor stores the item in the reference field that matches its type. getPrimary
 * then reads those references in a fixed order, so name, ObjectId and sort key come from the
 * wrapped item, and ordering uses that sort key.
 */
package pt.zalvarix.agoranoite.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.Normalizer;

import pt.zalvarix.agoranoite.data.model2.Artist;
import pt.zalvarix.agoranoite.data.model2.Locality;
import pt.zalvarix.agoranoite.data.model2.Space;
import pt.zalvarix.agoranoite.data.model2.Area;
import pt.zalvarix.agoranoite.data.model2.Tag;

/**
 * Wraps a labeled item, keeping a slug and a normalized sort key for searching
 */
public class SearchItem extends RealmObject implements Labeled {

	/**
	 * Holds the slug, so two items with equal names share a primary key.
	 */
	@PrimaryKey private String id;
	private String normalizedName;
	private Space spaceRef;
	private pt.zalvarix.agoranoite.data.model2.Event tagRef;
	private Artist browseRef;
	private Tag eventRef;
	private Locality groupRef;
	private Area categoryRef;
	/**
	 * Read and written through getOrder and setOrder.
	 */
	public int queryDifference;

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

		setSlug(toSlug(item.getName()));

		String sortKey = item.getSortKey();

		// The instanceof checks are independent, so an item matching several types fills several
		// references.
		if (item instanceof Space) {
			setSpaceRef((Space) item);
		}
		if (item instanceof pt.zalvarix.agoranoite.data.model2.Event) {
			setTagRef((pt.zalvarix.agoranoite.data.model2.Event) item);
		}
		if (item instanceof Artist) {
			setBrowseRef((Artist) item);
		}
		if (item instanceof Tag) {
			setEventRef((Tag) item);
		}
		if (item instanceof Locality) {
			setGroupRef((Locality) item);
		}
		if (item instanceof Area) {
			setCategoryRef((Area) item);

			// An Area's search text gets its event's sort key appended, e.g. "Centro" with event
			// key "Norte" becomes "Centro Norte"; the area must have an event.
			sortKey += " " + getCategoryRef().getEvent().getSortKey();
		}

		setNormalizedName(normalize(sortKey));
	}

	/**
	 * Removes diacritical marks from the given text
	 */
	public static String normalize(String string) {
		// NFD splits each accented letter into a base letter plus a combining mark, which the
		// regex then deletes, so "Café" becomes "Cafe".
		String normalized = Normalizer.normalize(string, Normalizer.Form.NFD);
		normalized = normalized.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");

		return normalized;
	}

	/**
	 * @return the slug extracted from an item name
	 */
	public static String toSlug(String name) {
		// E.g. the name "x1" gives the id "s_x1".
		return "s_" + name;
	}

	/**
	 * String.compareTo is case-sensitive, so "Z" sorts before "a"; the raw sort key is used here,
	 * not the normalized name.
	 */
	public int compareSortKey(Labeled another) {
		// Compares this key against the other one, so sorting gives ascending key order, e.g. "a"
		// before "b".
		return getSortKey().compareTo(another.getSortKey());
	}

	public String getSlug() {
		return id;
	}

	public void setSlug(String slug) {
		this.id = slug;
	}

	public Space getSpaceRef() {
		return spaceRef;
	}

	public void setSpaceRef(Space spaceRef) {
		this.spaceRef = spaceRef;
	}

	public pt.zalvarix.agoranoite.data.model2.Event getTagRef() {
		return tagRef;
	}

	public void setTagRef(pt.zalvarix.agoranoite.data.model2.Event tagRef) {
		this.tagRef = tagRef;
	}

	public Artist getBrowseRef() {
		return browseRef;
	}

	public void setBrowseRef(Artist browseRef) {
		this.browseRef = browseRef;
	}

	public Tag getEventRef() {
		return eventRef;
	}

	public void setEventRef(Tag eventRef) {
		this.eventRef = eventRef;
	}

	public Locality getGroupRef() {
		return groupRef;
	}

	public void setGroupRef(Locality groupRef) {
		this.groupRef = groupRef;
	}

	public Area getCategoryRef() {
		return categoryRef;
	}

	public void setCategoryRef(Area categoryRef) {
		this.categoryRef = categoryRef;
	}

	public int getOrder() {
		return queryDifference;
	}

	public void setOrder(int order) {
		this.queryDifference = order;
	}

	/**
	 * @return the first referenced item that is set, or null if none is
	 */
	public Labeled getPrimary() {
		// The order of these checks sets precedence when several references are filled: Space,
		// Event, Artist, Tag, Locality, then Area.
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
		// Needs at least one reference set; the no-argument constructor leaves none, so getPrimary
		// returns null until one is assigned.
		return getPrimary().getName();
	}

	@Override
	public String getObjectId() {
		return getPrimary().getObjectId();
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
	 * Shows the normalized sort key rather than the name, so accents are missing and Area entries
	 * include their event key.
	 */
	public String getDisplayName() {
		return getNormalizedName();
	}

}
