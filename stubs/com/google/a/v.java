// Stands in for Gson's TypeAdapter<T> (com.google.gson.TypeAdapter, 2.10.1) under its shrunk name
// com.google.a.v; holds a real com.google.gson.TypeAdapter.
package com.google.a;

import com.google.a.d.c_2;
import com.google.gson.TypeAdapter;

import java.io.IOException;

public class v<T> {

    private final TypeAdapter<T> adapter;

    public v(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /** write(JsonWriter, T) */
    public void a(c_2 out, T value) throws IOException {
        adapter.write(out.writer(), value);
    }
}
