// Stand-in for the location library's (com.f.a) permission configuration and its builder (e.a_2;
// a() = build). This stand-in shows no permission dialog: without the permission the request fails.
package com.f.a.b;

public final class e {
    private e() {
    }

    public static final class a_2 {
        /** build */
        public e a() {
            return new e();
        }
    }
}
