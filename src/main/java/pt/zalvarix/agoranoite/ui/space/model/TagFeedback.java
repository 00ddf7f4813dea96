package pt.zalvarix.agoranoite.ui.space.model;

import com.google.gson.Gson;

/**
 * Agreement or disagreement with one of a space's tags, with a comment; stored in Space.links as
 * its Gson JSON.
 */
public class TagFeedback {
    public String tagId;
    public boolean agree;
    public String comment;

    public TagFeedback(String tagId, boolean agree, String comment) {
        this.tagId = tagId;
        this.agree = agree;
        this.comment = comment;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
