package pt.zalvarix.agoranoite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import pt.zalvarix.agoranoite.datasync.GenericAccountService;
import pt.zalvarix.agoranoite.datasync.SyncService;
import pt.zalvarix.agoranoite.server.ParseServerStandIn;

/** The host's part, for the tests and the start: the server stand-in, and a sync run as Android's sync manager runs it. */
public final class AppHost {
    public static final String AUTHORITY = "pt.zalvarix.agoranoite.datasync.provider";
    private static ParseServerStandIn server;

    private AppHost() {
    }

    /** The server stand-in on port 3002 with the data file of stubs/, started once per process. */
    public static synchronized ParseServerStandIn server() throws Exception {
        if (server == null) {
            // Each Robolectric sandbox (e.g. another graphics mode) has its own AppHost: the one
            // that last started a server holds the port, so stop that one first.
            Object other = System.getProperties().get(AUTHORITY + ".server.stop");
            if (other instanceof Runnable) {
                ((Runnable) other).run();
            }
            server = new ParseServerStandIn();
            server.start(3002, new File("stubs/server-data.json"));
            final ParseServerStandIn mine = server;
            System.getProperties().put(AUTHORITY + ".server.stop", (Runnable) () -> {
                synchronized (AppHost.class) {
                    mine.stop();
                    if (server == mine) server = null;
                }
            });
        }
        return server;
    }

    /** Puts the server back to the objects of its data file, for a test that changed them. */
    public static synchronized void resetServer() throws Exception {
        if (server != null) {
            server.stop();
            server = null;
        }
        server();
    }

    /**
     * Binds SyncService as the sync manager does, starts a sync through its ISyncAdapter and waits for it to end.
     * First it opens ButterKnife's click gate as a new process has it: a test that ended right after a click
     * left it shut in this sandbox (its re-opening post was dropped with that test's looper).
     */
    public static SyncResult sync() throws Exception {
        Field clickGate = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clickGate.setAccessible(true);
        clickGate.setBoolean(null, true);
        server();
        Context app = RuntimeEnvironment.getApplication();
        SyncResult[] result = new SyncResult[1];
        // The adapter tells a sync finished before it drops the sync's thread; a start in between
        // is answered "already in progress", so it is started again.
        do {
            CountDownLatch done = new CountDownLatch(1);
            ISyncContext context = new ISyncContext.Stub() {
                @Override
                public void sendHeartbeat() {
                }

                @Override
                public void onFinished(SyncResult syncResult) {
                    result[0] = syncResult;
                    done.countDown();
                }
            };
            Bundle extras = new Bundle();
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            SyncService service = Robolectric.buildService(SyncService.class).create().get();
            ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(service.onBind(new Intent("android.content.SyncAdapter")));
            ShadowBinder.setCallingUid(Process.SYSTEM_UID);
            try {
                adapter.startSync(context, AUTHORITY, GenericAccountService.createAccount(app), extras);
            } finally {
                ShadowBinder.reset();
            }
            assertTrue("sync finished", done.await(60, TimeUnit.SECONDS));
        } while (result[0].syncAlreadyInProgress && sleep());
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    private static boolean sleep() throws InterruptedException {
        Thread.sleep(50);
        return true;
    }
}
