/*
 * Shows a list of Beneficiary entries as selectable contact rows in a RecyclerView and reports
 * taps to a listener. onCreateViewHolder inflates a row, and its holder binds the row's views.
 * onBindViewHolder fills those views from the entry at that position, choosing photo or initials,
 * name and phone format by the flow string, plus the Bizum badge and the selected look. A tap
 * flips the entry's selected flag in the shared list and passes the entry to the listener.
 * setContacts and updateBizumStatus change the list or its entries and then redraw all rows.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.phonecontacts;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;

import java.util.List;

public class PhoneContactsAdapter extends RecyclerView.Adapter<PhoneContactsAdapter.PhoneContactsViewHolder> {
   /**
    * Read on every bind and every click. Taps and updateBizumStatus mutate the entries in place,
    * so the caller's list sees those changes too.
    */
   private List<Beneficiary> contacts;
   private Context context;
   private PhoneContactsAdapter.OnContactSelectedListener listener;
   private LayoutInflater inflater;
   /**
    * Compared ignoring case with "enviar_dinero_ong" on each bind to decide whether a row uses the
    * NGO layout.
    */
   private String flow;

   /**
    * contacts must not be null, because getItemCount calls size on it.
    */
   public PhoneContactsAdapter(Context context, List<Beneficiary> contacts, PhoneContactsAdapter.OnContactSelectedListener listener, String flow) {
      this.contacts = contacts;
      this.context = context;
      this.listener = listener;
      this.inflater = LayoutInflater.from(context);
      this.flow = flow;
   }

   @Override
   public int getItemCount() {
      return this.contacts.size();
   }

   /**
    * The list reference is kept as given, not copied. notifyDataSetChanged then rebinds every
    * visible row.
    */
   public void setContacts(List<Beneficiary> phoneContacts) {
      this.contacts = phoneContacts;
      this.notifyDataSetChanged();
   }

   public OnContactSelectedListener getListener() {
      return this.listener;
   }

   @Override
   public PhoneContactsAdapter.PhoneContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because the RecyclerView attaches the row itself.
      View view = this.inflater.inflate(R.layout.agenda_contact_item, parent, false);
      PhoneContactsAdapter.PhoneContactsViewHolder contactsViewHolder = new PhoneContactsAdapter.PhoneContactsViewHolder(view, this.listener);
      return contactsViewHolder;
   }

   // Copies the Bizum status of entries with the same phone into the shown contacts.
   public void updateBizumStatus(List<Beneficiary> beneficiaryList) {
      for (Beneficiary simpleContact : this.contacts) {
         // Every matching phone writes its flag, so if the list holds the same phone twice the
         // last entry wins.
         for (Beneficiary beneficiary : beneficiaryList) {
            if (simpleContact.getPhone().equals(beneficiary.getPhone()) && simpleContact.isBizumUser() != beneficiary.isBizumUser()) {
               simpleContact.setBizumUser(beneficiary.isBizumUser());
            }
         }
      }

      // Called even when no flag changed, so every visible row is rebound after each call.
      this.notifyDataSetChanged();
   }

   @Override
   public void onBindViewHolder(PhoneContactsAdapter.PhoneContactsViewHolder holder, int position) {
      if (this.flow.equalsIgnoreCase("enviar_dinero_ong")) {
         // 8 is View.GONE, so the checkbox takes no space in NGO rows. 0 is View.VISIBLE.
         holder.chkSelectContact.setVisibility(8);
      } else {
         holder.chkSelectContact.setVisibility(0);
      }

      // The photo is a Base64 string. It is decoded with default flags into bytes that Glide loads
      // as a bitmap, circle-cropped, into the image view.
      if (this.contacts.get(position).getPhoto() != null && !this.contacts.get(position).getPhoto().isEmpty()) {
         holder.tvContactInitials.setVisibility(8);
         holder.ivContact.setVisibility(0);
         byte[] decodedString = Base64.decode(this.contacts.get(position).getPhoto(), 0);
         RequestBuilder<Bitmap> requestBuilder = Glide.with(holder.context).asBitmap();
         requestBuilder.load(decodedString);
         requestBuilder.apply(RequestOptions.circleCropTransform());
         requestBuilder.into(holder.ivContact);
      } else {
         // 4 is View.INVISIBLE, so the hidden image keeps its space while the initials show in its
         // place.
         holder.ivContact.setVisibility(4);
         holder.tvContactInitials.setVisibility(0);
         holder.tvContactInitials.setText(TextFormatUtils.getInitials(this.contacts.get(position).getName()));
      }

      // In the NGO flow a non-blank description is appended, for example name "Cruz" and
      // description "Ayuda" give "Cruz - Ayuda". A description of only spaces counts as blank and
      // shows just the name.
      if (this.flow.equalsIgnoreCase("enviar_dinero_ong")) {
         if (this.contacts.size() > position && this.contacts.get(position).getName() != null) {
            if (this.contacts.get(position).getDescription() != null && !this.contacts.get(position).getDescription().trim().isEmpty()) {
               holder.tvContactName.setText(this.contacts.get(position).getName().concat(" - ").concat(this.contacts.get(position).getDescription()));
            } else {
               holder.tvContactName.setText(this.contacts.get(position).getName());
            }
         }
      } else if (this.contacts.size() > position && this.contacts.get(position).getName() != null) {
         holder.tvContactName.setText(this.contacts.get(position).getName());
      }

      // In the NGO flow only the last five characters of the phone field are shown.
      if (this.flow.equalsIgnoreCase("enviar_dinero_ong")) {
         // Example: phone "600123456" shows "23456". Other flows pass the whole phone through
         // TextFormatUtils.formatCode.
         holder.tvContactPhone.setText(this.contacts.get(position).getPhone().substring(this.contacts.get(position).getPhone().length() - 5));
      } else {
         holder.tvContactPhone.setText(TextFormatUtils.formatCode(this.contacts.get(position).getPhone()));
      }

      // The Bizum badge is hidden with INVISIBLE, so row layout does not shift between users and
      // non-users.
      if (this.contacts.get(position).isBizumUser()) {
         holder.ivBizumContact.setVisibility(0);
      } else {
         holder.ivBizumContact.setVisibility(4);
      }

      // Checkbox and background are both set on every bind, since a recycled row would otherwise
      // keep the previous entry's state.
      holder.chkSelectContact.setChecked(this.contacts.get(position).isSelected());
      if (this.contacts.get(position).isSelected()) {
         holder.ctItemContact.setBackground(ContextCompat.getDrawable(this.context, R.drawable.shape_rectangular_green));
      } else {
         holder.ctItemContact.setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));
      }

   }

   /**
    * Inner, not static, so onClick can reach the adapter's contacts and listener.
    */
   public class PhoneContactsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      ConstraintLayout ctItemContact;
      TextView tvContactInitials;
      ImageView ivContact;
      ImageView ivBizumContact;
      TextView tvContactName;
      TextView tvContactPhone;
      CheckBox chkSelectContact;
      /**
       * The row's own context, used to start Glide loads for this row.
       */
      private Context context;

      public PhoneContactsViewHolder(View itemView, PhoneContactsAdapter.OnContactSelectedListener listener) {
         super(itemView);
         ButterKnife.bind(this, itemView);
         itemView.setOnClickListener(this);
         this.context = itemView.getContext();
      }

      @Override
      public void onClick(View v) {
         // NO_POSITION is returned while the item is being removed or the layout is pending, so
         // the tap is ignored then. Without a listener the selection is not toggled either.
         if (PhoneContactsAdapter.this.getListener() != null && this.getAdapterPosition() != RecyclerView.NO_POSITION) {
            // Only the data flag flips here; the checkbox and background catch up at the next bind
            // of this row.
            PhoneContactsAdapter.this.contacts.get(this.getAdapterPosition()).setSelected(!PhoneContactsAdapter.this.contacts.get(this.getAdapterPosition()).isSelected());
            PhoneContactsAdapter.this.listener.onContactSelected(PhoneContactsAdapter.this.contacts.get(this.getAdapterPosition()));
         }

      }
   }

   /**
    * Called on each accepted tap with the entry after its selected flag was flipped.
    */
   public interface OnContactSelectedListener {
      void onContactSelected(Beneficiary contact);
   }
}
