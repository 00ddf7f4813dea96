// Stand-in for Retrofit's Response (shrunk to d.l), as the directions stand-in answers.
// e() = body, b() = message.
package d;

public final class l<T> {
    private final T body;
    private final String message;

    public l(T body, String message) {
        this.body = body;
        this.message = message;
    }

    /** body */
    public T e() {
        return body;
    }

    /** message */
    public String b() {
        return message;
    }
}
