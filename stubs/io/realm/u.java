// Stand-in for io.realm.Realm under its shrunk name `u` (the mediators' copyOrUpdate/insert signatures).
package io.realm;

public abstract class u extends a_2 {

    u(RealmConfiguration configuration, Store store, boolean counted) {
        super(configuration, store, counted);
    }
}
