/*
 * Extends the summary list adapter with two more row kinds, tied to the SUBSECTION_TOOLTIP and
 * LABEL_AMOUNT view types. onCreateViewHolder asks the base class first and inflates one of its
 * own layouts only when that returns null. onBindViewHolder lets the base class bind first, then
 * sets the model when the holder's binding is one of this class's binding types.
 */
package es.dalbevik.unicajamovil.adapters.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ItemViewBinding;
import es.dalbevik.unicajamovil.binding.TransferenceSummaryLabelAmountBinding;
import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.common.views.transfersummary.TransferSummaryAdapter;
import es.dalbevik.unicajamovil.ui.callbacks.ItemActionListener;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;
import es.dalbevik.unicajamovil.form.item.AmountLabel;
import es.dalbevik.unicajamovil.form.item.SubsectionTooltip;

import java.util.List;

public class AccountSectionAdapter extends TransferSummaryAdapter {

    public AccountSectionAdapter(Context context, List<BaseDetailItem> items, ItemActionListener listener) {
        super(context, items, listener);
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position) {

        // Runs first so the base class finishes its own binding before this class adds the model.
        super.onBindViewHolder(holder, position);
        BaseDetailItem item = this.items.get(position);
        holder.item = item;
        ViewDataBinding binding = holder.binding;

        if(binding instanceof  ItemViewBinding) {
            ItemViewBinding viewBinding = (ItemViewBinding) binding;
            // The cast requires that a row with an ItemViewBinding holds a SubsectionTooltip at
            // this position; any other item type throws ClassCastException.
            viewBinding.setModel((SubsectionTooltip)item);
            // The adapter itself is passed as the row's listener.
            viewBinding.setListener(this);
        } else if(binding instanceof  TransferenceSummaryLabelAmountBinding) {
            TransferenceSummaryLabelAmountBinding viewBinding = (TransferenceSummaryLabelAmountBinding) binding;
            // A row with this binding must hold an AmountLabel.
            viewBinding.setSummary((AmountLabel) item);
        }
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SummaryViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // A null holder means the base class does not handle this view type.
        if(null == holder) {
            ViewDataBinding binding = null;
            if(TextStyle.SUBSECTION_TOOLTIP.getCode() == viewType) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_subsection_tooltip, parent, false);
            } else if(TextStyle.LABEL_AMOUNT.getCode() == viewType) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_label_amount, parent, false);
            }
            // For a view type neither class knows, binding stays null and null is returned.
            if(null != binding) {
                holder = new SummaryViewHolder(binding);
            }
        }
        return holder;
    }
}
