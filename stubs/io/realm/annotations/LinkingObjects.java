// Stand-in for io.realm.annotations.LinkingObjects: on a RealmResults<S> field, the objects of S
// whose field `value` (a link or a RealmList) points at this object. With no value, the one field
// of S that can point at the owner's class is used.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface LinkingObjects {
    String value() default "";
}
