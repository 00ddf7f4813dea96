// Stand-in for the Facebook SDK: com.facebook.AccessToken (the SDK can't be used here).
// Nobody is signed in, so there is no current token.
package com.facebook;

import java.util.Date;

public final class AccessToken {
    private final Date expires;

    private AccessToken(Date expires) {
        this.expires = expires;
    }

    /** Null, as no one signs in here. */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
