/*
 * Hosts the sync adapter for the framework, creating one DataSyncAdapter shared across service
 * instances and handing out its binder.
 */
package pt.zalvarix.agoranoite.datasync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service {
    private static final Object syncLock = new Object();

    private static DataSyncAdapter syncAdapter;

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        // The lock keeps concurrent service creations from building two adapters.
        synchronized (syncLock) {
            if (syncAdapter == null) {
                syncAdapter = new DataSyncAdapter(getApplicationContext(), true);
            }
        }
    }
}
