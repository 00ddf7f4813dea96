/*
 * Base for event cards. It inflates base_card into a full-width frame, binds its child views and
 * takes the hosting Context as a LocationHost, which supplies the last known location. Subclasses
 * use the protected fields and helpers to fill a card from an EventInstance: bindSchedule sets the
 * status text and colours, bindEventPrice shows one price, a pointer to the event or nothing,
 * bindDistance shows a stored or computed distance, and onStatusChanged swaps the top container's
 * background. bindSchedule recolours vEventPrice, whose text comes from bindEventPrice, so the two
 * work on the same line.
 */
package pt.zalvarix.agoranoite.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model2.Space;
import pt.zalvarix.agoranoite.ui.events.prices.EventPrice;

public class BaseCardView extends FrameLayout {

    @BindView(R.id.card__name)
    protected TextView vName;
    @BindView(R.id.base_card__icon)
    protected ImageView vIcon;
    //top container
    @BindView(R.id.base_card__container)
    protected LinearLayout vContainer;
    //place information
    @BindView(R.id.base_card__location_container)
    protected LinearLayout vLocationContainer;
    @BindView(R.id.base_card__location_icon)
    protected ImageView vPlaceIcon;
    @BindView(R.id.base_card__place)
    protected TextView vPlaceName;
    @BindView(R.id.base_card__local)
    protected TextView vPlaceLocal;
    @BindView(R.id.base_card__distance_container)
    protected LinearLayout vDistanceContainer;
    @BindView(R.id.base_card__distance)
    protected TextView vDistance;
    //schedule information
    @BindView(R.id.base_card__schedule)
    protected TextView vSchedule;
    @BindView(R.id.base_card__event_price)
    protected TextView vEventPrice;
    //event information
    @BindView(R.id.base_card__event)
    protected LinearLayout vEventContainer;
    @BindView(R.id.base_card__event_name)
    protected TextView vEventName;
    @BindView(R.id.base_card__event_date)
    protected TextView vEventDate;
    @BindView(R.id.base_card__tags_container)
    protected TagSummaryView vTagSummary;

    @BindView(R.id.base_card__img)
    protected ImageView vPhoto;

    /**
     * Set in setUp by casting the Context, so the card must be created with a Context that
     * implements LocationHost, or the cast throws ClassCastException.
     */
    protected LocationHost host;

    public BaseCardView(Context context) {
        super(context);
        setUp();
    }

    private void setUp() {
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        inflate(getContext(), R.layout.base_card, this);

        ButterKnife.bind(this);

        host = (LocationHost) getContext();

        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        setForeground(ContextCompat.getDrawable(getContext(), outValue.resourceId));
    }

    protected void bindSchedule(EventInstance event) {
        // describeEventStatus returns a flag and a label. The label is always shown, and the flag
        // picks the colour: true uses the theme's positiveColor and false uses the secondary text
        // colour.
        final Pair<Boolean, String> schedule = AppUtils.describeEventStatus(event);
        vSchedule.setText(schedule.second);
        vSchedule.setTypeface(Typeface.DEFAULT_BOLD);

        // A null flag leaves both text colours as they were, so a reused card keeps the colours
        // from its previous bind.
        if (schedule.first != null) {
            vSchedule.setTextColor(schedule.first ? AppUtils.resolveColor(vSchedule.getContext(), R.attr.positiveColor) :
                    AppUtils.resolveColor(vSchedule.getContext(), android.R.attr.textColorSecondary));
            vEventPrice.setTextColor(schedule.first ? AppUtils.resolveColor(vEventPrice.getContext(), R.attr.positiveColor) :
                    AppUtils.resolveColor(vEventPrice.getContext(), android.R.attr.textColorSecondary));
        }
    }

    /**
     * A highlighted card gets the light accent background; otherwise the card's own colour.
     */
    protected void onStatusChanged(boolean highlighted, int colorRes) {
        // colorRes must be a resource id such as an R.color entry, not a resolved ARGB value,
        // because it is passed to setBackgroundResource.
        vContainer.setBackgroundResource(highlighted ? R.color.colorAccentLight : colorRes);
    }

    protected void bindEventPrice(EventInstance event) {
        // Prices holds JSON strings. With exactly one, it is parsed into an EventPrice and
        // appended after ", " to the schedule line. With two or more, a fixed label pointing to
        // the event is shown instead, and with none the view is hidden.
        int count = event.getEvent().getPrices().size();
        if (count == 1) {
            vEventPrice.setVisibility(View.VISIBLE);

            final String priceJson = event.getEvent().getPrices().first();
            // A new Gson is built on each call, and malformed JSON makes fromJson throw
            // JsonSyntaxException here.
            final EventPrice eventPrice = new Gson().fromJson(priceJson, EventPrice.class);

            vEventPrice.setText(", " + eventPrice.formatPrice());
        } else if (count > 1) {
            //price not explicitly specified
            vEventPrice.setVisibility(View.VISIBLE);
            vEventPrice.setText(", Preços (ver evento)");
        } else {
            //price not specified
            vEventPrice.setVisibility(View.GONE);
        }
    }

    protected void bindDistance(EventInstance instance) {
        // May be null. It is only used when the instance has no stored distance.
        Location location = host.getLastLocation();

        // Check distance from festival
        Space festival;
        // Kind 0 takes the Space from the instance itself, and any other kind takes it from the
        // instance's event. The Space is only read in the computed-distance branch.
        if (instance.getKind() == 0) {
            festival = instance.getFestival();
        } else {
            festival = instance.getEvent().getFestival();
        }

        // -1 means no stored distance. The order is: a stored distance first; then a distance from
        // the last location to the space's coordinates, but only if a location is known and
        // location is enabled; otherwise the "-- km" placeholder.
        if (instance.getDistance() != -1) {
            vDistance.setText(AppUtils.formatDistance(instance.getDistance()));
        } else if (location != null && AppUtils.isLocationEnabled(getContext())) {
            final LatLng from = new LatLng(location.getLatitude(), location.getLongitude());

            final LatLng to = new LatLng(festival.getLatitude2(), festival.getLongitude2());
            final float calcDistance = AppUtils.distanceKm(to, from);

            vDistance.setText(AppUtils.formatDistance(calcDistance));
        } else {
            vDistance.setText("-- km");
        }
    }
}
