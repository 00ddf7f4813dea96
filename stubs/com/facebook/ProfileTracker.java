// Stand-in for the Facebook SDK: com.facebook.ProfileTracker. It tracks from construction until
// b() (= stopTracking); since no one signs in here, the current profile never changes and
// onCurrentProfileChanged is never called.
package com.facebook;

public abstract class ProfileTracker {
    private boolean tracking = true;

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    /** stopTracking */
    public void b() {
        tracking = false;
    }
}
