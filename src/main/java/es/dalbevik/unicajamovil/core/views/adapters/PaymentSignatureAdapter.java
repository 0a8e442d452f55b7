/*
 * Displays an array of FormField values as rows, each showing the field's name in the first label
 * and its value in the second. The list is built once in the constructor and never replaced, so
 * the row count stays fixed for the adapter's life.
 */
package es.dalbevik.unicajamovil.core.views.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.TwoLabelBinding;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.core.directaccess.FormField;

import java.util.Arrays;
import java.util.List;

public class PaymentSignatureAdapter extends RecyclerView.Adapter<PaymentSignatureAdapter.SignatureViewHolder> {

    private List<FormField> items;

    public PaymentSignatureAdapter(FormField[] items) {
        // Arrays.asList gives a fixed-size list backed by the same array, so later writes to the
        // array's slots show through.
        this.items = Arrays.asList(items);
        this.setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(SignatureViewHolder holder, int position) {
        // A null list binds nothing, and getItemCount then reports zero rows.
        if (items != null) {
            FormField field = items.get(position);
            if (holder.binding instanceof TwoLabelBinding) {
                TwoLabelBinding binding = (TwoLabelBinding) holder.binding;
                binding.setFirstLabel(field.getName());
                binding.setSecondLabel(field.getValue());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public SignatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TwoLabelBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_payment_signature, parent, false);
        return new SignatureViewHolder(binding);
    }

    protected class SignatureViewHolder extends BindingRecyclerViewHolder<TwoLabelBinding> {

        protected SignatureViewHolder(TwoLabelBinding binding) {
            super(binding);
        }
    }
}
