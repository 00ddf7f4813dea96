// Stand-in for the generated proxy of the model the mediators call TagCategory (data.model2.Keywords), under its shrunk
// name: the constructor and the static members the mediators call (see RealmProxy).
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

final class br extends RealmProxy {

    /** getExpectedObjectSchemaInfo */
    static OsObjectSchemaInfo j() {
        return new OsObjectSchemaInfo("TagCategory");
    }
}
