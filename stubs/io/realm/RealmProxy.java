// Stand-in for the generated model proxies (`an` ... `bx`, the RealmProxy classes the mediators name),
// with the constructor and the static members the mediators call. The in-memory store keeps the model
// instances themselves, so copyOrUpdate and insert hand the object to the store of the given Realm.
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.c_2;
import io.realm.internal.n;

import java.util.Map;

abstract class RealmProxy implements n {

    /** createColumnInfo: the store reads fields by reflection, so no column keys are kept. */
    static c_2 a(OsSchemaInfo schemaInfo) {
        return new c_2() {
        };
    }

    /** copyOrUpdate */
    static <E extends ab> E a(u realm, E object, boolean update, Map<ab, n> cache) {
        return realm.copy(object, update);
    }

    /** insert */
    static void a(u realm, ab object, Map<ab, Long> cache) {
        realm.copy(object, true);
    }
}

/** Proxy of UserSession. */
final class an extends RealmProxy {
    static OsObjectSchemaInfo k() {
        return new OsObjectSchemaInfo("UserSession");
    }
}

/** Proxy of Metadata. */
final class ap extends RealmProxy {
    static OsObjectSchemaInfo k() {
        return new OsObjectSchemaInfo("Metadata");
    }
}

/** Proxy of ScheduleDay. */
final class ar extends RealmProxy {
    static OsObjectSchemaInfo l() {
        return new OsObjectSchemaInfo("ScheduleDay");
    }
}

/** Proxy of ScheduleTime. */
final class at_2 extends RealmProxy {
    static OsObjectSchemaInfo i() {
        return new OsObjectSchemaInfo("ScheduleTime");
    }
}

/** Proxy of SearchObject. */
final class av extends RealmProxy {
    static OsObjectSchemaInfo p() {
        return new OsObjectSchemaInfo("SearchObject");
    }
}

/** Proxy of SearchParams. */
final class ax extends RealmProxy {
    static OsObjectSchemaInfo r() {
        return new OsObjectSchemaInfo("SearchParams");
    }
}

/** Proxy of SearchSpot. */
final class az extends RealmProxy {
    static OsObjectSchemaInfo z() {
        return new OsObjectSchemaInfo("SearchSpot");
    }
}

/** Proxy of Area. */
final class bb extends RealmProxy {
    static OsObjectSchemaInfo o() {
        return new OsObjectSchemaInfo("Area");
    }
}

/** Proxy of Artist. */
final class bd extends RealmProxy {
    static OsObjectSchemaInfo u() {
        return new OsObjectSchemaInfo("Artist");
    }
}

/** Proxy of Event. */
final class bf extends RealmProxy {
    static OsObjectSchemaInfo A() {
        return new OsObjectSchemaInfo("Event");
    }
}

/** Proxy of Group. */
final class bh extends RealmProxy {
    static OsObjectSchemaInfo i() {
        return new OsObjectSchemaInfo("Group");
    }
}

/** Proxy of Image. */
final class bj extends RealmProxy {
    static OsObjectSchemaInfo i() {
        return new OsObjectSchemaInfo("Image");
    }
}

/** Proxy of InnerSpace. */
final class bl extends RealmProxy {
    static OsObjectSchemaInfo v() {
        return new OsObjectSchemaInfo("InnerSpace");
    }
}

/** Proxy of Locality. */
final class bn extends RealmProxy {
    static OsObjectSchemaInfo o() {
        return new OsObjectSchemaInfo("Locality");
    }
}

/** Proxy of Space. */
final class bp extends RealmProxy {
    static OsObjectSchemaInfo P() {
        return new OsObjectSchemaInfo("Space");
    }
}

/** Proxy of TagCategory. */
final class br extends RealmProxy {
    static OsObjectSchemaInfo j() {
        return new OsObjectSchemaInfo("TagCategory");
    }
}

/** Proxy of Tag. */
final class bt extends RealmProxy {
    static OsObjectSchemaInfo p() {
        return new OsObjectSchemaInfo("Tag");
    }
}

/** Proxy of RealmLatLng. */
final class bv extends RealmProxy {
    static OsObjectSchemaInfo i() {
        return new OsObjectSchemaInfo("RealmLatLng");
    }
}

/** Proxy of RealmMapBounds. */
final class bx extends RealmProxy {
    static OsObjectSchemaInfo i() {
        return new OsObjectSchemaInfo("RealmMapBounds");
    }
}
