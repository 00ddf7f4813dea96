// Stand-in for the generated proxy of the model the mediators call SearchObject (data.model.SearchItem), under its shrunk
// name: the constructor and the static members the mediators call (see RealmProxy).
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

final class av extends RealmProxy {

    /** getExpectedObjectSchemaInfo */
    static OsObjectSchemaInfo p() {
        return new OsObjectSchemaInfo("SearchObject");
    }
}
