// Stand-in for the Mapbox Directions client, whose server can't be had here. It works the route
// out itself from the two points and the profile: the distance along the great circle
// (android-maps-utils' SphericalUtil) and the duration at a fixed speed per profile ("driving"
// 40 km/h, "walking" 5 km/h; any other profile fails). The answer comes through Retrofit's
// callback on the main thread, as the real client's does.
package com.mapbox.api.directions.v5;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.geojson.Point;

import java.io.IOException;
import java.util.Collections;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MapboxDirections {
    private static final double DRIVING_METRES_PER_SECOND = 40_000.0 / 3600.0;
    private static final double WALKING_METRES_PER_SECOND = 5_000.0 / 3600.0;

    private final Point origin;
    private final Point destination;
    private final String profile;

    private MapboxDirections(Builder builder) {
        this.origin = builder.origin;
        this.destination = builder.destination;
        this.profile = builder.profile;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void enqueueCall(Callback<DirectionsResponse> callback) {
        new RouteCall().enqueue(callback);
    }

    private Response<DirectionsResponse> route() {
        double speed;
        if ("driving".equals(profile)) {
            speed = DRIVING_METRES_PER_SECOND;
        } else if ("walking".equals(profile)) {
            speed = WALKING_METRES_PER_SECOND;
        } else {
            throw new IllegalArgumentException("unknown profile: " + profile);
        }
        double metres = SphericalUtil.computeDistanceBetween(
                new LatLng(origin.latitude(), origin.longitude()),
                new LatLng(destination.latitude(), destination.longitude()));
        DirectionsRoute route = new DirectionsRoute(metres, metres / speed);
        return Response.success(new DirectionsResponse(Collections.singletonList(route)));
    }

    /** A call answered here, with no request sent. */
    private final class RouteCall implements Call<DirectionsResponse> {
        private boolean executed;
        private boolean canceled;

        @Override
        public Response<DirectionsResponse> execute() throws IOException {
            // Unlike Retrofit's calls, running this call a second time, by execute or enqueue, is
            // not refused with an IllegalStateException in this stub.
            executed = true;
            return route();
        }

        @Override
        public void enqueue(final Callback<DirectionsResponse> callback) {
            executed = true;
            final Call<DirectionsResponse> call = this;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Response<DirectionsResponse> response;
                    try {
                        response = route();
                    } catch (IllegalArgumentException e) {
                        callback.onFailure(call, e);
                        return;
                    }
                    callback.onResponse(call, response);
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            // Only the flag changes: unlike Retrofit, cancelling does not stop an answer already
            // posted by enqueue from reaching the callback.
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<DirectionsResponse> clone() {
            return new RouteCall();
        }

        @Override
        public Request request() {
            // Retrofit's calls return the HTTP request they send; this stub sends none, so it
            // throws instead.
            throw new UnsupportedOperationException("no request is sent: the route is worked out here");
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }

    public static final class Builder {
        private Point origin;
        private Point destination;
        private String profile = "driving";

        /** No server here checks it. */
        public Builder accessToken(String accessToken) {
            return this;
        }

        public Builder origin(Point origin) {
            this.origin = origin;
            return this;
        }

        public Builder destination(Point destination) {
            this.destination = destination;
            return this;
        }

        /** "driving" or "walking" */
        public Builder profile(String profile) {
            this.profile = profile;
            return this;
        }

        public MapboxDirections build() {
            if (origin == null || destination == null) {
                throw new IllegalStateException("origin and destination are required");
            }
            return new MapboxDirections(this);
        }
    }
}
