// Part of the in-memory stand-in for Realm (no Realm class of its own): the store behind one
// configuration path, for the life of the process. It keeps the model instances themselves per class,
// reads and writes their fields by reflection (declared fields up to RealmObject, static and transient
// ones left out), and runs write transactions: one writer at a time (a lock), a copy of every stored
// object's fields taken at begin so that cancel puts them back and commit can tell listeners which
// fields changed, and Realm.executeTransactionAsync(...) transactions queued while a transaction is open.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class Store {

    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, List<Field>> PERSISTED = new ConcurrentHashMap<>();
    private static final Map<Field, Field> INVERSE = new ConcurrentHashMap<>();

    final ReentrantLock lock = new ReentrantLock();
    final List<Realm.Transaction> pending = new ArrayList<>();
    final RealmConfiguration configuration;
    private long schemaVersion;
    private int open;
    /** Bumped by every change made through the API and by every commit and cancel. */
    volatile long version;
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private Map<RealmObject, Object[]> before;
    private Map<Class<?>, List<RealmObject>> tablesBefore;

    private Store(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.schemaVersion = configuration.schemaVersion;
    }

    // ---- stores and instances -----------------------------------------------------------------

    static Store acquire(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store store = STORES.get(configuration.path);
            if (store == null) {
                store = new Store(configuration);
                STORES.put(configuration.path, store);
                if (configuration.compactOnLaunch != null) {
                    // Called with 0 total and 0 used bytes, and its answer is ignored, where Realm
                    // passes the file's actual sizes and compacts when it returns true.
                    configuration.compactOnLaunch.shouldCompact(0, 0);
                }
            } else if (store.schemaVersion > configuration.schemaVersion) {
                throw new IllegalArgumentException(String.format("Provided schema version %d is less than last set version %d.",
                        configuration.schemaVersion, store.schemaVersion));
            } else if (store.schemaVersion < configuration.schemaVersion) {
                if (configuration.migration == null) {
                    throw new RealmMigrationNeededException(
                            "Migration is required due to a schema version change from " + store.schemaVersion
                                    + " to " + configuration.schemaVersion);
                }
                // The migration gets a DynamicRealm made by its no-argument constructor, where
                // Realm hands it one open on the stored data.
                configuration.migration.migrate(new DynamicRealm(), store.schemaVersion, configuration.schemaVersion);
                store.schemaVersion = configuration.schemaVersion;
            }
            store.open++;
            return store;
        }
    }

    static void release(Store store) {
        synchronized (STORES) {
            store.open--;
        }
    }

    static int openCount(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store store = STORES.get(configuration.path);
            return store == null ? 0 : store.open;
        }
    }

    static boolean delete(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store store = STORES.get(configuration.path);
            if (store != null && store.open > 0) {
                throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. "
                        + "Remaining open instances: " + store.open);
            }
            STORES.remove(configuration.path);
        }
        // Always true here, as there are no files, where Realm returns whether every file of the
        // configuration was deleted.
        return true;
    }

    // ---- reflection over model fields ---------------------------------------------------------

    /** The fields of a model class by name, in declaration order. */
    static Map<String, Field> fields(Class<?> clazz) {
        Map<String, Field> fields = FIELDS.get(clazz);
        if (fields == null && !RealmModel.class.isAssignableFrom(clazz)) {
            fields = Collections.emptyMap();
        } else if (fields == null) {
            List<Class<?>> hierarchy = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                hierarchy.add(0, c);
            }
            fields = new LinkedHashMap<>();
            for (Class<?> c : hierarchy) {
                for (Field field : c.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.put(field.getName(), field);
                    }
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    /** A field by its exact name, else by the name in another case. */
    static Field field(Class<?> clazz, String name) {
        Map<String, Field> fields = fields(clazz);
        Field field = fields.get(name);
        if (field == null) {
            for (Field f : fields.values()) {
                if (f.getName().equalsIgnoreCase(name)) {
                    return f;
                }
            }
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + clazz.getSimpleName());
        }
        return field;
    }

    /** The stored fields: all but the @LinkingObjects ones. */
    private static List<Field> persisted(Class<?> clazz) {
        List<Field> out = PERSISTED.get(clazz);
        if (out == null) {
            out = new ArrayList<>();
            for (Field field : fields(clazz).values()) {
                // Fields marked @Ignore are kept here too, so begin copies them, cancel resets
                // them and object listeners report them, where Realm never stores such fields.
                if (!field.isAnnotationPresent(LinkingObjects.class)) {
                    out.add(field);
                }
            }
            PERSISTED.put(clazz, out);
        }
        return out;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz).values()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- objects ------------------------------------------------------------------------------

    synchronized List<RealmObject> all(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        return table == null ? new ArrayList<RealmObject>() : new ArrayList<>(table);
    }

    synchronized boolean isEmpty() {
        for (List<RealmObject> table : tables.values()) {
            if (!table.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    void checkInTransaction() {
        if (!lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private RealmObject byPrimaryKey(Class<?> clazz, Field key, Object value) {
        List<RealmObject> table = tables.get(clazz);
        if (table != null) {
            for (RealmObject object : table) {
                if (Objects.equals(get(object, key), value)) {
                    return object;
                }
            }
        }
        return null;
    }

    /** createObject(Class, primaryKeyValue): a new instance from the no-argument constructor. */
    RealmObject create(Class<?> clazz, Object primaryKeyValue) {
        Field key = primaryKey(clazz);
        if (key == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key defined.");
        }
        if (byPrimaryKey(clazz, key, primaryKeyValue) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        RealmObject object;
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + clazz.getName(), e);
        }
        set(object, key, primaryKeyValue);
        return manage(object, false, new IdentityHashMap<>());
    }

    /**
     * Stores an object and the unmanaged objects it links to, and returns the stored one. An object
     * whose primary key is already stored is copied into the stored instance when updating (so links
     * to it stay valid); without update that is an error.
     */
    @SuppressWarnings("unchecked")
    RealmObject manage(RealmObject object, boolean update, Map<Object, RealmObject> done) {
        if (object.store == this) {
            return object;
        }
        RealmObject target = done.get(object);
        if (target != null) {
            return target;
        }
        target = object;
        Field key = primaryKey(object.getClass());
        if (key != null) {
            RealmObject stored = byPrimaryKey(object.getClass(), key, get(object, key));
            if (stored != null) {
                if (!update) {
                    // A duplicate primary key raises IllegalArgumentException here and in create,
                    // where Realm throws RealmPrimaryKeyConstraintException.
                    throw new IllegalArgumentException("Primary key value already exists: " + get(object, key));
                }
                target = stored;
            }
        }
        done.put(object, target);
        if (target == object) {
            // The given instance itself becomes the stored one, as do the unmanaged objects it
            // links to, so the caller's reference turns managed; Realm's copyToRealm stores a copy
            // and leaves the argument unmanaged.
            object.store = this;
            object.deleted = false;
            tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
            linkBack(object);
        }
        for (Field field : persisted(object.getClass())) {
            Object value = get(object, field);
            if (value instanceof RealmObject) {
                value = manage((RealmObject) value, update, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = (RealmList<Object>) value;
                list.store = this;
                for (int i = 0; i < list.items.size(); i++) {
                    if (list.items.get(i) instanceof RealmObject) {
                        list.items.set(i, manage((RealmObject) list.items.get(i), update, done));
                    }
                }
            }
            Object current = get(target, field);
            if (target != object && current instanceof RealmList && value instanceof RealmList && current != value) {
                ((RealmList<Object>) current).items.clear();
                ((RealmList<Object>) current).items.addAll(((RealmList<Object>) value).items);
            } else if (current != value) {
                set(target, field, value);
            }
        }
        version++;
        return target;
    }

    /** Gives each @LinkingObjects field of a newly stored object its live backlink results. */
    private void linkBack(RealmObject owner) {
        for (Field field : fields(owner.getClass()).values()) {
            if (field.isAnnotationPresent(LinkingObjects.class)) {
                Class<?> source = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                Field inverse = inverse(field, owner.getClass(), source);
                RealmQuery<Object> query = new RealmQuery<>(this, source, null);
                query.add(x -> {
                    Object v = get(x, inverse);
                    if (v instanceof Collection) {
                        for (Object e : (Collection<?>) v) {
                            if (e == owner) {
                                return true;
                            }
                        }
                        return false;
                    }
                    return v == owner;
                });
                set(owner, field, query.findAll());
            }
        }
    }

    private static Field inverse(Field backlink, Class<?> owner, Class<?> source) {
        Field inverse = INVERSE.get(backlink);
        if (inverse == null) {
            String name = backlink.getAnnotation(LinkingObjects.class).value();
            // With an empty name, the one persisted field of the source class that can link to the
            // owner is looked up instead, and none or several is an error; Realm requires the name
            // on @LinkingObjects.
            if (!name.isEmpty()) {
                inverse = field(source, name);
            } else {
                for (Field f : persisted(source)) {
                    Class<?> target = f.getType();
                    if (RealmList.class.isAssignableFrom(target) && f.getGenericType() instanceof ParameterizedType) {
                        Object arg = ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                        target = arg instanceof Class ? (Class<?>) arg : Object.class;
                    }
                    if (target.isAssignableFrom(owner) && RealmObject.class.isAssignableFrom(target)) {
                        if (inverse != null) {
                            throw new IllegalStateException("@LinkingObjects " + owner.getSimpleName() + "." + backlink.getName()
                                    + ": " + source.getSimpleName() + " has several fields linking to it; name one.");
                        }
                        inverse = f;
                    }
                }
                if (inverse == null) {
                    throw new IllegalStateException("@LinkingObjects " + owner.getSimpleName() + "." + backlink.getName()
                            + ": " + source.getSimpleName() + " has no field linking to it.");
                }
            }
            INVERSE.put(backlink, inverse);
        }
        return inverse;
    }

    /** deleteFromRealm: removes the objects, empties the links to them and drops them from lists. */
    void delete(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        synchronized (this) {
            Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
            for (RealmObject object : objects) {
                if (object.store == this && !object.deleted) {
                    object.deleted = true;
                    gone.add(object);
                }
            }
            if (gone.isEmpty()) {
                return;
            }
            for (List<RealmObject> table : tables.values()) {
                table.removeIf(gone::contains);
            }
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject object : table) {
                    for (Field field : persisted(object.getClass())) {
                        Object value = get(object, field);
                        if (value instanceof RealmList) {
                            ((RealmList<?>) value).items.removeIf(gone::contains);
                        } else if (value != null && gone.contains(value)) {
                            set(object, field, null);
                        }
                    }
                }
            }
            version++;
        }
    }

    // ---- transactions -------------------------------------------------------------------------

    /** The value of a RealmList field at begin: the list and its elements. */
    private static final class ListState {
        final RealmList<Object> list;
        final Object[] items;

        ListState(RealmList<Object> list) {
            this.list = list;
            this.items = list.items.toArray();
        }
    }

    @SuppressWarnings("unchecked")
    private static Object[] read(RealmObject object) {
        List<Field> fields = persisted(object.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            Object value = get(object, fields.get(i));
            values[i] = value instanceof RealmList ? new ListState((RealmList<Object>) value)
                    : value instanceof Date ? new Date(((Date) value).getTime()) : value;
        }
        return values;
    }

    private static boolean same(Object before, Object now) {
        if (before instanceof ListState) {
            ListState state = (ListState) before;
            return state.list == now && Arrays.equals(state.items, state.list.items.toArray());
        }
        return Objects.equals(before, now);
    }

    private static String[] changed(RealmObject object, Object[] before) {
        List<Field> fields = persisted(object.getClass());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < before.length; i++) {
            if (!same(before[i], get(object, fields.get(i)))) {
                names.add(fields.get(i).getName());
            }
        }
        return names.toArray(new String[0]);
    }

    void begin() {
        if (lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.path);
        }
        lock.lock();
        synchronized (this) {
            before = new IdentityHashMap<>();
            tablesBefore = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                tablesBefore.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmObject object : table.getValue()) {
                    before.put(object, read(object));
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    void commit() {
        if (!lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changes cannot be committed outside of a write transaction.");
        }
        List<Runnable> notifications = new ArrayList<>();
        synchronized (this) {
            // Unmanaged objects set on stored ones are stored too, as Realm copies them on set.
            Map<Object, RealmObject> done = new IdentityHashMap<>();
            // Unmanaged values set on stored objects are only stored at commit, so until then the
            // stored object holds the unmanaged instance and queries over its class do not find
            // it, where Realm copies the value during the set.
            for (List<RealmObject> table : new ArrayList<>(tables.values())) {
                for (RealmObject object : new ArrayList<>(table)) {
                    for (Field field : persisted(object.getClass())) {
                        Object value = get(object, field);
                        if (value instanceof RealmObject && ((RealmObject) value).store == null) {
                            set(object, field, manage((RealmObject) value, true, done));
                        } else if (value instanceof RealmList) {
                            RealmList<Object> list = (RealmList<Object>) value;
                            list.store = this;
                            for (int i = 0; i < list.items.size(); i++) {
                                Object item = list.items.get(i);
                                if (item instanceof RealmObject && ((RealmObject) item).store == null) {
                                    list.items.set(i, manage((RealmObject) item, true, done));
                                }
                            }
                        }
                    }
                }
            }
            version++;
            for (Listener listener : listeners) {
                Runnable notification = listener.check();
                if (notification != null) {
                    notifications.add(notification);
                }
            }
            before = null;
            tablesBefore = null;
        }
        lock.unlock();
        for (Runnable notification : notifications) {
            notification.run();
        }
        runPending();
    }

    void cancel() {
        if (!lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction");
        }
        synchronized (this) {
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject object : table) {
                    if (!before.containsKey(object)) {
                        object.deleted = true;
                    }
                }
            }
            tables.clear();
            tables.putAll(tablesBefore);
            for (Map.Entry<RealmObject, Object[]> entry : before.entrySet()) {
                RealmObject object = entry.getKey();
                object.store = this;
                object.deleted = false;
                List<Field> fields = persisted(object.getClass());
                Object[] values = entry.getValue();
                for (int i = 0; i < values.length; i++) {
                    if (values[i] instanceof ListState) {
                        ListState state = (ListState) values[i];
                        state.list.items.clear();
                        state.list.items.addAll(Arrays.asList(state.items));
                        set(object, fields.get(i), state.list);
                    } else {
                        set(object, fields.get(i), values[i] instanceof Date ? new Date(((Date) values[i]).getTime()) : values[i]);
                    }
                }
            }
            version++;
            before = null;
            tablesBefore = null;
        }
        lock.unlock();
        runPending();
    }

    /** Runs the Realm.executeTransactionAsync(...) transactions queued while a transaction was open. */
    private void runPending() {
        while (true) {
            Realm.Transaction transaction;
            synchronized (this) {
                if (pending.isEmpty() || lock.isLocked()) {
                    return;
                }
                transaction = pending.remove(0);
            }
            try {
                // Queued async transactions run synchronously on the thread that just committed or
                // cancelled, once the lock is free, where Realm runs executeTransactionAsync work
                // on a background thread.
                new Realm(configuration, this, false).executeTransaction(transaction);
            } catch (RuntimeException e) {
                throw new RealmException("Async transaction failed", e);
            }
        }
    }

    // ---- change listeners ---------------------------------------------------------------------

    /**
     * A listener on a Realm, on results or on an object. It is called on the Looper of the thread
     * that registered it (directly when that is the committing thread, or when it had none).
     */
    private final class Listener {
        final Object owner;
        final Object callback;
        final Looper looper = Looper.myLooper();
        List<Object> last;

        @SuppressWarnings("unchecked")
        Listener(Object owner, Object callback) {
            this.owner = owner;
            this.callback = callback;
            if (owner instanceof RealmResults) {
                last = new ArrayList<>((RealmResults<Object>) owner);
            }
        }

        /** At commit: the call to make, or null when what it listens to did not change. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        Runnable check() {
            Runnable call;
            if (owner instanceof RealmObject) {
                RealmObject object = (RealmObject) owner;
                Object[] old = before.get(object);
                // A deleted object gives its listeners no call here, where Realm calls them with a
                // change set whose isDeleted() is true.
                if (object.deleted || old == null) {
                    return null;
                }
                String[] fields = changed(object, old);
                if (fields.length == 0) {
                    return null;
                }
                call = () -> ((RealmObjectChangeListener) callback).onChange((RealmModel) object, new ChangeSet(fields));
            } else if (owner instanceof RealmResults) {
                List<Object> now = new ArrayList<>((RealmResults<Object>) owner);
                boolean modified = now.size() != last.size();
                for (int i = 0; i < now.size() && !modified; i++) {
                    Object item = now.get(i);
                    Object[] old = item instanceof RealmObject ? before.get(item) : null;
                    modified = item != last.get(i) || (old != null && changed((RealmObject) item, old).length > 0);
                }
                last = now;
                if (!modified) {
                    return null;
                }
                // Results listeners always get a change set with no field names and no index
                // ranges, where Realm reports the deleted, inserted and changed indices.
                call = () -> ((OrderedRealmCollectionChangeListener) callback).onChange(owner, new ChangeSet(new String[0]));
            } else {
                call = () -> ((RealmChangeListener) callback).onChange(owner);
            }
            Runnable guarded = () -> {
                synchronized (Store.this) {
                    if (!listeners.contains(this)) {
                        return;
                    }
                }
                call.run();
            };
            return () -> {
                // A listener added on a thread without a Looper is run directly by the committing
                // thread, where Realm refuses to add a change listener on such a thread and throws
                // IllegalStateException.
                if (looper == null || looper == Looper.myLooper()) {
                    guarded.run();
                } else {
                    new Handler(looper).post(guarded);
                }
            };
        }
    }

    /** The change set handed to object listeners: the names of the fields that changed. */
    private static final class ChangeSet implements ObjectChangeSet, OrderedCollectionChangeSet {
        private final String[] fields;

        ChangeSet(String[] fields) {
            this.fields = fields;
        }

        @Override
        public String[] getChangedFields() {
            return fields.clone();
        }

        @Override
        public boolean isFieldChanged(String fieldName) {
            return Arrays.asList(fields).contains(fieldName);
        }
    }

    synchronized void listen(Object owner, Object callback) {
        listeners.add(new Listener(owner, callback));
    }

    /** Removes the owner's listeners: all of them, those with this callback, or those of this class. */
    synchronized void unlisten(Object owner, Object callback) {
        listeners.removeIf(l -> l.owner == owner && (callback == null || l.callback == callback
                || (callback instanceof Class && ((Class<?>) callback).isInstance(l.callback))));
    }
}
