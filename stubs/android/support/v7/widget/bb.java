// Stands in for the support library's PagerSnapHelper (recyclerview-v7 28.0.0) under its shrunk
// name bb; hands on to the real android.support.v7.widget.PagerSnapHelper.
package android.support.v7.widget;

public class bb extends PagerSnapHelper {

    /** attachToRecyclerView(RecyclerView) */
    public void a(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
