// Stand-in for io.realm.internal.OsObjectSchemaInfo: the schema of one model class, by internal name;
// the in-memory store reads the model classes themselves, so nothing reads it.
package io.realm.internal;

public class OsObjectSchemaInfo {

    public OsObjectSchemaInfo(String className) {
    }
}
