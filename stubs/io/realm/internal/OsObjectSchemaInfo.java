// Stand-in for io.realm.internal.OsObjectSchemaInfo: the schema of one model class, by internal name.
package io.realm.internal;

public class OsObjectSchemaInfo {

    private final String className;

    public OsObjectSchemaInfo(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
