// Stand-in for io.realm.internal.RealmObjectProxy under its shrunk name `n`.
package io.realm.internal;

public interface n {
}
