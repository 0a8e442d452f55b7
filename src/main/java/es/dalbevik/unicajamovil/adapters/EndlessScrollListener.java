package es.dalbevik.unicajamovil.adapters;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls loadMore whenever a scroll leaves the last item visible.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager){
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        //get number of visible items
        int visibleItemCount = layoutManager.getChildCount();
        //get the total number of items
        int totalItemCount = layoutManager.getItemCount();
        //get the first visible item position
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        //if loading more isn't executing, and there are still items to show
        if (!isLoading() && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
            // This fires on every scroll event at the end, so isLoading must return true before
            // loadMore returns. For example, 10 visible items starting at 40 out of 50 total gives
            // 50 >= 50, which triggers it.
            loadMore();
        }
    }

    protected abstract void loadMore();

    public abstract boolean isLoading();
}
