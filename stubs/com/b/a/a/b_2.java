// Stands in for expandable-recycler-view's ParentWrapper (expandablerecyclerview 2.1.1) under its
// shrunk name com.b.a.a.b_2; wraps the real
// com.bignerdranch.expandablerecyclerview.Model.ParentWrapper.
package com.b.a.a;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.Model.ParentWrapper;

public class b_2 {

    private final ParentWrapper wrapper;

    public b_2(ParentWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /** getParentListItem() */
    public ParentListItem a() {
        return wrapper.getParentListItem();
    }
}
