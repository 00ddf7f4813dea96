/*
 * Defines the spot screen's view callbacks, on top of LocationHost: photo gallery, title, event
 * cover, toolbar title visibility and scrolling down.
 */
package pt.zalvarix.agoranoite.ui.spot;

import java.util.List;

import pt.zalvarix.agoranoite.ui.LocationHost;

public interface SpotContract {

   interface SpotView extends LocationHost {
      void showPhotos(int position, List<String> photos);
      void showTitle(String title);
      void scrollToBottom();
      void showEventCover(String coverUrl);
      void setToolbarTitleVisible(boolean visibility);
   }
}
