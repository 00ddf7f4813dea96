// Stands in for expandable-recycler-view's ExpandableRecyclerAdapter (expandablerecyclerview
// 2.1.1) under its shrunk name com.b.a.b_2; it is the real
// com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter, whose create and bind
// calls are handed on to the shrunk-named methods that the subclass implements.
package com.b.a;

import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.Model.ParentWrapper;

import java.util.List;

public abstract class b_2 extends ExpandableRecyclerAdapter<d_2, a_2> {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    public b_2(List<? extends com.b.a.a.a_2> parentItemList) {
        super(parentItemList);
    }

    /** onCreateParentViewHolder */
    public abstract d_2 a(ViewGroup parent, int viewType);

    /** onCreateChildViewHolder */
    public abstract a_2 b(ViewGroup parent, int viewType);

    /** onBindParentViewHolder */
    public abstract void a(d_2 parentViewHolder, int position, com.b.a.a.a_2 parentListItem);

    /** onBindChildViewHolder, with the child's position inside its parent */
    public abstract void a(a_2 childViewHolder, int position, int childPosition, Object child);

    @Override
    public d_2 onCreateParentViewHolder(ViewGroup parent) {
        return a(parent, TYPE_PARENT);
    }

    @Override
    public a_2 onCreateChildViewHolder(ViewGroup parent) {
        return b(parent, TYPE_CHILD);
    }

    @Override
    public void onBindParentViewHolder(d_2 parentViewHolder, int position, ParentListItem parentListItem) {
        a(parentViewHolder, position, (com.b.a.a.a_2) parentListItem);
    }

    @Override
    public void onBindChildViewHolder(a_2 childViewHolder, int position, Object child) {
        int parent = position - 1;
        while (parent >= 0 && !(getListItem(parent) instanceof ParentWrapper)) parent--;
        a(childViewHolder, position, position - parent - 1, child);
    }

    /** getListItem(int): a parent comes wrapped, a child as itself */
    protected Object e(int position) {
        Object item = getListItem(position);
        return item instanceof ParentWrapper ? new com.b.a.a.b_2((ParentWrapper) item) : item;
    }

    /** expandAllParents() */
    public void expandAll() {
        expandAllParents();
    }

    /** collapseAllParents() */
    public void collapseAll() {
        collapseAllParents();
    }
}
