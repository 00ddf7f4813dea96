// Stand-in for the generated proxy of the model the mediators call Artist (data.model2.Artist), under its shrunk
// name: the constructor and the static members the mediators call (see RealmProxy).
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

final class bd extends RealmProxy {

    /** getExpectedObjectSchemaInfo */
    static OsObjectSchemaInfo u() {
        return new OsObjectSchemaInfo("Artist");
    }
}
