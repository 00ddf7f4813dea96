// Stand-in for io.realm.internal.Row under its shrunk name `p` (a mediator newInstance parameter).
package io.realm.internal;

public interface p {
}
