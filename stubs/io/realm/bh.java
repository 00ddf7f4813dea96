// Stand-in for the generated proxy of the model the mediators call Group (data.model2.Group), under its shrunk
// name: the constructor and the static members the mediators call (see RealmProxy).
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

final class bh extends RealmProxy {

    /** getExpectedObjectSchemaInfo */
    static OsObjectSchemaInfo i() {
        return new OsObjectSchemaInfo("Group");
    }
}
