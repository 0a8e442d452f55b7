/*
 * Replaces the sticky-headers library (com.timehop.stickyheadersrecyclerview:library), whose only build is made for
 * the old support RecyclerView and so can't work with AndroidX: the adapter side of sticky list headers. Items that
 * share a header id are grouped under one header view; a negative id means no header.
 */
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
