// Stand-in for Retrofit's Callback (shrunk to d.d_2), through which the directions stand-in answers.
// a(call, response) = onResponse, a(call, throwable) = onFailure.
package d;

public interface d_2<T> {
    /** onResponse */
    void a(b_2<T> call, l<T> response);

    /** onFailure */
    void a(b_2<T> call, Throwable t);
}
