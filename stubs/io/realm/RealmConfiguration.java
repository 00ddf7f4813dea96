// Stand-in for io.realm.RealmConfiguration and its Builder (the members the code calls).
// modules(...) finds the generated io.realm.<Module>Mediator of each module by name and joins
// several with the CompositeMediator; its model classes are the schema (getRealmObjectClasses()).
// The path keys the in-memory store.
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.exceptions.RealmException;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.modules.CompositeMediator;
import io.realm.rx.RealmObservableFactory;
import io.realm.rx.RxObservableFactory;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class RealmConfiguration {

    final String path;
    final String assetFilePath;
    final long schemaVersion;
    final CompactOnLaunchCallback compactOnLaunch;
    final RealmMigration migration;
    /** Null for a configuration without modules (Realm.init's default): no schema is checked. */
    final RealmProxyMediator schemaMediator;
    final RxObservableFactory rxFactory = new RealmObservableFactory();

    private RealmConfiguration(Builder builder, RealmProxyMediator schemaMediator) {
        this.path = new File(builder.directory, builder.fileName).getAbsolutePath();
        this.assetFilePath = builder.assetFilePath;
        this.schemaVersion = builder.schemaVersion;
        this.compactOnLaunch = builder.compactOnLaunch;
        this.migration = builder.migration;
        this.schemaMediator = schemaMediator;
    }

    public Set<Class<? extends RealmModel>> getRealmObjectClasses() {
        // An empty set when no modules were given; Realm's Builder would instead start from the
        // default module and report its classes.
        return schemaMediator == null ? Collections.<Class<? extends RealmModel>>emptySet()
                : schemaMediator.getModelClasses();
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RealmConfiguration)) {
            return false;
        }
        RealmConfiguration other = (RealmConfiguration) obj;
        return path.equals(other.path) && schemaVersion == other.schemaVersion
                && Objects.equals(assetFilePath, other.assetFilePath) && getRealmObjectClasses().equals(other.getRealmObjectClasses())
                && rxFactory.equals(other.rxFactory);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, schemaVersion, assetFilePath, getRealmObjectClasses(), rxFactory);
    }

    public static class Builder {
        private final File directory;
        private String fileName = Realm.DEFAULT_REALM_NAME;
        private String assetFilePath;
        private long schemaVersion;
        private CompactOnLaunchCallback compactOnLaunch;
        private RealmMigration migration;
        private final List<Object> modules = new ArrayList<>();

        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = Realm.applicationContext.getFilesDir();
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            modules.clear();
            addModule(baseModule);
            for (Object module : additionalModules) {
                addModule(module);
            }
            return this;
        }

        private void addModule(Object module) {
            // A null module fails here with a NullPointerException from getClass(), where Realm
            // throws IllegalArgumentException.
            if (!module.getClass().isAnnotationPresent(RealmModule.class)) {
                throw new IllegalArgumentException(module.getClass().getCanonicalName()
                        + " is not a RealmModule. Add @RealmModule to the class definition.");
            }
            modules.add(module);
        }

        /**
         * The bundled file the store would be seeded from. The in-memory store cannot read a Realm
         * file, and the app ships none, so it starts empty.
         */
        public Builder assetFile(String assetFile) {
            assetFilePath = assetFile;
            return this;
        }

        public Builder name(String filename) {
            // Null or empty names are taken as given; Realm rejects them with
            // IllegalArgumentException.
            fileName = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            // A negative version is accepted here; Realm rejects it with IllegalArgumentException.
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder compactOnLaunch(CompactOnLaunchCallback compactOnLaunch) {
            // A null callback is stored as given; Realm rejects it with IllegalArgumentException.
            this.compactOnLaunch = compactOnLaunch;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            // A null migration is stored as given; Realm rejects it with IllegalArgumentException.
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            RealmProxyMediator[] mediators = new RealmProxyMediator[modules.size()];
            for (int i = 0; i < mediators.length; i++) {
                mediators[i] = mediatorOf(modules.get(i));
            }
            RealmProxyMediator schema = mediators.length == 0 ? null
                    : mediators.length == 1 ? mediators[0] : new CompositeMediator(mediators);
            return new RealmConfiguration(this, schema);
        }

        private static RealmProxyMediator mediatorOf(Object module) {
            String name = "io.realm." + module.getClass().getSimpleName() + "Mediator";
            try {
                Constructor<?> constructor = Class.forName(name).getDeclaredConstructor();
                constructor.setAccessible(true);
                return (RealmProxyMediator) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Could not find " + name, e);
            }
        }
    }
}
