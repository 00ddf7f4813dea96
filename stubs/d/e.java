// Stands in for Retrofit's Converter<F, T> (retrofit2.Converter) under its shrunk name d.e, for
// the copy of Retrofit's Gson request-body converter in d/a/a/b_2.java. Retrofit is not on the
// class path, so this is the interface itself: a() is Converter.convert().
package d;

import java.io.IOException;

public interface e<F, T> {

    /** convert(F) */
    T a(F value) throws IOException;
}
