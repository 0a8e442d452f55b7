/*
 * Shows FeeOption entries as signer rows. onCreateViewHolder inflates item_signer through data
 * binding, and onBindViewHolder hands each entry to that binding as its item, with getItemCount
 * setting how many positions are bound.
 */
package es.dalbevik.unicajamovil.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ImageTextViewBinding;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.transfer.model.FeeOption;

import java.util.List;

/**
 * Read-only list of signers. Rows have no click handling and no checked state.
 */
public class SignerAdapter extends RecyclerView.Adapter<SignerAdapter.SignerViewHolder> {

    /**
     * The caller's list is stored as given, not copied, so later edits to it show only once the
     * adapter is notified.
     */
    private List<FeeOption> signers;
    public SignerAdapter(List<FeeOption> signers) {
        this.signers = signers;
    }

    @Override
    public void onBindViewHolder(SignerViewHolder holder, int position) {

        // Any entry, null included, goes straight to the binding.
        FeeOption item = signers.get(position);

        ((ImageTextViewBinding) holder.binding).setItem(item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (this.signers!=null) ? this.signers.size() : 0;
    }

    @Override
    public SignerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row view itself.
        ImageTextViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_signer, parent, false);
        return new SignerViewHolder(binding);
    }

    /**
     * Wraps the ImageTextViewBinding that onBindViewHolder casts back to before setting the item.
     */
    protected class SignerViewHolder extends BindingRecyclerViewHolder<ImageTextViewBinding> {

        protected SignerViewHolder(ImageTextViewBinding binding) {
            super(binding);
        }
    }
}
