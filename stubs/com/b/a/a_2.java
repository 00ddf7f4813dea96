// Stands in for expandable-recycler-view's ChildViewHolder (expandablerecyclerview 2.1.1) under
// its shrunk name com.b.a.a_2; it is the real
// com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder.
package com.b.a;

import android.view.View;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;

public class a_2 extends ChildViewHolder {

    public a_2(View itemView) {
        super(itemView);
    }
}
