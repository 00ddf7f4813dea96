// Stand-in for Realm Java 5.x io.realm.RealmModel (the model marker interface); in-memory Realm, see Store.
package io.realm;

public interface RealmModel {
}
