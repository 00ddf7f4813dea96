// Stand-in for io.realm.ObjectChangeSet, called with its shrunk members: a() = getChangedFields(),
// a(String) = isFieldChanged(String).
package io.realm;

public interface ObjectChangeSet {

    String[] a();

    boolean a(String fieldName);
}
