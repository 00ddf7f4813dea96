// Stand-in for Retrofit's Call (shrunk to d.b_2), as the directions stand-in hands it to its
// callback; the app uses it as a type only.
package d;

public interface b_2<T> {
}
