/*
 * Base for screens that need location, a Realm and ads. On create it opens a Realm that stays open
 * for the screen's life, applies the app theme, turns on location-library logging and starts the
 * MoPub SDK along with its consent dialog. While the screen is resumed, a receiver watches
 * location provider changes and requests a fix when location turns on. Fixes are stored in
 * lastLocation, which LocationHost callers read through getLastLocation. On destroy it closes the
 * screen Realm and tries to compact the default Realm file when no instance is open anywhere.
 */
package pt.zalvarix.agoranoite.ui;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.yayandroid.locationmanager.LocationManager;
import com.yayandroid.locationmanager.base.LocationBaseActivity;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;

import io.realm.Realm;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.activity.SessionLog;

public abstract class BaseActivity extends LocationBaseActivity implements LocationHost {
    /**
     * Each registerLocationReceiver call makes a new receiver and stores it here, so onPause
     * unregisters the one made by the matching onResume.
     */
    private BroadcastReceiver locationReceiver;
    /**
     * Last seen location setting, false until the first broadcast. The receiver compares against
     * it so that it acts only on a change from off to on.
     */
    private boolean locationEnabled;
    /**
     * Most recent fix from onLocationChanged; null until the first one arrives.
     */
    protected Location lastLocation = null;
    /**
     * Kept in a field so the consent dialog listener can show the dialog once it has loaded.
     */
    private PersonalInfoManager personalInfoManager;
    // Open while the screen lives: lists and views bind Realm objects after the instance that found
    // them is closed, and those objects stay valid only while this thread's Realm is open.
    protected Realm screenRealm;

    /**
     * Turns the location library's failure code into a readable name for the log. Codes 1 to 7
     * have names; any other code gives an empty string, so the log line ends right after the
     * colon.
     */
    private String describeLocationError(int errorCode) {
        switch (errorCode) {
            case 1:
                return "TIMEOUT";
            case 2:
                return "PERMISSION_DENIED";
            case 3:
                return "NETWORK_NOT_AVAILABLE";
            case 4:
                return "GOOGLE_PLAY_SERVICES_NOT_AVAILABLE";
            case 5:
                return "GOOGLE_PLAY_SERVICES_CONNECTION_FAIL";
            case 6:
                return "GOOGLE_PLAY_SERVICES_SETTINGS_DIALOG";
            case 7:
                return "GOOGLE_PLAY_SERVICES_SETTINGS_DENIED";
            default:
                return "";
        }
    }

    private void registerLocationReceiver() {
        locationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // This local shadows the field, which is reached through BaseActivity.this.
                boolean locationEnabled = AppUtils.isLocationEnabled(context);
                // A fix is requested only when location goes from off to on, so repeated
                // broadcasts while it stays on start no new request.
                if (locationEnabled && !BaseActivity.this.locationEnabled) {
                    Log.d(MyApplication.callerLocation(), "onReceive: getting location");
                    BaseActivity.this.getLocation();
                }
                BaseActivity.this.locationEnabled = locationEnabled;
            }
        };
        registerReceiver(locationReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
    }

    private void initMoPub() {
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(getResources().getString(R.string.mopub_unit_id)).build();
        // The consent dialog setup runs right after this call rather than in the init listener,
        // which only logs.
        MoPub.initializeSdk(this, sdkConfiguration, createSdkInitListener());
        setupConsentDialog();
    }

    private SdkInitializationListener createSdkInitListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                Log.d(MyApplication.callerLocation(), "MoPub SDK initialized");
            }
        };
    }

    private void setupConsentDialog() {
        personalInfoManager = MoPub.getPersonalInformationManager();
        // The manager can be null, so it is checked before asking whether consent is needed.
        if (personalInfoManager != null && personalInfoManager.shouldShowConsentDialog()) {
            personalInfoManager.loadConsentDialog(new ConsentDialogListener() {
                @Override
                public void onConsentDialogLoaded() {
                    personalInfoManager.showConsentDialog();
                }

                @Override
                public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
                    MoPubLog.i("Consent dialog failed to load.");
                }
            });
        }
    }

    @Override
    public void onLocationFailed(int errorCode) {
        // Only logs the failure; lastLocation keeps whatever value it had before.
        Log.e(MyApplication.callerLocation(), "onLocationFailed: " + describeLocationError(errorCode));
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(MyApplication.callerLocation(), "onLocationChanged: " + location.toString());
        lastLocation = location;
    }

    /**
     * Hook with an empty body here. onStop calls it with null, so a subclass that overrides it has
     * its listener cleared each time the screen stops.
     */
    public void setDataListener(SessionLog.TimedAction action){}

    @Override
    public FragmentManager getFragmentManager() {
        return super.getFragmentManager();
    }

    @Override
    public LocationConfiguration getLocationConfiguration() {
        return LocationConfigFactory.buildLocationConfig();
    }

    @Override
    public void getLocation() {
        Log.d(MyApplication.callerLocation(), "getLocation()");
        super.getLocation();
    }

    @Override
    public Context asContext() {
        return this;
    }

    @Override
    public Location getLastLocation() {
        return this.lastLocation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(MyApplication.callerLocation(), "BASE onCreate()");

        super.onCreate(savedInstanceState);
        // Opened after super.onCreate and closed in onDestroy, so subclasses can use it in their
        // own onCreate once they have called super.
        screenRealm = Realm.getDefaultInstance();
        this.setTheme(R.style.AppTheme);
        LocationManager.enableLog(true);
        initMoPub();
    }

    @Override
    protected void onDestroy() {
        Log.d(MyApplication.callerLocation(), "BASE destroy()");

        // This must close before the count check below. Otherwise this screen's own instance keeps
        // the count above zero and compaction never runs.
        screenRealm.close();
        // Realm compacts a file only when no instance is open on any thread, so compaction is
        // tried only when the global count is zero.
        if (Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration()) == 0) {
            Log.d(MyApplication.callerLocation(), "Compacting realm...");
            boolean compacted = Realm.compactRealm(Realm.getDefaultConfiguration());
            Log.d(MyApplication.callerLocation(), compacted ? "Realm was compacted" : "Realm was NOT compacted");
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up button behaves like back.
            case android.R.id.home:
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        Log.d(MyApplication.callerLocation(), "BASE onPause()");

        super.onPause();
        // Pairs with the registration in onResume. Unregistering a receiver that is not registered
        // throws, so the two calls must stay balanced.
        unregisterReceiver(locationReceiver);
    }

    @Override
    protected void onResume() {
        Log.d(MyApplication.callerLocation(), "BASE onResume()");

        super.onResume();
        registerLocationReceiver();
    }

    @Override
    protected void onStart() {
        Log.d(MyApplication.callerLocation(), "BASE onStart()");

        super.onStart();
    }

    @Override
    public void onStop() {
        Log.d(MyApplication.callerLocation(), "BASE onStop()");

        this.setDataListener(null);
        super.onStop();
    }
}
