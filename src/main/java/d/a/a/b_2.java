package d.a.a;

import b.ab;
import b.v;

import c.c_2;

import com.google.a.f;

import d.e;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

final class b_2<T> implements e<T, ab> {

    /**
     * The charset declared in this media type has to match UTF_8 below, which is what actually
     * encodes the body's bytes.
     */
    private static final v              MEDIA_TYPE = v.b("application/json; charset=UTF-8");
    private static final Charset        UTF_8      = Charset.forName("UTF-8");

    private final f gson;
    private final com.google.a.v<T>         adapter;

    b_2(f gson, com.google.a.v<T> adapter) {
        this.gson    = gson;
        this.adapter = adapter;
    }

    @Override
    public ab a(T value) throws IOException {
        c_2 buffer = new c_2();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.d(), UTF_8);
        com.google.a.d.c_2 jsonWriter = gson.a(writer);
        adapter.a(jsonWriter, value);
        // Closing pushes any characters the writers still hold into buffer. Reading buffer.o()
        // before this could return a shortened body.
        jsonWriter.close();
        return ab.a(MEDIA_TYPE, buffer.o());
    }
}
