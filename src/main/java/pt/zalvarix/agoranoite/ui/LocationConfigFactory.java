/*
 * Builds a location configuration for the yayandroid LocationManager library. It uses Google Play
 * Services with a high-accuracy request and a 10-second wait, the library's default permission
 * handling, and a default-provider configuration. keepTracking(false) asks for no continued
 * tracking once a location is obtained. Each call returns a newly built configuration.
 */
package pt.zalvarix.agoranoite.ui;

import com.google.android.gms.location.LocationRequest;
import com.yayandroid.locationmanager.configuration.DefaultProviderConfiguration;
import com.yayandroid.locationmanager.configuration.GooglePlayServicesConfiguration;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;
import com.yayandroid.locationmanager.configuration.PermissionConfiguration;

public class LocationConfigFactory {

    public static LocationConfiguration buildLocationConfig() {

        LocationRequest request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        GooglePlayServicesConfiguration locationConfig = new GooglePlayServicesConfiguration.Builder()
                .locationRequest(request)
                .a(true)
                .b(true)
                .setWaitPeriod(10 * 1000L) // 10 seconds
                .build();

        LocationConfiguration.Builder builder = new LocationConfiguration.Builder();
        builder.keepTracking(false)
                .useGooglePlayServices(locationConfig)
                .askForPermission(new PermissionConfiguration.Builder().build())
                .useDefaultProviders(new DefaultProviderConfiguration.Builder().setWaitPeriod(4, 2000L).build());

        return builder.build();
    }
}
