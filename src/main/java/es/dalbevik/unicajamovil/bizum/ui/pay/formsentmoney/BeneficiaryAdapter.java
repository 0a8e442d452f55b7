/*
 * Shows one row per beneficiary and reports taps on a row's cross icon to the click listener
 * together with the adapter's transaction type. onBindViewHolder() picks a row layout from three
 * facts about the beneficiary: whether it carries a usable base64 image, whether it is a bizum
 * user and whether it is a contact. Each branch sets the visibility of all seven views it handles,
 * so a recycled holder keeps nothing from its last row. With the transaction type
 * enviar_dinero_ong, every layout except the contact-only one shows the phone as its last five
 * characters instead of the formatted number.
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

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;

import java.util.List;

public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.BeneficiaryBizumViewHolder> {

    /**
     * Receives the tapped beneficiary along with the transaction type the adapter was built with.
     */
    public interface BeneficiaryClickListener {

        void onBeneficiaryClick(final String type, final Beneficiary beneficiary);
    }

    private List<Beneficiary> beneficiaries;
    private LayoutInflater inflater;
    private BeneficiaryClickListener listener;
    /**
     * Defaults to PAGA, but the constructor always replaces it with its argument.
     */
    private String transactionType = "PAGA";

    /**
     * Keeps the given list itself rather than a copy, and reads it again on every bind.
     */
    public BeneficiaryAdapter(Context context, List<Beneficiary> beneficiaries, String transactionType, BeneficiaryClickListener listener) {
        this.beneficiaries = beneficiaries;
        this.listener = listener;
        this.transactionType = transactionType;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }

    /**
     * Replaces the list and redraws every row, since notifyDataSetChanged() gives no finer change
     * information.
     */
    public void setBeneficiaries(List<Beneficiary> beneficiaries) {
        this.beneficiaries = beneficiaries;
        notifyDataSetChanged();
    }

    public BeneficiaryAdapter.BeneficiaryClickListener getListener() {
        return listener;
    }

    @Override
    public BeneficiaryBizumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, as RecyclerView
        // attaches rows itself.
        View itemView = inflater.inflate(R.layout.sent_money_contact_item, parent, false);
        return new BeneficiaryBizumViewHolder(itemView, listener);

    }

    @Override
    public void onBindViewHolder(BeneficiaryBizumViewHolder holder, int position) {

        // Avatar layout: only taken when the image string is non-null and non-empty and the
        // beneficiary is a bizum user; otherwise the initials or phone-only layouts below apply.
        if (beneficiaries.get(position).getImage() != null && !beneficiaries.get(position).getImage().isEmpty() && beneficiaries.get(position).isBizumUser()) {
            holder.tvContact.setVisibility(View.GONE);
            holder.ivBizumContact.setVisibility(View.VISIBLE);
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvPhone.setVisibility(View.VISIBLE);
            holder.tvNamePhone.setVisibility(View.GONE);
            holder.tvName.setText(beneficiaries.get(position).getName());
            // For enviar_dinero_ong the phone is cut to its last five characters, so 600123456
            // gives 23456 and the phone must have at least five characters; other types use
            // TextFormatUtils.formatCode().
            if (transactionType.equalsIgnoreCase("enviar_dinero_ong"))
                holder.tvPhone.setText(beneficiaries.get(position).getPhone().substring(beneficiaries.get(position).getPhone().length() - 5));
            else
                holder.tvPhone.setText(TextFormatUtils.formatCode(beneficiaries.get(position).getPhone()));
            // INVISIBLE rather than GONE keeps the send icon's space in the row.
            holder.ivContactToSentMoney.setVisibility(View.INVISIBLE);
            holder.ivContact.setVisibility(View.VISIBLE);
            // BitmapFactory returns null when the decoded bytes are not a decodable image, which
            // selects the fallback below.
            byte[] decodedString = Base64.decode(beneficiaries.get(position).getImage(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            if (decodedByte != null) {
                RequestBuilder<Drawable> request;

                // Glide loads the decoded bitmap with a circle crop into ivContact, using the
                // holder's context.
                request = Glide.with(holder.context).load(decodedByte);
                request = request.apply(RequestOptions.circleCropTransform());
                request.into(holder.ivContact);
            } else {
                // Undecodable image: the row switches to the initials layout, hiding ivContact and
                // showing the name initials in tvContact with the name and phone.
                if (beneficiaries.get(position).isBizumUser()) {
                    holder.ivContactToSentMoney.setVisibility(View.INVISIBLE);
                    holder.ivContact.setVisibility(View.GONE);
                    holder.tvContact.setVisibility(View.VISIBLE);
                    holder.tvContact.setText(TextFormatUtils.getInitials(beneficiaries.get(position).getName()));
                    holder.ivBizumContact.setVisibility(View.VISIBLE);
                    holder.tvName.setVisibility(View.VISIBLE);
                    holder.tvPhone.setVisibility(View.VISIBLE);
                    holder.tvNamePhone.setVisibility(View.GONE);
                    holder.tvName.setText(beneficiaries.get(position).getName());
                    if (transactionType.equalsIgnoreCase("enviar_dinero_ong"))
                        holder.tvPhone.setText(beneficiaries.get(position).getPhone().substring(beneficiaries.get(position).getPhone().length() - 5));
                    else
                        holder.tvPhone.setText(TextFormatUtils.formatCode(beneficiaries.get(position).getPhone()));
                } else {
                    holder.ivContactToSentMoney.setVisibility(View.VISIBLE);
                    holder.ivContact.setVisibility(View.GONE);
                    holder.tvContact.setVisibility(View.GONE);
                    holder.ivBizumContact.setVisibility(View.INVISIBLE);
                    holder.tvPhone.setVisibility(View.GONE);
                    holder.tvName.setVisibility(View.VISIBLE);
                    holder.tvNamePhone.setVisibility(View.GONE);
                    if (transactionType.equalsIgnoreCase("enviar_dinero_ong"))
                        holder.tvName.setText(beneficiaries.get(position).getPhone().substring(beneficiaries.get(position).getPhone().length() - 5));
                    else
                        holder.tvName.setText(TextFormatUtils.formatCode(beneficiaries.get(position).getPhone()));

                }

            }
        } else {
            // No usable image: bizum users get initials, the bizum badge, name and phone.
            if (beneficiaries.get(position).isBizumUser()) {
                holder.ivContactToSentMoney.setVisibility(View.INVISIBLE);
                holder.ivContact.setVisibility(View.GONE);
                holder.tvContact.setVisibility(View.VISIBLE);
                holder.tvContact.setText(TextFormatUtils.getInitials(beneficiaries.get(position).getName()));
                holder.ivBizumContact.setVisibility(View.VISIBLE);
                holder.tvName.setVisibility(View.VISIBLE);
                holder.tvPhone.setVisibility(View.VISIBLE);
                holder.tvName.setText(beneficiaries.get(position).getName());
                holder.tvNamePhone.setVisibility(View.GONE);
                if (transactionType.equalsIgnoreCase("enviar_dinero_ong"))
                    holder.tvPhone.setText(beneficiaries.get(position).getPhone().substring(beneficiaries.get(position).getPhone().length() - 5));
                else
                    holder.tvPhone.setText(TextFormatUtils.formatCode(beneficiaries.get(position).getPhone()));
            } else if (beneficiaries.get(position).isContact()) {
                holder.ivContactToSentMoney.setVisibility(View.INVISIBLE);
                holder.ivContact.setVisibility(View.GONE);
                holder.tvContact.setVisibility(View.VISIBLE);
                holder.tvContact.setText(TextFormatUtils.getInitials(beneficiaries.get(position).getName()));
                holder.ivBizumContact.setVisibility(View.GONE);
                holder.tvName.setVisibility(View.VISIBLE);
                holder.tvPhone.setVisibility(View.VISIBLE);
                holder.tvName.setText(beneficiaries.get(position).getName());
                holder.tvNamePhone.setVisibility(View.GONE);
                holder.tvPhone.setText(TextFormatUtils.formatCode(beneficiaries.get(position).getPhone()));
            } else {
                // Neither bizum user nor contact: only the phone is shown, in tvNamePhone, next to
                // the visible send icon.
                holder.ivContactToSentMoney.setVisibility(View.VISIBLE);
                holder.ivContact.setVisibility(View.GONE);
                holder.tvContact.setVisibility(View.GONE);
                holder.ivBizumContact.setVisibility(View.INVISIBLE);
                holder.tvPhone.setVisibility(View.GONE);
                holder.tvName.setVisibility(View.GONE);
                holder.tvNamePhone.setVisibility(View.VISIBLE);
                if (transactionType.equalsIgnoreCase("enviar_dinero_ong"))
                    holder.tvNamePhone.setText(beneficiaries.get(position).getPhone().substring(beneficiaries.get(position).getPhone().length() - 5));
                else
                    holder.tvNamePhone.setText(TextFormatUtils.formatCode(beneficiaries.get(position).getPhone()));
            }
        }
    }

    /**
     * Non-static inner class so onClick() can read the adapter's transactionType, beneficiaries
     * and listener.
     */
    public class BeneficiaryBizumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvContact;
        ImageView ivContactToSentMoney;
        ImageView ivBizumContact;
        TextView tvName;
        TextView tvNamePhone;
        TextView tvPhone;
        ImageView ivCross;
        ImageView ivContact;
        private Context context;

        public BeneficiaryBizumViewHolder(View itemView, BeneficiaryAdapter.BeneficiaryClickListener listener) {
            super(itemView);
            context = itemView.getContext();
            // Binding must come before the click listener is set, as ButterKnife fills ivCross and
            // the other view fields here.
            ButterKnife.bind(this, itemView);

            ivCross.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back while the holder's item has been removed or a layout is
            // pending, so such taps are ignored.
            int position = getAdapterPosition();
            if (getListener() != null && position != RecyclerView.NO_POSITION) {
                listener.onBeneficiaryClick(transactionType, beneficiaries.get(position));
            }
        }
    }

}
