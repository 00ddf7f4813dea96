// Stand-in for the location library's base activity (yayandroid LocationManager), an
// AppCompatActivity that answers getLocation like a device (the library isn't served).
// onLocationFailed gets the library's fail codes (1 = TIMEOUT, 2 = PERMISSION_DENIED).
// getLocation() reads Android's LocationManager: without a location permission it fails with 2;
// else it answers with the newest last known location of the enabled providers; else it waits for
// a fix from them for the configured wait period and fails with 1 when none comes. Answers arrive
// on the main thread after getLocation() returns, and not before the activity's window is attached.
package com.yayandroid.locationmanager.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.yayandroid.locationmanager.LocationManager;
import com.yayandroid.locationmanager.configuration.DefaultProviderConfiguration;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;

public abstract class LocationBaseActivity extends AppCompatActivity {
    private static final String TAG = "LocationManager";
    private static final int FAIL_TIMEOUT = 1;
    private static final int FAIL_PERMISSION_DENIED = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationListener listener;
    private Runnable timeout;

    public abstract LocationConfiguration getLocationConfiguration();

    public abstract void onLocationChanged(Location location);

    public abstract void onLocationFailed(int failType);

    public void getLocation() {
        stopWaiting();
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            log("no location permission");
            answer(null, FAIL_PERMISSION_DENIED);
            return;
        }
        android.location.LocationManager manager = (android.location.LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        if (best != null) {
            log("last known location " + best);
            answer(best, 0);
            return;
        }

        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Several providers may answer; the first fix ends the wait.
                if (listener != this) return;
                stopWaiting();
                log("location update " + location);
                LocationBaseActivity.this.onLocationChanged(location);
            }
        };
        for (String provider : manager.getProviders(true)) {
            try {
                manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
            } catch (SecurityException e) {
                log("provider " + provider + " not allowed: " + e.getMessage());
            }
        }
        timeout = new Runnable() {
            @Override
            public void run() {
                stopWaiting();
                log("no location in time");
                onLocationFailed(FAIL_TIMEOUT);
            }
        };
        handler.postDelayed(timeout, waitPeriod());
    }

    private long waitPeriod() {
        LocationConfiguration configuration = getLocationConfiguration();
        if (configuration.defaultProviderConfiguration() != null) {
            return configuration.defaultProviderConfiguration().waitPeriod(DefaultProviderConfiguration.DEFAULT_PROVIDERS);
        }
        if (configuration.googlePlayServicesConfiguration() != null) {
            return configuration.googlePlayServicesConfiguration().waitPeriod();
        }
        return 20 * 1000L;
    }

    private void answer(final Location location, final int failType) {
        Runnable answer = new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) return;
                if (location != null) {
                    onLocationChanged(location);
                } else {
                    onLocationFailed(failType);
                }
            }
        };
        // As from Play services, the answer never comes before the window is up: a decor view not
        // attached yet keeps it until it is.
        View decor = getWindow().peekDecorView();
        if (decor != null) decor.post(answer); else handler.post(answer);
    }

    private void stopWaiting() {
        if (timeout != null) {
            handler.removeCallbacks(timeout);
            timeout = null;
        }
        if (listener != null) {
            ((android.location.LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
            listener = null;
        }
    }

    private void log(String message) {
        if (LocationManager.isLogging()) Log.d(TAG, message);
    }

    @Override
    protected void onDestroy() {
        stopWaiting();
        super.onDestroy();
    }
}
