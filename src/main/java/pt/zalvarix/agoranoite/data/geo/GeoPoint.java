/*
 * Stores one latitude/longitude pair as a Realm object and converts it to a Maps LatLng, using a
 * marker value to tell an unset point from a real one.
 */
package pt.zalvarix.agoranoite.data.geo;

import com.google.android.gms.maps.model.LatLng;

import io.realm.RealmObject;

public class GeoPoint extends RealmObject {
    // Out-of-range value marking an unset coordinate
    private static double defaultCoordinate = 1000.0;

    private double latitude;
    private double longitude;

    /**
     * A point made with this constructor keeps both coordinates at the marker, so toLatLng returns
     * null for it.
     */
    public GeoPoint() {
        super();

        setLatitude(defaultCoordinate);
        setLongitude(defaultCoordinate);
    }

    public GeoPoint(double latitude, double longitude) {
        super();

        setLatitude(defaultCoordinate);
        setLongitude(defaultCoordinate);

        setLatitude(latitude);
        setLongitude(longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public LatLng toLatLng() {
        // Either coordinate equal to 1000.0 makes the whole point unset; for example latitude 38.7
        // with longitude still 1000.0 gives null.
        if (getLatitude() != defaultCoordinate && getLongitude() != defaultCoordinate) {
            return new LatLng(getLatitude(), getLongitude());
        }
        else {
            return null;
        }
    }
}
