package pt.zalvarix.agoranoite.ui.artists;

import pt.zalvarix.agoranoite.ui.LocationHost;

/**
 * Marker type for artist list entries, with no members beyond those of LocationHost.
 */
public interface ArtistListItem extends LocationHost {
}
