/*
 * Builds a selectable card that shows one Artist. The constructor inflates the artist_card layout
 * into the frame, binds its three child views through ButterKnife and sets the theme's selectable
 * background as the foreground. bind then fills the name, the tag summary and the photo from an
 * Artist, and it depends on the fields that setUp filled during construction.
 */
package pt.zalvarix.agoranoite.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model2.Artist;
import pt.zalvarix.agoranoite.data.model2.ImageRef;

/**
 * Card for an Artist showing its slug as the name, its tag summary and its first image; sized
 * to fill the parent's width and wrap its content height.
 */
public class ArtistCardView extends FrameLayout {

    @BindView(R.id.artist_card__img)
    ImageView vPhoto;

    @BindView(R.id.artist_card__name)
    TextView vName;

    @BindView(R.id.artist_card__tags_container)
    TagSummaryView vTagSummary;

    public ArtistCardView(Context context) {
        super(context);
        setUp();
    }

    private void setUp() {
        // Layout params are set here so the card fills its parent's width even when it is added
        // without params of its own.
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        inflate(getContext(), R.layout.artist_card, this);

        // Binding has to come after inflate, because the lookups search this view's children for
        // the ids, and a required view that is not found throws.
        ButterKnife.bind(this);

        // Resolves the theme attribute to a drawable resource id, so the whole card shows the
        // theme's pressed feedback over its content.
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        setForeground(ContextCompat.getDrawable(getContext(), outValue.resourceId));
    }

    private void loadPhoto(Artist artist) {

        // Only the first image is loaded, with no progress view. An empty list or a null first
        // entry leaves vPhoto as it was.
        if (artist.getImages().size() > 0) {
            final ImageRef first = artist.getImages().get(0);
            if (first != null) {
                AppUtils.loadImage(ImageRef.toImageUrl(first), vPhoto, null);
            }
        }
    }

    public void bind(Artist artist) {
        vName.setText(artist.getSlug());

        vTagSummary.bindTags(artist);

        loadPhoto(artist);
    }

}
