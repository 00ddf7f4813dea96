// Stand-in for io.realm.RealmModel under its shrunk name `ab` (Labeled and the mediators use it).
package io.realm;

public interface ab extends RealmModel {
}
