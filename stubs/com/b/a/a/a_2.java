// Stands in for expandable-recycler-view's ParentListItem (com.bignerdranch.android:
// expandablerecyclerview 2.1.1) under its shrunk name com.b.a.a.a_2: the real interface's methods
// are answered by the shrunk-named ones that the model implements.
package com.b.a.a;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public interface a_2 extends ParentListItem {

    /** getChildItemList() */
    List<?> a();

    /** isInitiallyExpanded() */
    boolean b();

    @Override
    default List<?> getChildItemList() {
        return a();
    }

    @Override
    default boolean isInitiallyExpanded() {
        return b();
    }
}
