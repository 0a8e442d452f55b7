/*
 * Extends the summary list adapter with two more row kinds, tied to the LABEL_DROPDOWN and
 * LABEL_BUTTON view types. View holder creation goes to the base class first and inflates a layout
 * here only when that returns null. Binding also runs the base class first, then sets the model
 * and the adapter as listener for this class's two binding types.
 */
package es.dalbevik.unicajamovil.adapters.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.InfoCardBinding;
import es.dalbevik.unicajamovil.binding.ProductBinding;
import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.common.views.transfersummary.TransferSummaryAdapter;
import es.dalbevik.unicajamovil.ui.callbacks.ItemActionListener;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;
import es.dalbevik.unicajamovil.form.item.ButtonLabel;
import es.dalbevik.unicajamovil.form.item.DropdownLabel;

import java.util.List;

public class PayerSectionAdapter extends TransferSummaryAdapter {

    public PayerSectionAdapter(Context context, List<BaseDetailItem> items, ItemActionListener listener) {
        super(context, items, listener);
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position) {

        // Runs first so the base class finishes its own binding before the model is set here.
        super.onBindViewHolder(holder, position);
        BaseDetailItem item = this.items.get(position);
        holder.item = item;
        ViewDataBinding binding = holder.binding;

        if(binding instanceof  InfoCardBinding) {
            InfoCardBinding viewBinding = (InfoCardBinding)binding;
            // Requires a DropdownLabel at this position for any row with an InfoCardBinding;
            // another item type throws ClassCastException.
            viewBinding.setModel((DropdownLabel)item);
            // The adapter itself is handed over as the presenter.
            viewBinding.setPresenter(this);
        } else if(binding instanceof  ProductBinding) {
            ProductBinding viewBinding = (ProductBinding)binding;
            // Requires a ButtonLabel for rows with a ProductBinding; the adapter also becomes the
            // click listener.
            viewBinding.setProductModel((ButtonLabel)item);
            viewBinding.setClickListener(this);
        }
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SummaryViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // A null holder means the base class does not handle this view type.
        if(null == holder) {
            ViewDataBinding binding = null;
            if(TextStyle.LABEL_DROPDOWN.getCode() == viewType) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_label_dropdown, parent, false);
            } else if(TextStyle.LABEL_BUTTON.getCode() == viewType) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_label_button, parent, false);
            }

            // For a view type neither class knows, binding stays null and null is returned.
            if(null != binding) {
                holder = new SummaryViewHolder(binding);
            }
        }
        return holder;
    }
}
