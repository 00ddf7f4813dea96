/*
 * Builds a detail screen for one Artist, read from the default Realm by the id that the launching
 * Intent carries. onCreate first shows a small stub layout. Half a second later it inflates the
 * real layout, binds the views and runs loadArtist, which fills in the name, biography, tag
 * groups, logo, photos, phone contacts, link rows, this week's events and the update line. Those
 * helpers run while loadArtist's Realm is open, because they read the managed Artist it returned.
 * When a link row is clicked, its handler reads the Artist again by the stored id and asks for
 * confirmation in a dialog. onResult opens a full-size photo pager, and onRefresh hides it again,
 * leaving the small pager on the same photo.
 */
package pt.zalvarix.agoranoite.ui.artists.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lankton.flowlayout.FlowLayout;

import com.viewpagerindicator.UnderlinePageIndicator;

import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model2.Artist;
import pt.zalvarix.agoranoite.data.model2.ImageRef;
import pt.zalvarix.agoranoite.data.model2.Keywords;
import pt.zalvarix.agoranoite.data.model2.Tag;
import pt.zalvarix.agoranoite.data.model2.Event;
import pt.zalvarix.agoranoite.ui.BaseActivity;
import pt.zalvarix.agoranoite.ui.GalleryAdapter;
import pt.zalvarix.agoranoite.ui.GalleryZoomAdapter;
import pt.zalvarix.agoranoite.ui.LineIndicatorDecoration;
import pt.zalvarix.agoranoite.ui.Refreshable;
import pt.zalvarix.agoranoite.ui.ResultListener;
import pt.zalvarix.agoranoite.ui.SecondaryTextView;
import pt.zalvarix.agoranoite.ui.TagView;
import pt.zalvarix.agoranoite.ui.action.PhoneCallListener;
import pt.zalvarix.agoranoite.ui.action.UrlOpenListener;
import pt.zalvarix.agoranoite.ui.artists.ArtistListItem;
import pt.zalvarix.agoranoite.ui.events.adapter.EventsAdapter;
import pt.zalvarix.agoranoite.ui.resettable_views.ResettableImageView;

/**
 * Artist detail screen. It shows the Artist whose ObjectId arrives in the "OBJECT_ID" extra.
 * As ResultListener it opens the zoomed gallery, and as Refreshable it closes it again.
 */
public class ArtistActivity extends BaseActivity implements ArtistListItem, ResultListener, Refreshable {

    /**
     * ButterKnife.bind sets every view field inside the delayed runnable in onCreate, so each
     * field is null for the first 500 ms, and code that runs earlier must not touch them.
     */
    @BindView(R.id.activity_artist__toolbar_title)
    TextView vToolbarTitle;
    @BindView(R.id.activity_artist__viewpager_photos)
    ViewPager vViewPagerPhotos;
    @BindView(R.id.activity_artist__viewpager_indicator)
    CircleIndicator vViewPagerIndicator;
    @BindView(R.id.activity_artist__viewpager_big_photos)
    ViewPager vViewPagerBigPhotos;
    @BindView(R.id.activity_artist__viewpager_big_photos_indicator)
    UnderlinePageIndicator vViewPagerBigPhotosIndicator;
    @BindView(R.id.activity_artist__toolbar)
    Toolbar vToolbar;
    @BindView(R.id.activity_artist__name)
    TextView vName;
    @BindView(R.id.activity_artist__logo)
    ResettableImageView vLogo;
    @BindView(R.id.activity_artist__events)
    LinearLayout vEvents;
    @BindView(R.id.activity_artist__events_text)
    TextView vEventsText;
    @BindView(R.id.activity_artist__events_list)
    RecyclerView vEventsList;
    @BindView(R.id.activity_artist__biography)
    TextView vBiography;
    @BindView(R.id.activity_artist__layout_tags)
    FlowLayout vTags;
    @BindView(R.id.activity_artist__facebook)
    LinearLayout vFacebook;
    @BindView(R.id.activity_artist__website)
    LinearLayout vWebsite;
    @BindView(R.id.activity_artist__soundcloud)
    LinearLayout vSoundCloud;
    @BindView(R.id.activity_artist__layout_contacts)
    LinearLayout vLayoutContacts;
    @BindView(R.id.activity_artist__contacts)
    LinearLayout vContacts;
    @BindView(R.id.activity_artist__email)
    LinearLayout vLayoutEmail;
    @BindView(R.id.activity_artist__last_update)
    TextView vLastUpdate;

    /**
     * Bound at the same time as the views; dPhotosPlaceholder becomes the photo area's background
     * when an Artist has no photos.
     */
    @BindDrawable(R.drawable.logo_placeholder)
    Drawable dLogoPlaceholder;
    @BindDrawable(R.drawable.photos_placeholder)
    Drawable dPhotosPlaceholder;

    /**
     * Set once in onCreate, then read by loadArtist and by each of the four click handlers.
     */
    private String objectId;

    /**
     * Null until showEvents finds at least one event for the Artist, which is why
     * onLocationChanged checks it before use.
     */
    private EventsAdapter eventsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the stub layout is set here; the ViewStub and its placeholder text are looked up in
        // it, and the full artist layout comes from the stub later.
        setContentView(R.layout.artist_view_stub);
        // This is kept in a field because each click handler reads the Artist again by this id.
        objectId = getIntent().getStringExtra("OBJECT_ID");
        final ViewStub stub = findViewById(R.id.artist_view_stub__id);
        final TextView stubText = findViewById(R.id.artist_view_stub__txt);
        // The full layout is inflated after a short delay
        new Handler().postDelayed(new Runnable() {

            // The Handler was created on the main thread in onCreate, so this runs on the main
            // thread, where the views below may be changed.
            @Override
            public void run() {
                stubText.setVisibility(View.GONE);
                stub.inflate();
                // Binding needs the views that inflate() just created, and loadArtist below writes
                // to every bound field, so the order inflate, bind, load cannot change.
                ButterKnife.bind(ArtistActivity.this);
                // The bound toolbar becomes the action bar, with its built-in title turned off and
                // the Up arrow turned on.
                setSupportActionBar(vToolbar);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                loadArtist(objectId);
                getLocation();
            }
        } , 500);
    }

    /**
     * If no Artist has this id, nothing is filled in and every section keeps its layout
     * default.
     */
    private void loadArtist(String objectId) {
        // Opened here and closed in finally even when no Artist matches; the Artist found is a
        // managed object, so every helper that reads it is called before the close.
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            // findFirst gives null when no row has this ObjectId, and then the whole fill step is
            // skipped.
            Artist artist = realm.where(Artist.class).equalTo("ObjectId", objectId).findFirst();
            if (artist != null) {
                vName.setText(artist.getSortKey());
                vBiography.setText(artist.getBiography());

                addCategoryTags(artist);
                loadLogo(artist);
                showPhotos(artist);
                showContacts(artist);
                // The four hide calls only ever set GONE; a row with a non-empty value keeps
                // whatever visibility the layout gives it.
                hideEmailIfEmpty(artist);
                hideFacebookIfEmpty(artist);
                hideWebsiteIfEmpty(artist);
                hideSoundCloudIfEmpty(artist);
                showEvents(artist);

                showLastUpdate(artist);
            }

        } finally {
            if (realm != null) {
                realm.close();
            }
        }

    }

    /**
     * Adds one group per Keywords category that holds at least one of this Artist's tags, in
     * the order the query returns them. Categories with no match add nothing.
     */
    private void addCategoryTags(Artist artist) {
        Realm realm = null;
        try {
            // A second Realm handle serves the Keywords query and is passed on to addTagGroup for
            // its EventSearch lookup, while the Artist stays readable because loadArtist's Realm
            // is still open.
            realm = Realm.getDefaultInstance();

            RealmResults<Keywords> categories = realm.where(Keywords.class).findAll();
            for (Keywords category : categories) {
                // This filters the Artist's own tag list, not all tags, by the category's id
                // through the Category link; an Artist with three tags, two of them in this
                // category, yields a group of two, and a category holding none of them is skipped.
                RealmResults<Tag> tags = artist.getTags().where().equalTo("Category.ObjectId", category.getObjectId()).findAll();
                if (tags.size() > 0) {
                    addTagGroup(realm, category.getSortKey(), tags, vTags);
                }
            }

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * With no logo the call is skipped, and vLogo keeps the image the layout gives it.
     */
    private void loadLogo(Artist artist) {
        if (artist.getLogo() != null) {
            AppUtils.loadImage(ImageRef.toImageUrl(artist.getLogo()), vLogo , null);
        }
    }

    /**
     * Each ImageRef becomes a URL through ImageRef.toImageUrl, in list order; with an empty list
     * the pager gets no adapter and the placeholder is painted behind it.
     */
    private void showPhotos(Artist artist) {
        RealmList<ImageRef> photos = artist.getPhotos();
        List<String> photoItems = new ArrayList<>();
        for (ImageRef photo : photos) {
            photoItems.add(ImageRef.toImageUrl(photo));
        }
        if (photoItems.size() > 0) {
            loadPhotos(photoItems);
        } else {
            showPhotosPlaceholder();
        }
    }

    private void showContacts(Artist artist) {
        RealmList<String> contacts = artist.getContacts();
        // With no contacts the whole contacts row is hidden; otherwise it is made visible and one
        // clickable text per number is appended to vContacts, which is not cleared first.
        if (contacts.size() == 0) {
            vLayoutContacts.setVisibility(View.GONE);
        } else {
            vLayoutContacts.setVisibility(View.VISIBLE);

            for (int idx = 0; idx < contacts.size(); idx++) {
                String contact = contacts.get(idx);
                // The pattern matches a leading run of whitespace or any single whitespace
                // character, so all whitespace goes: " 12 34 " becomes "1234".
                contact = contact.replaceAll("^\\s+|\\s", "");

                SecondaryTextView tv = new SecondaryTextView(asContext());
                tv.setText(contact);
                // The listener gets the stripped number before the separator is added below, so "
                // / " is shown but never dialed.
                tv.setOnClickListener(new PhoneCallListener(asContext(), contact));
                // A separator follows every contact but the last: with three contacts the texts
                // are "A / ", "B / " and "C".
                if (idx < (contacts.size() - 1)) {
                    tv.setText(tv.getText().toString() + " / ");
                }
                vContacts.addView(tv);
            }
        }
    }

    private void hideEmailIfEmpty(Artist artist) {
        if ((artist.getEmail() == null) || artist.getEmail().isEmpty()) {
            vLayoutEmail.setVisibility(View.GONE);
        }
    }

    private void hideFacebookIfEmpty(Artist artist) {
        if ((artist.getFacebook() == null) || artist.getFacebook().isEmpty()) {
            vFacebook.setVisibility(View.GONE);
        }
    }

    private void hideWebsiteIfEmpty(Artist artist) {
        if ((artist.getWebsite() == null) || artist.getWebsite().isEmpty()) {
            vWebsite.setVisibility(View.GONE);
        }
    }

    private void hideSoundCloudIfEmpty(Artist artist) {
        if ((artist.getSoundCloud() == null) || artist.getSoundCloud().isEmpty()) {
            vSoundCloud.setVisibility(View.GONE);
        }
    }

    private void showEvents(Artist artist) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();


            // Holds EventInstance objects plus at most one trailing "Agenda" String, which is why
            // it is typed List<Object>.
            List<Object> eventsList = new ArrayList<>();
            Calendar nowCal = Calendar.getInstance();
            // Seconds and milliseconds are cleared so that the window starts at the current minute
            // and the end derived from it lands exactly on 00:00:00.000.
            nowCal.set(Calendar.SECOND, 0);
            nowCal.set(Calendar.MILLISECOND, 0);

            // End of the window: Monday of next week at 00:00
            Calendar weekEndCal = (Calendar) nowCal.clone();
            // Which Monday set picks depends on the Calendar's first day of week for the default
            // locale. With Monday-first weeks, a Wednesday at 14:30 moves back to that week's
            // Monday, add gives the following Monday and the time becomes 00:00. With Sunday-first
            // weeks, running on a Sunday picks the next day, so the window then reaches eight days
            // ahead.
            weekEndCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            weekEndCal.add(Calendar.DAY_OF_MONTH, 7);
            weekEndCal.set(Calendar.HOUR_OF_DAY, 0);
            weekEndCal.set(Calendar.MINUTE, 0);

            // This counts every event whether or not it falls in the window. A recurring event
            // adds one per created instance, and any other event adds exactly one.
            int totalCount = 0;
            RealmResults<Event> events = realm.where(Event.class).equalTo("Artists.ObjectId", artist.getObjectId()).findAll();
            for (Event event : events) {

                // createInstances expands an event with recurrences, and each returned instance is
                // tested and counted on its own, so an event with four instances adds four to
                // totalCount however many of them fall in the window.
                if (event.getRecurrences().size() > 0) {
                    List<EventInstance> instances = EventInstance.createInstances(event);

                    for (EventInstance instance : instances) {
                        // Both bounds are strict, so an instance at exactly the current minute or
                        // at exactly Monday 00:00 is left out, and so is anything already past.
                        if (instance.getDate().after(nowCal.getTime()) && instance.getDate().before(weekEndCal.getTime())) {
                            eventsList.add(instance);
                        }
                        totalCount++;
                    }

                } else {
                    // A stored instance is preferred. Otherwise one is built from the Event, and
                    // either way the event counts once.
                    EventInstance storedInstance = realm.where(EventInstance.class).equalTo("event.ObjectId", event.getObjectId()).findFirst();
                    // Because of findFirst, at most one stored instance per event is considered.
                    if (storedInstance != null) {
                        if (storedInstance.getDate().after(nowCal.getTime()) && storedInstance.getDate().before(weekEndCal.getTime())) {
                            eventsList.add(storedInstance);
                        }
                    } else {
                        EventInstance newInstance = new EventInstance(event);
                        if (newInstance.getDate().after(nowCal.getTime()) && newInstance.getDate().before(weekEndCal.getTime())) {
                            eventsList.add(newInstance);
                        }
                    }
                    totalCount++;
                }
            }

            // Each item added to eventsList also raised totalCount, so this shows the section
            // exactly when totalCount is above zero; otherwise vEvents keeps its layout
            // visibility.
            if ((eventsList.size() > 0) || (totalCount > 0)) {
                vEvents.setVisibility(View.VISIBLE);
            }

            if (eventsList.size() > 0) {
                vEventsText.setText("Eventos esta semana");
                // The casts hold because the list contains only EventInstance objects until the
                // "Agenda" String is appended below, so the ascending date sort must come first.
                Collections.sort(eventsList, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        EventInstance e1 = (EventInstance) lhs;
                        EventInstance e2 = (EventInstance) rhs;
                        return e1.getDate().compareTo(e2.getDate());
                    }
                });

                // Example: five events counted and two this week give two sorted instances
                // followed by "Agenda", and the adapter also receives the total of 5.
                if (totalCount > eventsList.size()) {
                    eventsList.add("Agenda");
                }

                eventsAdapter = new EventsAdapter("", artist.getObjectId(), eventsList, totalCount);
                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(asContext(), LinearLayoutManager.HORIZONTAL, false);
                vEventsList.setLayoutManager(horizontalLayoutManager);
                vEventsList.setAdapter(eventsAdapter);

                // The snap helper makes horizontal flings stop on one card at a time; the line
                // indicator is added only when there are two or more items, the "Agenda" entry
                // included.
                new PagerSnapHelper().attachToRecyclerView(vEventsList);
                if (eventsList.size() > 1) {
                    vEventsList.addItemDecoration(new LineIndicatorDecoration());
                }

            } else if ((eventsList.size() == 0) && (totalCount > 0)) {
                // Reached when nothing falls this week but events exist; the list then holds just
                // "Agenda", with no snap helper or line indicator.
                vEventsText.setText("Eventos");

                eventsList.add("Agenda");

                eventsAdapter = new EventsAdapter("", artist.getObjectId(), eventsList, totalCount);
                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(asContext(), LinearLayoutManager.HORIZONTAL, false);
                vEventsList.setLayoutManager(horizontalLayoutManager);
                vEventsList.setAdapter(eventsAdapter);
            }

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    private void loadPhotos(List<String> photoItems) {
        GalleryAdapter adapter = new GalleryAdapter(photoItems, this);
        adapter.notifyDataSetChanged();
        vViewPagerPhotos.setAdapter(adapter);
        // The indicator is attached after setAdapter so it follows the pages of the new adapter.
        vViewPagerIndicator.setViewPager(vViewPagerPhotos);
    }

    private void showPhotosPlaceholder() {
        // The placeholder goes on the pager's parent, so it shows behind the empty pager; the cast
        // requires that parent to be a ViewGroup.
        ViewGroup parent = (ViewGroup) vViewPagerPhotos.getParent();
        parent.setBackground(dPhotosPlaceholder);
    }

    /**
     * Each call sets a new GalleryZoomAdapter over items, makes the full-size pager and its
     * indicator visible and opens on page index, so index 2 with five items shows the third photo.
     */
    @Override
    public void onResult(int index, List<String> items) {
        GalleryZoomAdapter zoomAdapter = new GalleryZoomAdapter(items, this);
        vViewPagerBigPhotos.setAdapter(zoomAdapter);
        vViewPagerBigPhotosIndicator.setViewPager(vViewPagerBigPhotos);
        vViewPagerBigPhotos.setVisibility(View.VISIBLE);
        vViewPagerBigPhotosIndicator.setVisibility(View.VISIBLE);
        // setCurrentItem comes after setAdapter, since the pager can only move to a page its
        // adapter has.
        vViewPagerBigPhotos.setCurrentItem(index);
    }

    @Override
    public void onLocationChanged(Location loc) {
        super.onLocationChanged(loc);
        if (eventsAdapter != null) {
            eventsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflating with container and attachToRoot false gives the block the container's layout
     * params without attaching it, and the addView at the end attaches it once, after its TagViews
     * are filled in.
     */
    public void addTagGroup(Realm realm, String categoryName, RealmResults<Tag> tagValues, ViewGroup container) {
        View tagGroup = getLayoutInflater().inflate(R.layout.category_tags, container, false);
        TextView categoryText = tagGroup.findViewById(R.id.category_tags__category);
        categoryText.setText(categoryName);

        FlowLayout tagsLayout = tagGroup.findViewById(R.id.category_tags__tags);
        // findMainSearch runs once per group on the Realm handle passed in; a tag is marked
        // selected when that search's getVenues() list contains it.
        EventSearch search = EventSearch.findMainSearch(realm);
        for (Tag tagValue : tagValues) {
            boolean selected = search.getVenues().contains(tagValue);
            final TagView tv = new TagView(asContext());
            tv.setTag(tagValue, selected);
            tagsLayout.addView(tv);
        }
        container.addView(tagGroup);
    }

    @OnClick(R.id.activity_artist__email)
    public void onEmailClick() {
        // The Artist is read again by objectId in a short-lived Realm, since none is kept after
        // loadArtist closes its own; when no row matches, the method returns and finally still
        // closes the handle.
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            Artist artist = realm.where(Artist.class).equalTo("ObjectId", this.objectId).findFirst();
            if (artist == null) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(asContext());
            // The address is read here while the Realm is open and handed to MailtoListener;
            // "Cancelar" has no listener and only dismisses the dialog.
            builder.setMessage("Enviar Email ? ")
                    .setPositiveButton("Sim", new MailtoListener(artist.getEmail()))
                    .setNegativeButton("Cancelar", null)
                    .show();

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    @OnClick(R.id.activity_artist__facebook)
    public void onFacebookClick() {
        // Same read-and-confirm pattern as onEmailClick, with the Facebook value passed to
        // UrlOpenListener.
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            Artist artist = realm.where(Artist.class).equalTo("ObjectId", this.objectId).findFirst();
            if (artist == null) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(asContext());
            builder.setMessage("Abrir Facebook ? ")
                    .setPositiveButton("Abrir", new UrlOpenListener(asContext(), artist.getFacebook()))
                    .setNegativeButton("Cancelar", null)
                    .show();

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    @OnClick(R.id.activity_artist__soundcloud)
    public void onSoundCloudClick() {
        // Same read-and-confirm pattern as onEmailClick, with the SoundCloud value passed to
        // UrlOpenListener.
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            Artist artist = realm.where(Artist.class).equalTo("ObjectId", this.objectId).findFirst();
            if (artist == null) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(asContext());
            builder.setMessage("Abrir SoundCloud ? ")
                    .setPositiveButton("Abrir", new UrlOpenListener(asContext(), artist.getSoundCloud()))
                    .setNegativeButton("Cancelar", null)
                    .show();

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    @OnClick(R.id.activity_artist__website)
    public void onWebsiteClick() {
        // Same read-and-confirm pattern as onEmailClick, with the website value passed to
        // UrlOpenListener.
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            Artist artist = realm.where(Artist.class).equalTo("ObjectId", this.objectId).findFirst();
            if (artist == null) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(asContext());
            builder.setMessage("Abrir Website ? ")
                    .setPositiveButton("Abrir", new UrlOpenListener(asContext(), artist.getWebsite()))
                    .setNegativeButton("Cancelar", null)
                    .show();

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Holds the address captured when the dialog was built, so the positive button needs no Realm
     * access.
     */
    private class MailtoListener implements DialogInterface.OnClickListener {

        private String email;

        private MailtoListener(String email) {
            this.email = email;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button uses this listener, so which is not checked; the address is
            // appended to "mailto:" and ACTION_VIEW lets the system choose the app that handles
            // it.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + email));
            startActivity(i);
        }
    }

    @Override
    public void onRefresh() {
        // The small pager jumps, without animation, to the photo last shown full size, before both
        // full-size views are hidden.
        vViewPagerPhotos.setCurrentItem(vViewPagerBigPhotos.getCurrentItem(), false);
        vViewPagerBigPhotos.setVisibility(View.GONE);
        vViewPagerBigPhotosIndicator.setVisibility(View.GONE);
    }

    public void showLastUpdate(Artist artist) {
        // The pattern gives 24-hour time to the second, then day, month and two-digit year, in the
        // default time zone and locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss, dd/MM/yy");
        String date = dateFormat.format(artist.getLastUpdate());
        // The sentence names Facebook as the source only when the Artist has a non-empty Facebook
        // value.
        if (artist.getFacebook() != null && !artist.getFacebook().isEmpty()) {
            vLastUpdate.setText("Informação obtida da página do Facebook em " + date);
        } else {
            vLastUpdate.setText("Informação obtida em " + date);
        }
    }
}
