// Stand-in for the Facebook SDK: com.facebook.ProfileTracker. Since no one signs in here, the
// current profile never changes: onCurrentProfileChanged is never called, and stopTracking() has
// nothing to stop.
package com.facebook;

public abstract class ProfileTracker {

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
    }
}
