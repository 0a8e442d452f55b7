/*
 * Shows a transfer summary as a RecyclerView list of detail items, choosing a layout per item type
 * and binding each item to its generated data-binding class. Each item's type code becomes the
 * view type, which onCreateViewHolder turns into an inflated binding. onBindViewHolder then finds
 * the binding class and hands it the item cast to the model that layout expects. Click events from
 * option rows come back through bind, which turns the item's type into one call on the optional
 * ItemActionListener.
 */
package es.dalbevik.unicajamovil.common.views.transfersummary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.common.views.details.BoldLabelValueItem;
import es.dalbevik.unicajamovil.common.views.details.LabelValueItem;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.binding.ItemViewModelBinding;
import es.dalbevik.unicajamovil.binding.ContainerBinding;
import es.dalbevik.unicajamovil.binding.TransferenceSummarySectionAmountAsteriskBinding;
import es.dalbevik.unicajamovil.binding.HeaderRowBinding;
import es.dalbevik.unicajamovil.binding.ConstraintLayoutsBinding;
import es.dalbevik.unicajamovil.binding.SimpleBinding;
import es.dalbevik.unicajamovil.binding.OptionCardBinding;
import es.dalbevik.unicajamovil.binding.OptionItemBinding;
import es.dalbevik.unicajamovil.binding.MovementBinding;
import es.dalbevik.unicajamovil.binding.TransferenceSummaryLabelCommissionBinding;
import es.dalbevik.unicajamovil.form.item.CommissionLabel;
import es.dalbevik.unicajamovil.form.item.TagTextLabel;
import es.dalbevik.unicajamovil.form.item.AsteriskAmountSection;
import es.dalbevik.unicajamovil.form.item.DoubleAsteriskAmountSection;
import es.dalbevik.unicajamovil.form.item.CalendarTextSection;
import es.dalbevik.unicajamovil.form.item.ToggleSection;
import es.dalbevik.unicajamovil.form.item.Subsection;
import es.dalbevik.unicajamovil.form.item.CardImageLabelText;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;
import es.dalbevik.unicajamovil.ui.callbacks.ItemActionListener;

import java.util.List;

/**
 * Abstract, and also its own ViewBinder, so bound layouts can send clicks straight back to the
 * adapter.
 */
public abstract class TransferSummaryAdapter extends RecyclerView.Adapter<TransferSummaryAdapter.SummaryViewHolder> implements ViewBinder<BaseDetailItem> {

    /**
     * Holds the caller's list itself rather than a copy, so later changes to it show up only after
     * setItems or another notify call.
     */
    public List<BaseDetailItem> items;
    /**
     * May be null, in which case bind ignores every click.
     */
    ItemActionListener listener;

    /**
     * The context argument is not kept; layouts are inflated from the parent's context instead.
     */
    public TransferSummaryAdapter(Context context, List<BaseDetailItem> items, ItemActionListener itemActionListener){
        this.items = items;
        this.listener = itemActionListener;
    }

    @Override
    public int getItemCount() {
        // A null list throws a NullPointerException here, so callers must pass at least an empty
        // list.
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type code is the view type, and onCreateViewHolder must recognise this same
        // code to pick a layout.
        return this.items.get(position).getType().getCode();
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position) {
        BaseDetailItem item =  this.items.get(position);
        // Keeps the bound item on the holder so code holding the holder can reach its model
        // without the position.
        holder.item = item;

        // The binding class was fixed by the layout chosen in onCreateViewHolder, and each branch
        // casts the item to that layout's model. An item whose class does not match its type
        // code's layout throws a ClassCastException. A binding matching no branch is left unbound.
        if(holder.binding instanceof ItemViewModelBinding) {
            ItemViewModelBinding binding = (ItemViewModelBinding) holder.binding;
            binding.setViewModel((TagTextLabel) item);
        }
        else if(holder.binding instanceof ContainerBinding) {
            ContainerBinding binding = (ContainerBinding) holder.binding;
            binding.setItem((LabelValueItem) item);
        }
        else if(holder.binding instanceof ConstraintLayoutsBinding) {
            ConstraintLayoutsBinding binding = (ConstraintLayoutsBinding) holder.binding;
            binding.setItemData((BoldLabelValueItem) item);
        }
        else if(holder.binding instanceof OptionItemBinding) {
            OptionItemBinding binding = (OptionItemBinding) holder.binding;
            binding.setOptionItem((ToggleSection) item);
            // Routes clicks in the option layout to bind below.
            binding.setClickHandler(this);
        }
        else if(holder.binding instanceof HeaderRowBinding) {
            HeaderRowBinding binding = (HeaderRowBinding) holder.binding;
            binding.setModel((Subsection) item);
        } else if(holder.binding instanceof TransferenceSummaryLabelCommissionBinding) {
            TransferenceSummaryLabelCommissionBinding binding = (TransferenceSummaryLabelCommissionBinding) holder.binding;
            binding.setPresenter((CommissionLabel) item);
        } else if(holder.binding instanceof TransferenceSummarySectionAmountAsteriskBinding) {
            TransferenceSummarySectionAmountAsteriskBinding binding = (TransferenceSummarySectionAmountAsteriskBinding) holder.binding;
            binding.setModel((AsteriskAmountSection) item);
        } else if(holder.binding instanceof SimpleBinding) {
            SimpleBinding binding = (SimpleBinding) holder.binding;
            binding.setModel((DoubleAsteriskAmountSection) item);
        }else if(holder.binding instanceof MovementBinding) {
            MovementBinding binding = (MovementBinding) holder.binding;
            binding.setMovement((CalendarTextSection) item);
        }else if(holder.binding instanceof OptionCardBinding) {
            OptionCardBinding binding = (OptionCardBinding) holder.binding;
            binding.setOptionModel((CardImageLabelText) item);
        }
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The -1 sentinel means no layout was picked; the three branches that inflate directly
        // leave it at -1, so the later createBinding call is skipped for them.
        ViewDataBinding view = null;
        int layout = -1;

        if (TextStyle.LABEL_TAG_TEXT.getCode() == viewType) {
            layout = R.layout.transference_summary_label_tag_text;
        }
        else if( TextStyle.LABEL_VALUE.getCode() == viewType) {
            layout = R.layout.transference_summary_label_value;
        } else if( TextStyle.BOLD_LABEL_VALUE.getCode() == viewType) {
            layout = R.layout.transference_summary_bold_label_value;
        } else if( TextStyle.SECTION.getCode() == viewType) {
            layout = R.layout.transference_summary_section;
        } else if(TextStyle.SUBSECTION.getCode() == viewType){
            layout = R.layout.transference_summary_subsection;
        } else if(TextStyle.LABEL_COMMISSION.getCode() == viewType){
            layout = R.layout.transference_summary_label_commission;
        }else if(TextStyle.SECTION_CALENDAR_TEXT.getCode() == viewType){
            // Inflated inline, so a subclass override of createBinding does not apply to this or
            // the next two layouts.
            view = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_section_calendar_text, parent, false);
        }else if(TextStyle.SECTION_AMOUNT_ASTERISK.getCode() == viewType){
            view = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_section_amount_asterisk, parent, false);
        }else if(TextStyle.SECTION_AMOUNT_DOUBLE_ASTERISK.getCode() == viewType){
            view = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transference_summary_section_amount_double_asterisk, parent, false);
        }else if(TextStyle.CARD_IMAGE_LABEL_TEXT.getCode() == viewType){
            layout = R.layout.transference_summary_card_label_text;
        }

        // Only the layouts chosen by resource id go through createBinding.
        if(layout != -1) {
            view = this.createBinding(parent, layout);
        }

        // Unknown view types get no holder
        if(view != null)
            return new SummaryViewHolder(view);
        else
            return null;
    }

    @Override
    public void bind(View view, BaseDetailItem item) {
        // Nothing happens when either the listener or the item is null.
        if(this.listener != null && item != null) {
            // Each listed type maps to one listener call, and any other type falls through the
            // switch with no effect. For example, a LABEL_DROPDOWN item calls onItemDeleted, while
            // both tooltip types call onItemViewClicked with the clicked view, so the listener can
            // anchor something to it.
            switch (item.getType()) {
                case SECTION:
                    this.listener.onItemLongClicked(item);
                    break;
                case LABEL_BUTTON:
                    this.listener.onItemClicked(item);
                    break;
                case LABEL_DROPDOWN:
                    this.listener.onItemDeleted(item);
                    break;
                case LABEL_AMOUNT_TOOLTIP:
                    this.listener.onItemViewClicked(item,view);
                    break;
                case SUBSECTION_TOOLTIP:
                    this.listener.onItemViewClicked(item,view);
                    break;
            }
        }
    }

    public void setItems(List<BaseDetailItem> items) {
        this.items = items;
        // Rebinds every visible row with no diffing, since the whole list reference may have
        // changed.
        this.notifyDataSetChanged();
    }

    /**
     * Receives a layout resource id despite the parameter name, and subclasses may override it to
     * change how those layouts are inflated.
     */
    protected ViewDataBinding createBinding(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated unattached to the parent, because the RecyclerView attaches item views itself.
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, viewType, parent, false);
        return binding;
    }

    /**
     * Being an inner class, each holder keeps a reference to its adapter.
     */
    public class SummaryViewHolder extends BindingRecyclerViewHolder {

        /**
         * Null until the holder is first bound, then replaced on every rebind.
         */
        public BaseDetailItem item;

        public SummaryViewHolder(ViewDataBinding binding) {
            super(binding);
        }
    }

}
