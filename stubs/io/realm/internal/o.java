// Stand-in for io.realm.internal.RealmProxyMediator under its shrunk name `o`, which the generated
// ModelModuleMediator/CacheModuleMediator extend: they implement the shrunk members, and the real
// names hand on to them, so a mediator is a RealmProxyMediator.
package io.realm.internal;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.exceptions.RealmException;

import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class o extends RealmProxyMediator {

    /** getExpectedObjectSchemaInfoMap */
    public abstract Map<Class<? extends RealmModel>, OsObjectSchemaInfo> a();

    /** createColumnInfo */
    public abstract ColumnInfo a(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo);

    /** getSimpleClassNameImpl */
    protected abstract String a(Class<? extends RealmModel> clazz);

    /** newInstance */
    public abstract <E extends RealmModel> E a(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo,
            boolean acceptDefaultValue, List<String> excludeFields);

    /** getModelClasses */
    public abstract Set<Class<? extends RealmModel>> b();

    /** transformerApplied */
    public abstract boolean c();

    /** copyOrUpdate */
    public abstract <E extends RealmModel> E a(Realm realm, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache);

    /** insert */
    public abstract void a(Realm realm, RealmModel object, Map<RealmModel, Long> cache);

    /** checkClass */
    protected static void c(Class<? extends RealmModel> clazz) {
        if (clazz == null) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }
    }

    /** getMissingProxyClassException */
    protected static RealmException d(Class<? extends RealmModel> clazz) {
        return new RealmException(clazz + " is not part of the schema for this Realm.");
    }

    @Override
    public final Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        return (Map) a();
    }

    @Override
    public final ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        return (ColumnInfo) a((Class) clazz, schemaInfo);
    }

    @Override
    protected final String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        return a((Class) clazz);
    }

    @Override
    public final <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row,
            ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        return (E) a((Class) clazz, baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
    }

    @Override
    public final Set<Class<? extends RealmModel>> getModelClasses() {
        return (Set) b();
    }

    @Override
    public final <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        return (E) a(realm, object, update, (Map) cache);
    }

    @Override
    public final void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        a(realm, object, (Map) cache);
    }

    @Override
    public final boolean transformerApplied() {
        return c();
    }
}
