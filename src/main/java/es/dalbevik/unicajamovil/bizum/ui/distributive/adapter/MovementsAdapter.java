/*
 * Shows a list of Movement items as RecyclerView rows under sticky date headers, grouping rows by
 * each item's item index. Rows and headers both bind the Movement at their adapter position and
 * share one listener. showPage swaps in a new list, and updateElements copies statuses into the
 * current items by id. Both then refresh the whole list.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.distributive.movements.viewholder.DateViewHolder;
import es.dalbevik.unicajamovil.bizum.ui.distributive.movements.viewholder.TransactionViewHolder;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;

import java.util.ArrayList;
import java.util.List;

public class MovementsAdapter extends RecyclerView.Adapter<TransactionViewHolder> implements StickyRecyclerHeadersAdapter<DateViewHolder> {
    /**
     * Tag for the debug log lines written in showPage.
     */
    private static final String TAG = "a";
    private List<Movement> items;
    private LayoutInflater inflater;
    private OnItemActionListener listener;

    public MovementsAdapter(Context context, ArrayList<Movement> items, OnItemActionListener listener) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public long getHeaderId(int position) {
        // The sticky-headers library puts neighbouring positions with the same id under one
        // header. Item indices 0, 0, 1 give two headers, the first over two rows.
        return items.get(position).getItemIndex();
    }

    @Override
    public int getItemCount() {
        return items.size();

    }

    @Override
    public DateViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.bizum_transactions_header, parent, false);
        // Header holders get the same listener as rows, so header and row events reach one
        // handler.
        return new DateViewHolder(view, listener);
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = inflater.inflate(R.layout.bizum_transactions_row, parent, false);
        return new TransactionViewHolder(view, listener);
    }

    @Override
    public void onBindHeaderViewHolder(DateViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Stores the given list reference as is, so later changes to that list appear after the next
     * notify. Only page is written to the log.
     */
    public void showPage(List<Movement> elements, boolean isHeaderInitialized, int page) {
        Log.d(TAG, "l> setElementsRecyclerViewModels");
        Log.d(TAG, "l> vamos a pintar la página: " + page);
        this.items = elements;
        notifyDataSetChanged();
    }

    public void updateElements(List<Movement> transactionsList) {
        // Each current item is checked against every incoming one. Items with no match keep their
        // status. With duplicate ids the last match wins.
        for (Movement movement : items) {
            for (Movement transaction : transactionsList) {
                // Ids match without regard to case, so an item with id "ab1" takes the status of
                // an incoming "AB1".
                if (movement.getId().equalsIgnoreCase(transaction.getId())) {
                    movement.setStatus(transaction.getStatus());
                } else {
                    continue;
                }
            }
        }
        // No per-position tracking is kept, so the whole list is redrawn even if only one status
        // changed.
        notifyDataSetChanged();
    }

    /**
     * The callback that the adapter hands to both row and header holders.
     */
    public interface OnItemActionListener {
        void onItemClick(View view, int position);

        void onItemAction(String action, Movement movement);
    }
}
