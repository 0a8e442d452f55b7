/*
 * Replaces the header-decor library (ca.barrenechea.header-decor), which the registries do not serve: the adapter
 * side of sticky list headers. Items that share a header id are grouped under one header view.
 */
package ca.barrenechea.widget.recyclerview.decoration;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    /** The header id of the item at the position; items with the same id share a header (-1: none). */
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewHolder, int position);
}
