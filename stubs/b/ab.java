// Stands in for OkHttp's RequestBody (okhttp3.RequestBody, 3.14.9) under its shrunk name b.ab;
// it is a real okhttp3.RequestBody, and a(..) hands on to RequestBody.create.
package b;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.ByteString;

public abstract class ab extends RequestBody {

    /** RequestBody.create(MediaType, ByteString) */
    public static ab a(v contentType, ByteString content) {
        final RequestBody body = RequestBody.create(contentType.mediaType, content);
        return new ab() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink);
            }
        };
    }
}
