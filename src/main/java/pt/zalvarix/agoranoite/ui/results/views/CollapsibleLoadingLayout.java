/*
 * Wraps a subclass's views in a content frame that switches between a fixed collapsed height and
 * the full parent height, with a loading overlay stacked above it at the same height. Every
 * constructor runs initViews, so content and the overlay exist before any subclass code adds views
 * into content. expand and collapse give both children the same height, and setLoading only shows
 * or hides the overlay.
 */
package pt.zalvarix.agoranoite.ui.results.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import pt.zalvarix.agoranoite.R;

public abstract class CollapsibleLoadingLayout extends FrameLayout {
    private View loadingOverlay;
    protected FrameLayout content;

    public CollapsibleLoadingLayout(Context context) {
        super(context);
        initViews();
    }

    public CollapsibleLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CollapsibleLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        this.content = new FrameLayout(getContext());
        // Content is added before the overlay is inflated, so the overlay is the later child and
        // FrameLayout draws it on top of the content.
        this.addView(this.content);

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                this.getResources().getDimensionPixelSize(R.dimen.collapsed_list_height));
        this.content.setLayoutParams(params);

        inflate(this.getContext(), R.layout.loading_overlay, this);
        this.loadingOverlay = findViewById(R.id.loading_overlay);
        // The content and the overlay now share one LayoutParams object, so they start at the same
        // collapsed height.
        this.loadingOverlay.setLayoutParams(params);
    }

    /**
     * Expands loaded view
     */
    public void expand() {
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        content.setLayoutParams(lp);
        // The content's own params object is handed to the overlay too, so after any expand or
        // collapse both views use one shared object.
        loadingOverlay.setLayoutParams(lp);
    }

    /**
     * Collapses loaded view
     */
    public void collapse() {
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        lp.height = this.getResources().getDimensionPixelSize(R.dimen.collapsed_list_height);
        content.setLayoutParams(lp);
        loadingOverlay.setLayoutParams(lp);
    }

    public void setLoading(boolean isLoading) {
        // GONE, not INVISIBLE, so a hidden overlay takes no part in layout.
        loadingOverlay.setVisibility(isLoading ? VISIBLE : GONE);
    }
}
