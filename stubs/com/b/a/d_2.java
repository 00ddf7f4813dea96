// Stands in for expandable-recycler-view's ParentViewHolder (expandablerecyclerview 2.1.1) under
// its shrunk name com.b.a.d_2; it is the real
// com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder, with the shrunk names
// handing on to the real members.
package com.b.a;

import android.view.View;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

public class d_2 extends ParentViewHolder {

    public d_2(View itemView) {
        super(itemView);
    }

    /** shouldItemViewClickToggleExpansion(); a subclass overrides this name */
    public boolean u() {
        return super.shouldItemViewClickToggleExpansion();
    }

    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        return u();
    }

    /** isExpanded() */
    public boolean t() {
        return isExpanded();
    }

    /** expandView() */
    protected void v() {
        expandView();
    }

    /** collapseView() */
    protected void w() {
        collapseView();
    }
}
