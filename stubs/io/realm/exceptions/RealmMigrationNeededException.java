// Stand-in for io.realm.exceptions.RealmMigrationNeededException (a store opened with a higher
// schemaVersion and no migration).
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String detailMessage) {
        super(detailMessage);
    }
}
