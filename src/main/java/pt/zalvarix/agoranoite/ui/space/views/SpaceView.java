/*
 * A screen section for one venue: it fills the venue's name, logo, photos, contacts, tags,
 * address, map, opening hours, this week's events and travel estimates from Realm data, and lets
 * the user report corrections in a feedback mode. The constructor inflates a light stub layout
 * and, half a second later, inflates the real content, binds the views and runs bindSpace, which
 * sets spaceId and calls every bind helper in turn. Later handlers such as the directions, map,
 * website and Facebook handlers re-query the venue by spaceId from the default Realm, so spaceId
 * must be set before any of them run. A single feedbackMode flag decides whether a tap opens the
 * action (dial, browser, maps) or a correction dialog, and one lazily created SpaceFeedbackDialog
 * is shared by every handler. Route times come back asynchronously from the Mapbox Directions API
 * through DirectionsCallback once the host activity reports a location to onLocationChanged.
 */
package pt.zalvarix.agoranoite.ui.space.views;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lankton.flowlayout.FlowLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mapbox.api.directions.v5.MapboxDirections;
import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.geojson.Point;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.relex.circleindicator.CircleIndicator;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.core.NetworkUtils;
import pt.zalvarix.agoranoite.core.SpaceScheduleUpdater;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model.Schedule;
import pt.zalvarix.agoranoite.data.model.Task;
import pt.zalvarix.agoranoite.data.model2.Locality;
import pt.zalvarix.agoranoite.data.model2.ImageRef;
import pt.zalvarix.agoranoite.data.model2.Keywords;
import pt.zalvarix.agoranoite.data.model2.Area;
import pt.zalvarix.agoranoite.data.model2.Tag;
import pt.zalvarix.agoranoite.data.model2.Event;
import pt.zalvarix.agoranoite.ui.CategoryLabels;
import pt.zalvarix.agoranoite.ui.GalleryAdapter;
import pt.zalvarix.agoranoite.ui.Highlightable;
import pt.zalvarix.agoranoite.ui.LineIndicatorDecoration;
import pt.zalvarix.agoranoite.ui.MyApplication;
import pt.zalvarix.agoranoite.ui.ResultListener;
import pt.zalvarix.agoranoite.ui.SecondaryTextView;
import pt.zalvarix.agoranoite.ui.SpaceFeedbackView;
import pt.zalvarix.agoranoite.ui.TagView;
import pt.zalvarix.agoranoite.ui.TopAlignedImageView;
import pt.zalvarix.agoranoite.ui.action.UrlOpenListener;
import pt.zalvarix.agoranoite.ui.events.adapter.EventsAdapter;
import pt.zalvarix.agoranoite.ui.space.model.WeekSchedule.Weekday;
import pt.zalvarix.agoranoite.ui.spot.SpotContract.SpotView;

/**
 * Built only from code, with an EventInstance and an optional eventId; the context passed in must
 * implement SpotView, because initView casts it. It receives map readiness through onMapReady and
 * gallery taps through onResult.
 */
public class SpaceView extends FrameLayout implements OnMapReadyCallback, ResultListener
{
    @BindDrawable(R.drawable.logo_placeholder)
    Drawable dLogoPlaceholder;
    @BindDrawable(R.drawable.photos_placeholder)
    Drawable dPhotosPlaceholder;
    /**
     * Access token sent with every Mapbox Directions request built in requestDirections.
     */
    @BindString(R.string.mapbox_distance_api_key)
    String sMapBoxToken;

    @BindView(R.id.space_view__spaces_about)
    TextView vAboutBanner;
    @BindView(R.id.space_view__address_text)
    TextView vAddress;
    @BindView(R.id.space_view__banner)
    LinearLayout vBanner;
    @BindView(R.id.space_view__descripton)
    TextView vDescription;
    @BindView(R.id.space_view__layout_details)
    LinearLayout vDetails;
    @BindView(R.id.space_view__directions_car_distance)
    TextView vDirectionsCarDistance;
    @BindView(R.id.space_view__directions_car_icon)
    ImageView vDirectionsCarIcon;
    @BindView(R.id.space_view__directions_car_progressbar)
    ProgressBar vDirectionsCarProgressBar;
    @BindView(R.id.space_view__directions_car_time)
    TextView vDirectionsCarTime;
    @BindView(R.id.space_view__directions_walk_distance)
    TextView vDirectionsWalkDistance;
    @BindView(R.id.space_view__directions_walk_icon)
    ImageView vDirectionsWalkIcon;
    @BindView(R.id.space_view__directions_walk_progressbar)
    ProgressBar vDirectionsWalkProgressBar;
    @BindView(R.id.space_view__directions_walk_time)
    TextView vDirectionsWalkTime;
    @BindView(R.id.space_view__events)
    LinearLayout vEvents;
    @BindView(R.id.space_view__events_list)
    RecyclerView vEventsList;
    @BindView(R.id.space_view__events_text)
    TextView vEventsText;
    @BindView(R.id.space_view__facebook)
    SpaceFeedbackView vFacebook;
    @BindView(R.id.space_view__feedback)
    LinearLayout vFeedback;
    @BindView(R.id.space_view__feedback_hint)
    TextView vFeedbackHint;
    @BindView(R.id.space_view__feedback_quick_actions)
    LinearLayout vFeedbackQuickActions;
    @BindView(R.id.space_view__feedback_text)
    TextView vFeedbackText;
    @BindView(R.id.space_view__innerspaces)
    LinearLayout vInnerSpaces;
    @BindView(R.id.space_view__last_update)
    TextView vLastUpdate;
    @BindView(R.id.space_view__contacts)
    LinearLayout vLayoutContacts;
    @BindView(R.id.space_view__address_local)
    TextView vLocal;
    @BindView(R.id.space_view__logo)
    ImageView vLogo;
    @BindView(R.id.space_view__name)
    TextView vName;

    // Map progress bar
    @BindView(R.id.space_view__progress_map)
    ProgressBar vProgressMap;
    @BindView(R.id.space_view__schedule)
    SpaceFeedbackView vSchedule;
    @BindView(R.id.space_view__schedule_empty)
    TextView vScheduleEmpty;
    @BindView(R.id.space_view__schedule_info)
    TextView vScheduleInfoText;
    @BindView(R.id.space_view__schedule_text)
    TextView vScheduleText;
    @BindView(R.id.space_view__schedule_vacations)
    TextView vScheduleVacations;
    @BindView(R.id.space_view__layout_tags)
    FlowLayout vTags;
    @BindView(R.id.space_view__feedback_suggest_tags)
    TextView vTagsSuggestion;
    @BindView(R.id.space_view__types)
    TextView vTypes;
    // Photo Gallery elements
    @BindView(R.id.space_view__viewpager_indicator)
    CircleIndicator vViewPagerIndicator;
    @BindView(R.id.space_view__viewpager_photos)
    ViewPager vViewPagerPhotos;
    @BindView(R.id.space_view__website)
    SpaceFeedbackView vWebsite;
    /**
     * The host activity, taken from the view's context; used for inflating rows, finding the map
     * fragment, scrolling, titles, photos and location requests.
     */
    private SpotView spotActivity;
    private EventInstance event;
    /**
     * When null, the stub placeholder text shows, the banner is hidden and bindSpace hands the
     * venue name to the activity as its title.
     */
    private String eventId;
    private MapFragment mapFragment;

    /**
     * Contact text views created by bindContacts; updateFeedbackUi recolours them whenever
     * feedback mode changes.
     */
    private List<SecondaryTextView> contactChips = new ArrayList<>();

    /**
     * Created on the first feedback action with the spaceId and syncTime of that moment, then
     * reused by every later feedback dialog.
     */
    private SpaceFeedbackDialog feedbackHelper;
    /**
     * Kept so onLocationChanged can refresh the event cards; stays null when the venue has no
     * events.
     */
    private EventsAdapter eventsAdapter;

    // State
    private boolean waitingForLocation = false;
    /**
     * True while taps should open correction dialogs instead of the normal actions; read by the
     * click listeners, updateFeedbackUi and setFeedbackModeRecursive.
     */
    private boolean feedbackMode = false;

    // Data
    private String spaceId;
    /**
     * The regular or summer schedule list picked by bindSchedule, handed to the schedule feedback
     * dialog.
     */
    private RealmList<Schedule> schedules;
    /**
     * Deadline of the first Task row in milliseconds, as a string; set at the end of bindSpace and
     * passed to SpaceFeedbackDialog.
     */
    private String syncTime;

    /**
     * All content binding is deferred to initView's delayed runnable, so no bound view may be used
     * straight after construction.
     */
    public SpaceView(Context context, EventInstance event, String eventId)
    {
        super(context);

        this.event = event;
        this.eventId = eventId;

        initView();
    }

    private void initView()
    {
        // Adds the stub layout as this view's child; the bound views only exist after the stub is
        // inflated in the runnable.
        inflate(getContext(), R.layout.space_view_stub, this);
        final ViewStub stub = findViewById(R.id.space_view_stub__id);

        final TextView placeholder = findViewById(R.id.space_view_stub__txt);
        // The placeholder text shows only for a venue opened without an event, and only until the
        // delayed inflation hides it.
        placeholder.setVisibility(eventId == null ? VISIBLE : GONE);

        // Throws ClassCastException if the context does not implement SpotView.
        spotActivity = (SpotView) getContext();

        // Inflate the actual content after a short delay
        new Handler().postDelayed(new Runnable()
        {
            // Runs on the looper of the thread that built the view, since the Handler was created
            // there without an explicit looper.
            @Override
            public void run()
            {
                placeholder.setVisibility(GONE);
                // Inflating the stub must precede ButterKnife.bind, or the annotated fields could
                // not be found in the hierarchy.
                stub.inflate();

                ButterKnife.bind(SpaceView.this);

                // The map fragment lives in the inflated content and is found through the
                // activity's fragment manager.
                mapFragment = (MapFragment) spotActivity
                        .getFragmentManager()
                        .findFragmentById(R.id.space_view__mapfragment);
                // onMapReady only places the marker once spaceId is set, which bindSpace does next
                // in this same runnable.
                mapFragment.getMapAsync(SpaceView.this);

                bindSpace(event);
            }
        }, 500);
    }

    /**
     * Fills the car or walking duration and distance from the first returned route. On failure, an
     * empty route list or no body (response.body() null, an error status) it only restores the icon.
     */
    private class DirectionsCallback implements Callback<DirectionsResponse>
    {
        /**
         * Either "driving" or "walking", the same profile string given to Mapbox; any other value
         * makes both switches do nothing.
         */
        private String travelMode;

        private DirectionsCallback(String travelMode)
        {
            this.travelMode = travelMode;
        }

        /**
         * Shows the mode's icon again and hides its progress bar, so the row returns to its idle
         * look after a failed request.
         */
        private void resetRouteIcon()
        {
            switch (travelMode)
            {
                case "driving":
                    vDirectionsCarIcon.setVisibility(VISIBLE);
                    vDirectionsCarProgressBar.setVisibility(GONE);
                    break;
                case "walking":
                    vDirectionsWalkIcon.setVisibility(VISIBLE);
                    vDirectionsWalkProgressBar.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onResponse(Call<DirectionsResponse> call, Response<DirectionsResponse> response)
        {
            if (response.body() != null)
            {
                // A response body with no routes is logged with the HTTP message and treated like
                // a failure.
                if (response.body().routes().size() == 0)
                {
                    Log.e(MyApplication.callerLocation(), "onResponse: " + response.message());
                    resetRouteIcon();
                }
                else
                {
                    // Only the first route is used; its distance is in meters and its duration in
                    // seconds, as Mapbox returns them.
                    DirectionsRoute route = response.body().routes().get(0);
                    RouteSummary routeSummary = new RouteSummary(route.distance(), route.duration());

                    switch (travelMode)
                    {
                        case "driving":
                            vDirectionsCarProgressBar.setVisibility(GONE);
                            vDirectionsCarIcon.setVisibility(VISIBLE);
                            vDirectionsCarTime.setText(routeSummary.formatDuration());
                            vDirectionsCarDistance.setText(routeSummary.getDistance());
                            break;

                        case "walking":
                            vDirectionsWalkProgressBar.setVisibility(GONE);
                            vDirectionsWalkIcon.setVisibility(VISIBLE);
                            vDirectionsWalkTime.setText(routeSummary.formatDuration());
                            vDirectionsWalkDistance.setText(routeSummary.getDistance());
                            break;

                        default:
                            break;
                    }
                }
            }
            else
            {
                resetRouteIcon();
            }
        }

        @Override
        public void onFailure(Call<DirectionsResponse> call, Throwable t)
        {
            Log.e(MyApplication.callerLocation(), "onFailure: " + t.getLocalizedMessage());
            resetRouteIcon();
        }

        /**
         * Holds a route's distance as display text and its duration split into whole hours and
         * remaining minutes.
         */
        private class RouteSummary
        {
            private String distance;
            private long hours;
            private long minutes;

            /**
             * Duration is set before distance; the two setters are independent, so the order has
             * no effect on the result.
             */
            private RouteSummary(Double distance, Double seconds)
            {
                this.setDuration(seconds);
                this.setDistance(distance);
            }

            private String getDistance()
            {
                return distance;
            }

            /**
             * Hours are left out when below one: 1800 seconds gives "30min", 5400 seconds gives
             * "1h30min".
             */
            private String formatDuration()
            {
                return (hours < 1 ? "" : String.valueOf(hours) + "h") + String.valueOf(minutes) + "min";
            }

            private void setDistance(double meters)
            {
                distance = AppUtils.formatDistance(meters);
            }

            /**
             * Whole days are subtracted from the hour and minute counts; the fraction of a second
             * is dropped by the long cast.
             */
            private void setDuration(double seconds)
            {
                long longSeconds = (long)seconds;
                // For 90000 seconds: one day, hours 25 - 24 = 1, minutes 1500 - 1440 - 60 = 0, so
                // formatDuration returns "1h0min".
                int numOfDays = (int) TimeUnit.SECONDS.toDays(longSeconds);
                hours = TimeUnit.SECONDS.toHours(longSeconds) - TimeUnit.DAYS.toHours(numOfDays);
                minutes = TimeUnit.SECONDS.toMinutes(longSeconds) - TimeUnit.DAYS.toMinutes(numOfDays) - TimeUnit.HOURS.toMinutes(hours);
            }
        }
    }

    /**
     * Click handler for one contact chip; phone is the whitespace-free number without the " / "
     * separator shown in the chip.
     */
    private class PhoneClickListener implements View.OnClickListener
    {
        private String phone;

        private PhoneClickListener(String phone)
        {
            this.phone = phone;
        }

        @Override
        public void onClick(View v)
        {
            // In feedback mode the tap reports a correction to this contact instead of dialling.
            if (feedbackMode)
            {
                // The helper is created lazily because spaceId and syncTime are only known after
                // bindSpace has run.
                if (feedbackHelper == null)
                {
                    feedbackHelper = new SpaceFeedbackDialog(spotActivity, spaceId, syncTime);
                }

                feedbackHelper.showContactFeedbackDialog(phone);
            }
            else
            {
                // The dialer is opened only after the user confirms the number in the dialog.
                final DialogInterface.OnClickListener dialClickListener = new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call, so no call permission is needed.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + phone));
                        getContext().startActivity(callIntent);
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(phone)
                        .setPositiveButton("Ligar", dialClickListener)
                        .setNegativeButton("Cancelar", null);
                // The message view exists only once the dialog is shown, so it is centred after
                // show().
                final AlertDialog dialog = builder.show();
                ((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Tag chips react only in feedback mode; outside it a tap does nothing.
     */
    private class TagClickListener implements View.OnClickListener
    {
        private Tag tag;

        private TagClickListener(Tag tag)
        {
            this.tag = tag;
        }

        @Override
        public void onClick(View v)
        {
            if (feedbackMode)
            {
                if (feedbackHelper == null)
                {
                    feedbackHelper = new SpaceFeedbackDialog(spotActivity, spaceId, syncTime);
                }

                feedbackHelper.showTagFeedbackDialog(tag);
            }
        }
    }

    /**
     * Inflates one titled row of tag chips and appends it to vParent; the realm passed in must be
     * open, since the main search is read from it.
     */
    public void addCategoryTagRow(String category, RealmResults<Tag> categoryTags, ViewGroup vParent, Realm realm)
    {
        // Inflated with the parent for layout params but not attached, so it is added only after
        // its chips are filled in.
        View layout = spotActivity.getLayoutInflater().inflate(R.layout.category_tags, vParent, false);

        TextView vCategory = layout.findViewById(R.id.category_tags__category);
        vCategory.setText(category);

        FlowLayout vTags = layout.findViewById(R.id.category_tags__tags);

        // The main search decides which tags are drawn as selected: a tag counts as selected when
        // the search's venues list contains it.
        EventSearch search = EventSearch.findMainSearch(realm);

        for (Tag tag : categoryTags)
        {
            boolean isSelected = search.getVenues().contains(tag);

            TagView tagView = new TagView(getContext());
            tagView.setTag(tag, isSelected);
            tagView.setOnClickListener(new TagClickListener(tag));

            vTags.addView(tagView);
        }

        // Rows are appended, so they appear in the order in which the caller visits the
        // categories.
        vParent.addView(layout);
    }

    /**
     * Builds one tag row per Keywords category for which the venue has at least one section tag,
     * under vTags.
     */
    private void addCategoryTags(EventInstance event)
    {
        Realm realm = null;
        try
        {
            realm = Realm.getDefaultInstance();

            // Each category's name is matched against the tag's Category.ObjectId, while the row
            // title uses the category's sort key.
            for (Keywords category : realm.where(Keywords.class).findAll())
            {
                // Get all tags for the space
                RealmList<Tag> spaceTags = event.getSpace().getSections();

                // Filter only for the current category
                RealmResults<Tag> categoryTags =  spaceTags.where().equalTo("Category.ObjectId", category.getName()).findAll();

                // Check if any tags got selected
                if (categoryTags.size() > 0)
                {
                    // Empty categories get no row, so a venue with no matching tags leaves vTags
                    // without children.
                    addCategoryTagRow(category.getSortKey(), categoryTags, vTags, realm);
                }
            }
        }
        finally
        {
            // The realm is closed even if a query or view call throws.
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    /**
     * Appends one collapsible card for an inner space with its name, photo, description and tags;
     * description and tags are toggled on tap.
     */
    private void addInnerSpace(pt.zalvarix.agoranoite.data.model2.Schedule space)
    {
        // Inflate layout
        View layout = spotActivity.getLayoutInflater().inflate(R.layout.inner_spaces, vInnerSpaces, false);

        // Load all the views
        final TopAlignedImageView vPhoto = layout.findViewById(R.id.inner_spaces__photo);
        final TextView vDescription = layout.findViewById(R.id.inner_spaces__description);
        final ImageView vExpand = layout.findViewById(R.id.inner_spaces__expand);
        final TextView vName = layout.findViewById(R.id.inner_spaces__name);
        final FlowLayout vTags = layout.findViewById(R.id.inner_spaces__tags);

        // View data
        final String description = space.getDescription() != null ? space.getDescription() : "";
        // Tag count and description decide whether the card can expand at all.
        final RealmList<Tag> tags = space.getSections();

        // Populate
        vName.setText(space.getSortKey());
        vDescription.setText(description);

        loadSpacePhotos(space, vPhoto);
        addInnerSpaceTags(space, vTags);

        // If there's more data to show, show expansion hint
        if (!description.isEmpty() || tags.size() > 0)
        {
            vExpand.setVisibility(VISIBLE);
        }

        // The click listener is attached only when the expand icon was made visible above, so
        // cards with nothing more to show do not react to taps.
        if (vExpand.getVisibility() == VISIBLE)
        {
            layout.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Expand
                    if (vDescription.getVisibility() != VISIBLE && vTags.getVisibility() != VISIBLE)
                    {
                        if (!description.isEmpty())
                        {
                            vDescription.setVisibility(VISIBLE);
                        }

                        if (tags.size() > 0)
                        {
                            vTags.setVisibility(VISIBLE);
                        }

                        vExpand.setImageDrawable(AppUtils.getTintedDrawable(getContext(), R.drawable.up, R.attr.backgroundColor));
                    }
                    // Contract
                    else
                    {
                        vDescription.setVisibility(GONE);
                        vTags.setVisibility(GONE);

                        vExpand.setImageDrawable(AppUtils.getTintedDrawable(getContext(), R.drawable.down, R.attr.backgroundColor));
                    }
                }
            });
        }

        // Add to parent view
        vInnerSpaces.addView(layout);
    }

    /**
     * Every image of the schedule is requested into the same ImageView, one call per image in list
     * order.
     */
    private void loadSpacePhotos(pt.zalvarix.agoranoite.data.model2.Schedule schedule, ImageView imageView)
    {
        RealmList<ImageRef> images = schedule.getImages();

        for (ImageRef image : images)
        {
            String photoId = ImageRef.toImageUrl(image);
            AppUtils.loadImage(photoId, imageView, null);
        }
    }

    /**
     * Same category grouping as addCategoryTags, but for an inner space's sections and into the
     * given FlowLayout.
     */
    private void addInnerSpaceTags(pt.zalvarix.agoranoite.data.model2.Schedule schedule, FlowLayout vParent)
    {
        Realm realm = null;
        try
        {
            realm = Realm.getDefaultInstance();

            for (Keywords category : realm.where(Keywords.class).findAll())
            {
                // Get all tags for the space
                RealmList<Tag> spaceTags = schedule.getSections();

                // Filter only for the current category
                RealmResults<Tag> categoryTags = spaceTags.where().equalTo("Category.ObjectId", category.getName()).findAll();

                // Check if any tags got selected
                if (categoryTags.size() > 0)
                {
                    addCategoryTagRow(category.getSortKey(), categoryTags, vParent, realm);
                }
            }
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    /**
     * Jumps the pager to a page without the scroll animation.
     */
    public void setCurrentPhoto(int position)
    {
        vViewPagerPhotos.setCurrentItem(position, false);
    }

    /**
     * The adapter receives this view as its ResultListener, so a tap on a photo comes back through
     * onResult.
     */
    private void setPhotoGallery(List<String> photos)
    {
        GalleryAdapter adapter = new GalleryAdapter(photos, this);
        adapter.notifyDataSetChanged();
        vViewPagerPhotos.setAdapter(adapter);

        // The indicator mirrors the pager's pages, so it is attached after the adapter is set.
        vViewPagerIndicator.setViewPager(vViewPagerPhotos);
    }

    /**
     * An empty string hides the types line instead of leaving an empty gap.
     */
    private void setTypes(String types)
    {
        if (types.isEmpty())
        {
            vTypes.setVisibility(GONE);
        }
        else
        {
            vTypes.setText(types);
            vTypes.setVisibility(VISIBLE);
        }
    }

    /**
     * The placeholder is set as the background of the pager's parent, not the pager itself.
     */
    private void showPhotosPlaceholder()
    {
        ((ViewGroup) vViewPagerPhotos.getParent()).setBackground(dPhotosPlaceholder);
    }

    /**
     * Forwards the tapped index and the whole photo list to the activity for full-screen viewing.
     */
    @Override
    public void onResult(int selectedIndex, List<String> photos)
    {
        spotActivity.showPhotos(selectedIndex, photos);
    }


    /**
     * Walks the hierarchy depth first and sets each Highlightable child to the current
     * feedbackMode, so the flag must already hold its new value.
     */
    private void setFeedbackModeRecursive(ViewGroup view)
    {
        final int count = view.getChildCount();

        for (int i = 0; i < count; i++)
        {
            View child = view.getChildAt(i);

            // Children of a nested group are updated before the group itself is checked for
            // Highlightable.
            if (child instanceof ViewGroup)
            {
                setFeedbackModeRecursive((ViewGroup) child);
            }

            if (child instanceof Highlightable)
            {
                Highlightable highlightable = (Highlightable)child;
                highlightable.setHighlighted(feedbackMode);
            }
        }
    }

    /**
     * Does nothing when feedback mode is already off, so callers may call it unconditionally.
     */
    private void exitFeedbackMode()
    {
        if (feedbackMode)
        {
            feedbackMode = false;
            updateFeedbackUi();
            setFeedbackModeRecursive(SpaceView.this);
        }
    }

    /**
     * Restyles the feedback toggle, the hints and the contact chips from the current feedbackMode
     * value.
     */
    private void updateFeedbackUi()
    {
        // Text colour switches between the background colour on the highlighted button and the
        // disabled colour.
        vFeedbackText.setTextColor(AppUtils.resolveColor(vFeedbackText.getContext(), feedbackMode ? R.attr.backgroundColor : R.attr.disabledColor));

        if (feedbackMode)
        {
            vFeedbackText.setBackgroundResource(R.drawable.button_spots_shape);
            vFeedbackText.setTypeface(Typeface.DEFAULT_BOLD);
            vFeedbackText.setText("Cancelar modo feedback");

            vFeedbackQuickActions.setVisibility(VISIBLE);
            vFeedbackHint.setVisibility(VISIBLE);
            vTagsSuggestion.setVisibility(VISIBLE);

            // Entering the mode scrolls the activity to the bottom, where the quick actions just
            // became visible.
            spotActivity.scrollToBottom();

            for (SecondaryTextView chip : contactChips)
            {
                chip.setBackgroundColor(AppUtils.resolveColor(chip.getContext(), R.attr.colorAccentLight));
            }
        }
        else
        {
            vFeedbackText.setBackgroundColor(AppUtils.resolveColor(vFeedbackText.getContext(), R.attr.backgroundSecondary));
            vFeedbackText.setTypeface(Typeface.DEFAULT);
            vFeedbackText.setText("Ativar modo feedback");

            vFeedbackQuickActions.setVisibility(GONE);
            vFeedbackHint.setVisibility(GONE);
            vTagsSuggestion.setVisibility(GONE);

            for (SecondaryTextView chip : contactChips)
            {
                chip.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Shows when the venue data was last updated, mentioning the Facebook page only when the venue
     * has a non-empty Facebook value.
     */
    public void setLastUpdate(final EventInstance event)
    {
        // This local syncTime shadows the field of the same name; the field is left unchanged.
        String syncTime = new SimpleDateFormat("HH:mm:ss, dd/MM/yy").format(event.getSpace().getUpdatedAt());
        vLastUpdate.setText(event.getSpace().getFacebook() != null && !event.getSpace().getFacebook().isEmpty() ? ("Informação obtida da página do Facebook em " + syncTime) : ("Informação obtida em " + syncTime));
    }

    /**
     * Returns true when any part of the name is inside the scroll view's visible area.
     */
    public boolean isNameVisible(NestedScrollView scrollView)
    {
        // The hit rect is passed in and then overwritten by getLocalVisibleRect, which reports the
        // name's visible part.
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        return vName.getLocalVisibleRect(scrollBounds);
    }

    private void showToast(String text)
    {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * With no logo reference nothing is loaded and the layout's own image stays.
     */
    private void loadLogo(EventInstance event)
    {
        if(event.getSpace().getLogo() != null)
        {
            AppUtils.loadImage(ImageRef.toImageUrl(event.getSpace().getLogo()), vLogo, null);
        }
    }

    /**
     * Expects a non-null description; a blank one hides the text view, otherwise the trimmed text
     * is shown.
     */
    private void bindDescription(EventInstance event)
    {
        String description = event.getSpace().getDescription().trim();
        if(description.isEmpty())
        {
            vDescription.setVisibility(GONE);
        }
        else
        {
            vDescription.setText(description);
        }
    }

    /**
     * The about banner is hidden only when there is neither a description nor any section tag to
     * show under it.
     */
    private void hideAboutBanner(EventInstance event)
    {
        String description = event.getSpace().getDescription().trim();
        RealmList<Tag> sectionList = event.getSpace().getSections();
        if (description.isEmpty() && sectionList.isEmpty())
        {
            vAboutBanner.setVisibility(GONE);
        }
    }

    /**
     * Adds one chip per contact to the contacts row and rebuilds contactChips; with no contacts
     * the row is hidden.
     */
    private void bindContacts(EventInstance event)
    {
        RealmList<String> contacts = event.getSpace().getContacts();

        if(contacts.size() == 0)
        {
            vLayoutContacts.setVisibility(GONE);
        }
        else
        {
            // A fresh list replaces the old one so updateFeedbackUi only recolours chips from this
            // bind.
            contactChips = new ArrayList<>();
            vLayoutContacts.setVisibility(VISIBLE);

            for(int i = 0; i<contacts.size(); i++)
            {
                // The pattern strips every whitespace character, so " 21 123 45 67" becomes
                // "211234567".
                String contact = contacts.get(i).replaceAll("^\\s+|\\s", "");
                SecondaryTextView vContact = new SecondaryTextView(getContext());
                vContact.setText(contact);
                // The listener keeps the number without the separator added to the chip text
                // below.
                vContact.setOnClickListener(new PhoneClickListener(contact));

                // All chips but the last get " / " appended, so two contacts read "A / " and "B".
                if(i < contacts.size()-1)
                {
                    vContact.setText(vContact.getText().toString() + " / ");
                }

                vLayoutContacts.addView(vContact);
                contactChips.add(vContact);
            }
        }
    }

    /**
     * Lists the section tags of the venue-type category as one line joined by " • ".
     */
    private void bindTypes(EventInstance event)
    {
        CategoryLabels.CategoryInfo categoryInfo = CategoryLabels.getCategoryInfo(CategoryLabels.Category.ESPACO);
        RealmList<Tag> types = event.getSpace().getSections();
        // Tags are matched by their category name against the ESPACO entry from CategoryLabels.
        RealmResults<Tag> sectionTypes = types.where().equalTo("Category.Name", categoryInfo.getName()).findAll();

        String typesString = "";
        for (Tag section : sectionTypes)
        {
            typesString += section.getSortKey() + " \u2022 ";
        }

        // The separator is space, bullet, space, so dropping the last three characters turns "Bar
        // • Club • " into "Bar • Club".
        if(typesString.length() > 0)
        {
            typesString = typesString.substring(0, typesString.length()-3);
        }

        setTypes(typesString);
    }

    /**
     * Builds the gallery from the venue's own images followed by every inner space's images, in
     * that order.
     */
    private void bindPhotos(EventInstance event)
    {
        List<String> photos = new ArrayList<>();
        RealmList<ImageRef> imagesRef = event.getSpace().getImages();

        for(ImageRef imageRef : imagesRef)
        {
            photos.add(ImageRef.toImageUrl(imageRef));
        }

        // Inner spaces may be null, so they are checked before iterating.
        if (event.getSpace().getInnerSpaces() != null)
        {
            for(pt.zalvarix.agoranoite.data.model2.Schedule schedule : event.getSpace().getInnerSpaces())
            {
                imagesRef = schedule.getImages();

                for(ImageRef imageRef : imagesRef)
                {
                    photos.add(ImageRef.toImageUrl(imageRef));
                }
            }
        }

        // With no image at all the pager gets no adapter and the placeholder background is shown
        // instead.
        if (photos.size() > 0)
        {
            setPhotoGallery(photos);
        }
        else
        {
            showPhotosPlaceholder();
        }
    }

    /**
     * Each inner space becomes one card appended to vInnerSpaces in list order.
     */
    private void bindInnerSpaces(EventInstance event)
    {
        if (event.getSpace().getInnerSpaces() != null)
        {
            for (pt.zalvarix.agoranoite.data.model2.Schedule schedule : event.getSpace().getInnerSpaces())
            {
                addInnerSpace(schedule);
            }
        }
    }

    /**
     * Only hides; with a non-empty Facebook value the row keeps the visibility set in the layout.
     */
    private void hideFacebook(EventInstance event)
    {
        String facebook = event.getSpace().getFacebook();

        if(facebook == null || facebook.isEmpty())
        {
            vFacebook.setVisibility(GONE);
        }
    }

    /**
     * Builds the locality line and the street address line from the venue's routes, locality and
     * address fields.
     */
    private void bindLocation(EventInstance event)
    {
        // Insert the location(s)
        String location = "";
        // Only routes with priority exactly 0.0 are named; they are joined as "A / B".
        RealmList<Area> places = event.getSpace().getRoutes();
        for (Area place : places)
        {
            if(place.getPriority() == 0.0)
            {
                location += (location.isEmpty() ? "" : " / ") + place.getSortKey();
            }
        }

        // Without a locality, name and notes stay empty strings.
        Locality locality = event.getSpace().getLocality();
        String name = "";
        String notes = "";
        if(locality != null)
        {
            name = locality.getSortKey();
            notes = locality.getDescription();
        }

        // With no priority-0 route the line falls back to the locality: "Name (Description)", or
        // just "Name" when both are equal.
        if(location.isEmpty())
        {
            if(!name.equals(notes))
            {
                vLocal.setText(name + " (" + notes + ")");
            }
            else
            {
                vLocal.setText(name);
            }
        }
        else
        {
            // With routes the locality name goes in parentheses: "A / B (Name)".
            vLocal.setText(location + " (" + name + ")");
        }

        // Door number, floor and locality notes are added only when not null, giving for example
        // "Street 12 3, 1000-001, Notes".
        vAddress.setText(event.getSpace().getStreet()
                + (event.getSpace().getDoorNumber() == null ? "" : " " + event.getSpace().getDoorNumber())
                + (event.getSpace().getFloor() == null ? "" : " " + event.getSpace().getFloor())
                + ", "
                + event.getSpace().getPostalCode()
                + (locality == null || locality.getNotes() == null ? "" : ", " + locality.getNotes())
        );
    }

    /**
     * Only hides; a non-empty website keeps the row's layout visibility.
     */
    private void hideWebsite(EventInstance event)
    {
        String website = event.getSpace().getWebsite();

        if(website == null || website.isEmpty())
        {
            vWebsite.setVisibility(GONE);
        }
    }

    /**
     * Collects the venue's event instances that start between now and the coming week's end, sorts
     * them, and feeds them to a horizontal snapping list.
     */
    private void bindEvents(EventInstance event)
    {
        Realm realm = null;

        try
        {
            realm = Realm.getDefaultInstance();

            // Fetch this week's events for this venue; the list may also hold the "Agenda" entry
            List eventList = new ArrayList<>();
            // Despite its name this starts from the current time with seconds and milliseconds
            // cleared, so events that already began are left out.
            Calendar startOfWeek = Calendar.getInstance();
            startOfWeek.set(Calendar.SECOND, 0);
            startOfWeek.set(Calendar.MILLISECOND, 0);
            Calendar endOfWeek = (Calendar) startOfWeek.clone();
            // Which Monday this picks follows the default locale's first day of the week; seven
            // days are then added and the time set to midnight.
            endOfWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            endOfWeek.add(Calendar.DAY_OF_MONTH,7);
            endOfWeek.set(Calendar.HOUR_OF_DAY,0);
            endOfWeek.set(Calendar.MINUTE,0);

            // Counts every instance of every venue event, inside the window or not, so it can
            // exceed the list size.
            int totalEvents = 0;
            for (Event spaceEvent : realm.where(Event.class).equalTo("Space.ObjectId", event.getSpace().getId()).findAll())
            {
                // Events with tags are expanded into their repeated instances, and each instance
                // counts separately. Any other event yields one instance, found by name or built
                // from the event.
                if (spaceEvent.getTags().size() > 0)
                {
                    // Both window bounds are exclusive: an instance starting exactly at either
                    // bound is not listed.
                    List<EventInstance> expandedList = EventInstance.expandRepeatEvents(spaceEvent);
                    for(EventInstance instance : expandedList)
                    {
                        if(instance.getStartDate().after(startOfWeek.getTime()) && instance.getStartDate().before(endOfWeek.getTime()))
                        {
                            eventList.add(instance);
                        }
                        // Counted whether or not the instance fell inside the window.
                        totalEvents++;
                    }
                }
                else
                {
                    // The lookup compares the instance's event.ObjectId with the event's name;
                    // when no stored instance matches, one is built from the event itself.
                    EventInstance singleEvent = realm.where(EventInstance.class).equalTo("event.ObjectId", spaceEvent.getName()).findFirst();
                    if(singleEvent != null)
                    {
                        if(singleEvent.getStartDate().after(startOfWeek.getTime()) && singleEvent.getStartDate().before(endOfWeek.getTime()))
                        {
                            eventList.add(singleEvent);
                        }
                    }
                    else
                    {
                        singleEvent = new EventInstance(spaceEvent);
                        if(singleEvent.getStartDate().after(startOfWeek.getTime()) && singleEvent.getStartDate().before(endOfWeek.getTime()))
                        {
                            eventList.add(singleEvent);
                        }
                    }
                    // An event without tags always counts as one, found or built.
                    totalEvents++;
                }
            }

            // The section shows as soon as the venue has any event, even when none falls in this
            // week.
            if((eventList.size() > 0 || totalEvents > 0))
            {
                vEvents.setVisibility(VISIBLE);
            }

            // Apply events to the adapter
            if (eventList.size() > 0)
            {
                vEventsText.setText("Eventos esta semana");

                // Sorting must happen before the "Agenda" string is appended, because the
                // comparator casts every element to EventInstance.
                Collections.sort(eventList, new Comparator()
                {
                    public int compare(Object o1, Object o2)
                    {
                        EventInstance e1 = (EventInstance) o1;
                        EventInstance e2 = (EventInstance) o2;
                        return e1.getStartDate().compareTo(e2.getStartDate());
                    }
                });

                // The "Agenda" entry is added only when some of the venue's events fall outside
                // this week.
                if(totalEvents > eventList.size())
                {
                    eventList.add("Agenda");
                }

                // The adapter gets the full total as well as the shown list.
                eventsAdapter = new EventsAdapter(event.getSpace().getId(), "", eventList, totalEvents);
                vEventsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                vEventsList.setAdapter(eventsAdapter);

                // Snaps the horizontal list so one card settles in place after each swipe.
                new PagerSnapHelper().attachToRecyclerView(vEventsList);

                // The line indicator is added only when there is more than one card to page
                // through.
                if (eventList.size() > 1)
                {
                    vEventsList.addItemDecoration(new LineIndicatorDecoration());
                }
            }
            else if(eventList.size() == 0)
            {
                // With no event this week but some elsewhere, the list holds just the "Agenda"
                // entry under a plain heading.
                if(totalEvents > 0)
                {
                    vEventsText.setText("Eventos");

                    eventList.add("Agenda");

                    eventsAdapter = new EventsAdapter(event.getSpace().getId(), "", eventList, totalEvents);
                    vEventsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    vEventsList.setAdapter(eventsAdapter);
                }
            }
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    /**
     * Shows today's hours, a row per weekday and an open-now highlight, picking the summer
     * schedule when today falls in the summer period.
     */
    private void bindSchedule(EventInstance event)
    {
        boolean inPeriod = SpaceScheduleUpdater.isWithinPeriod(event.getSpace().getSummerStartDate(), event.getSpace().getSummerEndDate());

        // The chosen list is kept in the field for the schedule feedback dialog.
        schedules = inPeriod ? event.getSummerSchedules() : event.getSchedules() ;

        if(schedules.size() > 0)
        {
            Realm realm = null;
            try
            {
                realm = Realm.getDefaultInstance();
                vScheduleEmpty.setVisibility(GONE);
                EventSearch search = EventSearch.findMainSearch(realm);
                // Today is taken from the main search's end date rather than the clock, so
                // browsing another day shows that day's hours.
                Weekday todayWeekday = AppUtils.getDayOfWeek(search.getEndDate());
                // Relies on the list being indexed by Weekday ordinal, with an entry at every
                // ordinal that can come up.
                Schedule today = schedules.get(todayWeekday.ordinal());
                vScheduleInfoText.setText(today.formatHours());
                addScheduleRows(schedules, todayWeekday);

                // Only when today has both a first start time and a second end time is the plain
                // hours text replaced by the open-now styling.
                if (today.firstStartTime() != null && today.secondEndTime() != null)
                {
                    // Open-now is computed from the venue's opening-hours data of the same period,
                    // not from the schedule rows.
                    boolean isOpenNow = SpaceScheduleUpdater.isOpenNow(
                            inPeriod ? event.getSpace().getSummerOpeningHours() : event.getSpace().getOpeningHours());

                    vScheduleText.setText(inPeriod ? "Horário (Verão)" : "Horário");
                    vScheduleInfoText.setText(AppUtils.formatSchedule(today, isOpenNow));
                    vScheduleInfoText.setTextColor(isOpenNow
                            ? AppUtils.resolveColor(vScheduleInfoText.getContext(), R.attr.positiveColor)
                            : AppUtils.resolveColor(vScheduleInfoText.getContext(), R.attr.disabledColor)
                    );
                    vScheduleInfoText.setTypeface(isOpenNow ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT );
                }
            }
            finally
            {
                if (realm != null)
                {
                    realm.close();
                }
            }
        }
        else
        {
            vScheduleInfoText.setVisibility(GONE);
            vScheduleEmpty.setVisibility(VISIBLE);
        }

        // If close for maintenance, explain to the user
        Date closedFrom = event.getSpace().getClosedFrom();
        Date closedTo = event.getSpace().getClosedTo();
        // The closure note appears only when both dates are set; the text comes from
        // SpaceScheduleUpdater.describeClosure.
        if (closedFrom != null && closedTo != null)
        {
            vScheduleVacations.setVisibility(VISIBLE);
            vScheduleVacations.setText(SpaceScheduleUpdater.describeClosure(closedFrom, closedTo));
        }
    }

    /**
     * Binds every section for the venue in a fixed order, starts the location request and records
     * syncTime; called once from the delayed runnable.
     */
    private void bindSpace(EventInstance event)
    {
        setVisibility(VISIBLE);

        // The banner is shown only when the view was opened for an event.
        vBanner.setVisibility(eventId == null ? GONE : VISIBLE);

        // Set before anything that re-queries the venue by ObjectId, such as map, directions and
        // feedback handlers.
        spaceId = event.getSpace().getObjectId();

        // Insert the space name
        vName.setText(event.getSpace().getSortKey());

        loadLogo(event);
        bindDescription(event);
        // Category tags are added before hideAboutBanner runs, which only checks the description
        // and the section list.
        addCategoryTags(event);
        hideAboutBanner(event);

        bindContacts(event);
        bindPhotos(event);
        bindTypes(event);
        bindInnerSpaces(event);

        hideFacebook(event);
        bindLocation(event);

        hideWebsite(event);
        bindSchedule(event);
        bindEvents(event);


        setLastUpdate(event);

        // If the activity supplies a location later, onLocationChanged starts the car and walking
        // route requests.
        requestLocation();

        // A venue opened without an event takes over the activity title.
        if (eventId == null)
        {
            spotActivity.setToolbarTitleVisible(false);
            spotActivity.showTitle(event.getSpace().getSortKey());
        }

        Realm realm = null;
        try
        {
            realm = Realm.getDefaultInstance();
            Task task = Task.findFirst(realm);
            // Requires at least one Task row; its deadline becomes the sync time sent with
            // feedback.
            syncTime = String.valueOf(task.getDeadline().getTime());
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    /**
     * Adds a row per schedule entry to the schedule block, entries from index 1 onwards first and
     * index 0 last, with today's day in bold.
     */
    private void addScheduleRows(RealmList<Schedule> schedules, Weekday today)
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // All rows share one params object with an 8 dp bottom margin, converted to pixels for
        // this screen.
        params.setMargins(0, 0, 0, AppUtils.dpToPx(getContext(), 8));

        // Rows from the second day on, then the first day last
        for (int i = 1; i < schedules.size(); i++)
        {
            // With seven entries the rows appear in index order 1 to 6, then 0.
            View layout = spotActivity.getLayoutInflater().inflate(R.layout.schedule, null);

            TextView vWeekDay = layout.findViewById(R.id.schedule__days);
            TextView vSchedule = layout.findViewById(R.id.schedule__time);

            Schedule schedule = schedules.get(i);

            vWeekDay.setText(AppUtils.weekdayName(Weekday.values()[schedule.dayNumber()]));
            vSchedule.setText(schedule.formatHours());
            vWeekDay.setTypeface(schedule.dayNumber() == today.ordinal() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            vSchedule.setTypeface(schedule.dayNumber() == today.ordinal() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

            layout.setLayoutParams(params);

            this.vSchedule.addView(layout);
        }

        View layout = spotActivity.getLayoutInflater().inflate(R.layout.schedule, null);

        TextView vWeekDay = layout.findViewById(R.id.schedule__days);
        TextView vSchedule = layout.findViewById(R.id.schedule__time);

        // The first entry is added last, so it ends up at the bottom of the block.
        Schedule schedule = schedules.first();

        vWeekDay.setText(AppUtils.weekdayName(Weekday.values()[schedule.dayNumber()]));
        vSchedule.setText(schedule.formatHours());
        vWeekDay.setTypeface(schedule.dayNumber() == today.ordinal() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        vSchedule.setTypeface(schedule.dayNumber() == today.ordinal() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        layout.setLayoutParams(params);

        this.vSchedule.addView(layout);
    }

    /**
     * Opens turn-by-turn navigation in car mode.
     */
    @OnClick
    public void onDirectionsCarClicked()
    {
        Log.d(MyApplication.callerLocation(),"onDirectionsCarClicked()");
        // "d" and "w" are the mode values written into the navigation URI.
        openDirections("d");
    }

    @OnClick
    public void onDirectionsWalkClicked()
    {
        Log.d(MyApplication.callerLocation(),"onDirectionsWalkClicked()");
        openDirections("w");
    }

    /**
     * Opens the venue's Facebook value through UrlOpenListener after a confirmation, or in
     * feedback mode reports a correction to it.
     */
    @OnClick
    public void onFacebookClicked()
    {
        Realm realm = null;
        try
        {
            realm = Realm.getDefaultInstance();
            // The venue is re-read from Realm by spaceId; the first matching instance supplies the
            // Facebook value.
            EventInstance event = realm.where(EventInstance.class).equalTo("space.ObjectId", spaceId).findFirst();

            if (feedbackMode)
            {
                if (feedbackHelper == null)
                {
                    feedbackHelper = new SpaceFeedbackDialog(spotActivity, spaceId, syncTime);
                }

                // The value is read while the realm is still open, before the finally block closes
                // it.
                feedbackHelper.showFacebookFeedbackDialog(event.getSpace().getFacebook());
            }
            else
            {
                exitFeedbackMode();
                new AlertDialog.Builder(getContext()).setMessage("Abrir Facebook ? ")
                        .setPositiveButton("Abrir", new UrlOpenListener(getContext(), event.getSpace().getFacebook()))
                        .setNegativeButton("Cancelar", null)
                        .show();
            }
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    @OnClick
    public void onFeedbackGeneralClick()
    {
        if (feedbackMode)
        {
            if (feedbackHelper == null)
            {
                feedbackHelper = new SpaceFeedbackDialog(spotActivity, spaceId, syncTime);
            }

            feedbackHelper.showGeneralFeedbackDialog();
        }
    }

    /**
     * Toggles feedback mode; the flag changes first because both following calls read it.
     */
    @OnClick
    public void onFeedbackModeClick()
    {
        feedbackMode = !feedbackMode;
        updateFeedbackUi();
        setFeedbackModeRecursive(SpaceView.this);
    }

    @OnClick
    public void onFeedbackSpaceClick()
    {
        if (feedbackMode)
        {
            if (feedbackHelper == null)
            {
                feedbackHelper = new SpaceFeedbackDialog(spotActivity, spaceId, syncTime);
            }

            feedbackHelper.showSpaceFeedbackDialog(vName.getText().toString());
        }
    }

    /**
     * Unlike the other feedback handlers this one runs whatever the mode, since its hint only
     * shows in feedback mode.
     */
    @OnClick
    public void onFeedbackSuggestTagsClick()
    {
        if (feedbackHelper == null)
        {
            feedbackHelper = new SpaceFeedbackDialog(spotActivity, spaceId, syncTime);
        }

        feedbackHelper.showTagSuggestDialog();
    }

    @OnClick
    public void onAddressClick()
    {
        if (feedbackMode)
        {
            if (feedbackHelper == null)
            {
                feedbackHelper = new SpaceFeedbackDialog(spotActivity, spaceId, syncTime);
            }

            feedbackHelper.showAddressFeedbackDialog(vAddress.getText().toString());
        }
    }

    /**
     * Reports a schedule correction with the list bindSchedule picked, regular or summer.
     */
    @OnClick
    public void onScheduleClick()
    {
        if (feedbackMode)
        {
            if (feedbackHelper == null)
            {
                feedbackHelper = new SpaceFeedbackDialog(spotActivity, spaceId, syncTime);
            }

            feedbackHelper.showScheduleFeedbackDialog(schedules);
        }
    }

    /**
     * Leaves feedback mode before handing over to the maps app.
     */
    @OnClick
    public void onMapClicked()
    {
        exitFeedbackMode();
        openMapsApp();
    }

    /**
     * Same pattern as onFacebookClicked: confirmation and UrlOpenListener normally, a correction
     * dialog in feedback mode.
     */
    @OnClick
    public void onWebsiteClicked()
    {
        Realm realm = null;
        try
        {
            realm = Realm.getDefaultInstance();
            EventInstance event = realm.where(EventInstance.class).equalTo("space.ObjectId", spaceId).findFirst();

            if (feedbackMode)
            {
                if (feedbackHelper == null)
                {
                    feedbackHelper = new SpaceFeedbackDialog(spotActivity, spaceId, syncTime);
                }

                feedbackHelper.showWebsiteFeedbackDialog(event.getSpace().getWebsite());
            }
            else
            {
                exitFeedbackMode();
                new AlertDialog.Builder(getContext())
                        .setMessage("Abrir Website ? ")
                        .setPositiveButton("Abrir", new UrlOpenListener(getContext(), event.getSpace().getWebsite()))
                        .setNegativeButton("Cancelar", null)
                        .show();
            }
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    /**
     * Hides the car icon while the request runs; DirectionsCallback shows it again.
     */
    private void routeByCar(LatLng origin)
    {
        // The profile strings here match the cases in DirectionsCallback's switches.
        vDirectionsCarIcon.setVisibility(GONE);
        requestDirections(origin, "driving");
    }

    private void routeWalking(LatLng origin)
    {
        vDirectionsWalkIcon.setVisibility(GONE);
        requestDirections(origin, "walking");
    }

    /**
     * Queues an asynchronous Mapbox directions request from the given origin to the venue; results
     * arrive in DirectionsCallback.
     */
    private void requestDirections(LatLng orig, String travelMode)
    {
        Realm realm = null;
        try
        {
            realm = Realm.getDefaultInstance();
            EventInstance event = realm.where(EventInstance.class).equalTo("space.ObjectId", spaceId).findFirst();
            LatLng dest = new LatLng(event.getSpace().getLatitude(),event.getSpace().getLongitude());

            // Mapbox Points take longitude first, so the LatLng fields are swapped into that
            // order.
            MapboxDirections.builder()
                    .accessToken(sMapBoxToken)
                    .origin(Point.fromLngLat(orig.longitude,orig.latitude))
                    .destination(Point.fromLngLat(dest.longitude,dest.latitude))
                    .profile(travelMode)
                    .build()
                    .enqueueCall(new DirectionsCallback(travelMode));
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    /**
     * Opens any app that handles geo URIs with a pin at the venue labelled with its name.
     */
    private void openMapsApp()
    {
        Realm realm = null;
        try
        {
            realm = Realm.getDefaultInstance();
            EventInstance event = realm.where(EventInstance.class).equalTo("space.ObjectId", spaceId).findFirst();
            LatLng dest = new LatLng(event.getSpace().getLatitude(), event.getSpace().getLongitude());
            // For a venue at 38.7, -9.1 named "Bar X" this builds geo:0,0?q=38.7,-9.1(Bar%20X);
            // the name is URI-encoded so spaces and brackets do not break the query.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + dest.latitude + "," + dest.longitude + "(" + Uri.encode(event.getSpace().getSortKey()) + ")"));
            getContext().startActivity(intent);
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    /**
     * travelMode goes straight into the navigation URI's mode parameter: "d" for car, "w"
     * for walking.
     */
    private void openDirections(String travelMode)
    {
        // Without a connection it shows a toast and returns before touching Realm or starting an
        // activity.
        if (!NetworkUtils.isOnline(getContext()))
        {
            showToast("É necessária ligação à internet para obter direções!");
            return;
        }

        Realm realm = null;
        try
        {
            realm = Realm.getDefaultInstance();
            EventInstance event = realm.where(EventInstance.class).equalTo("space.ObjectId", spaceId).findFirst();
            LatLng dest = new LatLng(event.getSpace().getLatitude(),event.getSpace().getLongitude());
            // For a venue at 38.7, -9.1 in car mode the URI is
            // google.navigation:q=38.7,-9.1&mode=d.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("google.navigation:q=" + dest.latitude + "," + dest.longitude + "&mode=" + travelMode));
            getContext().startActivity(intent);
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    /**
     * Entry point for a location from the activity; every call requests fresh car and walking
     * routes, then refreshes the event cards.
     */
    public void onLocationChanged(Location location)
    {
        // Setting the flag right before onLocationReceived makes that call consume it and start
        // both route requests.
        waitingForLocation = true;
        onLocationReceived(location);

        // The adapter exists only when bindEvents found events, hence the null check.
        if (eventsAdapter != null)
            eventsAdapter.notifyDataSetChanged();
    }

    /**
     * Turns off the map's interactive options and, once spaceId is known, centres the camera on
     * the venue and places a marker.
     */
    @Override
    public void onMapReady(GoogleMap map)
    {
        Log.d(MyApplication.callerLocation(), "onMapReady()");

        UiSettings settings = map.getUiSettings();
        settings.f(false);
        settings.e(false);
        settings.c(false);
        settings.a(false);
        settings.e(false);
        settings.d(false);

        map.c(false);
        map.b(false);
        map.a(false);

        // Without a spaceId the map keeps its default camera and has no marker.
        if(spaceId != null)
        {
            Realm realm = null;
            try
            {
                realm = Realm.getDefaultInstance();
                EventInstance eventInstance = realm.where(EventInstance.class).equalTo("space.ObjectId", spaceId).findFirst();

                LatLng dest = new LatLng(eventInstance.getSpace().getLatitude(),eventInstance.getSpace().getLongitude());
                // Zoom 15 is applied in a single move with no animation.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(dest, 15.0F));

                MarkerOptions markerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_selected))
                        .position(dest);
                map.addMarker(markerOptions);
            }
            finally
            {
                if (realm != null)
                {
                    realm.close();
                }
            }
        }
    }

    /**
     * Acts only while the flag is set and clears it first, so one flag setting yields one pair of
     * route requests.
     */
    private void onLocationReceived(Location location)
    {
        if (waitingForLocation)
        {
            waitingForLocation = false;

            LatLng origin = new LatLng(location.getLatitude(),location.getLongitude());
            routeByCar(origin);
            routeWalking(origin);
        }
    }

    /**
     * Asks the activity for a location only when location services are on, the device is online
     * and coarse location permission is granted; otherwise the travel rows keep their icons and no
     * route is fetched.
     */
    private void requestLocation()
    {
        if (AppUtils.isLocationEnabled(getContext()) && NetworkUtils.isOnline(getContext()))
        {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                spotActivity.getLocation();
            }
        }
    }
}
