/*
 * Watches RecyclerView scrolling and calls onLoadMore with a rising page number once the first
 * visible item comes close enough to the end of the list. Each onScrolled pass counts visible and
 * total items, less the wrapped adapter's item count, and uses findFirstVisibleChild to find which
 * children overlap the padded viewport. The loading flag lets one page be requested at a time:
 * onLoadMore sets it, and it clears only when the total grows past the last recorded total.
 * Subclasses supply onLoadMore.
 */
package app.paging;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterItemList;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener
{

    public RecyclerView.LayoutManager layoutManager;

    public OrientationHelper orientationHelper;

    public boolean isVertical;

    public AdapterItemList adapter;

    public boolean enabled = true;

    /**
     * The value -1 means not yet measured; the first onScrolled pass replaces it.
     */
    public int visibleThreshold = -1;

    public int currentPage = 0;

    public int previousTotalItemCount = 0;

    /**
     * Starts true, so no load fires until totalItemCount has exceeded previousTotalItemCount at
     * least once.
     */
    public boolean loading = true;

    public int visibleItemCount;

    public int totalItemCount;


    public EndlessScrollListener(AdapterItemList wrappedAdapter)
    {
        super();
        this.adapter = wrappedAdapter;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        if (!enabled)
        {
            return;
        }
        if (layoutManager == null)
        {
            layoutManager = recyclerView.getLayoutManager();
        }
        int lastLoadMoreIndex = 0;
        if (adapter != null)
        {
            lastLoadMoreIndex = adapter.getItemCount();
        }

        // On the first scroll the threshold becomes the number of items currently on screen
        if (visibleThreshold == -1)
        {
            // Scanning from the last child down to index 0 finds the last visible child, and the
            // forward scan below finds the first.
            View lastVisibleChild = findFirstVisibleChild(recyclerView.getChildCount() - 1, -1);
            int lastVisibleItem = lastVisibleChild == null ? -1 : recyclerView.getChildAdapterPosition(lastVisibleChild);
            View firstVisibleChild = findFirstVisibleChild(0, layoutManager.getChildCount());
            int firstVisibleItem = firstVisibleChild == null ? -1 : recyclerView.getChildAdapterPosition(firstVisibleChild);
            // Example: a last visible position of 9 and a first of 2 give 7, and with an adapter
            // count of 0 the threshold becomes 7.
            int visibleItems = lastVisibleItem - firstVisibleItem;
            visibleThreshold = visibleItems - lastLoadMoreIndex;
        }

        visibleItemCount = recyclerView.getChildCount() - lastLoadMoreIndex;
        totalItemCount = layoutManager.getItemCount() - lastLoadMoreIndex;

        View firstChild = findFirstVisibleChild(0, layoutManager.getChildCount());
        int firstVisibleItemPosition = firstChild == null ? -1 : recyclerView.getChildAdapterPosition(firstChild);

        if (loading) {
            if (totalItemCount > previousTotalItemCount) {
                loading = false;
                previousTotalItemCount = totalItemCount;

            }
        }

        // Example: total 50, visible 10, first visible 35 and threshold 7 give 40 <= 42, so the
        // next page is requested and loading stays set until the total grows.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItemPosition + visibleThreshold))
        {
            this.onLoadMore(++currentPage);
            loading = true;

        }
    }

    /**
     * Scans layout children from index from toward to (exclusive), stepping up or down, and
     * returns the first child whose decorated extent overlaps the padded area, or null if none
     * does. The helper is rebuilt when the scroll direction no longer matches isVertical or when
     * no helper exists yet.
     */
    public final View findFirstVisibleChild(int from, int to) {
        if (layoutManager.canScrollVertically() != isVertical || orientationHelper == null)
        {
            orientationHelper = (isVertical = layoutManager.canScrollVertically()) ?
                    OrientationHelper.createVerticalHelper(layoutManager) :
                    OrientationHelper.createHorizontalHelper(layoutManager);
        }
        int start = orientationHelper.getStartAfterPadding();
        int end = orientationHelper.getEndAfterPadding();
        int next = to > from ? 1 : -1;
        for (int i = from; i != to; i += next) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            int childStart = orientationHelper.getDecoratedStart(child);
            int childEnd = orientationHelper.getDecoratedEnd(child);
            if (childStart < end && childEnd > start) {
                return child;
            }
        }
        return null;
    }

    public abstract void onLoadMore(int currentPage);
}
