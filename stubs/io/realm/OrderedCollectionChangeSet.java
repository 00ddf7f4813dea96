// Stand-in for io.realm.OrderedCollectionChangeSet; no caller reads its members.
package io.realm;

public interface OrderedCollectionChangeSet {
}
