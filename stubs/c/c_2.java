// Stands in for Okio's Buffer (okio.Buffer, 1.17.2) under its shrunk name c.c_2; holds a real
// okio.Buffer.
package c;

import java.io.OutputStream;

import okio.Buffer;
import okio.ByteString;

public final class c_2 {

    private final Buffer buffer = new Buffer();

    /** outputStream() */
    public OutputStream d() {
        return buffer.outputStream();
    }

    /** readByteString() */
    public ByteString o() {
        return buffer.readByteString();
    }
}
