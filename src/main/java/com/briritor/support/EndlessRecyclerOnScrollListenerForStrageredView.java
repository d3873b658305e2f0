package com.briritor.support;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Reports the first visible position on every scroll and asks for the next page once, when the
 * end of the list comes near. It asks again only after the list has grown; a list that shrank
 * (a refresh) starts over.
 */
public abstract class EndlessRecyclerOnScrollListenerForStrageredView extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 2;
    private final GridLayoutManager mLayoutManager;
    private int previousTotal = 0;
    private boolean loading = true;
    private int current_page = 1;

    public EndlessRecyclerOnScrollListenerForStrageredView(GridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = mLayoutManager.getItemCount();

        onFirstVisibleItem(firstVisibleItem);

        if (totalItemCount < previousTotal) {
            previousTotal = totalItemCount;
            current_page = 1;
            loading = false;
        }
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        if (!loading && totalItemCount > 0
                && (totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD)) {
            previousTotal = totalItemCount;
            loading = true;
            onLoadMore(++current_page);
        }
    }

    public abstract void onLoadMore(int current_page);

    public abstract void onFirstVisibleItem(int firstVisibleItem);
}
