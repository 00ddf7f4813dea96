/*
 * Builds a one-line strip of tag chips for an event instance or an artist. It fits as many chips
 * as the view's width allows and ends with a "+N" badge for the tags left out. For an instance,
 * tags are read from the Realm model and ranked by a comparator built from the main EventSearch.
 * They are then laid out greedily: leading chips are placed without a width check, later ones only
 * while they fit, and a lone remaining tag may use the room held back for the badge. Chip widths
 * are measured once per tag name and cached in a static map. bindSummary builds the strip either
 * on the calling thread or on a worker thread, then adds it on the UI thread.
 */
package pt.zalvarix.agoranoite.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model2.Artist;
import pt.zalvarix.agoranoite.data.model2.Space;
import pt.zalvarix.agoranoite.data.model2.Tag;
import pt.zalvarix.agoranoite.data.model2.Event;
import pt.zalvarix.agoranoite.ui.results.views.ResultsListView;

public class TagSummaryView extends FrameLayout {
    /**
     * Maps a tag name to its measured chip width. The map is shared by all instances and guarded
     * by the class lock, and initCache replaces it with an empty map each time an instance is
     * constructed.
     */
    private static HashMap<String, Integer> widthCache;
    /**
     * Category names used to filter sections through their "Category.Name" field; they are read
     * once per instance.
     */
    final String eventTypeLabel = CategoryLabels.getCategoryInfo(CategoryLabels.Category.TIPOS_DE_EVENTO).getLabel();
    final String artistLabel = CategoryLabels.getCategoryInfo(CategoryLabels.Category.ARTISTAS).getLabel();
    final String musicLabel = CategoryLabels.getCategoryInfo(CategoryLabels.Category.MUSICA).getLabel();
    final String amenitiesLabel = CategoryLabels.getCategoryInfo(CategoryLabels.Category.COMODIDADES).getLabel();
    /**
     * The 2dp gap between chips and the 22dp held back for the overflow badge, both converted to
     * pixels.
     */
    final int tagSpacing = AppUtils.dpToPx(getContext(), 2);
    final int moreBadgeWidth = AppUtils.dpToPx(getContext(), 22);
    /**
     * Id of the instance last bound. It is written on the UI thread and read by the worker task
     * and the UI callback, so it is volatile.
     */
    private volatile String objectId;

    public TagSummaryView(Context context) {
        super(context);
        initCache();
    }

    public TagSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCache();
    }

    public TagSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCache();
    }

    /**
     * Measures a view only on a cache miss; later views with the same key reuse the first width.
     * Music chips are keyed by their list's toString rather than by a single name.
     */
    private static synchronized int getTagWidth(View view, String tagName) {
        Integer width = widthCache.get(tagName);
        if (width == null) {
            width = AppUtils.measureView(view).first;
            widthCache.put(tagName, width);
        }
        return width;
    }

    /**
     * Badge reading "+" followed by the count, for example "+3" when three tags are hidden, with a
     * fixed 20dp width and full height.
     */
    private View createOverflowView(int nHiddenTags) {
        TextView vOverflow = new TextView(getContext());
        vOverflow.setGravity(Gravity.CENTER);
        vOverflow.setTextSize(11);
        vOverflow.setTextColor(AppUtils.resolveColor(getContext(), android.R.attr.textColorPrimary));
        vOverflow.setText("+" + nHiddenTags);
        vOverflow.setBackgroundResource(R.drawable.tag_shape);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppUtils.dpToPx(getContext(), 20), FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(tagSpacing, 0, 0, 0);
        vOverflow.setLayoutParams(layoutParams);
        return vOverflow;
    }

    /**
     * When instance is null, it is looked up by objectId in the given Realm. This lets the worker
     * pass its own Realm, since managed Realm objects belong to the thread that read them.
     */
    private LinearLayout buildSummaryRow(Realm defaultRealm, EventInstance instance) {
        Comparator<Tag> comparator = createTagComparator(EventSearch.findMainSearch(defaultRealm));

        if (instance == null) {
            instance = defaultRealm.where(EventInstance.class).equalTo("id", this.objectId).findFirst();
        }

        LinearLayout parentLayout = new LinearLayout(getContext());
        parentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Max width
        int excessWidth = this.getWidth() - moreBadgeWidth;

        // Number of tags left off the row; a badge is added only when it is above zero. The width
        // budget above already holds back moreBadgeWidth, so the badge always has room.
        int nHiddenTags;

        // The type decides the cast: 0 means the base event is a Space, anything else an Event.
        if (instance.getType() == 0) {
            Space festival = (Space) instance.getBaseEvent();
            List<Tag> musicTags = new ArrayList<>(festival.getSections().where().notEqualTo("Category.Name", this.musicLabel).findAll());
            Collections.sort(musicTags, comparator);
            // The top-ranked section that is not in the music category is placed without a width
            // check, and no spacing is deducted for it.
            if (musicTags.size() > 0) {
                Tag tag0 = musicTags.get(0);
                TagView vTag0 = new TagView(getContext());
                vTag0.setTag(tag0, false);
                int tagWidth = getTagWidth(vTag0, tag0.getName());
                excessWidth -= tagWidth;
                parentLayout.addView(vTag0);
                musicTags.remove(tag0);
            }
            List<Tag> tags = new ArrayList<>(festival.getSections().where().equalTo("Category.Name", this.musicLabel).findAll());
            Collections.sort(tags, comparator);
            // All music sections share one chip that shows the top one plus a count; this chip
            // never adds to nHiddenTags.
            if (tags.size() > 0) {
                TagView vMultipleMusic = new TagView(getContext());
                vMultipleMusic.setMusicTags(tags);
                parentLayout.addView(vMultipleMusic);
                int tagWidth = getTagWidth(vMultipleMusic, tags.toString());
                excessWidth -= (tagWidth + tagSpacing);
            }

            // Iterates over a copy so that placed tags can be removed from musicTags during the
            // loop. A tag that does not fit is skipped, and later, narrower tags are still tried.
            for (Tag tag : new ArrayList<>(musicTags)) {
                TagView tagView = new TagView(getContext());
                tagView.setTag(tag, false);
                int tagWidth = getTagWidth(tagView, tag.getName());

                // Example: with 100px left, 4px spacing and a 60px chip, the chip fits and leaves
                // 36px; a following 40px chip then does not fit.
                if (excessWidth >= tagWidth + tagSpacing) {
                    excessWidth -= (tagWidth + tagSpacing);
                    parentLayout.addView(tagView);
                    musicTags.remove(tag);
                } else if (musicTags.size() == 1 && excessWidth + (moreBadgeWidth) >= (tagWidth + tagSpacing)) {
                    parentLayout.addView(tagView);
                    musicTags.remove(tag);
                    break;
                }
            }
            nHiddenTags = musicTags.size();
        } else {
            Event venue = (Event) instance.getBaseEvent();
            // Counts tags that are not shown: event types and artist tags beyond the first of
            // each, plus every section added to dontRepeatTags below.
            int nExtraEventTags = 0;
            Tag eventTypeTag = null;
            List<Tag> typesOfEvent = new ArrayList<>(venue.getSections().where().equalTo("Category.Name", this.eventTypeLabel).findAll());
            // Only the top-ranked event type gets a chip; the others add to the hidden count.
            if (typesOfEvent.size() > 0) {
                Collections.sort(typesOfEvent, comparator);
                eventTypeTag = typesOfEvent.get(0);
                TagView vTag0 = new TagView(getContext());
                vTag0.setTag(eventTypeTag, false);
                parentLayout.addView(vTag0);
                nExtraEventTags += typesOfEvent.size() - 1;
                int tagWidth = getTagWidth(vTag0, eventTypeTag.getName());
                excessWidth -= tagWidth;
            }

            List<Tag> artistTags = new ArrayList<>();
            Tag artistTag = null;
            RealmList<Artist> checkpoints = venue.getCheckpoints();
            // Artist-category sections from every checkpoint are pooled before ranking, so one
            // artist chip stands in for all of them.
            for (Artist checkpoint : checkpoints) {
                artistTags.addAll(checkpoint.getSections().where().equalTo("Category.Name", this.artistLabel).findAll());
            }

            if (artistTags.size() > 0) {
                Collections.sort(artistTags, comparator);
                artistTag = artistTags.get(0);
                TagView vTag0 = new TagView(getContext());
                vTag0.setTag(artistTag, false);
                parentLayout.addView(vTag0);
                nExtraEventTags += artistTags.size() - 1;
                int tagWidth = getTagWidth(vTag0, artistTag.getName());
                excessWidth -= tagWidth;

                Log.d(MyApplication.callerLocation(), "ADDING-Artista");
            }


            List<Tag> musicTags = new ArrayList<>(venue.getSections().where().equalTo("Category.Name", this.musicLabel).findAll());
            if (musicTags.size() > 0) {
                Collections.sort(musicTags, comparator);
                TagView vMultipleMusic = new TagView(getContext());
                vMultipleMusic.setMusicTags(musicTags);
                parentLayout.addView(vMultipleMusic);
                int tagWidth = getTagWidth(vMultipleMusic, musicTags.toString());
                excessWidth -= (tagWidth + tagSpacing);

                Log.d(MyApplication.callerLocation(), "ADDING-Musica");
            }


            // Remaining venue sections: anything outside the music and event-type categories, also
            // filtered against the names of the chips already shown.
            RealmQuery<Tag> sectionsQuery = venue.getSections().where().notEqualTo("Category.Name", this.musicLabel).notEqualTo("Category.Name", this.eventTypeLabel);
            if (eventTypeTag != null) {
                sectionsQuery.notEqualTo("ObjectId", eventTypeTag.getName());
            }
            if (artistTag != null) {
                sectionsQuery.notEqualTo("ObjectId", artistTag.getName());
            }
            List<Tag> dontRepeatTags = new ArrayList<>(sectionsQuery.findAll());
            nExtraEventTags += dontRepeatTags.size();

            // Amenities come from the festival rather than the venue. They can be placed, but they
            // are never counted as hidden, so an amenity that does not fit is simply dropped.
            RealmResults<Tag> amenities = venue.getFestival().getSections().where().equalTo("Category.Name", this.amenitiesLabel).findAll();

            dontRepeatTags.addAll(amenities);
            // Starts at the full hidden count and goes down by one for each counted tag that is
            // placed.
            nHiddenTags = nExtraEventTags;
            if (dontRepeatTags.size() > 0) {
                Collections.sort(dontRepeatTags, comparator);
                for (Tag tag : dontRepeatTags) {
                    boolean isCounted = !amenities.contains(tag);
                    TagView vTag = new TagView(getContext());
                    vTag.setTag(tag, false);
                    int tagWidth = getTagWidth(vTag, tag.getName());

                    if (excessWidth >= tagWidth + tagSpacing) {
                        parentLayout.addView(vTag);
                        if (isCounted)
                            nHiddenTags--;
                        excessWidth -= tagWidth + tagSpacing;
                    } else {

                        // When exactly one counted tag is still hidden, this one may use the
                        // badge's reserved width and take the place of a "+1" badge. The loop
                        // stops because the reserve is then used up.
                        if (isCounted && nHiddenTags == 1 && (excessWidth + (moreBadgeWidth) >= (tagWidth + tagSpacing))) {
                            Log.d(MyApplication.callerLocation(), "REPLACING +1 with the last tag (" + tag.getSortKey() + ")");
                            parentLayout.addView(vTag);
                            nHiddenTags = 0;
                            break;
                        }
                    }
                }
            }

        }
        if (nHiddenTags > 0) {
            View vOverflow = createOverflowView(nHiddenTags);
            parentLayout.addView(createOverflowView(nHiddenTags));
            AppUtils.setMargins(vOverflow, tagSpacing, 0, 0, 0);
        }

        return parentLayout;
    }

    /**
     * Puts higher specificity first, because compare returns s2's score minus s1's. Each score is
     * 100000 times a tier, minus the tag's festival and venue counts, so within a tier a tag with
     * fewer links goes earlier. mainSearch is dereferenced on every comparison, so it must not be
     * null.
     */
    private Comparator<Tag> createTagComparator(EventSearch mainSearch) {
        return new Comparator<Tag>() {
            @Override
            public int compare(Tag s1, Tag s2) {

                boolean isS1EventSearch = mainSearch.getVenues().contains(s1);
                boolean isS1ChildEventSearch = s1.getParent() != null;
                boolean isS1ParentEventSearch = isS1ChildEventSearch && mainSearch.getVenues().contains(s1.getParent());
                // Counts as a sibling when the tag is in the search, has a parent, and more than
                // one search venue has that parent's name as ObjectId.
                boolean isS1SiblingEventSearch = isS1EventSearch && isS1ChildEventSearch && mainSearch.getVenues().where().equalTo("Parent.ObjectId", s1.getParent().getName()).count() > 1;
                // Tiers: sibling 3, parent in the search 2, tag itself in the search -1, otherwise
                // 1. Example: a tag outside the search with 3 festivals and 2 venues scores 99995.
                // A tag in the search with no parent and 1 festival scores -100001. Comparing them
                // returns -199996, so the first tag sorts ahead.
                int s1Specificity = 100000 * (isS1SiblingEventSearch ? 3 : isS1ParentEventSearch ? 2 : isS1EventSearch ? -1 : 1) - s1.getFestivals().size() - s1.getVenues().size();

                boolean isS2EventSearch = mainSearch.getVenues().contains(s2);
                boolean isS2ChildEventSearch = s2.getParent() != null;
                boolean isS2ParentEventSearch = isS2ChildEventSearch && mainSearch.getVenues().contains(s2.getParent());
                boolean isS2SiblingEventSearch = isS2EventSearch && isS2ChildEventSearch && mainSearch.getVenues().where().equalTo("Parent.ObjectId", s2.getParent().getName()).count() > 1;
                int s2Specificity = 100000 * (isS2SiblingEventSearch ? 3 : isS2ParentEventSearch ? 2 : isS2EventSearch ? -1 : 1) - s2.getFestivals().size() - s2.getVenues().size();

                return s2Specificity - s1Specificity;
            }
        };
    }

    private static synchronized void initCache() {
        widthCache = new HashMap<>();
    }

    /**
     * Uses the same greedy fit as the Space branch of buildSummaryRow. It covers all of the
     * artist's sections in their stored order, with no ranking and no chip placed without a width
     * check.
     */
    private LinearLayout buildTagRow(Artist checkpoint) {
        LinearLayout parentLayout = new LinearLayout(getContext());
        parentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Max width
        int excessWidth = this.getWidth() - moreBadgeWidth;

        List<Tag> sections = new ArrayList<>(checkpoint.getSections());
        for (Tag section : new ArrayList<>(sections)) {
            TagView tagView = new TagView(getContext());
            tagView.setTag(section, false);
            int tagWidth = getTagWidth(tagView, section.getName());

            if (excessWidth >= tagWidth + tagSpacing) {
                excessWidth -= (tagWidth + tagSpacing);
                parentLayout.addView(tagView);
                sections.remove(section);
            } else if (sections.size() == 1 && excessWidth + (moreBadgeWidth) >= (tagWidth + tagSpacing)) {
                parentLayout.addView(tagView);
                sections.remove(section);
                break;
            }
        }
        int nHiddenTags = sections.size();

        if (nHiddenTags > 0) {
            View vOverflow = createOverflowView(nHiddenTags);
            parentLayout.addView(createOverflowView(nHiddenTags));
            AppUtils.setMargins(vOverflow, tagSpacing, 0, 0, 0);
        }

        return parentLayout;
    }

    public void bindSummary(final EventInstance instance, ResultsListView.ResultsWorkerThread worker) {
        // Clears the old chips at once; on the worker path the view stays empty until the new row
        // arrives.
        this.removeAllViews();
        // The id is recorded before any async work so that the UI callback can tell whether this
        // bind is still the current one.
        final String id = this.objectId = instance.getId();

        Realm defaultRealm = null;

        // Without a worker, the row is built on the calling thread from a Realm opened only for
        // this step and closed in finally, and the passed instance is used directly. With a
        // worker, the instance is read again by id on the worker's Realm. The row is then handed
        // to the UI thread, which requires this view's context to be an Activity.
        if (worker == null) {
            try {
                defaultRealm = Realm.getDefaultInstance();
                addView(buildSummaryRow(defaultRealm, instance));
            } finally {
                if (defaultRealm != null) defaultRealm.close();
            }
        } else {
            worker.post(new Runnable() {
                @Override
                public void run() {
                    final LinearLayout parentLayout = buildSummaryRow(worker.realm, null);
                    ((Activity) TagSummaryView.this.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A rebind since this task was posted has a task of its own.
                            if (id.equals(objectId)) {
                                removeAllViews();
                                addView(parentLayout);
                            }
                        }
                    });
                }
            });
        }
    }


    public void bindTags(final Artist checkpoint) {
        this.removeAllViews();


        // Defers the build to the view's message queue, so buildTagRow reads getWidth at that
        // later point rather than during this call.
        this.post(new Runnable() {
            @Override
            public void run() {
                addView(buildTagRow(checkpoint));
            }
        });
    }
}
