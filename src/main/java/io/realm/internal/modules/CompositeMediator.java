/*
 * Routes each mediator operation for a model class to the child mediator that owns that class, so
 * several modules act as one schema. The constructor fills two maps once: class to owning module,
 * and internal name to class, the latter only used to detect clashes. Per-class methods find the
 * owner through findModule and forward the call unchanged; whole-schema methods merge or check
 * across all owners.
 */
package io.realm.internal.modules;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Util;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * {@link RealmProxyMediator} that can include multiple child modules.
 *
 * It is not allowed for modules with different model classes to share the same internal name. If that happens, this module will throw an exception.
 *
 * Modules added in the end take precedence when checking which module a class belongs to.
 */
public class CompositeMediator extends RealmProxyMediator {

    /**
     * Filled only while constructing; a second class under a taken name aborts construction.
     */
    private final Map<String, Class<? extends RealmModel>> classesByInternalName = new HashMap<String, Class<? extends RealmModel>>();
    /**
     * Read-only after construction; its key set is what getModelClasses returns.
     */
    private final Map<Class<? extends RealmModel>, RealmProxyMediator> modulesByClass;

    public CompositeMediator(RealmProxyMediator ... modules) {
        Map<Class<? extends RealmModel>, RealmProxyMediator> map = new HashMap<Class<? extends RealmModel>, RealmProxyMediator>();
        // A null array gives a mediator with no classes, for which every per-class call throws.
        if (modules != null) {
            for (RealmProxyMediator module : modules) {
                for (Class<? extends RealmModel> modelClass : module.getModelClasses()) {
                    // First check if name is taken
                    String internalName = module.getSimpleClassName(modelClass);
                    Class<? extends RealmModel> alreadyAddedClass = classesByInternalName.get(internalName);
                    // The same class reached through two modules is accepted, and the put below
                    // makes the later module its owner. Example: modules A and B both list class
                    // X, so X maps to B.
                    if (alreadyAddedClass != null && !alreadyAddedClass.equals(modelClass)) {
                        // The message names the module that registered the earlier class, read
                        // from the map built so far.
                        throw new IllegalStateException(String.format("It is not allowed for two different model classes to share the same internal name in Realm." +
                                " The classes %s and %s are being included from the modules '%s' and '%s' and they share the same internal name '%s'.",
                                alreadyAddedClass, modelClass, map.get(alreadyAddedClass), module, internalName));
                    }
                    map.put(modelClass, module);
                    classesByInternalName.put(internalName, modelClass);
                }
            }
        }
        modulesByClass = Collections.unmodifiableMap(map);
    }

    /**
     * Returns the module a specific class belongs to.
     */
    private RealmProxyMediator findModule(Class<? extends RealmModel> clazz) {
        RealmProxyMediator module = modulesByClass.get(clazz);
        // Any class not listed by a child module fails here with RealmException.
        if (module == null) {
            throw new RealmException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
        return module;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The key looked up is the class Util.getOriginalModelClass returns for the object, not
        // its raw runtime class; insert does the same.
        return findModule(Util.getOriginalModelClass(obj.getClass())).copyOrUpdate(realm, obj, update, cache);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object json, Row reader, ColumnInfo columnInfo, boolean update, List<String> excludeFields) {
        return findModule(clazz).newInstance(clazz, json, reader, columnInfo, update, excludeFields);
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        return findModule(clazz).createColumnInfo(clazz, schemaInfo);
    }

    @Override
    protected String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        return findModule(clazz).getSimpleClassName(clazz);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        // The values view has one entry per class, so a module owning several classes has its map
        // merged once per class.
        for (RealmProxyMediator module : modulesByClass.values()) {
            map.putAll(module.getExpectedObjectSchemaInfoMap());
        }
        return map;
    }

    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        findModule(Util.getOriginalModelClass(object.getClass())).insert(realm, object, cache);
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return modulesByClass.keySet();
    }

    @Override
    public boolean transformerApplied() {
        // True only if each owning module reports true; with no modules it returns true.
        for (Map.Entry<Class<? extends RealmModel>, RealmProxyMediator> entry : modulesByClass.entrySet()) {
            if (!entry.getValue().transformerApplied()) {
                return false;
            }
        }
        return true;
    }
}
