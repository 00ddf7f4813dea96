// Stand-in for the generated proxy of the model the mediators call ScheduleDay (data.model.Schedule), under its shrunk
// name: the constructor and the static members the mediators call (see RealmProxy).
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

final class ar extends RealmProxy {

    /** getExpectedObjectSchemaInfo */
    static OsObjectSchemaInfo l() {
        return new OsObjectSchemaInfo("ScheduleDay");
    }
}
