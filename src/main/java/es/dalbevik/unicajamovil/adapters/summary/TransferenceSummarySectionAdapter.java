/*
 * Extends the transfer summary adapter with eight section row kinds: label-tag-text, label-text,
 * text, text-text, commission, amount, periodicity and card image label. Creating a holder follows
 * a fixed order. The parent goes first, and only when it returns null does this class compare the
 * view type with the TextStyle section codes and inflate the matching layout. Binding also runs
 * the parent first. It then chooses a branch by the holder's binding class and hands the item,
 * cast to the section model that binding takes, to the binding's setter. So each item's view type
 * and model class must agree.
 */
package es.dalbevik.unicajamovil.adapters.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.AccountBinding;
import es.dalbevik.unicajamovil.binding.BaseItemListBinding;
import es.dalbevik.unicajamovil.binding.CardSummaryBinding;
import es.dalbevik.unicajamovil.binding.TransferenceSummarySectionAmountBinding;
import es.dalbevik.unicajamovil.binding.TransferenceSummarySectionLabelTextBinding;
import es.dalbevik.unicajamovil.binding.ModelBinding;
import es.dalbevik.unicajamovil.binding.ReceiptLabelBinding;
import es.dalbevik.unicajamovil.binding.SelectionBinding;
import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.common.views.transfersummary.TransferSummaryAdapter;
import es.dalbevik.unicajamovil.ui.callbacks.ItemActionListener;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;
import es.dalbevik.unicajamovil.form.item.AmountSection;
import es.dalbevik.unicajamovil.form.item.CardImageLabelSection;
import es.dalbevik.unicajamovil.form.item.CommissionSection;
import es.dalbevik.unicajamovil.form.item.LabelTagTextSection;
import es.dalbevik.unicajamovil.form.item.LabelTextSection;
import es.dalbevik.unicajamovil.form.item.PeriodicitySection;
import es.dalbevik.unicajamovil.form.item.TextSection;
import es.dalbevik.unicajamovil.form.item.TextTextSection;

import java.util.List;

public class TransferenceSummarySectionAdapter extends TransferSummaryAdapter {

    public TransferenceSummarySectionAdapter(Context context, List<BaseDetailItem> items, ItemActionListener listener) {
        super(context, items, listener);
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position) {
        // The parent bind runs first. This class then records the item on the holder and sets a
        // model only on bindings of the layouts it inflates itself.
        super.onBindViewHolder(holder, position);
        BaseDetailItem item = items.get(position);
        holder.item = item;
        ViewDataBinding viewDataBinding = holder.binding;
        // Checks run in order and stop at the first match, so a binding class that is a subtype of
        // an earlier one would take the earlier cast. Each cast assumes the item fits the layout
        // chosen for its view type. For example, a SECTION_AMOUNT row holding an item that is not
        // an AmountSection throws ClassCastException.
        if(viewDataBinding instanceof ReceiptLabelBinding)
            ((ReceiptLabelBinding) viewDataBinding).setReceiptModel((LabelTagTextSection) item);
        else if (viewDataBinding instanceof TransferenceSummarySectionLabelTextBinding) {
            ((TransferenceSummarySectionLabelTextBinding) viewDataBinding).setModel((LabelTextSection) item);
        } else if (viewDataBinding instanceof ModelBinding) {
            ((ModelBinding) viewDataBinding).setViewModel((TextSection) item);
        } else if (viewDataBinding instanceof SelectionBinding) {
            ((SelectionBinding) viewDataBinding).setModel((TextTextSection) item);
        } else if (viewDataBinding instanceof AccountBinding) {
            ((AccountBinding) viewDataBinding).setAccountModel((CommissionSection) item);
        } else if (viewDataBinding instanceof TransferenceSummarySectionAmountBinding) {
            ((TransferenceSummarySectionAmountBinding) viewDataBinding).setModel((AmountSection) item);
        } else if ( viewDataBinding instanceof BaseItemListBinding){
            ((BaseItemListBinding) viewDataBinding).setModel((PeriodicitySection) item);
        } else if(viewDataBinding instanceof CardSummaryBinding) {
            ((CardSummaryBinding) viewDataBinding).setCardItem((CardImageLabelSection) item);
        }
    }


    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SummaryViewHolder summaryViewHolder = super.onCreateViewHolder(parent, viewType);
        // A null holder from the parent means it has no layout for this view type. Only then are
        // this class's eight section types tried, in the order written.
        if (summaryViewHolder == null) {
            ViewDataBinding pendingBinding = null;
            if (TextStyle.SECTION_LABEL_TAG_TEXT.getCode() == viewType) {
                // Every branch inflates with the parent only for layout parameters and
                // attachToParent false, so the list attaches the row itself.
                pendingBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_section_label_tag_text, parent, false);
            } else if (TextStyle.SECTION_LABEL_TEXT.getCode() == viewType) {
                pendingBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_section_label_text, parent, false);
            } else if (TextStyle.SECTION_TEXT.getCode() == viewType) {
                pendingBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_section_text, parent, false);
            } else if (TextStyle.SECTION_TEXT_TEXT.getCode() == viewType) {
                pendingBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_section_text_text, parent, false);
            } else if (TextStyle.SECTION_COMMISSION.getCode() == viewType) {
                pendingBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_section_commission, parent, false);
            } else if (TextStyle.SECTION_AMOUNT.getCode() == viewType) {
                pendingBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_section_amount, parent, false);
            }else if (TextStyle.SECTION_PERIODICITY.getCode() == viewType) {
                // The SECTION_PERIODICITY code appears in both subclass adapters, but here it
                // inflates the signature periodicity layout rather than the label adapter's
                // periodicity layout.
                pendingBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_signature_periodicity, parent, false);
            }else if (TextStyle.SECTION_CARD_IMAGE_LABEL_TEXT.getCode() == viewType) {
                pendingBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_section_card_label_text, parent, false);
            }
            // A view type that matches no branch leaves the holder null, and null is returned to
            // the caller.
            if (pendingBinding != null) {
                summaryViewHolder = new SummaryViewHolder(pendingBinding);
            }
        }
        return summaryViewHolder;
    }
}
