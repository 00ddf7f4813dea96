// Stand-in for the generated proxy of the model the mediators call Area (data.model2.Area), under its shrunk
// name: the constructor and the static members the mediators call (see RealmProxy).
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

final class bb extends RealmProxy {

    /** getExpectedObjectSchemaInfo */
    static OsObjectSchemaInfo o() {
        return new OsObjectSchemaInfo("Area");
    }
}
