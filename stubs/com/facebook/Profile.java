// Stand-in for the Facebook SDK: com.facebook.Profile. Nobody is signed in, so there is no current
// profile. Shrunk names: static a() = getCurrentProfile, c() = getId, d() = getName.
package com.facebook;

public final class Profile {
    private final String id;
    private final String name;

    private Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** getCurrentProfile: null, as no one signs in here */
    public static Profile a() {
        return null;
    }

    /** getId */
    public String c() {
        return id;
    }

    /** getName */
    public String d() {
        return name;
    }
}
