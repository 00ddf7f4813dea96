// Stand-in for the generated proxy of the model the mediators call Locality (data.model2.Locality), under its shrunk
// name: the constructor and the static members the mediators call (see RealmProxy).
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

final class bn extends RealmProxy {

    /** getExpectedObjectSchemaInfo */
    static OsObjectSchemaInfo o() {
        return new OsObjectSchemaInfo("Locality");
    }
}
