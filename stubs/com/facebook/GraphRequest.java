// Stand-in for the Facebook SDK: com.facebook.GraphRequest. There is no Graph server here and no
// one is signed in: executing a request answers its callback, on the main thread, with no object
// and an error response. Shrunk names: static a(AccessToken, GraphJSONObjectCallback) =
// newMeRequest, a(Bundle) = setParameters, j() = executeAsync.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /** newMeRequest */
    public static GraphRequest a(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /** setParameters */
    public void a(Bundle parameters) {
        this.parameters = parameters;
    }

    /** executeAsync */
    public void j() {
        final GraphResponse response = new GraphResponse(accessToken == null
                ? "An active access token must be used to query information about the current user."
                : "No Graph server is reachable.");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onCompleted(null, response);
            }
        });
    }
}
