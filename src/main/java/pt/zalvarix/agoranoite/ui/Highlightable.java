package pt.zalvarix.agoranoite.ui;

/**
 * Implemented by TagView, which fills its background while highlighted.
 */
public interface Highlightable {
    /**
     * Changes the underlying view's appearance to indicate whether to highlight the view or not
     */
    void setHighlighted(boolean isHighlighted);
}
