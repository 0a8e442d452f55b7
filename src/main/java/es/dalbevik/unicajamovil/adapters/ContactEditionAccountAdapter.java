/*
 * Lists a contact's recipient accounts on the editing screen, binding each row to its Recipient,
 * this adapter and its position, and loading a circle-cropped bank logo with Glide. Selection is
 * not tracked here: the selectedPosition constructor argument is ignored. A tap reaching bind
 * passes only the position to the listener, which must look up the Recipient itself, and then
 * every row redraws.
 */
package es.dalbevik.unicajamovil.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ItemContactEditionAccountBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.transfer.model.Recipient;
import es.dalbevik.unicajamovil.transfer.summary.BankLogoProvider;

import java.util.List;

public class ContactEditionAccountAdapter extends RecyclerView.Adapter<ContactEditionAccountAdapter.ContactEditionAccountViewHolder>
		implements ViewBinder<Integer> {

	OnPositionSelectedListener listener;
	Context context;
	List<Recipient> contacts;

	public ContactEditionAccountAdapter(Context context, List<Recipient> contacts,
			OnPositionSelectedListener listener, Integer selectedPosition) {
		super();
		this.context = context;
		this.contacts = contacts;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// The contacts list must not be null.
		return contacts.size();
	}

	@Override
	public void onBindViewHolder(ContactEditionAccountViewHolder holder, int position) {
		Recipient contact = contacts.get(position);

		// The holder remembers the Recipient it shows, and a recycled holder gets the new one on
		// each bind.
		holder.contact = contact;
		if (holder.binding instanceof ItemContactEditionAccountBinding) {
			ItemContactEditionAccountBinding viewBinding = (ItemContactEditionAccountBinding) holder.binding;
			// Set binder model
			viewBinding.setItemModel(contact);
			viewBinding.setViewModel(this);
			// The row position goes to the binding as the badge count and is the same position
			// that bind takes as its item.
			viewBinding.setBadgeCount(position);

			// Update binding
			holder.binding.executePendingBindings();

			loadImage(((ItemContactEditionAccountBinding) holder.binding).iconView, contact.getName());
		}

	}

	@Override
	public ContactEditionAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		ItemContactEditionAccountBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_contact_edition_account, parent,
				false);
		return new ContactEditionAccountViewHolder(binding);
	}

	private void loadImage(ImageView iconView, String name) {
		// BankLogoProvider picks the drawable from the contact's name and Glide crops it to a
		// circle; the request uses the adapter's context, not the view's.
		RequestBuilder<Drawable> drawable =
				Glide.with(context).load(BankLogoProvider.getBankDrawable(context, name));
		drawable.apply(com.bumptech.glide.request.RequestOptions.circleCropTransform());
		drawable.into(iconView);
	}

	@Override
	public void bind(View view, Integer item) {
		// Without a listener a tap neither reports nor redraws, unlike ContactAccountAdapter,
		// which requires one.
		if (listener != null) {
			listener.onPositionSelected(item);
			notifyDataSetChanged();
		}
	}

	public interface OnPositionSelectedListener {
		void onPositionSelected(Integer position);
	}

	protected class ContactEditionAccountViewHolder extends BindingRecyclerViewHolder<ItemContactEditionAccountBinding> {

		Recipient contact;

		protected ContactEditionAccountViewHolder(ItemContactEditionAccountBinding binding) {
			super(binding);
		}
	}
}
