// Stand-in for io.realm.internal.Row; the in-memory store keeps objects, not rows (a mediator
// newInstance parameter).
package io.realm.internal;

public interface Row {
}
