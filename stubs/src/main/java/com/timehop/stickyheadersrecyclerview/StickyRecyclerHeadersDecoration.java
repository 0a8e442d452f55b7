/*
 * Replaces the sticky-headers library (com.timehop.stickyheadersrecyclerview:library), whose only build is made for
 * the old support RecyclerView and so can't work with AndroidX: draws the header of each group of items above its
 * first item and keeps the top group's header pinned, through the header-decor stand-in that does the same work.
 */
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

public class StickyRecyclerHeadersDecoration extends StickyHeaderDecoration {

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        super(new HeaderBridge(adapter));
    }

    /** Drops the header views made so far, so the next drawing binds them anew. */
    public void invalidateHeaders() {
        clearHeaderCache();
    }

    /** This library's adapter seen as a header-decor adapter; any negative id is "no header". */
    private static final class HeaderBridge implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

        private final StickyRecyclerHeadersAdapter adapter;

        HeaderBridge(StickyRecyclerHeadersAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public long getHeaderId(int position) {
            if (position < 0 || position >= adapter.getItemCount()) return NO_HEADER_ID;
            long id = adapter.getHeaderId(position);
            return id < 0 ? NO_HEADER_ID : id;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return adapter.onCreateHeaderViewHolder(parent);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            adapter.onBindHeaderViewHolder(holder, position);
        }
    }
}
