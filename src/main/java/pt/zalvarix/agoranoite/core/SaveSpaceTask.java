package pt.zalvarix.agoranoite.core;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import pt.zalvarix.agoranoite.ui.MyApplication;
import pt.zalvarix.agoranoite.ui.space.model.Space;
import pt.zalvarix.agoranoite.ui.space.views.SpaceFeedbackDialog;

/**
 * Posts a space's feedback to the app's server, under a class of its own, then hands the message
 * it was given to the space's listener.
 */
public class SaveSpaceTask extends AsyncTask<String, Void, String> {

    public Space space;

    private final String message;

    public SaveSpaceTask(Space space, String message) {
        this.space = space;
        this.message = message;
    }

    @Override
    protected String doInBackground(String... params) {
        String url = "http://parse-server.example:3002/AgoraNoite/SpaceFeedback";

        // The feedback's own fields; the dialog callback it holds is not data.
        String json = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getDeclaredClass() == SpaceFeedbackDialog.FeedbackCallback.class;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create().toJson(space);

        Log.d(MyApplication.callerLocation(), "Request: POST " + url);

        try {
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                    .build();
            Response response = new OkHttpClient().newCall(request).execute();
            return response.body().string();
        } catch (IOException e) {
            Log.e(MyApplication.callerLocation(), "Space feedback not sent: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        space.onResult(result, message);
    }
}
