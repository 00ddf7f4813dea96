/*
 * Performs blocking HTTP GET requests with OkHttp against the app's backend and returns the
 * response body as text, turning any status other than 200 into an unchecked ServerException that
 * carries the body.
 */
package pt.zalvarix.agoranoite.data.remote;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import pt.zalvarix.agoranoite.ui.MyApplication;

public class RemoteApi {
    public static String fetchServerTime() throws IOException {
        String url = "http://parse-server.example:3002/utils/servertime";

        Log.d(MyApplication.callerLocation(), "Request: " + url);

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        // execute() runs the call on the calling thread and throws IOException on network failure,
        // so these methods suit background work such as the sync adapter.
        Response response = client.newCall(request).execute();

        if (response.code() != 200) {
            throw new ServerException(response.body().string());
        }

        return response.body().string();
    }

    public static String fetchList(Class cls, String ...filters) throws IOException {
        // The path ends in the class's simple name, and filters are joined unencoded into a query
        // string: filters {"a=1", "b=2"} give ?a=1&b=2, and no filters give no query at all.
        String url = "http://parse-server.example:3002/AgoraNoite/" + cls.getSimpleName();
        if (filters.length > 0) {
            url += "?" + filters[0];
            for (int i = 1; i < filters.length; i++) {
                url += "&" + filters[i];
            }
        }

        Log.d(MyApplication.callerLocation(), "Request: " + url);

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();

        if (response.code() != 200) {
            throw new ServerException(response.body().string());
        }

        return response.body().string();
    }

    public static class ServerException extends RuntimeException {
        public ServerException(String message) {
            super(message);
        }
    }
}
