// Stands in for Gson (com.google.gson.Gson, 2.10.1) under its shrunk name com.google.a.f; holds a
// real com.google.gson.Gson.
package com.google.a;

import com.google.a.d.c_2;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Writer;

public final class f {

    private final Gson gson;

    public f(Gson gson) {
        this.gson = gson;
    }

    /** newJsonWriter(Writer) */
    public c_2 a(Writer writer) throws IOException {
        return new c_2(gson.newJsonWriter(writer));
    }
}
