// Stand-in for the location library's permission configuration and its builder. This stand-in
// shows no permission dialog: without the permission the request fails.
package com.yayandroid.locationmanager.configuration;

public final class PermissionConfiguration {
    private PermissionConfiguration() {
    }

    public static final class Builder {
        public PermissionConfiguration build() {
            return new PermissionConfiguration();
        }
    }
}
