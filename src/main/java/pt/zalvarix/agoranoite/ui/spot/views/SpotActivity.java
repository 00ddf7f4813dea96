/*
 * Shows one spot, looked up in Realm by the SPOT_ID intent extra: either a space alone, or an
 * event view stacked above the space view of its festival. loadSpot builds and attaches these
 * child views and records the matching id. That id later decides which view controls the toolbar
 * title while scrolling, and which id is returned on exit. The child views call back through
 * SpotView to open full-screen overlays for photos and the event cover. Back presses close the
 * cover overlay first, then the photo pager, and only then finish with the shown id as the result.
 */
package pt.zalvarix.agoranoite.ui.spot.views;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;
import com.viewpagerindicator.UnderlinePageIndicator;

import io.realm.Realm;

import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model2.Event;
import pt.zalvarix.agoranoite.ui.BaseActivity;
import pt.zalvarix.agoranoite.ui.GalleryZoomAdapter;
import pt.zalvarix.agoranoite.ui.HackyViewPager;
import pt.zalvarix.agoranoite.ui.Refreshable;
import pt.zalvarix.agoranoite.ui.events.views.EventView;
import pt.zalvarix.agoranoite.ui.space.views.SpaceView;
import pt.zalvarix.agoranoite.ui.spot.SpotContract;

/**
 * Implements SpotView so child views can open overlays and set the title, and listens to scrolling
 * to toggle the toolbar title.
 */
public class SpotActivity extends BaseActivity implements NestedScrollView.OnScrollChangeListener, View.OnClickListener,
                                                          Refreshable, SpotContract.SpotView {
   
   // There will always be a Space...
   private String spaceId;
   /**
    * Set only for non-zero instance types; when non-null, onScrollChange and the finishing result
    * use the event rather than the space.
    */
   private String eventId;
   /**
    * Created only for event spots and inserted at the top of the container.
    */
   private EventView eventView = null;
   /**
    * Null until loadSpot attaches it; the null check there keeps the view from being added twice.
    */
   private SpaceView spaceView = null;
   
   @BindView(R.id.activity_spot__toolbar_title)            TextView           vToolbarTitle;
   @BindView(R.id.activity_spot__toolbar)                  Toolbar            vToolbar;
   @BindView(R.id.activity_spot__scrollview)               NestedScrollView   vScrollView;
   @BindView(R.id.activity_spot__container)                LinearLayout       vContainer;
   @BindView(R.id.activity_spot__space_viewpager_big_photos)
   HackyViewPager     vSpaceViewPagerBigPhotos;
   @BindView(R.id.activity_spot__space_viewpager_big_photos_indicator)
   UnderlinePageIndicator vSpaceViewPagerBigPhotosIndicator;
   @BindView(R.id.activity_spot__event_cover_big_container)
   FrameLayout              vEventCoverContainer;
   @BindView(R.id.activity_spot__event_cover_big)
   PhotoView                vEventCover;
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_spot);

      ButterKnife.bind(this);
      setSupportActionBar(vToolbar);
      //noinspection ConstantConditions
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      
      // An id with no matching EventInstance leaves both child views and both ids null.
      String spotId = getIntent().getStringExtra("SPOT_ID");
      loadSpot(spotId);

      // Registered after loadSpot so the scroll callback finds the child views already in place.
      vScrollView.setOnScrollChangeListener(this);
   }
   
   /**
    * Since there will be either a SpaceVM or an EventVM, we will show either one, and then also probably show a SpaceVM
    * for the Festival/Space
    * @param spotId - id of the Space or Event
    */
   private void loadSpot(String spotId) {
      // The Realm instance is opened for each call and closed in finally, including on the early
      // returns below.
      Realm realm = null;
      try {
         realm = Realm.getDefaultInstance();
         EventInstance instance = realm.where(EventInstance.class).equalTo("id", spotId).findFirst();
         if (instance != null) {
            // Type 0 is a plain space: only the SpaceView is shown, and no event id is passed to
            // it.
            if (instance.getType() == 0) {
               spaceId = instance.getSpace().getObjectId();
               if (spaceView != null) { // we have already attached this Space
                  return;
               }
               spaceView = new SpaceView(asContext(), instance, null);
            } else {
               eventId = instance.getEvent().getObjectId();
               if (eventView == null) {
                  eventView = new EventView(asContext(), instance);
                  // Index 0 puts the event above the space view, which is appended later.
                  vContainer.addView(eventView, 0);
               }
               // Non-zero types must have an Event base event with a festival; the cast throws
               // otherwise.
               Event baseEvent = (Event) instance.getBaseEvent();
               // Finds the first instance whose space is the event's festival, so that space is
               // shown under the event.
               EventInstance spaceInstance = realm.where(EventInstance.class)
                     .equalTo("space.ObjectId", baseEvent.getFestival().getObjectId()).findFirst();
               if (spaceView != null) { // we have already attached this Space
                  return;
               }
               spaceView = new SpaceView(asContext(), spaceInstance, eventId);
            }
            // Both branches reach this line unless spaceView already existed, so the space view is
            // appended once, after any event view.
            vContainer.addView(spaceView);
         }
      } finally {
         if (realm != null) {
            realm.close();
         }
      }
   }
   
   @Override
   public void showPhotos(int position, List<String> photos) {
      // Each call replaces the pager's adapter with a new one over the given photos.
      final GalleryZoomAdapter zoomAdapter = new GalleryZoomAdapter(photos, this);
      vSpaceViewPagerBigPhotos.setAdapter(zoomAdapter);
      vSpaceViewPagerBigPhotosIndicator.setViewPager(vSpaceViewPagerBigPhotos);
      vSpaceViewPagerBigPhotos.setVisibility(View.VISIBLE);
      vSpaceViewPagerBigPhotosIndicator.setVisibility(View.VISIBLE);
      // Set after the adapter so the position indexes the new list; for example, position 2 opens
      // the third photo.
      vSpaceViewPagerBigPhotos.setCurrentItem(position);
   }
   
   @Override
   public void onLocationChanged(Location location) {
      super.onLocationChanged(location);
      // Forwards the fix to the space view after the base class has handled it.
      spaceView.onLocationChanged(location);
   }
   
   @Override
   public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      // loadSpot sets only one of the ids per spot, so one check decides: the toolbar title
      // appears once the space name or event title has scrolled out of view.
      if (spaceId != null) {
         setToolbarTitleVisible(!spaceView.isNameVisible(v));
      }
      if (eventId != null) {
         setToolbarTitleVisible(!eventView.isTitleVisible(v));
      }
   }
   
   
   @Override
   public void showTitle(String title) {
      vToolbarTitle.setText(title);
   }
   
   @Override
   public void scrollToBottom() {
      // Scrolls to the bottom edge of the scroll view's first content child, which is the end of
      // the page.
      vScrollView.smoothScrollTo(0, vScrollView.getChildAt(0).getBottom());
   }
   
   @Override
   public void showEventCover(String coverUrl) {
      vEventCoverContainer.setVisibility(View.VISIBLE);
      AppUtils.loadImage(coverUrl, vEventCover, null);
      // The activity handles this click in onClick, which closes the overlay.
      vEventCover.setOnClickListener(this);
   }
   
   @Override
   public void setToolbarTitleVisible(boolean visibility) {
      vToolbarTitle.setVisibility(visibility ? View.VISIBLE : View.GONE);
   }
   
   @Override
   public void onBackPressed() {
      // Each press closes one overlay, the cover before the photos; only when none is open does
      // the activity finish.
      if (vEventCoverContainer.getVisibility() == View.VISIBLE) {
         vEventCoverContainer.setVisibility(View.GONE);
      } else if (vSpaceViewPagerBigPhotos.getVisibility() == View.VISIBLE) {
         // Hands the pager's last position back so the space view's own gallery matches the photo
         // last seen.
         spaceView.setCurrentPhoto(vSpaceViewPagerBigPhotos.getCurrentItem());
         vSpaceViewPagerBigPhotos.setVisibility(View.GONE);
         vSpaceViewPagerBigPhotosIndicator.setVisibility(View.GONE);
      } else {
         // Event spots return the event id and space spots the space id; with neither loaded, the
         // extra is null.
         Intent result = new Intent().putExtra("spot_id", eventId != null ? eventId : spaceId);
         setResult(Activity.RESULT_OK, result);
         finish();
      }
   }
   
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == android.R.id.home) {
         // The toolbar's up arrow behaves like back, so overlays close before the activity
         // finishes.
         onBackPressed();
         return true;
      }
      return super.onOptionsItemSelected(item);
   }
   
   @Override
   public void onClick(View v) {
      // Only the cover image registers this listener, so any click closes the cover.
      vEventCoverContainer.setVisibility(View.GONE);
   }
   
   @Override
   public void onRefresh() {
      // Just reset the big photo pager
      spaceView.setCurrentPhoto(vSpaceViewPagerBigPhotos.getCurrentItem());
      // Mirrors the photo branch of onBackPressed without finishing the activity.
      vSpaceViewPagerBigPhotos.setVisibility(View.GONE);
      vSpaceViewPagerBigPhotosIndicator.setVisibility(View.GONE);
   }
}
