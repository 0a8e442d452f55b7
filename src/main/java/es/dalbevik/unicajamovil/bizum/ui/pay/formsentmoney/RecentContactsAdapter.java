/*
 * Shows recent beneficiaries as rows, each with an avatar, a name and one of two status icons.
 * onBindViewHolder first chooses between the decoded Base64 photo and the name's initials. It then
 * shows the badge or the send-money icon according to the contact's Bizum flag. The view holder is
 * an inner class, so a tap reads the adapter's current list and user id and passes both to the
 * listener given at construction.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.unicajabanco.app.R;

import java.util.List;

public class RecentContactsAdapter extends RecyclerView.Adapter<RecentContactsAdapter.RecentContactsBizumViewHolder> {
  /**
   * Not shown in any row; it is only passed back to the listener with each tapped contact.
   */
  String currentUserId;
  private List<Beneficiary> contacts;
  private OnContactClickListener listener;
  private LayoutInflater inflater;

  public RecentContactsAdapter(Context context, String currentUserId, List<Beneficiary> contacts, OnContactClickListener listener) {
    this.currentUserId = currentUserId;
    this.contacts = contacts;
    this.listener = listener;
    this.inflater = LayoutInflater.from(context);

  }

  @Override
  public int getItemCount() {
    return contacts.size();
  }

  /**
   * Replaces the list reference and redraws every row. The list must not be null, since
   * getItemCount calls size on it.
   */
  public void setContacts(List<Beneficiary> contacts) {
    this.contacts = contacts;
    notifyDataSetChanged();
  }

  public OnContactClickListener getListener() {
    return listener;
  }

  @Override
  public RecentContactsBizumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = this.inflater.inflate(R.layout.recent_contact_item, parent, false);
    return new RecentContactsBizumViewHolder(view, listener);
  }

  @Override
  public void onBindViewHolder(RecentContactsBizumViewHolder holder, int position) {

    // check image avatar of contact
    if (this.contacts.get(position).getPhoto() != null && !this.contacts.get(position).getPhoto().isEmpty()) {
      holder.tvContact.setVisibility(View.GONE);
      holder.ivContact.setVisibility(View.VISIBLE);
      holder.ivContactToSentMoney.setVisibility(View.INVISIBLE);
      // Base64.decode throws IllegalArgumentException on malformed text. decodeByteArray instead
      // returns null when the bytes are not an image, and the branch below then falls back to
      // initials.
      byte[] decodedString = Base64.decode(this.contacts.get(position).getPhoto(), Base64.DEFAULT);
      Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
      if (bitmap != null) {
        RequestBuilder<Drawable> glideRequest = Glide.with(holder.context).load(bitmap);
        glideRequest.apply(RequestOptions.circleCropTransform());
        glideRequest.into(holder.ivContact);
      } else {
        holder.ivContact.setVisibility(View.INVISIBLE);
        holder.tvContact.setVisibility(View.VISIBLE);
        holder.tvContact.setText(TextFormatUtils.getInitials(this.contacts.get(position).getName()));
      }

    } else {
      holder.ivContact.setVisibility(View.INVISIBLE);
      holder.tvContact.setVisibility(View.VISIBLE);
      holder.tvContact.setText(TextFormatUtils.getInitials(this.contacts.get(position).getName()));
    }

    // show either the Bizum badge or the send-money icon
    holder.tvNameContact.setText(this.contacts.get(position).getName());
    // This block runs after the avatar block. Its visibility for ivContactToSentMoney wins over
    // what was set above; the initials stay hidden over a loaded photo.
    if (this.contacts.get(position).isBizumContact()) {
      holder.ivBizumContact.setVisibility(View.VISIBLE);
      holder.ivContactToSentMoney.setVisibility(View.INVISIBLE);
      // Example: with a loaded photo, ivContact is VISIBLE, so tvContact becomes GONE. With no
      // photo, or one that fails to decode, ivContact is INVISIBLE and the initials show.
      holder.tvContact.setVisibility(holder.ivContact.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    } else {
      // Non-Bizum contacts never show initials, so a row without a photo shows only the send-money
      // icon beside an empty avatar slot.
      holder.tvContact.setVisibility(View.GONE);
      holder.ivContactToSentMoney.setVisibility(View.VISIBLE);
      holder.ivBizumContact.setVisibility(View.INVISIBLE);
    }
  }

  public interface OnContactClickListener {
    void onContactClick(String currentUserId, Beneficiary beneficiary);
  }

  public class RecentContactsBizumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView tvContact;

    ImageView ivContact;

    ImageView ivBizumContact;

    ImageView ivContactToSentMoney;

    TextView tvNameContact;

    private Context context;

    /**
     * The listener argument is not stored; onClick uses the adapter's own listener field.
     */
    public RecentContactsBizumViewHolder(View itemView, OnContactClickListener listener) {
      super(itemView);
      itemView.setOnClickListener(this);
      this.context = itemView.getContext();
      ButterKnife.bind(this, itemView);
    }

    @Override
    public void onClick(View v) {

      // getAdapterPosition returns NO_POSITION while the row is being removed or before its data
      // is laid out. Taps at those moments are ignored rather than indexing the list at -1.
      if (getListener() != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
        listener.onContactClick(currentUserId, contacts.get(getAdapterPosition()));
      }
    }
  }
}
