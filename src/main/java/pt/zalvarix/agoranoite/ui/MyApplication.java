/*
 * Prepares shared state when the process starts. onCreate opens the default Realm seeded from the
 * bundled initial data, makes sure a Task and a main EventSearch exist, resets the schedule,
 * records the start time, opens the app's SharedPreferences and requests a data sync. The class
 * also acts as Realm's compact-on-launch callback and as the migration given to the fallback
 * configuration. Its static fields are filled in onCreate and are public so that other code can
 * read them afterwards.
 */
package pt.zalvarix.agoranoite.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import io.realm.CompactOnLaunchCallback;
import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.exceptions.RealmMigrationNeededException;

import java.text.SimpleDateFormat;
import java.util.Date;

import pt.zalvarix.agoranoite.data.CacheModule;
import pt.zalvarix.agoranoite.data.ModelModule;
import pt.zalvarix.agoranoite.data.ScheduleHelper;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model.Task;
import pt.zalvarix.agoranoite.datasync.DataSyncAdapter;

public class MyApplication extends Application implements CompactOnLaunchCallback, RealmMigration {

    public static String tag;
    public static SharedPreferences preferences;
    /**
     * Formatted as yyyy-MM-dd HH:mm:ss in the device's default time zone. Null until onCreate
     * runs.
     */
    public static String startTime;

    /**
     * Returns "(File:line)" for the frame just below the last callerLocation frame on the stack, or an
     * empty string if none.
     */
    public static String callerLocation() {
        // The frame after a match belongs to the method that called callerLocation, which is why
        // its file and line are used. The result serves as the log tag in this class.
        String callerLocation = "";
        StackTraceElement[] stc = Thread.currentThread().getStackTrace();
        for (int i = 0; i < stc.length; i++) {
            if (stc[i].getMethodName().equals("callerLocation")) {
                callerLocation = "(" + stc[i + 1].getFileName() + ":" + stc[i + 1].getLineNumber() + ")";
            }
        }
        return callerLocation;
    }

    @Override
    public void migrate(DynamicRealm migration, long oldVersion, long newVersion) {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Realm.init must run before any configuration is built or any instance is opened.
        Realm.init(getApplicationContext());

        // Setup initial data
        Log.d(callerLocation(), "Loading initial data");


        // Schema version 16, with initial_data.realm copied in when no file exists yet. Whether to
        // compact on open is decided by shouldCompact.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .modules(new ModelModule(), new CacheModule())
                .assetFile("initial_data.realm")
                .name(Realm.DEFAULT_REALM_NAME)
                .schemaVersion(16L)
                .compactOnLaunch(this)
                .build();
        Realm realm;
        try {
            realm = Realm.getInstance(realmConfiguration);
        } catch (RealmMigrationNeededException e) {
            // When a stored file's schema needs migration, the file is deleted and reopened from
            // the asset, which discards its local data. The retry passes this class as the
            // migration and does not set compaction.
            Realm.deleteRealm(realmConfiguration);
            realmConfiguration = new RealmConfiguration.Builder()
                    .modules(new ModelModule(), new CacheModule())
                    .assetFile("initial_data.realm")
                    .name(Realm.DEFAULT_REALM_NAME)
                    .schemaVersion(16L)
                    .migration(this)
                    .build();
            realm = Realm.getInstance(realmConfiguration);
        }
        // The configuration that actually opened the file becomes the default, so later default
        // instances use the same settings.
        Realm.setDefaultConfiguration(realmConfiguration);

        // Runs as one transaction. It creates a Task and a main EventSearch only when none is
        // found, so a file that already has them is not given duplicates, and then resets the
        // schedule.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Set global model profile
                if (Task.findFirst(realm) == null) {
                    realm.copyToRealm(new Task());
                }
                if (EventSearch.findMainSearch(realm) == null) {
                    realm.copyToRealm(new EventSearch());
                }
                ScheduleHelper.setScheduleNone(realm);
            }
        });
        // This instance was opened only for the setup transaction and is closed here to release
        // it.
        realm.close();

        startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        // Sync Info
        preferences = getSharedPreferences("AgoraNoitePreferences", Context.MODE_PRIVATE);
        // A sync is requested on every process start, after the preferences field has been set.
        DataSyncAdapter.requestSync(this);
    }

    /**
     * Example: a 20 MB file with 12 MB used is 60% used and is compacted. A 20 MB file with 18 MB
     * used, which is 90%, is left alone, as is any file of 10 MB or less.
     */
    @Override
    public boolean shouldCompact(long totalBytes, long usedBytes) {
        // Compact files over 10 MB that are less than 80% used
        final boolean shouldCompact = totalBytes > 10 * 1024 * 1024 && (usedBytes / (double) totalBytes) < 0.8;
        if (shouldCompact) {
            Log.d(callerLocation(), "Will compact realm file");
        }
        return shouldCompact;
    }

}
