// Stand-in for the generated proxy of the model the mediators call Event (data.model2.Event), under its shrunk
// name: the constructor and the static members the mediators call (see RealmProxy).
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

final class bf extends RealmProxy {

    /** getExpectedObjectSchemaInfo */
    static OsObjectSchemaInfo A() {
        return new OsObjectSchemaInfo("Event");
    }
}
