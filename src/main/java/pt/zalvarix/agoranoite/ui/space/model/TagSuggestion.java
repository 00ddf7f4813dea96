package pt.zalvarix.agoranoite.ui.space.model;

/**
 * One row of the "suggest tags" dialog: an existing tag (id and display name) or a new tag typed
 * by the user. A chosen suggestion is stored in Space.tags as its Gson JSON; the row state
 * (chosen, locked) is not part of it.
 */
public class TagSuggestion {
    public String id;
    public String name;
    public boolean isSuggested;
    public boolean isNew;

    public transient boolean chosen;
    public transient boolean locked;

    public TagSuggestion(String id, String name, boolean isSuggested, boolean isNew) {
        this.id = id;
        this.name = name;
        this.isSuggested = isSuggested;
        this.isNew = isNew;
    }

    /**
     * A tag typed by the user, not yet known to the app.
     */
    public TagSuggestion(String name) {
        this(null, name, false, true);
    }
}
