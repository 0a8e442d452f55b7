/*
 * Base RecyclerView adapter that keeps the items together with a set of checked positions, leaving
 * holder creation and binding to subclasses. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which delegate to inflateViewHolder and to bindItem with the item at that
 * position.
 */
package es.dalbevik.unicajamovil.components.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class CheckableListAdapter<T, Z> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<T> items;
    protected ViewBinder<Z> listener;
    /**
     * A TreeSet drops duplicates and keeps positions ascending, e.g. checked {3, 1, 3} is stored
     * as {1, 3}, so isChecked(2) returns false.
     */
    protected final Set<Integer> checkedPositions = new TreeSet<>();

    public CheckableListAdapter(List<T> items, Integer[] checked) {
        this.items = items;
        // A null array means no position starts checked.
        if (checked != null) {
            this.checkedPositions.addAll(Arrays.asList(checked));
        }
    }

    public void setListener(ViewBinder<Z> listener){
        this.listener = listener;
    }

    public boolean isChecked(int position) {
        return checkedPositions.contains(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position, items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position, T item);

    public abstract RecyclerView.ViewHolder inflateViewHolder(ViewGroup parent);

    public CheckableListAdapter(List<T> items, Integer checked) {
        // Wraps a single position, so null gives an empty checked set and 4 gives {4}.
        this(items, checked == null ? null : new Integer[]{checked});
    }
}
