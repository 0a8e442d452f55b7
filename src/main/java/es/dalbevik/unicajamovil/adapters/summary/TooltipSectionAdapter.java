package es.dalbevik.unicajamovil.adapters.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ClickableIconBinding;
import es.dalbevik.unicajamovil.binding.TransferenceSummaryLabelAmountBinding;
import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.common.views.transfersummary.TransferSummaryAdapter;
import es.dalbevik.unicajamovil.ui.callbacks.ItemActionListener;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;
import es.dalbevik.unicajamovil.form.item.AmountLabel;
import es.dalbevik.unicajamovil.form.item.AmountTooltipLabel;

import java.util.List;

/**
 * Extends the summary list adapter with two more row kinds, tied to the LABEL_AMOUNT and
 * LABEL_AMOUNT_TOOLTIP view types: a plain label-amount row and one with a clickable icon.
 * Creation asks the base class first and inflates a layout here only when that returns null.
 * Binding runs the base class first, then sets the item and, for the icon row, registers the
 * adapter as click listener.
 */
public class TooltipSectionAdapter extends TransferSummaryAdapter {

    public TooltipSectionAdapter(Context context, List<BaseDetailItem> items, ItemActionListener listener) {
        super(context, items, listener);
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position) {
        // Runs first so the base class finishes its own binding before this class sets the model.
        super.onBindViewHolder(holder, position);
        BaseDetailItem item = this.items.get(position);
        holder.item = item;
        ViewDataBinding binding = holder.binding;
        if(binding instanceof  TransferenceSummaryLabelAmountBinding) {
            TransferenceSummaryLabelAmountBinding viewBinding = (TransferenceSummaryLabelAmountBinding) binding;
            // A row with a TransferenceSummaryLabelAmountBinding must hold an AmountLabel; another
            // item type throws ClassCastException.
            viewBinding.setSummary((AmountLabel) item);

        } else if(binding instanceof  ClickableIconBinding) {
            ClickableIconBinding viewBinding = (ClickableIconBinding) binding;
            // Requires an AmountTooltipLabel at this position. The adapter itself receives the
            // icon's clicks.
            viewBinding.setSummaryItem((AmountTooltipLabel) item);
            viewBinding.setClickListener(this);
        }
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SummaryViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // A null holder means the base class does not handle this view type.
        if(null == holder) {
            ViewDataBinding binding = null;
            if(TextStyle.LABEL_AMOUNT.getCode() == viewType) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_label_amount, parent, false);
            } else if(TextStyle.LABEL_AMOUNT_TOOLTIP.getCode() == viewType) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_label_amount_tooltip, parent, false);
            }

            // For a view type neither class knows, binding stays null and null is returned.
            if(null != binding) {
                holder = new SummaryViewHolder(binding);
            }
        }
        return holder;
    }
}
