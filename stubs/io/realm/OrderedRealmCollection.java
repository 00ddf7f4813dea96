// Stand-in for io.realm.OrderedRealmCollection (what RealmResults and RealmList both are).
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}
