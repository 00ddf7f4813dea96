// Stand-in for the Mapbox Directions client (shrunk to com.d.a.a.a.e), whose server can't be had
// here. It works the route out itself from the two points and the profile: the distance along the
// great circle (android-maps-utils' SphericalUtil) and the duration at a fixed speed per profile
// ("driving" 40 km/h, "walking" 5 km/h; any other profile fails). The answer comes through the
// callback on the main thread, as the real client's does.
// Shrunk names: static y() = builder; builder d(String) = accessToken, a(f) = origin,
// b(f) = destination, b(String) = profile, b() = build; a(callback) = enqueueCall.
package com.d.a.a.a;

import android.os.Handler;
import android.os.Looper;

import com.d.c.f;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.navigation.client.api.directions.models.al;
import com.navigation.client.api.directions.models.am;

import java.util.Collections;

public final class e implements d.b_2<al> {
    private static final double DRIVING_METRES_PER_SECOND = 40_000.0 / 3600.0;
    private static final double WALKING_METRES_PER_SECOND = 5_000.0 / 3600.0;

    private final f origin;
    private final f destination;
    private final String profile;

    private e(a_2 builder) {
        this.origin = builder.origin;
        this.destination = builder.destination;
        this.profile = builder.profile;
    }

    /** builder */
    public static a_2 y() {
        return new a_2();
    }

    /** enqueueCall */
    public void a(final d.d_2<al> callback) {
        final e call = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                double speed;
                if ("driving".equals(profile)) {
                    speed = DRIVING_METRES_PER_SECOND;
                } else if ("walking".equals(profile)) {
                    speed = WALKING_METRES_PER_SECOND;
                } else {
                    callback.a(call, new IllegalArgumentException("unknown profile: " + profile));
                    return;
                }
                double metres = SphericalUtil.computeDistanceBetween(
                        new LatLng(origin.latitude(), origin.longitude()),
                        new LatLng(destination.latitude(), destination.longitude()));
                am route = new am(metres, metres / speed);
                callback.a(call, new d.l<al>(new al(Collections.singletonList(route)), "OK"));
            }
        });
    }

    public static final class a_2 {
        private f origin;
        private f destination;
        private String profile = "driving";

        /** accessToken (no server here checks it) */
        public a_2 d(String accessToken) {
            return this;
        }

        /** origin */
        public a_2 a(f origin) {
            this.origin = origin;
            return this;
        }

        /** destination */
        public a_2 b(f destination) {
            this.destination = destination;
            return this;
        }

        /** profile: "driving" or "walking" */
        public a_2 b(String profile) {
            this.profile = profile;
            return this;
        }

        /** build */
        public e b() {
            if (origin == null || destination == null) {
                throw new IllegalStateException("origin and destination are required");
            }
            return new e(this);
        }
    }
}
