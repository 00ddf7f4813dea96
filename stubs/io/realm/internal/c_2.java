// Stand-in for io.realm.internal.ColumnInfo under its shrunk name `c_2`.
package io.realm.internal;

public abstract class c_2 {
}
