// Stand-in for the generated proxy of the model the mediators call Image (data.model2.ImageRef), under its shrunk
// name: the constructor and the static members the mediators call (see RealmProxy).
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

final class bj extends RealmProxy {

    /** getExpectedObjectSchemaInfo */
    static OsObjectSchemaInfo i() {
        return new OsObjectSchemaInfo("Image");
    }
}
