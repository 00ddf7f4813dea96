// Stand-in for the generated proxy of the model the mediators call Space (data.model2.Space), under its shrunk
// name: the constructor and the static members the mediators call (see RealmProxy).
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

final class bp extends RealmProxy {

    /** getExpectedObjectSchemaInfo */
    static OsObjectSchemaInfo P() {
        return new OsObjectSchemaInfo("Space");
    }
}
