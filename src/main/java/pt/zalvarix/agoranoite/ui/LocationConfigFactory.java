package pt.zalvarix.agoranoite.ui;

import com.google.android.gms.location.LocationRequest;

public class LocationConfigFactory {

    /**
     * Builds a new configuration on every call, using a high-accuracy LocationRequest and a
     * 10-second value.
     */
    public static com.f.a.b.d_2 buildLocationConfig() {

        LocationRequest request = LocationRequest.a().a(LocationRequest.PRIORITY_HIGH_ACCURACY);

        com.f.a.b.c_2 locationConfig = new com.f.a.b.c_2.a_2()
                .a(request)
                .a(true)
                .b(true)
                .a(10 * 1000L) // 10 seconds
                .a();

        com.f.a.b.d_2.a_2 builder = new com.f.a.b.d_2.a_2();
        builder.a(false)
                .a(locationConfig)
                .a(new com.f.a.b.e.a_2().a())
                .a(new com.f.a.b.a_2.a_3().a(4, 2000L).a());

        return builder.a();
    }
}
