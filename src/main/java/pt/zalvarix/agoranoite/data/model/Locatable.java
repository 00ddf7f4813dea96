package pt.zalvarix.agoranoite.data.model;

/**
 * Interface for specifying methods that return latitude and longitude
 */
public interface Locatable {

	/**
	 * Together with getLongitude, gives the coordinates of the implementing entity.
	 */
	double getLatitude();

	double getLongitude();

}
