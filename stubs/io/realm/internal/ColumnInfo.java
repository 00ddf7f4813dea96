// Stand-in for io.realm.internal.ColumnInfo; the in-memory store reads fields by reflection instead.
package io.realm.internal;

public abstract class ColumnInfo {
}
