/*
 * Shows the full details of one event inside a spot screen. The constructor inflates a stub layout
 * with placeholder text and, half a second later on the current looper, inflates the real content,
 * binds the fields with ButterKnife and calls bind, which fills the name, description, cover,
 * schedule, prices, artists and last-update text. The host context must implement
 * SpotContract.SpotView; it receives the title and cover requests. The click handlers reload the
 * Event from Realm by the stored objectId, so they depend on bind having run first.
 */
package pt.zalvarix.agoranoite.ui.events.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.util.Pair;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.blogc.android.views.ExpandableTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.realm.Realm;

import java.text.SimpleDateFormat;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model2.Event;
import pt.zalvarix.agoranoite.ui.MyApplication;
import pt.zalvarix.agoranoite.ui.action.UrlOpenListener;
import pt.zalvarix.agoranoite.ui.artists.feed.ArtistsAdapter;
import pt.zalvarix.agoranoite.ui.events.prices.EventPrice;
import pt.zalvarix.agoranoite.ui.spot.SpotContract;

public class EventView extends FrameLayout {

    @BindView(R.id.event_view__cover)
    ImageView vCover;
    @BindView(R.id.event_view__name)
    TextView vName;
    @BindView(R.id.event_view__schedule)
    TextView vSchedule;
    @BindView(R.id.event_view__descripton_container)
    FrameLayout vDescriptionContainer;
    @BindView(R.id.event_view__descripton)
    ExpandableTextView vDescription;
    @BindView(R.id.event_view__descripton_shape)
    View vDescriptionShape;
    @BindView(R.id.event_view__facebook)
    LinearLayout vFacebook;
    @BindView(R.id.event_view__prices)
    TextView vPrices;
    @BindView(R.id.event_view__artists)
    LinearLayout vArtists;
    @BindView(R.id.event_view__artists_list)
    RecyclerView vArtistsList;
    @BindView(R.id.event_view__last_update)
    TextView vLastUpdate;

    /**
     * Set to true once the description reaches its maximum line count; onDescriptionClicked
     * toggles only while it is true, and nothing resets it.
     */
    private boolean expanded = false;
    private SpotContract.SpotView host;
    private String objectId;
    private EventInstance event;

    /**
     * inflateStub posts its work before this.event is assigned, which works because the posted
     * Runnable reads the field only when it runs, after the constructor has returned.
     */
    public EventView(Context context, EventInstance event) {
        super(context);
        inflateStub();
        this.event = event;
    }

    private void inflateStub() {
        inflate(getContext(), R.layout.event_view_stub, this);

        final ViewStub stub = this.findViewById(R.id.event_view_stub__id);
        final TextView stubText = this.findViewById(R.id.event_view_stub__txt);

        // The cast throws ClassCastException unless the view is created with a context
        // implementing SpotContract.SpotView.
        host = (SpotContract.SpotView) getContext();

        // The Handler attaches to the current thread's Looper, so this constructor must run on a
        // thread that has one, normally the UI thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stubText.setVisibility(GONE);
                // The real layout only exists after this inflate, so ButterKnife.bind and bind
                // must follow it; binding earlier would fail on the missing required views.
                stub.inflate();
                ButterKnife.bind(EventView.this);
                bind(event);
            }
        }, 500);
    }

    private void bindDescription(EventInstance event) {

        if (event.getEvent().getDescription() == null
                || event.getEvent().getDescription().isEmpty()) {
            vDescriptionContainer.setVisibility(GONE);
        } else {
            vDescription.setText(event.getEvent().getDescription());
            // Posting defers the check until after layout, when getLineCount reflects the wrapped
            // text; before layout it returns 0.
            vDescription.post(new Runnable() {
                @Override
                public void run() {

                    // The fade shape is only shown when the text is cut at the maximum line count
                    if (vDescription.getLineCount() >= vDescription.getMaxLines()) {
                        expanded = true;
                        vDescriptionShape.setVisibility(VISIBLE);
                    } else {
                        vDescriptionShape.setVisibility(GONE);
                    }
                }
            });


        }
    }

    /**
     * Same source order as the card photo: postal code, then district, then an empty path.
     */
    private void loadCover(EventInstance event) {

        String coverPath = "";

        if (event.getEvent().getPostalCode() != null) {
            coverPath = event.getEvent().getPostalCode();
        } else if (event.getEvent().getDistrict() != null) {
            coverPath = event.getEvent().getDistrict();
        }

        AppUtils.loadImage(coverPath, vCover, null);
    }

    /**
     * Only ever hides the Facebook row when the email is empty; it never shows it, so otherwise
     * its visibility comes from the layout.
     */
    private void updateFacebookVisibility(EventInstance event) {
        if (event.getEvent().getEmail().isEmpty()) {
            vFacebook.setVisibility(GONE);
        }
    }

    private void bindSchedule(EventInstance event) {

        // first is a three-way flag: true gives the positive color in bold, false the secondary
        // text color in normal weight, and null keeps the current styling; second is the text
        // shown.
        final Pair<Boolean, String> scheduleData = AppUtils.describeEventStatus(event);

        vSchedule.setText(scheduleData.second);
        if (scheduleData.first != null) {
            vSchedule.setTextColor(AppUtils.resolveColor(vSchedule.getContext(),
                    scheduleData.first ? R.attr.positiveColor : android.R.attr.textColorSecondary));
            vSchedule.setTypeface(scheduleData.first ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * Each entry is a JSON string parsed into EventPrice; entries "10" with "Geral" and "0" with
     * "Convite" give "10€ Geral\nConvite\n". An empty list leaves vPrices at its layout
     * visibility.
     */
    private void bindPrices(EventInstance event) {
        if (event.getEvent().getPrices().size() > 0) {
            vPrices.setVisibility(VISIBLE);
            String prices = "";
            for (String serializedPrice : event.getEvent().getPrices()) {
                EventPrice price = new Gson().fromJson(serializedPrice, EventPrice.class);
                Log.d(MyApplication.callerLocation(), price.formatPrice());
                prices = prices + price.formatPrice() + "\n";
            }
            vPrices.setText(prices);
        }
    }

    private void bindArtists(EventInstance event) {
        if (event.getEvent().getArtists().size() > 0) {
            vArtists.setVisibility(VISIBLE);


            // The artists are queried through a Realm query on the list and sorted by their Name
            // field before being handed to the adapter.
            ArtistsAdapter adapter = new ArtistsAdapter(event.getEvent().getArtists().where().findAll().sort("Name"));

            vArtistsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            vArtistsList.setAdapter(adapter);

            // The snap helper settles the nearest artist at the center after a horizontal fling.
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(vArtistsList);
        }
    }

    public void bind(EventInstance event) {
        setVisibility(VISIBLE);

        // objectId is kept so that the cover and Facebook click handlers can load the Event again.
        objectId = event.getEvent().getObjectId();

        host.setToolbarTitleVisible(false);
        host.showTitle(event.getEvent().getSortKey());

        vName.setText(event.getEvent().getSortKey());
        bindDescription(event);
        updateFacebookVisibility(event);
        loadCover(event);

        bindSchedule(event);
        bindPrices(event);
        bindArtists(event);
        bindLastUpdate(event);
    }

    /**
     * Returns true while some part of vName is visible on screen; getLocalVisibleRect fills the
     * rect with that visible area.
     */
    public boolean isTitleVisible(NestedScrollView scrollView) {
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        return vName.getLocalVisibleRect(scrollBounds);
    }

    public void bindLastUpdate(EventInstance event) {

        // SimpleDateFormat uses the device's default locale and time zone, so the time shown is
        // local; the text prefix depends on whether an email is set.
        String lastUpdate = new SimpleDateFormat("HH:mm:ss, dd/MM/yy").format(event.getEvent().getUpdatedAt());
        if (!event.getEvent().getEmail().isEmpty()) {
            vLastUpdate.setText("Informação obtida da página do Facebook em " +
                    lastUpdate);
        } else {
            vLastUpdate.setText("Informação obtida em " +
                    lastUpdate);
        }
    }

    @OnClick(R.id.event_view__cover)
    public void onCoverClicked() {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            Event event = realm.where(Event.class)
                    .equalTo("ObjectId", objectId)
                    .findFirst();

            // A non-empty district wins, otherwise the postal code is used even if empty, and only
            // a null result shows the error toast; this order is the reverse of loadCover's.
            String coverId = event.getDistrict() != null && !event.getDistrict().isEmpty() ? event.getDistrict() : event.getPostalCode();
            if (coverId != null) {
                host.showEventCover(coverId);
            } else {
                Toast.makeText(getContext(), "Não é possível abrir a imagem!", Toast.LENGTH_SHORT).show();
            }
        } finally {
            if (realm != null) realm.close();
        }
    }

    @OnClick(R.id.event_view__descripton)
    public void onDescriptionClicked() {

        // The fade shape follows the state: it is shown while the text is collapsed and hidden
        // while it is expanded.
        if (expanded) {
            if (vDescription.isExpanded()) {
                vDescription.collapse();
                vDescriptionShape.setVisibility(VISIBLE);
            } else {
                vDescriptionShape.setVisibility(GONE);
                vDescription.expand();
            }
        }
    }


    @OnClick(R.id.event_view__facebook)
    public void onFacebookClicked() {

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            // The event's email is read while the realm is still open and handed to
            // UrlOpenListener for the positive button.
            Event event = realm.where(Event.class)
                    .equalTo("ObjectId", objectId)
                    .findFirst();

            new AlertDialog.Builder(getContext())
                    .setMessage("Abrir Facebook ? ")
                    .setPositiveButton("Abrir", new UrlOpenListener(getContext(), event.getEmail()))
                    .setNegativeButton("Cancelar", null)
                    .show();

        } finally {
            // show does not block, so the realm closes as soon as the dialog appears, before any
            // button is pressed.
            if (realm != null) realm.close();
        }
    }
}
