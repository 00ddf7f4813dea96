// Stand-in for the generated proxy of the model the mediators call SearchSpot (data.model.EventInstance), under its shrunk
// name: the constructor and the static members the mediators call (see RealmProxy).
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

final class az extends RealmProxy {

    /** getExpectedObjectSchemaInfo */
    static OsObjectSchemaInfo z() {
        return new OsObjectSchemaInfo("SearchSpot");
    }
}
