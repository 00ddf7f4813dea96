// Stand-in for io.realm.rx.RxObservableFactory under its shrunk name (all Rx methods were stripped);
// ThreadLocalRealmCache implements it and RealmConfiguration keeps one as its Rx factory.
package io.realm.cache;

public interface RealmModule2 {
}
