/*
 * Turns the space field into JSON with Gson and POSTs it with OkHttp on a background thread. Then,
 * on the main thread, it passes the response body and the stored message to the listener. The
 * caller must assign space before execute, because doInBackground reads it and ignores params. A
 * non-200 status or an IOException gives null, and then the listener is never called, so failures
 * show only in the log.
 */
package pt.zalvarix.agoranoite.core;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import pt.zalvarix.agoranoite.ui.MyApplication;
import pt.zalvarix.agoranoite.ui.space.model.Space;

/**
 * Posts a space's feedback to the app's server, under a class of its own; once the server took it,
 * hands the message it was given to the listener.
 */
public class SaveSpaceTask extends AsyncTask<String, Void, String> {

    public Space space;

    private final ResultListener listener;

    private final String message;

    public SaveSpaceTask(ResultListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    protected String doInBackground(String... params) {
        String url = "http://parse-server.example:3002/AgoraNoite/SpaceFeedback";

        String json = new Gson().toJson(space);

        Log.d(MyApplication.callerLocation(), "Request: POST " + url);

        try {
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                    .build();
            Response response = new OkHttpClient().newCall(request).execute();
            // Only status 200 counts as success; any other code, 201 included, is logged and gives
            // null.
            if (response.code() != 200) {
                Log.e(MyApplication.callerLocation(), "Space feedback not sent: HTTP " + response.code());
                return null;
            }
            return response.body().string();
        } catch (IOException e) {
            Log.e(MyApplication.callerLocation(), "Space feedback not sent: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // A null result means the post failed, so the listener only ever receives a body the
        // server returned.
        if (result != null) {
            listener.onResult(result, message);
        }
    }
}
