// Stand-in for io.realm.internal.OsSchemaInfo (a parameter of createColumnInfo; carries nothing here).
package io.realm.internal;

public class OsSchemaInfo {
}
