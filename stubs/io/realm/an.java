// Stand-in for the generated proxy of the model the mediators call UserSession (data.activity.SessionLog), under its shrunk
// name: the constructor and the static members the mediators call (see RealmProxy).
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

final class an extends RealmProxy {

    /** getExpectedObjectSchemaInfo */
    static OsObjectSchemaInfo k() {
        return new OsObjectSchemaInfo("UserSession");
    }
}
