/*
 * Static helpers that read visible positions from a RecyclerView's LinearLayoutManager to tell
 * whether the list is at either end and to step through it with smooth scrolling. Each casts the
 * layout manager, so any other manager type throws ClassCastException, while a missing manager is
 * handled with a fallback position.
 */
package es.dalbevik.unicajamovil.bizum.helpers;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class RecyclerScrollUtils {

    public static boolean isAtStart(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Without a layout manager the list counts as being at its start.
        int firstVisibleItemPosition = (layoutManager != null) ? layoutManager.findFirstCompletelyVisibleItemPosition() : 0;
        return firstVisibleItemPosition == 0;
    }

    public static boolean isAtEnd(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPosition = (layoutManager != null) ? layoutManager.findLastCompletelyVisibleItemPosition() : -1;
        // With 10 items and position 9 fully visible, 9 + 1 >= 10 is true; a list without an
        // adapter throws NullPointerException.
        return lastVisibleItemPosition + 1 >= Objects.requireNonNull(recyclerView.getAdapter()).getItemCount();
    }

    public static void scrollToPreviousItem(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : 0;

        // At the start this scrolls to the current first position, which leaves the list in place;
        // otherwise it moves back one item, for example from 4 to 3.
        if (isAtStart(recyclerView) || firstVisibleItemPosition <= 0) {
            recyclerView.smoothScrollToPosition(firstVisibleItemPosition);
        } else {
            recyclerView.smoothScrollToPosition(firstVisibleItemPosition - 1);
        }
    }

    public static void scrollToLastVisible(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Scrolling to the last partly visible item brings it fully into view; with no layout
        // manager the list goes to position 0.
        int lastItem = (layoutManager != null) ? layoutManager.findLastVisibleItemPosition() : 0;
        recyclerView.smoothScrollToPosition(lastItem);
    }
}
