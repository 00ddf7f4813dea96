// Stands in for Gson's JsonWriter (com.google.gson.stream.JsonWriter, 2.10.1) under its shrunk
// name com.google.a.d.c_2; holds the real JsonWriter that Gson.newJsonWriter made.
package com.google.a.d;

import com.google.gson.stream.JsonWriter;

import java.io.Closeable;
import java.io.IOException;

public class c_2 implements Closeable {

    private final JsonWriter writer;

    public c_2(JsonWriter writer) {
        this.writer = writer;
    }

    /** The real JsonWriter, for the TypeAdapter that writes into it. */
    public JsonWriter writer() {
        return writer;
    }

    @Override
    public void close() throws IOException {
        writer.close();
    }
}
