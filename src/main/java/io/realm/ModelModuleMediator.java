/*
 * Routes each storage operation for eighteen model classes to the generated proxy class paired
 * with each one. Column info creation, table naming, instantiation, copying and insertion all test
 * the class with the same chain of exact Class.equals checks, in the same order. Schema info for
 * every class is gathered into a new map on each call, while the class set is built once in a
 * static block and shared by all callers. Instantiation fills a context object before the proxy
 * constructor runs and clears it afterwards. Copying and insertion choose a branch from the
 * runtime class of the object they are given, not from a class argument.
 */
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
 * Covers eighteen model classes from the model, model2 and geo packages. MODEL_CLASSES, the info
 * map and all five dispatch methods must list the same set. A class missing from any one of them
 * reaches getMissingProxyClassException(clazz) there and is thrown, even if the others accept it.
 */
@RealmModule()
class ModelModuleMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * Built once when the class is initialized and never reassigned afterwards. getModelClasses()
     * returns this exact reference, so its contents are the module's whole answer to which classes
     * it covers.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity matches the eighteen adds below. HashSet rounds 18 up to a table of
        // 32 buckets, and at the default load factor of 0.75 that table resizes only past 24
        // entries, so filling the set never rehashes.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(18);
        // A HashSet orders entries by hash, so iteration does not follow the order of these adds.
        // The dispatch chains below repeat this listing order only by convention. Adding a class
        // that is already present leaves the size unchanged.
        modelClasses.add(pt.zalvarix.agoranoite.data.model2.Locality.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.model2.Tag.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.model2.Event.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.model.EventInstance.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.model.Schedule.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.model.SearchItem.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.geo.GeoPoint.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.geo.GeoBounds.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.model.Task.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.model2.Group.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.model2.Space.class);
        // model2.Schedule is a different Class object from model.Schedule added above. Both
        // entries stay in the set even though the two classes share a simple name.
        modelClasses.add(pt.zalvarix.agoranoite.data.model2.Schedule.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.model.EventSearch.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.model.Time.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.model2.Keywords.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.model2.Area.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.model2.Artist.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.model2.ImageRef.class);
        // Wrapped as unmodifiable because getModelClasses() returns this one shared set to every
        // caller.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new map is built on every call, and each of the eighteen proxy getters runs on each
        // call. A caller that changes the returned map changes only its own copy, unlike the
        // shared MODEL_CLASSES.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>(18);
        // Keys are the model classes, not the proxy classes. If the same key were put twice, the
        // later put would replace the earlier value and the map would end with fewer than eighteen
        // entries.
        infoMap.put(pt.zalvarix.agoranoite.data.model2.Locality.class, pt_zalvarix_agoranoite_data_model2_LocalityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pt.zalvarix.agoranoite.data.model2.Tag.class, pt_zalvarix_agoranoite_data_model2_TagRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pt.zalvarix.agoranoite.data.model2.Event.class, pt_zalvarix_agoranoite_data_model2_EventRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pt.zalvarix.agoranoite.data.model.EventInstance.class, pt_zalvarix_agoranoite_data_model_EventInstanceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pt.zalvarix.agoranoite.data.model.Schedule.class, pt_zalvarix_agoranoite_data_model_ScheduleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pt.zalvarix.agoranoite.data.model.SearchItem.class, pt_zalvarix_agoranoite_data_model_SearchItemRealmProxy.getExpectedObjectSchemaInfo());
        // GeoPoint (RealmLatLng) maps to its proxy here and in CacheModuleMediator too, so a change
        // to that proxy's schema shows up in both modules.
        infoMap.put(pt.zalvarix.agoranoite.data.geo.GeoPoint.class, pt_zalvarix_agoranoite_data_geo_GeoPointRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pt.zalvarix.agoranoite.data.geo.GeoBounds.class, pt_zalvarix_agoranoite_data_geo_GeoBoundsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pt.zalvarix.agoranoite.data.model.Task.class, pt_zalvarix_agoranoite_data_model_TaskRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pt.zalvarix.agoranoite.data.model2.Group.class, pt_zalvarix_agoranoite_data_model2_GroupRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pt.zalvarix.agoranoite.data.model2.Space.class, pt_zalvarix_agoranoite_data_model2_SpaceRealmProxy.getExpectedObjectSchemaInfo());
        // The two Schedule classes are separate keys here as well. model.Schedule maps to
        // model_ScheduleRealmProxy above and model2.Schedule maps to model2_ScheduleRealmProxy.
        infoMap.put(pt.zalvarix.agoranoite.data.model2.Schedule.class, pt_zalvarix_agoranoite_data_model2_ScheduleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pt.zalvarix.agoranoite.data.model.EventSearch.class, pt_zalvarix_agoranoite_data_model_EventSearchRealmProxy.getExpectedObjectSchemaInfo());
        // Each value comes from the proxy paired with its key. If a key were paired with another
        // class's proxy, that class would get the wrong expected schema, and nothing in this
        // method would raise an error.
        infoMap.put(pt.zalvarix.agoranoite.data.model.Time.class, pt_zalvarix_agoranoite_data_model_TimeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pt.zalvarix.agoranoite.data.model2.Keywords.class, pt_zalvarix_agoranoite_data_model2_KeywordsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pt.zalvarix.agoranoite.data.model2.Area.class, pt_zalvarix_agoranoite_data_model2_AreaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pt.zalvarix.agoranoite.data.model2.Artist.class, pt_zalvarix_agoranoite_data_model2_ArtistRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pt.zalvarix.agoranoite.data.model2.ImageRef.class, pt_zalvarix_agoranoite_data_model2_ImageRefRealmProxy.getExpectedObjectSchemaInfo());
        // The map has eighteen entries because every key put above is a distinct Class object.
        return infoMap;
    }

    @Override
    public io.realm.internal.ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        // Class.equals compares class identity, so a subclass of a listed model never matches and
        // falls through to the final throw. The tests run in order, so ImageRef, the last one, is
        // reached only after seventeen failed comparisons.
        if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Locality.class)) {
            // schemaInfo is passed to the proxy unchanged. The proxy builds the column info from
            // it, and this method returns that result as is.
            return pt_zalvarix_agoranoite_data_model2_LocalityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Tag.class)) {
            return pt_zalvarix_agoranoite_data_model2_TagRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Event.class)) {
            return pt_zalvarix_agoranoite_data_model2_EventRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.EventInstance.class)) {
            return pt_zalvarix_agoranoite_data_model_EventInstanceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Schedule.class)) {
            return pt_zalvarix_agoranoite_data_model_ScheduleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.SearchItem.class)) {
            return pt_zalvarix_agoranoite_data_model_SearchItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoPoint.class)) {
            return pt_zalvarix_agoranoite_data_geo_GeoPointRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoBounds.class)) {
            return pt_zalvarix_agoranoite_data_geo_GeoBoundsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Task.class)) {
            return pt_zalvarix_agoranoite_data_model_TaskRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Group.class)) {
            return pt_zalvarix_agoranoite_data_model2_GroupRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Space.class)) {
            return pt_zalvarix_agoranoite_data_model2_SpaceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Schedule.class)) {
            return pt_zalvarix_agoranoite_data_model2_ScheduleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.EventSearch.class)) {
            return pt_zalvarix_agoranoite_data_model_EventSearchRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Time.class)) {
            return pt_zalvarix_agoranoite_data_model_TimeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Keywords.class)) {
            return pt_zalvarix_agoranoite_data_model2_KeywordsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Area.class)) {
            return pt_zalvarix_agoranoite_data_model2_AreaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Artist.class)) {
            return pt_zalvarix_agoranoite_data_model2_ArtistRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.ImageRef.class)) {
            return pt_zalvarix_agoranoite_data_model2_ImageRefRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Any class outside the eighteen ends here. The exception returned by
            // getMissingProxyClassException is thrown on this line, so this method has no fallback
            // value for an unknown class.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // Each string is the internal (table) name of the class tested just above it. For example,
        // model2.Keywords gives "TagCategory" and geo.GeoBounds gives "RealmMapBounds".
        if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Locality.class)) {
            return "Locality";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Tag.class)) {
            return "Tag";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Event.class)) {
            return "Event";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.EventInstance.class)) {
            // A table name does not have to follow the Java name. model.EventInstance is stored as
            // "SearchSpot" and model.Task, further down, as "Metadata". Renaming a Java class
            // therefore leaves these strings unchanged.
            return "SearchSpot";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Schedule.class)) {
            // model.Schedule gives "ScheduleDay", while model2.Schedule further down gives
            // "InnerSpace". The two classes that share the simple name Schedule therefore map to
            // different table names.
            return "ScheduleDay";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.SearchItem.class)) {
            return "SearchObject";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoPoint.class)) {
            // "RealmLatLng" is the same string that CacheModuleMediator returns for GeoPoint, so
            // both modules give that class's table the same name.
            return "RealmLatLng";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoBounds.class)) {
            return "RealmMapBounds";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Task.class)) {
            return "Metadata";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Group.class)) {
            return "Group";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Space.class)) {
            return "Space";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Schedule.class)) {
            return "InnerSpace";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.EventSearch.class)) {
            return "SearchParams";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Time.class)) {
            return "ScheduleTime";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Keywords.class)) {
            return "TagCategory";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Area.class)) {
            return "Area";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Artist.class)) {
            return "Artist";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.ImageRef.class)) {
            return "Image";
        } else {
            // There is no default name: an unlisted class gets no string and leaves this method
            // with an exception.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The type parameter E ties the return type to clazz. Each branch uses clazz.cast, so a
     * mismatch between clazz and the constructed proxy surfaces as a ClassCastException at run
     * time.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, io.realm.internal.Row row, io.realm.internal.ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is filled by set(...) before the class check and before any proxy constructor
        // runs. Moving construction ahead of this call would run the constructor before the
        // context holds the realm, row and column info.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The try begins before set(...). If casting baseRealm to BaseRealm throws before set
        // runs, clear() still executes.
        try {
            // baseRealm arrives typed as Object and is cast to BaseRealm here. row, columnInfo,
            // acceptDefaultValue and excludeFields are passed along exactly as received.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The class check sits inside the try, so if it throws, the finally block still clears
            // the context that set(...) has just filled.
            checkClass(clazz);

            // Each model class is paired with the same generated class used in the schema lookups
            // above, for example Locality with its LocalityRealmProxy. A new model needs that same
            // pairing here.
            if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Locality.class)) {
                // The proxy is built with a no-argument constructor, so the realm, row and column
                // info can reach it only through the context filled above. The caller receives the
                // proxy instance typed as E, not a plain Locality.
                return clazz.cast(new pt_zalvarix_agoranoite_data_model2_LocalityRealmProxy());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Tag.class)) {
                return clazz.cast(new pt_zalvarix_agoranoite_data_model2_TagRealmProxy());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Event.class)) {
                return clazz.cast(new pt_zalvarix_agoranoite_data_model2_EventRealmProxy());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.EventInstance.class)) {
                return clazz.cast(new pt_zalvarix_agoranoite_data_model_EventInstanceRealmProxy());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Schedule.class)) {
                return clazz.cast(new pt_zalvarix_agoranoite_data_model_ScheduleRealmProxy());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.SearchItem.class)) {
                return clazz.cast(new pt_zalvarix_agoranoite_data_model_SearchItemRealmProxy());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoPoint.class)) {
                return clazz.cast(new pt_zalvarix_agoranoite_data_geo_GeoPointRealmProxy());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoBounds.class)) {
                return clazz.cast(new pt_zalvarix_agoranoite_data_geo_GeoBoundsRealmProxy());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Task.class)) {
                return clazz.cast(new pt_zalvarix_agoranoite_data_model_TaskRealmProxy());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Group.class)) {
                return clazz.cast(new pt_zalvarix_agoranoite_data_model2_GroupRealmProxy());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Space.class)) {
                return clazz.cast(new pt_zalvarix_agoranoite_data_model2_SpaceRealmProxy());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Schedule.class)) {
                return clazz.cast(new pt_zalvarix_agoranoite_data_model2_ScheduleRealmProxy());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.EventSearch.class)) {
                return clazz.cast(new pt_zalvarix_agoranoite_data_model_EventSearchRealmProxy());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Time.class)) {
                return clazz.cast(new pt_zalvarix_agoranoite_data_model_TimeRealmProxy());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Keywords.class)) {
                return clazz.cast(new pt_zalvarix_agoranoite_data_model2_KeywordsRealmProxy());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Area.class)) {
                return clazz.cast(new pt_zalvarix_agoranoite_data_model2_AreaRealmProxy());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Artist.class)) {
                return clazz.cast(new pt_zalvarix_agoranoite_data_model2_ArtistRealmProxy());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.ImageRef.class)) {
                return clazz.cast(new pt_zalvarix_agoranoite_data_model2_ImageRefRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // clear() runs on every exit path: a normal return, the throw from
            // getMissingProxyClassException for an unlisted class, and a failing cast.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Every call returns the same unmodifiable set. Calling add or remove on it throws
        // UnsupportedOperationException, so the class list can change only by editing the static
        // block.
        return MODEL_CLASSES;
    }


    @Override
    public boolean transformerApplied() {
        // The value is a constant and does not depend on any argument or field.
        return true;
    }

    /**
     * A null obj fails with a NullPointerException. instanceof is false for null, so the second
     * arm of the conditional below calls obj.getClass() on it.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {

        // This cast is correct because obj is either
        // a generated proxy or an instance of the model class itself
        @SuppressWarnings("unchecked") Class<E> clazz = ((obj instanceof io.realm.internal.RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass());

        // A proxy (a RealmObjectProxy) resolves to its model superclass, so a proxy and a plain
        // instance of the same model take the same branch. A plain subclass of a model class that
        // is not a RealmObjectProxy matches no equals check and is thrown.
        if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Locality.class)) {
            // update and cache are passed through untouched, and the proxy's copyOrUpdate decides
            // what they do. Its result is cast to clazz, the model class, which a proxy instance
            // also satisfies.
            return clazz.cast(pt_zalvarix_agoranoite_data_model2_LocalityRealmProxy.copyOrUpdate(realm, (pt.zalvarix.agoranoite.data.model2.Locality) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Tag.class)) {
            // For example, an object of type pt_zalvarix_agoranoite_data_model2_TagRealmProxy is a
            // RealmObjectProxy, so clazz becomes its superclass Tag. It lands in this branch, just
            // as a plain Tag instance does.
            return clazz.cast(pt_zalvarix_agoranoite_data_model2_TagRealmProxy.copyOrUpdate(realm, (pt.zalvarix.agoranoite.data.model2.Tag) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Event.class)) {
            return clazz.cast(pt_zalvarix_agoranoite_data_model2_EventRealmProxy.copyOrUpdate(realm, (pt.zalvarix.agoranoite.data.model2.Event) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.EventInstance.class)) {
            return clazz.cast(pt_zalvarix_agoranoite_data_model_EventInstanceRealmProxy.copyOrUpdate(realm, (pt.zalvarix.agoranoite.data.model.EventInstance) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Schedule.class)) {
            return clazz.cast(pt_zalvarix_agoranoite_data_model_ScheduleRealmProxy.copyOrUpdate(realm, (pt.zalvarix.agoranoite.data.model.Schedule) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.SearchItem.class)) {
            return clazz.cast(pt_zalvarix_agoranoite_data_model_SearchItemRealmProxy.copyOrUpdate(realm, (pt.zalvarix.agoranoite.data.model.SearchItem) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoPoint.class)) {
            // GeoPoint objects copied through this module go to the same proxy method that
            // CacheModuleMediator calls for GeoPoint.
            return clazz.cast(pt_zalvarix_agoranoite_data_geo_GeoPointRealmProxy.copyOrUpdate(realm, (pt.zalvarix.agoranoite.data.geo.GeoPoint) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoBounds.class)) {
            return clazz.cast(pt_zalvarix_agoranoite_data_geo_GeoBoundsRealmProxy.copyOrUpdate(realm, (pt.zalvarix.agoranoite.data.geo.GeoBounds) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Task.class)) {
            return clazz.cast(pt_zalvarix_agoranoite_data_model_TaskRealmProxy.copyOrUpdate(realm, (pt.zalvarix.agoranoite.data.model.Task) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Group.class)) {
            return clazz.cast(pt_zalvarix_agoranoite_data_model2_GroupRealmProxy.copyOrUpdate(realm, (pt.zalvarix.agoranoite.data.model2.Group) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Space.class)) {
            return clazz.cast(pt_zalvarix_agoranoite_data_model2_SpaceRealmProxy.copyOrUpdate(realm, (pt.zalvarix.agoranoite.data.model2.Space) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Schedule.class)) {
            // Only a model2.Schedule object reaches this branch. A model.Schedule object already
            // matched the earlier branch, because the tests compare Class objects rather than
            // simple names.
            return clazz.cast(pt_zalvarix_agoranoite_data_model2_ScheduleRealmProxy.copyOrUpdate(realm, (pt.zalvarix.agoranoite.data.model2.Schedule) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.EventSearch.class)) {
            return clazz.cast(pt_zalvarix_agoranoite_data_model_EventSearchRealmProxy.copyOrUpdate(realm, (pt.zalvarix.agoranoite.data.model.EventSearch) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Time.class)) {
            return clazz.cast(pt_zalvarix_agoranoite_data_model_TimeRealmProxy.copyOrUpdate(realm, (pt.zalvarix.agoranoite.data.model.Time) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Keywords.class)) {
            return clazz.cast(pt_zalvarix_agoranoite_data_model2_KeywordsRealmProxy.copyOrUpdate(realm, (pt.zalvarix.agoranoite.data.model2.Keywords) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Area.class)) {
            return clazz.cast(pt_zalvarix_agoranoite_data_model2_AreaRealmProxy.copyOrUpdate(realm, (pt.zalvarix.agoranoite.data.model2.Area) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Artist.class)) {
            return clazz.cast(pt_zalvarix_agoranoite_data_model2_ArtistRealmProxy.copyOrUpdate(realm, (pt.zalvarix.agoranoite.data.model2.Artist) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.ImageRef.class)) {
            return clazz.cast(pt_zalvarix_agoranoite_data_model2_ImageRefRealmProxy.copyOrUpdate(realm, (pt.zalvarix.agoranoite.data.model2.ImageRef) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same dispatch as the copy method but with no return value. Here the cache maps objects to
     * Long values rather than to RealmObjectProxy.
     */
    @Override
    public void insert(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {

        // This cast is correct because obj is either
        // a generated proxy or an instance of the model class itself
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof io.realm.internal.RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // This chain tests the same eighteen classes in the same order as copyOrUpdate and derives
        // clazz the same way. Both methods therefore accept exactly the same objects, and a class
        // added to one chain and not the other would be accepted by that method and rejected by
        // the other.
        if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Locality.class)) {
            // The cache map is handed to the proxy unchanged. This method adds no entries of its
            // own and returns nothing.
            pt_zalvarix_agoranoite_data_model2_LocalityRealmProxy.insert(realm, (pt.zalvarix.agoranoite.data.model2.Locality) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Tag.class)) {
            pt_zalvarix_agoranoite_data_model2_TagRealmProxy.insert(realm, (pt.zalvarix.agoranoite.data.model2.Tag) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Event.class)) {
            pt_zalvarix_agoranoite_data_model2_EventRealmProxy.insert(realm, (pt.zalvarix.agoranoite.data.model2.Event) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.EventInstance.class)) {
            pt_zalvarix_agoranoite_data_model_EventInstanceRealmProxy.insert(realm, (pt.zalvarix.agoranoite.data.model.EventInstance) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Schedule.class)) {
            pt_zalvarix_agoranoite_data_model_ScheduleRealmProxy.insert(realm, (pt.zalvarix.agoranoite.data.model.Schedule) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.SearchItem.class)) {
            pt_zalvarix_agoranoite_data_model_SearchItemRealmProxy.insert(realm, (pt.zalvarix.agoranoite.data.model.SearchItem) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoPoint.class)) {
            // GeoPoint inserts reach the same proxy method that CacheModuleMediator uses, with the
            // same Long-valued cache type.
            pt_zalvarix_agoranoite_data_geo_GeoPointRealmProxy.insert(realm, (pt.zalvarix.agoranoite.data.geo.GeoPoint) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoBounds.class)) {
            pt_zalvarix_agoranoite_data_geo_GeoBoundsRealmProxy.insert(realm, (pt.zalvarix.agoranoite.data.geo.GeoBounds) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Task.class)) {
            pt_zalvarix_agoranoite_data_model_TaskRealmProxy.insert(realm, (pt.zalvarix.agoranoite.data.model.Task) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Group.class)) {
            pt_zalvarix_agoranoite_data_model2_GroupRealmProxy.insert(realm, (pt.zalvarix.agoranoite.data.model2.Group) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Space.class)) {
            pt_zalvarix_agoranoite_data_model2_SpaceRealmProxy.insert(realm, (pt.zalvarix.agoranoite.data.model2.Space) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Schedule.class)) {
            pt_zalvarix_agoranoite_data_model2_ScheduleRealmProxy.insert(realm, (pt.zalvarix.agoranoite.data.model2.Schedule) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.EventSearch.class)) {
            pt_zalvarix_agoranoite_data_model_EventSearchRealmProxy.insert(realm, (pt.zalvarix.agoranoite.data.model.EventSearch) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Time.class)) {
            pt_zalvarix_agoranoite_data_model_TimeRealmProxy.insert(realm, (pt.zalvarix.agoranoite.data.model.Time) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Keywords.class)) {
            pt_zalvarix_agoranoite_data_model2_KeywordsRealmProxy.insert(realm, (pt.zalvarix.agoranoite.data.model2.Keywords) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Area.class)) {
            pt_zalvarix_agoranoite_data_model2_AreaRealmProxy.insert(realm, (pt.zalvarix.agoranoite.data.model2.Area) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Artist.class)) {
            pt_zalvarix_agoranoite_data_model2_ArtistRealmProxy.insert(realm, (pt.zalvarix.agoranoite.data.model2.Artist) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.ImageRef.class)) {
            // ImageRef is matched only on the eighteenth comparison. An object of an unlisted
            // class goes through all eighteen comparisons before reaching the throw below.
            pt_zalvarix_agoranoite_data_model2_ImageRefRealmProxy.insert(realm, (pt.zalvarix.agoranoite.data.model2.ImageRef) obj, cache);
        } else {
            // A null obj never reaches this line, because it has already failed at obj.getClass()
            // above.
            throw getMissingProxyClassException(clazz);
        }
    }
}
