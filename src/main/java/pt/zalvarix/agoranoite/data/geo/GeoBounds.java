/*
 * Stores a map rectangle as a Realm object holding its south-west and north-east GeoPoint corners,
 * and converts it to and from the Maps LatLngBounds type; converting back gives null unless both
 * corners exist and are set.
 */
package pt.zalvarix.agoranoite.data.geo;

import com.google.android.gms.maps.model.LatLngBounds;

import io.realm.RealmObject;

public class GeoBounds extends RealmObject {
    public GeoPoint southWest;
    public GeoPoint northEast;

    public GeoBounds() {
        super();
        setSouthWest(null);
        setNorthEast(null);
    }

    public GeoBounds(LatLngBounds latLngBounds) {
        super();
        setSouthWest(null);
        setNorthEast(null);
        // Each corner becomes a new GeoPoint built from the Maps corner's latitude and longitude.
        setSouthWest(new GeoPoint(latLngBounds.southwest.latitude, latLngBounds.southwest.longitude));
        setNorthEast(new GeoPoint(latLngBounds.northeast.latitude, latLngBounds.northeast.longitude));
    }

    public GeoPoint getSouthWest() {
        return southWest;
    }

    public void setSouthWest(GeoPoint southWest) {
        this.southWest = southWest;
    }

    public GeoPoint getNorthEast() {
        return northEast;
    }

    public void setNorthEast(GeoPoint northEast) {
        this.northEast = northEast;
    }

    public LatLngBounds toLatLngBounds() {
        // A corner counts as unset when it is null or when its toLatLng returns null because a
        // coordinate still holds the GeoPoint marker value; in either case no bounds are built.
        if (getSouthWest() != null && getNorthEast() != null
                && getSouthWest().toLatLng() != null && getNorthEast().toLatLng() != null) {
            return new LatLngBounds(getSouthWest().toLatLng(), getNorthEast().toLatLng());
        }
        else {
            return null;
        }
    }

    public LatLngBounds getBounds() {
        return toLatLngBounds();
    }
}
