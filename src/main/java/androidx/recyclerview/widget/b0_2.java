package androidx.recyclerview.widget;

// PagerSnapHelper under the name the code uses: a attaches it to a list.
public class b0_2 extends PagerSnapHelper {

    public void a(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
