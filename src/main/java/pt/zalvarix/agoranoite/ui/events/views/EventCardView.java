/*
 * Fills a results-list card from an EventInstance: bindEvent runs the header, photo, place,
 * location, price, schedule, distance and tag summary steps in turn, each writing into views
 * inherited from BaseCardView. bindPlaceName also stores spotId, which onSpaceDetailsClicked later
 * uses to open SpotActivity, so a tap only works after a bind that found a matching record.
 */
package pt.zalvarix.agoranoite.ui.events.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import io.realm.Realm;
import io.realm.RealmList;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model2.Locality;
import pt.zalvarix.agoranoite.data.model2.Area;
import pt.zalvarix.agoranoite.ui.BaseCardView;
import pt.zalvarix.agoranoite.ui.results.ResultsContract;
import pt.zalvarix.agoranoite.ui.results.views.ResultsListView;
import pt.zalvarix.agoranoite.ui.spot.views.SpotActivity;

public class EventCardView extends BaseCardView implements ResultsContract.ResultsItemView {


    /**
     * Id of the matching EventInstance found in Realm; null makes the place click do nothing.
     */
    private String spotId;

    public EventCardView(Context context) {
        super(context);
        setUp();
    }

    private void setUp() {
        vContainer.setBackgroundResource(R.color.event_card_bg);
    }

    private void bindHeader(EventInstance event) {
        vIcon.setVisibility(View.VISIBLE);
        vName.setText(event.getEvent().getSortKey());
    }

    /**
     * The event's postal code is used as the image path when present, else its district, else an
     * empty path.
     */
    private void loadPhoto(EventInstance event) {

        String photoPath = "";

        if (event.getEvent().getPostalCode() != null) {
            photoPath = event.getEvent().getPostalCode();
        } else if (event.getEvent().getDistrict() != null) {
            photoPath = event.getEvent().getDistrict();
        }

        AppUtils.loadImage(photoPath, vPhoto, null);
    }

    /**
     * Opens its own Realm instance and closes it in finally; the id and the space's sort key are
     * read inside the try because Realm objects can't be read once their instance is closed.
     */
    private void bindPlaceName(EventInstance event) {

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            EventInstance spot = realm.where(EventInstance.class)
                    .equalTo("space.ObjectId", event.getEvent().getSpace().getObjectId())
                    .findFirst();
            // With no match both are cleared, so a recycled card keeps nothing of its last event.
            if (spot != null) {
                spotId = spot.getId();
                vPlaceName.setText(spot.getSpace().getSortKey());
            } else {
                spotId = null;
                vPlaceName.setText("");
            }
        } finally {
            if (realm != null) realm.close();
        }

    }

    /**
     * With routes at distances 0, 3 and 0 named "A", "B" and "C", the text is "A / C, " plus the
     * district; with no route at zero it falls back to the area name, and a null area leaves both
     * names empty.
     */
    private void bindLocation(EventInstance event) {
        String areaName = "";
        String districtName = "";
        Locality area = event.getEvent().getSpace().getArea();
        if (area != null) {
            areaName = area.getSortKey();
            districtName = area.getDistrict();
        }

        // Only routes with a zero distance are listed; otherwise the area name is shown
        String routes = "";
        RealmList<Area> spotRoutes = event.getEvent().getSpace().getRoutes();

        for (Area route : spotRoutes) {
            if (route.getDistance() == 0) {
                routes = routes + (routes.isEmpty() ? "" : " / ") + route.getSortKey();
            }
        }

        String local = routes.isEmpty() ? areaName : routes;
        vPlaceLocal.setText(local + ", " + districtName);
    }


    @Override
    public void bindEvent(EventInstance event, ResultsListView.ResultsWorkerThread thread) {
        bindHeader(event);
        loadPhoto(event);
        bindPlaceName(event);
        bindLocation(event);
        bindEventPrice(event);
        bindSchedule(event);
        bindDistance(event);
        // The worker thread is handed only to the tag summary, the one step here that takes it.
        vTagSummary.bindSummary(event, thread);
    }

    @Override
    public void bindEventHighlighted(EventInstance event, ResultsListView.ResultsWorkerThread thread,
                                     boolean distanceVisible) {
        bindEvent(event, thread);
        vDistanceContainer.setVisibility(distanceVisible ? GONE : VISIBLE);
    }

    @OnClick(R.id.base_card__place)
    public void onSpaceDetailsClicked() {
        // A null spotId, left by a bind that found no record, makes the tap a no-op.
        if (spotId != null) {
            Intent intent = new Intent(getContext(), SpotActivity.class);
            intent.putExtra("SPOT_ID", spotId);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void setHighlighted(boolean selected) {
        // Highlighting is delegated to the base card with this card's own background color, the
        // same one applied in setUp.
        super.onStatusChanged(selected, R.color.event_card_bg);
    }

}
