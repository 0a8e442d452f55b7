/*
 * Shows saved contacts as swipeable rows grouped under sticky headers. Each row and header come
 * from a Statement whose getToDate text acts as the name: the header id is a number derived from
 * its first character, and the header shows that character. A swipe manager tracks open rows by
 * position, and each row's swipe listener closes the other rows when one starts opening. Taps
 * reach bind with the tapped view and its Statement and become action strings sent to the action
 * listener.
 */
package es.dalbevik.unicajamovil.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.SwipeItemBinding;
import es.dalbevik.unicajamovil.binding.TitleBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.AccountUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.transfer.model.Statement;
import es.dalbevik.unicajamovil.ui.callbacks.FieldModel;

import java.util.ArrayList;
import java.util.List;

public class ContactsListAdapter extends RecyclerView.Adapter<ContactsListAdapter.ContactViewHolder>
		implements ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter<ContactsListAdapter.HeaderViewHolder>,
		ViewBinder<Statement>, com.daimajia.swipe.interfaces.SwipeAdapterInterface, com.daimajia.swipe.interfaces.SwipeItemMangerInterface {

	private OnContactActionListener actionListener;
	private List<Statement> contacts = new ArrayList<>(0);
	private com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl swipeManager = new com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl(this);

	public ContactsListAdapter() {
		super();
		// Item ids are positions, as getItemId shows; stable ids have to be declared before the
		// adapter gets observers, which is why this runs in the constructor.
		setHasStableIds(true);
	}

	public void closeAllItems() {
		swipeManager.closeAllItems();
	}

	@Override
	public long getHeaderId(int position) {
		// -1 stays the id when the first entry is null or the character has no numeric value.
		long sectionId = -1L;
		// The list must hold at least one entry, since get(0) runs before the position lookup, and
		// an empty toDate fails at charAt(0).
		if (contacts.get(0) != null) {
			Statement aliasDTO = contacts.get(position);
			if (aliasDTO != null) {
				// Character.getNumericValue maps letters to 10 through 35 regardless of case, so
				// 'M' and 'm' both give 22 and share a header; a leading space maps to 0, the same
				// id as a name starting with '0'.
				sectionId = aliasDTO.getToDate().charAt(0) == ' ' ? Character.getNumericValue('0')
						: Character.getNumericValue(aliasDTO.getToDate().charAt(0));
			}
		}

		return sectionId;
	}

	@Override
	public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		TitleBinding binding = DataBindingUtil.inflate(inflater,
				R.layout.fragment_list_contacts_header, parent, false);
		return new HeaderViewHolder(binding);
	}

	@Override
	public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
		// The header text is the raw first character of that row's toDate, while the id is its
		// numeric value.
		Statement contact = contacts.get(position);
		if (holder.binding instanceof TitleBinding) {
			((TitleBinding) holder.binding).title.setText(contact.getToDate().substring(0, 1));
		}
		holder.binding.executePendingBindings();
	}

	@Override
	public int getItemCount() {
		return contacts == null ? 0 : contacts.size();
	}

	@Override
	public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		SwipeItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_list_contacts_item, parent,
				false);
		ContactViewHolder holder = new ContactViewHolder(binding);
		// Each holder gets its own swipe listener, so open and close events reach that row's
		// holder.
		binding.swipeLayout.addSwipeListener(new ContactSwipeListener(holder));
		return holder;
	}

	public void setActionListener(OnContactActionListener listener) {
		this.actionListener = listener;
	}

	public void setContacts(List<Statement> rows) {
		// Open rows are closed before the swap, because open state is kept by position and would
		// otherwise appear on whatever new row takes that position.
		swipeManager.closeAllItems();
		contacts = rows;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(ContactViewHolder holder, final int position) {
		final Statement contact = contacts.get(position);
		if (holder.binding instanceof SwipeItemBinding) {
			final SwipeItemBinding viewBinding = (SwipeItemBinding) holder.binding;
			viewBinding.dateText.setText(contact.getToDate());
			viewBinding.summaryText.setText(
					AccountUtils.accountsSummary(viewBinding.summaryText,
							contact.getMovements()));

			viewBinding.setClickHandler(this);
			viewBinding.setSecondaryItem(contact);
			// Registers this row's view at its position with the swipe manager, which
			// closeAllItems and isOpen later act on.
			swipeManager.bind(holder.itemView, position);
			// A new FieldModel on each bind reads the captured Statement: the title is toDate, the
			// value is the initials of its upper-cased form, and visibility comes from
			// AccountUtils for this statement.
			viewBinding.setItem(new FieldModel() {
				@Override
				public String getTitle() {
					return contact.getToDate();
				}

				@Override
				public String getValue() {
					return TextFormatUtils.getInitials(contact.getToDate().toUpperCase());
				}

				@Override
				public boolean isVisible() {
					return AccountUtils.hasUnicajaProduct(contact);
				}
			});
		}
		holder.binding.executePendingBindings();

	}

	@Override
	public void bind(View view, Statement item) {
		// Delete always fires. Any other tap on a row for which swipeManager.b is true only calls
		// swipeManager.closeAllItems(). indexOf uses equals, so equal statements resolve to the first one.
		if (view.getId() == R.id.btnDelete) {
			// There is no null check here or below, so setActionListener must run before any tap.
			actionListener.onContactAction(item, "action_delete_contact");
		} else if (swipeManager.isOpen(contacts.indexOf(item))) {
			swipeManager.closeAllItems();
		} else {
			switch (view.getId()) {
				case R.id.imgBtnEdit:
					actionListener.onContactAction(item, "action_edit_contact");
					break;
				case R.id.cnslItemContact:
					// With null or empty movements a row tap does nothing; more than one movement
					// sends action_select_account, and exactly one sends action_select_contact.
					if (item.getMovements() != null && !item.getMovements().isEmpty()) {
						if (item.getMovements().size() > 1) {
							actionListener.onContactAction(item, "action_select_account");
						} else {
							actionListener.onContactAction(item, "action_select_contact");
						}
					}
					break;
			}
		}
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the stable id, so ids move with the rows whenever the list
		// changes.
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipeLayoutContact;
	}

	public interface OnContactActionListener {
		void onContactAction(Statement contact, String action);
	}

	protected class ContactSwipeListener extends com.daimajia.swipe.SimpleSwipeListener {

		private ContactViewHolder holder;

		public ContactSwipeListener(ContactViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onStartOpen(SwipeLayout layout) {
			// Closing every other layout as soon as this one starts opening keeps a single swipe
			// open at a time.
			swipeManager.closeAllExcept(layout);
		}

		@Override
		public void onClose(SwipeLayout layout) {
			holder.setSwipeEnabled(false);
		}

		@Override
		public void onOpen(SwipeLayout layout) {
			holder.setSwipeEnabled(true);
		}
	}

	protected class HeaderViewHolder extends BindingRecyclerViewHolder<TitleBinding> {

		protected HeaderViewHolder(TitleBinding binding) {
			super(binding);
		}
	}

	public class ContactViewHolder extends BindingRecyclerViewHolder<SwipeItemBinding> {

		protected ContactViewHolder(SwipeItemBinding binding) {
			super(binding);
			SwipeLayout swipeLayout = binding.swipeLayout;
		}

		public void setSwipeEnabled(boolean enabled) {
		}

	}
}
