// Stand-in for the Facebook SDK: com.facebook.AccessToken (the SDK can't be used here).
// Nobody is signed in, so there is no current token. Shrunk names:
// static a() = getCurrentAccessToken, l() = isExpired.
package com.facebook;

import java.util.Date;

public final class AccessToken {
    private final Date expires;

    private AccessToken(Date expires) {
        this.expires = expires;
    }

    /** getCurrentAccessToken: null, as no one signs in here */
    public static AccessToken a() {
        return null;
    }

    /** isExpired */
    public boolean l() {
        return new Date().after(expires);
    }
}
