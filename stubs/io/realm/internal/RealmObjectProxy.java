// Stand-in for io.realm.internal.RealmObjectProxy.
package io.realm.internal;

public interface RealmObjectProxy {
}
