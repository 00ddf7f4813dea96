// Stand-in for io.realm.RealmMigration (called when a store is opened with a higher schemaVersion).
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
