// Stand-in for io.realm.ObjectChangeSet under its shrunk name `o` (the type object listeners receive).
package io.realm;

public interface o extends ObjectChangeSet {
}
