// Stand-in for the generated proxy of the model the mediators call Tag (data.model2.Tag), under its shrunk
// name: the constructor and the static members the mediators call (see RealmProxy).
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

final class bt extends RealmProxy {

    /** getExpectedObjectSchemaInfo */
    static OsObjectSchemaInfo p() {
        return new OsObjectSchemaInfo("Tag");
    }
}
