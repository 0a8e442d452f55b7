/*
 * Shows an account's movements in a RecyclerView with sticky date headers and swipeable rows. The
 * adapter keeps its own copy of the movement list; setMovements replaces it, addMovements appends
 * a page, and addLoadingItem and removeLoadingItem add or drop a trailing placeholder while more
 * rows are fetched. addLoadingItem sets the loading flag and appends a copy of the last movement;
 * while the flag is set, the last position is reported as type 0, gets no stable id and is drawn
 * as selected. A swipe manager tracks which rows are open, and bulk changes close them first.
 */
package es.dalbevik.unicajamovil.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.model.AccountDetail;
import es.dalbevik.unicajamovil.binding.AbstractStringBinding;
import es.dalbevik.unicajamovil.binding.FragmentLastMovementItemBinding;
import es.dalbevik.unicajamovil.common.callbacks.ResultCallback;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LastMovementsAdapter extends RecyclerView.Adapter<LastMovementsAdapter.LastMovementItemHolder> implements
        ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter<LastMovementsAdapter.LastMovementHeaderHolder>, ViewBinder<AccountDetail>, ResultCallback<AccountDetail>,
        com.daimajia.swipe.interfaces.SwipeAdapterInterface, com.daimajia.swipe.interfaces.SwipeItemMangerInterface {

    /**
     * Own copy of the caller's list, so appending the placeholder or new pages never touches the
     * list the caller passed in.
     */
    private List<AccountDetail> movements;
    /**
     * True while a trailing placeholder row is in movements; cleared by removeLoadingItem and
     * addMovements.
     */
    private boolean loading = false;
    private com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl swipeManager;
    private ViewBinder<AccountDetail> clickListener;
    private ResultCallback<AccountDetail> longClickListener;
    /**
     * Rows at positions below this count are drawn highlighted, e.g. 3 highlights positions 0, 1
     * and 2, and 0 highlights none.
     */
    private int highlightCount;
    private String currency;

    public LastMovementsAdapter(List<AccountDetail> movements, int highlightCount) {
        this.movements = new ArrayList<>(movements);
        this.swipeManager = new com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl(this);
        this.highlightCount = highlightCount;
        // Stable ids let RecyclerView keep row views matched to movements across
        // notifyDataSetChanged; they come from getItemId.
        this.setHasStableIds(true);
    }

    public void setMovements(List<AccountDetail> movements) {
        // Open rows are closed before the data changes, since the manager tracks them by position
        // and those positions are about to hold different movements.
        swipeManager.closeAllItems();
        this.movements = new ArrayList<>(movements);
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int headerPosition) {
        // Reading index 0 requires a non-empty list. Each header id is the row's timestamp in
        // milliseconds, so neighbouring rows with the same timestamp share one header; a null
        // first or current entry yields -1.
        if (this.movements.get(0) != null) {
            AccountDetail item = this.movements.get(headerPosition);
            if (item != null)
                return item.getDate().getTime();
        }

        return -1;
    }

    public void setHighlightCount(int highlightCount) {
        this.highlightCount = highlightCount;
    }

    @Override
    public int getItemCount() {
        return movements == null? 0 : movements.size();
    }

    @Override
    public long getItemId(int position) {
        // The placeholder is a copy of the last movement and would otherwise repeat its id, so it
        // reports NO_ID.
        if (getItemViewType(position) == 0) {
            return RecyclerView.NO_ID;
        }
        // Ids come from parsing the movement's holder string as a long; a holder that is not a
        // plain number makes parseLong throw NumberFormatException.
        return Long.parseLong(this.movements.get(position).getHolder());
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the placeholder: while loading with 21 entries, position 20 gives 0 and
        // positions 0 to 19 give 1.
        return loading && position == movements.size() - 1? 0 : 1;
    }

    public void removeLoadingItem() {
        if (loading) {
            // On an empty list there is nothing to remove, but the flag is still cleared below.
            if (!movements.isEmpty()) {
                int removeIndex = movements.size() -1;
                notifyItemRemoved(removeIndex);
                movements.remove(removeIndex);
            }

            loading = false;
        }
    }

    @Override
    public LastMovementsAdapter.LastMovementItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //layout fragment_last_movement_item.xml
        FragmentLastMovementItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.fragment_last_movement_item, parent, false);
        return new LastMovementItemHolder(binding);
    }

    public void addLoadingItem() {
        if (!loading) {
            this.loading = true;
            // The placeholder reuses the current last movement, so this needs a non-empty list; on
            // an empty one get(-1) throws IndexOutOfBoundsException. Calling it again while
            // loading adds nothing.
            movements.add(movements.get(movements.size() - 1));
            notifyItemInserted(movements.size() - 1);
        }
    }

    public void closeOpenItems() {
        swipeManager.closeAllItems();
    }

    public void setClickListener(ViewBinder<AccountDetail> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The currency of the account whose movements are listed.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setLongClickListener(ResultCallback<AccountDetail> longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onBindViewHolder(LastMovementsAdapter.LastMovementItemHolder holder, int position) {
        AccountDetail currentMovement = movements.get(position);
        ViewDataBinding binding = holder.binding;
        if (binding instanceof FragmentLastMovementItemBinding) {
            FragmentLastMovementItemBinding listBinding = (FragmentLastMovementItemBinding) binding;
            //Set Binders
            listBinding.setOptionState(currentMovement);
            // The adapter passes itself as both handlers; its bind and onResult then decide what
            // reaches the outside listeners.
            listBinding.setClickHandler(this);
            listBinding.setSecondaryHandler(this);
            //Set UI State
            listBinding.setHighlighted(position < highlightCount);
            // Selected is true only for the placeholder row.
            listBinding.setSelected(getItemViewType(position) == 0);

            // Mantiene la informacion de apertura de campos
            swipeManager.bind(holder.itemView, position);
        }

        holder.binding.executePendingBindings();
    }

    public void updateNote(AccountDetail note, String newNote) {
        for (AccountDetail item : movements) {
            // Movements are matched by holder, not by object identity; for each match the new text
            // is stored through setCurrency, the whole list is redrawn and open rows are closed,
            // so several matches repeat the refresh.
            if (item.getHolder().equals(note.getHolder())) {
                item.setCurrency(newNote);
                notifyDataSetChanged();
                closeOpenItems();
            }
        }
    }

    public void addMovements(List<AccountDetail> items) {
        swipeManager.closeAllItems();


        // The placeholder is the last entry, so it is dropped before the new page is appended;
        // otherwise the copied movement would stay in the middle of the list.
        if (loading) {
            movements.remove(movements.size() - 1);
        }

        this.movements.addAll(items);
        notifyDataSetChanged();
        loading = false;
    }

    @Override
    public LastMovementHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        //layout fragment_last_movement_header.xml
        AbstractStringBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.fragment_last_movement_header, parent, false);

        return new LastMovementHeaderHolder(binding);
    }

    @Override
    public void onBindHeaderViewHolder(LastMovementHeaderHolder holder, int position) {
        AccountDetail currentItem = movements.get(position);
        ViewDataBinding headerBinding = holder.binding;
        if (headerBinding instanceof AbstractStringBinding) {
            ((AbstractStringBinding) headerBinding).setTitle(DateUtils.formatRelativeDate(currentItem.getDate().getTime()));
        }

        holder.binding.executePendingBindings();
    }

    @Override
    public void bind(View view, AccountDetail movement) {
        switch (view.getId()) {
            // Only the edit-category and share buttons are forwarded to the click listener; clicks
            // on any other view are ignored.
            case R.id.btnEditCategory:
            case R.id.btnShare:
                if (clickListener != null) {
                    clickListener.bind(view, movement);
                }
                break;
        }
    }

    @Override
    public void onResult(AccountDetail movement) {
        int position = movements.indexOf(movement);
        // A long press while the row is swiped open only closes open rows; the long-click listener
        // is called only when the row is closed. The position comes from indexOf, which matches by
        // equals.
        if (swipeManager.isOpen(position)) {
            swipeManager.closeAllItems();
        } else {
            if (longClickListener != null) {
                longClickListener.onResult(movement);
            }
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every position uses the same view id for its swipe layout.
        return R.id.swipeLayout;
    }

    protected class SwipeStateListener extends com.daimajia.swipe.SimpleSwipeListener {
        private LastMovementItemHolder holder;

        public SwipeStateListener(LastMovementItemHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            // Closing all others when one starts to open keeps at most one row swiped open at a
            // time.
            swipeManager.closeAllExcept(layout);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            holder.setSwiped(false);
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            holder.setSwiped(true);
        }
    }

    public class LastMovementItemHolder extends BindingRecyclerViewHolder<FragmentLastMovementItemBinding> {
        protected LastMovementItemHolder(FragmentLastMovementItemBinding binding) {
            super(binding);

            SwipeLayout swipeLayout = binding.swipeLayout;
            // Each holder registers its listener once at creation, so the listener follows the
            // view through recycling rather than a fixed movement.
            swipeLayout.addSwipeListener(new SwipeStateListener(this));
        }

        public void setSwiped(boolean isSwiped) {
        }
    }

    protected class LastMovementHeaderHolder extends BindingRecyclerViewHolder<AbstractStringBinding> {
        protected LastMovementHeaderHolder(AbstractStringBinding binding) {
            super(binding);
        }
    }
}
