// Stand-in for the location library's (com.f.a) base activity, an AppCompatActivity that answers
// getLocation like a device (the library isn't served). Shrunk names, as the app overrides them:
// k() = getLocationConfiguration, l() = getLocation, a(Location) = onLocationChanged,
// a(int) = onLocationFailed with the library's fail codes (1 = TIMEOUT, 2 = PERMISSION_DENIED).
// l() reads Android's LocationManager: without a location permission it fails with 2; else it
// answers with the newest last known location of the enabled providers; else it waits for a fix
// from them for the configured wait period and fails with 1 when none comes. Answers arrive on
// the main thread after l() returns, and not before the activity's window is attached.
package com.f.a.a;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

public abstract class a_2 extends AppCompatActivity {
    private static final String TAG = "LocationManager";
    private static final int FAIL_TIMEOUT = 1;
    private static final int FAIL_PERMISSION_DENIED = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationListener listener;
    private Runnable timeout;

    /** getLocationConfiguration */
    public abstract com.f.a.b.d_2 k();

    /** onLocationChanged */
    public abstract void a(Location location);

    /** onLocationFailed */
    public abstract void a(int failType);

    /** getLocation */
    public void l() {
        stopWaiting();
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            log("no location permission");
            answer(null, FAIL_PERMISSION_DENIED);
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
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
                a(location);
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
                a(FAIL_TIMEOUT);
            }
        };
        handler.postDelayed(timeout, waitPeriod());
    }

    private long waitPeriod() {
        com.f.a.b.d_2 configuration = k();
        if (configuration.defaultProviderConfiguration() != null) {
            return configuration.defaultProviderConfiguration().waitPeriod(com.f.a.b.a_2.DEFAULT_PROVIDERS);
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
                    a(location);
                } else {
                    a(failType);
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
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
            listener = null;
        }
    }

    private void log(String message) {
        if (com.f.a.a_2.isLogging()) Log.d(TAG, message);
    }

    @Override
    protected void onDestroy() {
        stopWaiting();
        super.onDestroy();
    }
}
