package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the last loaded item scrolls into view, until all items are loaded.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private final int totalCount;
    private int itemCount;
    private boolean loading;

    /**
     * @param pageSize   the size of the first page, which is loaded already
     * @param totalCount the number of items there are in all
     */
    public EndlessScrollListener(int pageSize, int totalCount) {
        this.itemCount = pageSize;
        this.totalCount = totalCount;
    }

    public abstract void onLoadMore(int totalItems);

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (!loading && itemCount < totalCount
                && layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
            loading = true;
            onLoadMore(itemCount);
        }
    }
}
