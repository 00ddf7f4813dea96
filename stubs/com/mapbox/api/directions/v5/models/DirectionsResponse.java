// Stand-in for a Mapbox Directions response.
package com.mapbox.api.directions.v5.models;

import java.util.List;

/**
 * Holds only routes; the Mapbox class also carries code, message, waypoints and uuid and is made
 * through a builder.
 */
public final class DirectionsResponse {
    private final List<DirectionsRoute> routes;

    public DirectionsResponse(List<DirectionsRoute> routes) {
        this.routes = routes;
    }

    public List<DirectionsRoute> routes() {
        return routes;
    }
}
