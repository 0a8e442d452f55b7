/*
 * Extends the transfer summary adapter with three more row kinds: a date label, a periodicity
 * section and an amount label. onCreateViewHolder lets the parent build a holder first, and
 * inflates one of its own three layouts only when the parent returns null. onBindViewHolder also
 * runs the parent bind first. It then picks a branch by the holder's binding class, casts the item
 * at that position to the model that binding expects, and sets it. So an item's view type code,
 * compared against TextStyle codes, must match the model class its layout's binding takes.
 */
package es.dalbevik.unicajamovil.adapters.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.BaseItemBinding;
import es.dalbevik.unicajamovil.binding.TransferenceSummaryLabelDateBinding;
import es.dalbevik.unicajamovil.binding.TransferenceSummaryLabelAmountBinding;
import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.common.views.transfersummary.TransferSummaryAdapter;
import es.dalbevik.unicajamovil.ui.callbacks.ItemActionListener;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;
import es.dalbevik.unicajamovil.form.item.AmountLabel;
import es.dalbevik.unicajamovil.form.item.DateLabel;
import es.dalbevik.unicajamovil.form.item.PeriodicitySection;

import java.util.List;

public class TransferenceSummaryLabelAdapter extends TransferSummaryAdapter {

    public TransferenceSummaryLabelAdapter(Context context, List<BaseDetailItem> items, ItemActionListener listener) {
        super(context, items, listener);
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position) {
        // The parent bind runs first. Afterwards the item is stored on the holder and passed to
        // whichever of this class's three bindings the holder carries.
        super.onBindViewHolder(holder, position);
        BaseDetailItem item = items.get(position);
        holder.item = item;
        ViewDataBinding viewDataBinding = holder.binding;
        // Each cast assumes the item's class fits the layout chosen for its view type. For
        // example, a date-label row whose item is not a DateLabel throws ClassCastException. A
        // binding that matches none of the three classes gets nothing more here.
        if (viewDataBinding instanceof TransferenceSummaryLabelDateBinding) {
            ((TransferenceSummaryLabelDateBinding) viewDataBinding).setDetailModel((DateLabel) item);
        } else if (viewDataBinding instanceof BaseItemBinding) {
            ((BaseItemBinding) viewDataBinding).setModel((PeriodicitySection) item);
        } else if (viewDataBinding instanceof TransferenceSummaryLabelAmountBinding) {
            ((TransferenceSummaryLabelAmountBinding) viewDataBinding).setSummary((AmountLabel) item);
        }

    }


    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SummaryViewHolder summaryViewHolder = super.onCreateViewHolder(parent, viewType);
        // A null holder from the parent means it has no layout for this view type. Only then are
        // this class's three view types tried.
        if (summaryViewHolder == null) {
            ViewDataBinding pendingBinding = null;
            if (TextStyle.LABEL_DATE.getCode() == viewType) {
                // The parent is passed only for layout parameters; attachToParent false leaves
                // attaching the row to the list.
                pendingBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_label_date, parent, false);
            } else if (TextStyle.SECTION_PERIODICITY.getCode() == viewType) {
                pendingBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_periodicity, parent, false);
            } else if (TextStyle.LABEL_AMOUNT.getCode() == viewType) {
                pendingBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_label_amount, parent, false);
            }
            // For a view type that no branch matches, the holder stays null and null is returned
            // to the caller.
            if (pendingBinding != null) {
                summaryViewHolder = new SummaryViewHolder(pendingBinding);
            }
        }
        return summaryViewHolder;
    }
}
