// Stand-in for the Facebook SDK: com.facebook.GraphRequest. There is no Graph server here and no
// one is signed in: executing a request answers its callback, on the main thread, with no object
// and an error response. Shrunk names: static a(AccessToken, GraphJSONObjectCallback) =
// newMeRequest, a(Bundle) = setParameters (unused without a server), j() = executeAsync.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback callback;

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    /** newMeRequest */
    public static GraphRequest a(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    /** setParameters */
    public void a(Bundle parameters) {
    }

    /** executeAsync */
    public void j() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onCompleted(null, new GraphResponse());
            }
        });
    }
}
