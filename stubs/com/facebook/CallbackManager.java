// Stand-in for the Facebook SDK: com.facebook.CallbackManager. No sign-in is ever started here, so
// no activity result belongs to it: onActivityResult answers false (not handled).
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
