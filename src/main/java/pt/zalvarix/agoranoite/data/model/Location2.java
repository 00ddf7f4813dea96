package pt.zalvarix.agoranoite.data.model;

/**
 * Interface for specifying methods that return latitude and longitude
 */
public interface Location2 {

	/**
	 * Together with getLongitude, gives the coordinates of the implementing entity.
	 */
	double getLatitude();

	double getLongitude();

}
