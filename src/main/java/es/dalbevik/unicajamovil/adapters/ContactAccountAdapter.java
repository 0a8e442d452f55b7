/*
 * Lists a contact's recipient accounts, binding each row to its Recipient and loading a
 * circle-cropped bank logo with Glide. The adapter keeps no selection: the selectedPosition
 * constructor argument is dropped. A tap that reaches bind hands the tapped Recipient to the
 * listener and then redraws every row.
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
import es.dalbevik.unicajamovil.binding.AmountRowBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.transfer.model.Recipient;
import es.dalbevik.unicajamovil.transfer.summary.BankLogoProvider;

import java.util.List;

public class ContactAccountAdapter extends RecyclerView.Adapter<ContactAccountAdapter.ContactAccountViewHolder>
		implements ViewBinder<Integer> {

	OnContactAccountListener listener;
	Context context;
	List<Recipient> contacts;

	public ContactAccountAdapter(Context context, List<Recipient> contacts,
			OnContactAccountListener listener, Integer selectedPosition) {
		super();
		this.context = context;
		this.contacts = contacts;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// The contacts list must not be null; there is no empty fallback.
		return contacts.size();
	}

	@Override
	public void onBindViewHolder(ContactAccountViewHolder holder, int position) {
		Recipient contact = contacts.get(position);

		// The holder keeps a reference to the Recipient it currently shows, and a recycled holder
		// gets the new one on each bind.
		holder.contact = contact;
		if (holder.binding instanceof AmountRowBinding) {
			AmountRowBinding viewBinding = (AmountRowBinding) holder.binding;
			// Set binder model
			viewBinding.setModel(contact);
			viewBinding.setPresenter(this);
			viewBinding.setCount(position);

			// Update binding
			holder.binding.executePendingBindings();

			// The logo loads after the pending bindings have run, and it is chosen from the
			// contact name rather than through the binding.
			loadImage(((AmountRowBinding) holder.binding).profile, contact.getName());
		}

	}

	@Override
	public ContactAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		AmountRowBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_mycontacts_account, parent,
				false);
		return new ContactAccountViewHolder(binding);
	}

	private void loadImage(ImageView iconView, String name) {
		// BankLogoProvider turns the name into a drawable, and Glide crops it to a circle and puts
		// it into the view; the request uses the adapter's context, not the view's.
		RequestBuilder<Drawable> drawable =
				Glide.with(context).load(BankLogoProvider.getBankDrawable(context, name));
		drawable.apply(com.bumptech.glide.request.RequestOptions.circleCropTransform());
		drawable.into(iconView);
	}

	@Override
	public void bind(View view, Integer item) {
		// There is no null check, so a listener is required; the item is a row position and
		// selects nothing inside the adapter.
		listener.onContactAccountSelected(contacts.get(item));
		notifyDataSetChanged();
	}

	public interface OnContactAccountListener {
		void onContactAccountSelected(Recipient contact);
	}

	protected class ContactAccountViewHolder extends BindingRecyclerViewHolder<AmountRowBinding> {

		Recipient contact;

		protected ContactAccountViewHolder(AmountRowBinding binding) {
			super(binding);
		}
	}
}
