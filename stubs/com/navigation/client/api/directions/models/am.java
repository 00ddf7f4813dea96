// Stand-in for a Mapbox Directions route (shrunk to ...directions.models.am): a() = distance in
// metres, b() = duration in seconds.
package com.navigation.client.api.directions.models;

public final class am {
    private final Double distance;
    private final Double duration;

    public am(Double distance, Double duration) {
        this.distance = distance;
        this.duration = duration;
    }

    /** distance, metres */
    public Double a() {
        return distance;
    }

    /** duration, seconds */
    public Double b() {
        return duration;
    }
}
