// Stand-in for io.realm.OrderedCollectionChangeSet under its shrunk name `p` (only a parameter type).
package io.realm;

public interface p extends OrderedCollectionChangeSet {
}
