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
 * RealmLatLng). Each needs a branch in every dispatch method below; any other class reaches
 * getMissingProxyClassException(clazz) and is thrown.
 */
@RealmModule()
class CacheModuleMediator extends io.realm.internal.RealmProxyMediator {

    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(2);
        modelClasses.add(pt.zalvarix.agoranoite.data.activity.SessionLog.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.geo.GeoPoint.class);
        // Wrapped as unmodifiable because getModelClasses() hands this same set to every caller
        // rather than a copy.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A fresh map is built on every call, so a caller that edits it changes nothing seen by
        // other callers.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>(2);
        infoMap.put(pt.zalvarix.agoranoite.data.activity.SessionLog.class, pt_zalvarix_agoranoite_data_activity_SessionLogRealmProxy.getExpectedObjectSchemaInfo());
        // GeoPoint (RealmLatLng) maps to its proxy here and in ModelModuleMediator too, so both
        // modules share that schema.
        infoMap.put(pt.zalvarix.agoranoite.data.geo.GeoPoint.class, pt_zalvarix_agoranoite_data_geo_GeoPointRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public io.realm.internal.ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        if (clazz.equals(pt.zalvarix.agoranoite.data.activity.SessionLog.class)) {
            return pt_zalvarix_agoranoite_data_activity_SessionLogRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoPoint.class)) {
            return pt_zalvarix_agoranoite_data_geo_GeoPointRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(pt.zalvarix.agoranoite.data.activity.SessionLog.class)) {
            return "UserSession";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoPoint.class)) {
            return "RealmLatLng";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, io.realm.internal.Row row, io.realm.internal.ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is filled by set(...) before any proxy constructor runs. clear() in the
        // finally block follows it on every exit path, including the throw from
        // getMissingProxyClassException.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(pt.zalvarix.agoranoite.data.activity.SessionLog.class)) {
                return clazz.cast(new pt_zalvarix_agoranoite_data_activity_SessionLogRealmProxy());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoPoint.class)) {
                return clazz.cast(new pt_zalvarix_agoranoite_data_geo_GeoPointRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }


    @Override
    public boolean transformerApplied() {
        return true;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {

        // This cast is correct because obj is either
        // a generated proxy or an instance of the model class itself
        @SuppressWarnings("unchecked") Class<E> clazz = ((obj instanceof io.realm.internal.RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass());

        // A proxy (a RealmObjectProxy) resolves to its model superclass, so it takes the same
        // branch as a plain instance. Any other subclass of a model class matches no equals check
        // and is thrown.
        if (clazz.equals(pt.zalvarix.agoranoite.data.activity.SessionLog.class)) {
            return clazz.cast(pt_zalvarix_agoranoite_data_activity_SessionLogRealmProxy.copyOrUpdate(realm, (pt.zalvarix.agoranoite.data.activity.SessionLog) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoPoint.class)) {
            return clazz.cast(pt_zalvarix_agoranoite_data_geo_GeoPointRealmProxy.copyOrUpdate(realm, (pt.zalvarix.agoranoite.data.geo.GeoPoint) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {

        // This cast is correct because obj is either
        // a generated proxy or an instance of the model class itself
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof io.realm.internal.RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Same superclass resolution as the copy method above, so proxies and plain instances
        // share each branch.
        if (clazz.equals(pt.zalvarix.agoranoite.data.activity.SessionLog.class)) {
            pt_zalvarix_agoranoite_data_activity_SessionLogRealmProxy.insert(realm, (pt.zalvarix.agoranoite.data.activity.SessionLog) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoPoint.class)) {
            pt_zalvarix_agoranoite_data_geo_GeoPointRealmProxy.insert(realm, (pt.zalvarix.agoranoite.data.geo.GeoPoint) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }
}
