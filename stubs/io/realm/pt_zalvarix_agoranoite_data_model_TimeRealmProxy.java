// Stand-in for the proxy that Realm's annotation processor generates for data.model.Time (internal
// name ScheduleTime): the constructor and the static members the mediators call (see RealmProxy).
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

final class pt_zalvarix_agoranoite_data_model_TimeRealmProxy extends RealmProxy {

    static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("ScheduleTime");
    }
}
