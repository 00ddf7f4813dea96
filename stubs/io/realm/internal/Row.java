// Stand-in for io.realm.internal.Row; the in-memory store keeps objects, not rows.
package io.realm.internal;

public interface Row extends p {
}
