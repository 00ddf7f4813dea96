// Stands in for OkHttp's MediaType (okhttp3.MediaType, 3.14.9) under its shrunk name b.v; holds
// the real okhttp3.MediaType.
package b;

import okhttp3.MediaType;

public final class v {

    final MediaType mediaType;

    private v(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** MediaType.get(String) */
    public static v b(String string) {
        return new v(MediaType.get(string));
    }
}
