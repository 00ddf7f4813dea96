// Stand-in for the generated proxy of the model the mediators call SearchParams (data.model.EventSearch), under its shrunk
// name: the constructor and the static members the mediators call (see RealmProxy).
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

final class ax extends RealmProxy {

    /** getExpectedObjectSchemaInfo */
    static OsObjectSchemaInfo r() {
        return new OsObjectSchemaInfo("SearchParams");
    }
}
