/*
 * Narrows one delegate mediator to a fixed subset of its model classes and otherwise passes each
 * call through. The constructor keeps only the requested classes the delegate itself lists;
 * per-class methods check membership in that set before forwarding, and
 * getExpectedObjectSchemaInfoMap drops the delegate's entries for excluded classes.
 */
package io.realm.internal.modules;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Util;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A {@link RealmProxyMediator} that can filter out model classes from an existing module.
 */
public class FilterableMediator extends RealmProxyMediator {

    private final RealmProxyMediator delegate;
    /**
     * Intersection of the requested classes and the delegate's classes, read-only and also
     * returned directly by getModelClasses.
     */
    private final Set<Class<? extends RealmModel>> allowedClasses;

    public FilterableMediator(RealmProxyMediator delegate, Collection<Class<? extends RealmModel>> availableClasses){
        this.delegate = delegate;

        Set<Class<? extends RealmModel>> allowed = new HashSet<Class<? extends RealmModel>>();

        // With a null delegate the set stays empty and availableClasses is not read, so every
        // checked call throws before the delegate is touched.
        if (delegate != null) {
            Set<Class<? extends RealmModel>> delegateAvailable = delegate.getModelClasses();
            // Requested classes the delegate does not know are dropped silently rather than
            // rejected, and repeated entries collapse in the set. Example: delegate lists A and B,
            // request is A and C, so only A is allowed.
            for (Class<? extends RealmModel> clazz : availableClasses) {
                if (delegateAvailable.contains(clazz)) {
                    allowed.add(clazz);
                }
            }
        }

        allowedClasses = Collections.unmodifiableSet(allowed);
    }

    /**
     * Throws IllegalArgumentException, where CompositeMediator throws RealmException for the
     * same case.
     */
    private void checkAllowed(Class<? extends RealmModel> clazz) {
        if (!allowedClasses.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Membership is tested on the class Util.getOriginalModelClass returns for the object, not
        // its raw runtime class; insert does the same.
        checkAllowed(Util.getOriginalModelClass(obj.getClass()));
        return delegate.copyOrUpdate(realm, obj, update, cache);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object json, Row reader, ColumnInfo columnInfo, boolean update, List<String> excludeFields) {
        checkAllowed(clazz);
        return delegate.newInstance(clazz, json, reader, columnInfo, update, excludeFields);
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkAllowed(clazz);
        return delegate.createColumnInfo(clazz,schemaInfo);
    }

    @Override
    protected String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkAllowed(clazz);
        return delegate.getSimpleClassName(clazz);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        // The delegate's map is copied entry by entry into a new map, keeping only allowed
        // classes, so the delegate's map is left as it is.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> delegateInfo = delegate.getExpectedObjectSchemaInfoMap();
        for (Map.Entry<Class<? extends RealmModel>, OsObjectSchemaInfo> entry : delegateInfo.entrySet()) {
            if (allowedClasses.contains(entry.getKey())) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }

    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        checkAllowed(Util.getOriginalModelClass(object.getClass()));
        delegate.insert(realm,object,cache);
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return allowedClasses;
    }

    @Override
    public boolean transformerApplied() {
        // A null delegate counts as transformed.
        if (delegate == null) {
            return true;
        } else {
            return delegate.transformerApplied();
        }
    }
}
