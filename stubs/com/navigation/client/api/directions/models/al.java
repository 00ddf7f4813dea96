// Stand-in for a Mapbox Directions response (shrunk to ...directions.models.al): d() = routes.
package com.navigation.client.api.directions.models;

import java.util.List;

public final class al {
    private final List<am> routes;

    public al(List<am> routes) {
        this.routes = routes;
    }

    /** routes */
    public List<am> d() {
        return routes;
    }
}
