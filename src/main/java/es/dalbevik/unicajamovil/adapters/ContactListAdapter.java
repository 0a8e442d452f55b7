/*
 * Shows a list of Statement rows, each with a TitleStepBinding, and reports a tapped row to a
 * ContactClickListener. Each bind wraps the row's Statement in a FieldModel whose getters read it
 * on demand. The adapter registers itself as the row's ViewBinder, with the row position as
 * argument. A click comes back through bind, which looks that position up in items and forwards
 * the matching Statement to the listener.
 */
package es.dalbevik.unicajamovil.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.TitleStepBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.AccountUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.transfer.model.Statement;
import es.dalbevik.unicajamovil.ui.callbacks.FieldModel;

import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactViewHolder> implements ViewBinder<Integer> {

    /**
     * Receives the Statement of a tapped row through bind, which calls it without a null check, so
     * it must be set before any click arrives.
     */
    ContactClickListener listener;
    List<Statement> items;

    public ContactListAdapter(Context context, List<Statement> items, ContactClickListener listener){
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is created and items.get is never reached.
        return (items!=null) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {

        final Statement contact = items.get(position);
        holder.contact = contact;

        if(holder.binding instanceof TitleStepBinding) {
            TitleStepBinding binding = (TitleStepBinding)holder.binding;

            // The getters read contact each time the binding evaluates them rather than copying
            // values at bind time. getValue calls toUpperCase on getToDate, so a Statement with a
            // null date fails as soon as the value is read.
            FieldModel stateModel = new FieldModel() {
                @Override
                public boolean isVisible() {
                    return AccountUtils.hasUnicajaProduct(contact);
                }

                @Override
                public String getTitle() {
                    return contact.getToDate();
                }

                @Override
                public String getValue() {
                    return TextFormatUtils.getInitials(contact.getToDate().toUpperCase());
                }
            };

            binding.setStepState(stateModel);
            binding.setClickListener(this);
            // This number comes back as the position argument of bind, so it indexes items as they
            // were when the row was bound.
            binding.setStepNumber(position);
            // Applies the new values now instead of on the next frame, so a recycled row does not
            // briefly show the previous Statement.
            binding.executePendingBindings();
        }

    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TitleStepBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_my_contact, parent, false);
        return new ContactViewHolder(binding);
    }

    @Override
    public void bind(View view, Integer position) {
        // position is the value given to setStepNumber, e.g. a tap on the third row passes 2 and
        // forwards items.get(2).
        listener.onContactSelected(items.get(position));
    }

    protected class ContactViewHolder extends BindingRecyclerViewHolder<TitleStepBinding> {

            Statement contact;

        protected ContactViewHolder(TitleStepBinding binding) {
            super(binding);
        }
    }

    public interface ContactClickListener {
        void onContactSelected(Statement contact);
    }
}
