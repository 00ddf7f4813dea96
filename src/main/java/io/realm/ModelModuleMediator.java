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
 * reaches d(clazz) there and is thrown, even if the others accept it.
 */
@RealmModule()
class ModelModuleMediator extends io.realm.internal.o {

    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Capacity 18 rounds up to a 32-slot table. With the default 0.75 load factor it grows
        // only past 24 entries, so the 18 adds below never rehash.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(18);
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
        modelClasses.add(pt.zalvarix.agoranoite.data.model2.Schedule.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.model.EventSearch.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.model.Time.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.model2.Keywords.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.model2.Area.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.model2.Artist.class);
        modelClasses.add(pt.zalvarix.agoranoite.data.model2.ImageRef.class);
        // Wrapped as unmodifiable because b() returns this one shared set to every caller.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> a() {
        // Sized like the set: 18 entries stay under the resize threshold of 24. A new map is built
        // on each call, so callers never share or alter one another's copy.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>(18);
        infoMap.put(pt.zalvarix.agoranoite.data.model2.Locality.class, bn.o());
        infoMap.put(pt.zalvarix.agoranoite.data.model2.Tag.class, bt.p());
        infoMap.put(pt.zalvarix.agoranoite.data.model2.Event.class, bf.A());
        infoMap.put(pt.zalvarix.agoranoite.data.model.EventInstance.class, az.z());
        infoMap.put(pt.zalvarix.agoranoite.data.model.Schedule.class, ar.l());
        infoMap.put(pt.zalvarix.agoranoite.data.model.SearchItem.class, av.p());
        // GeoPoint (RealmLatLng) maps to bv here and in CacheModuleMediator too, so a change to bv's
        // schema shows up in both modules.
        infoMap.put(pt.zalvarix.agoranoite.data.geo.GeoPoint.class, bv.i());
        infoMap.put(pt.zalvarix.agoranoite.data.geo.GeoBounds.class, bx.i());
        infoMap.put(pt.zalvarix.agoranoite.data.model.Task.class, ap.k());
        infoMap.put(pt.zalvarix.agoranoite.data.model2.Group.class, bh.i());
        infoMap.put(pt.zalvarix.agoranoite.data.model2.Space.class, bp.P());
        infoMap.put(pt.zalvarix.agoranoite.data.model2.Schedule.class, bl.v());
        infoMap.put(pt.zalvarix.agoranoite.data.model.EventSearch.class, ax.r());
        infoMap.put(pt.zalvarix.agoranoite.data.model.Time.class, at_2.i());
        infoMap.put(pt.zalvarix.agoranoite.data.model2.Keywords.class, br.j());
        infoMap.put(pt.zalvarix.agoranoite.data.model2.Area.class, bb.o());
        infoMap.put(pt.zalvarix.agoranoite.data.model2.Artist.class, bd.u());
        infoMap.put(pt.zalvarix.agoranoite.data.model2.ImageRef.class, bj.i());
        return infoMap;
    }

    @Override
    public io.realm.internal.ColumnInfo a(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        c(clazz);

        // Matching uses equals on Class, so a branch fires only for that exact class. Every class
        // appears once, so the order of the branches does not change the result.
        if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Locality.class)) {
            return bn.a(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Tag.class)) {
            return bt.a(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Event.class)) {
            return bf.a(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.EventInstance.class)) {
            return az.a(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Schedule.class)) {
            return ar.a(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.SearchItem.class)) {
            return av.a(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoPoint.class)) {
            return bv.a(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoBounds.class)) {
            return bx.a(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Task.class)) {
            return ap.a(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Group.class)) {
            return bh.a(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Space.class)) {
            return bp.a(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Schedule.class)) {
            return bl.a(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.EventSearch.class)) {
            return ax.a(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Time.class)) {
            return at_2.a(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Keywords.class)) {
            return br.a(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Area.class)) {
            return bb.a(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Artist.class)) {
            return bd.a(schemaInfo);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.ImageRef.class)) {
            return bj.a(schemaInfo);
        } else {
            throw d(clazz);
        }
    }

    @Override
    public String a(Class<? extends RealmModel> clazz) {
        c(clazz);

        // Each string is the internal (table) name of the class tested just above it. For example,
        // model2.Keywords gives "TagCategory" and geo.GeoBounds gives "RealmMapBounds".
        if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Locality.class)) {
            return "Locality";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Tag.class)) {
            return "Tag";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Event.class)) {
            return "Event";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.EventInstance.class)) {
            return "SearchSpot";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Schedule.class)) {
            return "ScheduleDay";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.SearchItem.class)) {
            return "SearchObject";
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoPoint.class)) {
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
            throw d(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E a(Class<E> clazz, Object baseRealm, io.realm.internal.Row row, io.realm.internal.ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is filled by a(...) before the class check and before any proxy constructor
        // runs. Moving construction ahead of this call would run the constructor before the
        // context holds the realm, row and column info.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            c(clazz);

            // Each model class is paired with the same generated class used in the schema lookups
            // above, for example Locality with bn and ImageRef with bj. A new model needs that same
            // pairing here.
            if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Locality.class)) {
                return clazz.cast(new bn());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Tag.class)) {
                return clazz.cast(new bt());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Event.class)) {
                return clazz.cast(new bf());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.EventInstance.class)) {
                return clazz.cast(new az());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Schedule.class)) {
                return clazz.cast(new ar());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.SearchItem.class)) {
                return clazz.cast(new av());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoPoint.class)) {
                return clazz.cast(new bv());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoBounds.class)) {
                return clazz.cast(new bx());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Task.class)) {
                return clazz.cast(new ap());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Group.class)) {
                return clazz.cast(new bh());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Space.class)) {
                return clazz.cast(new bp());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Schedule.class)) {
                return clazz.cast(new bl());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.EventSearch.class)) {
                return clazz.cast(new ax());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Time.class)) {
                return clazz.cast(new at_2());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Keywords.class)) {
                return clazz.cast(new br());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Area.class)) {
                return clazz.cast(new bb());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Artist.class)) {
                return clazz.cast(new bd());
            } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.ImageRef.class)) {
                return clazz.cast(new bj());
            } else {
                throw d(clazz);
            }
        } finally {
            // f() runs on every exit path: a normal return, the throw from d for an unlisted
            // class, and a failing cast.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> b() {
        // Returns the shared unmodifiable set, not a copy, so callers cannot add model classes
        // through it.
        return MODEL_CLASSES;
    }


    @Override
    public boolean c() {
        return true;
    }

    /**
     * Hands obj to its paired generated class. update and cache are passed on unchanged, and the
     * result is cast back to the caller's type E, so a wrong pairing fails at the cast.
     */
    @Override
    public <E extends RealmModel> E a(Realm realm, E obj, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {

        // This cast is correct because obj is either
        // a generated proxy or an instance of the model class itself
        @SuppressWarnings("unchecked") Class<E> clazz = ((obj instanceof io.realm.internal.RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass());

        // A proxy (an n) resolves to its model superclass, so a proxy and a plain instance of the
        // same model take the same branch. A plain subclass of a model class that is not an n
        // matches no equals check and is thrown.
        if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Locality.class)) {
            return clazz.cast(bn.a(realm, (pt.zalvarix.agoranoite.data.model2.Locality) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Tag.class)) {
            return clazz.cast(bt.a(realm, (pt.zalvarix.agoranoite.data.model2.Tag) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Event.class)) {
            return clazz.cast(bf.a(realm, (pt.zalvarix.agoranoite.data.model2.Event) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.EventInstance.class)) {
            return clazz.cast(az.a(realm, (pt.zalvarix.agoranoite.data.model.EventInstance) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Schedule.class)) {
            return clazz.cast(ar.a(realm, (pt.zalvarix.agoranoite.data.model.Schedule) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.SearchItem.class)) {
            return clazz.cast(av.a(realm, (pt.zalvarix.agoranoite.data.model.SearchItem) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoPoint.class)) {
            return clazz.cast(bv.a(realm, (pt.zalvarix.agoranoite.data.geo.GeoPoint) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoBounds.class)) {
            return clazz.cast(bx.a(realm, (pt.zalvarix.agoranoite.data.geo.GeoBounds) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Task.class)) {
            return clazz.cast(ap.a(realm, (pt.zalvarix.agoranoite.data.model.Task) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Group.class)) {
            return clazz.cast(bh.a(realm, (pt.zalvarix.agoranoite.data.model2.Group) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Space.class)) {
            return clazz.cast(bp.a(realm, (pt.zalvarix.agoranoite.data.model2.Space) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Schedule.class)) {
            return clazz.cast(bl.a(realm, (pt.zalvarix.agoranoite.data.model2.Schedule) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.EventSearch.class)) {
            return clazz.cast(ax.a(realm, (pt.zalvarix.agoranoite.data.model.EventSearch) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Time.class)) {
            return clazz.cast(at_2.a(realm, (pt.zalvarix.agoranoite.data.model.Time) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Keywords.class)) {
            return clazz.cast(br.a(realm, (pt.zalvarix.agoranoite.data.model2.Keywords) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Area.class)) {
            return clazz.cast(bb.a(realm, (pt.zalvarix.agoranoite.data.model2.Area) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Artist.class)) {
            return clazz.cast(bd.a(realm, (pt.zalvarix.agoranoite.data.model2.Artist) obj, update, cache));
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.ImageRef.class)) {
            return clazz.cast(bj.a(realm, (pt.zalvarix.agoranoite.data.model2.ImageRef) obj, update, cache));
        } else {
            throw d(clazz);
        }
    }

    /**
     * Same dispatch as the copy method but with no return value. Here the cache maps objects to
     * Long values rather than to n.
     */
    @Override
    public void a(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {

        // This cast is correct because obj is either
        // a generated proxy or an instance of the model class itself
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof io.realm.internal.RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Uses the same superclass resolution as the copy method, so proxies and plain instances
        // share a branch. Only the eighteen listed classes are accepted; anything else is thrown.
        if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Locality.class)) {
            bn.a(realm, (pt.zalvarix.agoranoite.data.model2.Locality) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Tag.class)) {
            bt.a(realm, (pt.zalvarix.agoranoite.data.model2.Tag) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Event.class)) {
            bf.a(realm, (pt.zalvarix.agoranoite.data.model2.Event) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.EventInstance.class)) {
            az.a(realm, (pt.zalvarix.agoranoite.data.model.EventInstance) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Schedule.class)) {
            ar.a(realm, (pt.zalvarix.agoranoite.data.model.Schedule) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.SearchItem.class)) {
            av.a(realm, (pt.zalvarix.agoranoite.data.model.SearchItem) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoPoint.class)) {
            bv.a(realm, (pt.zalvarix.agoranoite.data.geo.GeoPoint) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.geo.GeoBounds.class)) {
            bx.a(realm, (pt.zalvarix.agoranoite.data.geo.GeoBounds) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Task.class)) {
            ap.a(realm, (pt.zalvarix.agoranoite.data.model.Task) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Group.class)) {
            bh.a(realm, (pt.zalvarix.agoranoite.data.model2.Group) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Space.class)) {
            bp.a(realm, (pt.zalvarix.agoranoite.data.model2.Space) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Schedule.class)) {
            bl.a(realm, (pt.zalvarix.agoranoite.data.model2.Schedule) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.EventSearch.class)) {
            ax.a(realm, (pt.zalvarix.agoranoite.data.model.EventSearch) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model.Time.class)) {
            at_2.a(realm, (pt.zalvarix.agoranoite.data.model.Time) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Keywords.class)) {
            br.a(realm, (pt.zalvarix.agoranoite.data.model2.Keywords) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Area.class)) {
            bb.a(realm, (pt.zalvarix.agoranoite.data.model2.Area) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.Artist.class)) {
            bd.a(realm, (pt.zalvarix.agoranoite.data.model2.Artist) obj, cache);
        } else if (clazz.equals(pt.zalvarix.agoranoite.data.model2.ImageRef.class)) {
            bj.a(realm, (pt.zalvarix.agoranoite.data.model2.ImageRef) obj, cache);
        } else {
            throw d(clazz);
        }
    }
}
