// Stands in for the support library's LinearSnapHelper (recyclerview-v7 28.0.0) under its shrunk
// name au; hands on to the real android.support.v7.widget.LinearSnapHelper.
package android.support.v7.widget;

public class au extends LinearSnapHelper {

    /** attachToRecyclerView(RecyclerView) */
    public void a(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
