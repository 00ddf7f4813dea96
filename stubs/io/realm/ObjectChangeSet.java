// Stand-in for io.realm.ObjectChangeSet (what object listeners receive: the fields that changed).
package io.realm;

public interface ObjectChangeSet {

    String[] getChangedFields();

    boolean isFieldChanged(String fieldName);
}
