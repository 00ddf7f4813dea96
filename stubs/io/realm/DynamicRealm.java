// Stand-in for io.realm.DynamicRealm; only a parameter type of RealmMigration.migrate.
package io.realm;

public class DynamicRealm {
}
