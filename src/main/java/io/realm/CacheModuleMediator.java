package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handles exactly two model classes, SessionLog and GeoPoint (internal names UserSession and
 * RealmLatLng). Each needs a branch in every dispatch method below; any other class reaches d(clazz)
 * and is thrown.
 */
@RealmModule()
class CacheModuleMediator extends io.realm.internal.o {

    private static final Set<Class<? extends ab>> MODEL_CLASSES;
    static {
        Set<Class<? extends ab>> modelClasses = new HashSet<>(2);
        modelClasses.add(pt.zalvarix.agoranoite.data.activity.SessionLog.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.geo.GeoPoint.class);
        // Wrapped as unmodifiable because b() hands this same set to every caller rather than a
        // copy.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends ab>, OsObjectSchemaInfo> a() {
        // A fresh map is built on every call, so a caller that edits it changes nothing seen by
        // other callers.
        Map<Class<? extends ab>, OsObjectSchemaInfo> infoMap = new HashMap<>(2);
        infoMap.put(pt.zalvarix.agoranoite.data.activity.SessionLog.class, an.k());
        // GeoPoint (RealmLatLng) maps to bv here and in ModelModuleMediator too, so both modules share
        // that schema.
        infoMap.put(pt.zalvarix.agoranoite.data.geo.GeoPoint.class, bv.i());
        return infoMap;
    }

    @Override
    public io.realm.internal.c_2 a(Class<? extends ab> clazz, OsSchemaInfo schemaInfo) {
        c(clazz);

        if (clazz.equals(pt.zalvarix.agoranoite.data.activity.SessionLog.class)) {
            return an.a(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoPoint.class)) {
            return bv.a(schemaInfo);
        } else {
            throw d(clazz);
        }
    }

    @Override
    public String a(Class<? extends ab> clazz) {
        c(clazz);

        if (clazz.equals(pt.zalvarix.agoranoite.data.activity.SessionLog.class)) {
            return "UserSession";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoPoint.class)) {
            return "RealmLatLng";
        } else {
            throw d(clazz);
        }
    }

    @Override
    public <E extends ab> E a(Class<E> clazz, Object baseRealm, io.realm.internal.p row, io.realm.internal.c_2 columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is filled by a(...) before any proxy constructor runs. f() in the finally
        // block follows it on every exit path, including the throw from d.
        final a_2.a_3 objectContext = a_2.f.get();
        try {
            objectContext.a((a_2) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            c(clazz);

            if (clazz.equals(pt.zalvarix.agoranoite.data.activity.SessionLog.class)) {
                return clazz.cast(new an());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoPoint.class)) {
                return clazz.cast(new bv());
            } else {
                throw d(clazz);
            }
        } finally {
            objectContext.f();
        }
    }

    @Override
    public Set<Class<? extends ab>> b() {
        return MODEL_CLASSES;
    }


    @Override
    public boolean c() {
        return true;
    }

    @Override
    public <E extends ab> E a(u realm, E obj, boolean update, Map<ab, io.realm.internal.n> cache) {

        // This cast is correct because obj is either
        // a generated proxy or an instance of the model class itself
        @SuppressWarnings("unchecked") Class<E> clazz = ((obj instanceof io.realm.internal.n) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass());

        // A proxy (an n) resolves to its model superclass, so it takes the same branch as a plain
        // instance. Any other subclass of a model class matches no equals check and is thrown.
        if (clazz.equals(pt.zalvarix.agoranoite.data.activity.SessionLog.class)) {
            return clazz.cast(an.a(realm, (pt.zalvarix.agoranoite.data.activity.SessionLog) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoPoint.class)) {
            return clazz.cast(bv.a(realm, (pt.zalvarix.agoranoite.data.geo.GeoPoint) obj, update, cache));
        } else {
            throw d(clazz);
        }
    }

    @Override
    public void a(u realm, ab obj, Map<ab, Long> cache) {

        // This cast is correct because obj is either
        // a generated proxy or an instance of the model class itself
        @SuppressWarnings("unchecked") Class<ab> clazz = (Class<ab>) ((obj instanceof io.realm.internal.n) ? obj.getClass().getSuperclass() : obj.getClass());

        // Same superclass resolution as the copy method above, so proxies and plain instances
        // share each branch.
        if (clazz.equals(pt.zalvarix.agoranoite.data.activity.SessionLog.class)) {
            an.a(realm, (pt.zalvarix.agoranoite.data.activity.SessionLog) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoPoint.class)) {
            bv.a(realm, (pt.zalvarix.agoranoite.data.geo.GeoPoint) obj, cache);
        } else {
            throw d(clazz);
        }
    }
}
