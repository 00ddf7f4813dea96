// Stand-in for io.realm.rx.RxObservableFactory (it has no Rx methods here); RealmObservableFactory
// implements it.
package io.realm.rx;

public interface RxObservableFactory {
}
