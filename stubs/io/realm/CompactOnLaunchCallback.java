// Stand-in for io.realm.CompactOnLaunchCallback (asked once when a store is first opened).
package io.realm;

public interface CompactOnLaunchCallback {

    boolean shouldCompact(long totalBytes, long usedBytes);
}
