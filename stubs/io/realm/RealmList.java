// Stand-in for io.realm.RealmList: a plain mutable list (all logic in z, its shrunk name).
package io.realm;

public class RealmList<E> extends z<E> {

    public RealmList() {
    }
}
