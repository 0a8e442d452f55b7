/*
 * Extends the summary list adapter with eight section row kinds. Each view type code from
 * TextStyle picks one layout, and each binding class found at bind time picks the item class the
 * row must hold. Creation asks the base class first and falls through to the chain of view type
 * checks only when it returns null. Binding runs the base class first, then sets the section
 * model. No branch here attaches a listener, so this class adds no click handling to its rows.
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
import es.dalbevik.unicajamovil.binding.StateBinding;
import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.common.views.transfersummary.TransferSummaryAdapter;
import es.dalbevik.unicajamovil.ui.callbacks.ItemActionListener;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;
import es.dalbevik.unicajamovil.form.item.AmountSection;
import es.dalbevik.unicajamovil.form.item.CardImageLabelSection;
import es.dalbevik.unicajamovil.form.item.CommissionSection;
import es.dalbevik.unicajamovil.form.item.LabelSection;
import es.dalbevik.unicajamovil.form.item.LabelTagTextSection;
import es.dalbevik.unicajamovil.form.item.LabelTextSection;
import es.dalbevik.unicajamovil.form.item.PeriodicitySection;
import es.dalbevik.unicajamovil.form.item.TextSection;

import java.util.List;

public class SummarySectionAdapter extends TransferSummaryAdapter {

    public SummarySectionAdapter(Context context, List<BaseDetailItem> items, ItemActionListener listener) {
        super(context, items, listener);
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position) {
        // Runs before the type checks so the base class's binding is already applied when the
        // section model is set.
        super.onBindViewHolder(holder, position);

        BaseDetailItem item = this.items.get(position);
        holder.item = item;
        ViewDataBinding binding = holder.binding;
        // The first branch whose binding class matches sets the model, and each branch casts the
        // item to one section class. For example, a row with a
        // TransferenceSummarySectionAmountBinding must hold an AmountSection; another item type
        // throws ClassCastException.
        if(binding instanceof  ReceiptLabelBinding){
            ReceiptLabelBinding viewBinding = (ReceiptLabelBinding)binding;
            viewBinding.setReceiptModel((LabelTagTextSection)item);
        } else if(binding instanceof  TransferenceSummarySectionLabelTextBinding){
            TransferenceSummarySectionLabelTextBinding viewBinding = (TransferenceSummarySectionLabelTextBinding)binding;
            viewBinding.setModel((LabelTextSection)item);
        } else if(binding instanceof ModelBinding) {
            ModelBinding viewBinding = (ModelBinding)binding;
            viewBinding.setViewModel((TextSection)item);
        } else if(binding instanceof  StateBinding){
            StateBinding viewBinding = (StateBinding)binding;
            viewBinding.setState((LabelSection)item);
        } else if(binding instanceof AccountBinding) {
            AccountBinding viewBinding = (AccountBinding)binding;
            viewBinding.setAccountModel((CommissionSection)item);
        } else if(binding instanceof TransferenceSummarySectionAmountBinding) {
            TransferenceSummarySectionAmountBinding viewBinding = (TransferenceSummarySectionAmountBinding)binding;
            viewBinding.setModel((AmountSection)item);
        } else if(binding instanceof BaseItemListBinding) {
            BaseItemListBinding viewBinding = (BaseItemListBinding) binding;
            viewBinding.setModel((PeriodicitySection)item);
        } else if(binding instanceof CardSummaryBinding) {
            CardSummaryBinding viewBinding = (CardSummaryBinding) binding;
            viewBinding.setCardItem((CardImageLabelSection)item);
        }

    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base class is asked first, so a view type it already handles never reaches the chain
        // below.
        SummaryViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if(null == holder) {
            ViewDataBinding binding = null;
            // Each code is compared in turn and the first match wins. For example, a viewType
            // equal to TextStyle.SECTION_AMOUNT.getCode() skips the first five checks and inflates
            // transference_summary_section_amount.
            if(TextStyle.SECTION_LABEL_TAG_TEXT.getCode() == viewType) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_section_label_tag_text, parent, false);
            } else if(TextStyle.SECTION_LABEL_TEXT.getCode() == viewType) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_section_label_text, parent, false);
            } else if(TextStyle.SECTION_TEXT.getCode() == viewType) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_section_text, parent, false);
            } else if(TextStyle.SECTION_LABEL.getCode() == viewType) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_section_label, parent, false);
            } else if(TextStyle.SECTION_COMMISSION.getCode() == viewType) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_section_commission, parent, false);
            } else if(TextStyle.SECTION_AMOUNT.getCode() == viewType) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_section_amount, parent, false);
            } else if(TextStyle.SECTION_PERIODICITY.getCode() == viewType) {
                // The periodicity type inflates the signature_periodicity layout, not one named
                // with the section_ prefix.
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_signature_periodicity, parent, false);
            } else if(TextStyle.SECTION_CARD_IMAGE_LABEL_TEXT.getCode() == viewType) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_section_card_label_text, parent, false);
            }
            // For a view type matching none of the eight codes, binding stays null and null is
            // returned.
            if(null != binding) {
                holder = new SummaryViewHolder(binding);
            }
        }
        return holder;
    }
}
