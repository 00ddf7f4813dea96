// Stand-in for io.realm.rx.RxObservableFactory under its shrunk name (it has no Rx methods here);
// the app's ThreadLocalRealmCache implements it.
package io.realm.cache;

public interface RealmModule2 {
}
