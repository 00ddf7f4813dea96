// Stand-in for the generated proxy of the model the mediators call InnerSpace (data.model2.Schedule), under its shrunk
// name: the constructor and the static members the mediators call (see RealmProxy).
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

final class bl extends RealmProxy {

    /** getExpectedObjectSchemaInfo */
    static OsObjectSchemaInfo v() {
        return new OsObjectSchemaInfo("InnerSpace");
    }
}
