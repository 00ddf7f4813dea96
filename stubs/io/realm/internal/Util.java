// Stand-in for io.realm.internal.Util (getOriginalModelClass, used by the schema modules).
package io.realm.internal;

import io.realm.RealmModel;

public final class Util {

    private Util() {
    }

    /** A generated proxy class maps back to the model class it extends; any other class to itself. */
    @SuppressWarnings("unchecked")
    public static Class<? extends RealmModel> getOriginalModelClass(Class<? extends RealmModel> clazz) {
        if (RealmObjectProxy.class.isAssignableFrom(clazz) && RealmModel.class.isAssignableFrom(clazz.getSuperclass())) {
            return (Class<? extends RealmModel>) clazz.getSuperclass();
        }
        return clazz;
    }
}
