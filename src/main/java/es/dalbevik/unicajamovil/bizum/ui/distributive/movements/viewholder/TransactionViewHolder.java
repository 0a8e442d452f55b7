/*
 * Row holder for one movement. bind(Movement) picks one of three avatar forms, fills name, concept
 * and amount, shows or hides a status badge, then calls bindSwipeActions to set the row tap and
 * the two swipe actions. The avatar is an image decoded from the movement's Base64 content when
 * that yields a bitmap. Otherwise it is a contact icon when the name matches the phone, or the
 * name's initials. Visibility and text are set on every bind because the adapter reuses holders
 * for other movements. Taps and actions go to the listener held by the base class, and each
 * handler null-checks it first.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.movements.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SwipeLayout;

import es.dalbevik.unicajamovil.bizum.ui.distributive.adapter.MovementsAdapter;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.NfcUtils;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;

public class TransactionViewHolder extends BaseViewHolder {

    ConstraintLayout clItemTransaction;
    ImageView ivAvatar;
    TextView tvUserName;
    TextView tvConcept;
    TextView tvAmount;
    TextView tvState;

    TextView tvAvatar;
    ImageView ivContactToSentMoney;

    FrameLayout flSwipeRight;
    TextView tvSwipeRight;
    SwipeLayout swLayout;
    FrameLayout flSwipeLeft;
    TextView tvSwipeLeft;

    /**
     * Row context, taken once in the constructor, whose resources are used for the amount text.
     */
    private Context context;

    public TransactionViewHolder(View parent, MovementsAdapter.OnItemActionListener listener) {
        super(parent, listener);
        ButterKnife.bind(this, parent);
        context = parent.getContext();
    }

    /**
     * Every listener and swipe flag is set again on each bind, including the disabled case, and the
     * row is closed. Otherwise a recycled row would keep the previous movement's actions.
     */
    private void bindSwipeActions(final Movement item) {
        // Passing false closes without animation, so the reset is instant while binding.
        swLayout.close(false);
        // The position is read when the tap happens, not at bind, so it reflects later inserts or
        // removals. It is RecyclerView.NO_POSITION if the row is no longer in the adapter.
        clItemTransaction.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        });

        // An empty key disables the left swipe, and nothing else is set for that side.
        if (item.getLeftActionKey().isEmpty()) {
            swLayout.setLeftSwipeEnabled(false);
        } else {
            swLayout.setLeftSwipeEnabled(true);
            // The left edge reveals flSwipeRight. Its label comes from
            // TextFormatUtils.getStringByName with the action key as the name.
            swLayout.addDrag(SwipeLayout.DragEdge.Left, flSwipeRight);
            tvSwipeRight.setText(TextFormatUtils.getStringByName(itemView.getContext(), item.getLeftActionKey()));
            // The lambda captures this bind's item, so the action reported belongs to the movement
            // now shown. The row closes with animation only when a listener is present.
            flSwipeRight.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemAction(item.getLeftAction(), item);
                    swLayout.close(true);
                }
            });
        }
        // This mirrors the left side: the right edge reveals flSwipeLeft and reports
        // getRightAction().
        if (item.getRightActionKey().isEmpty()) {
            swLayout.setRightSwipeEnabled(false);
        } else {
            swLayout.setRightSwipeEnabled(true);
            swLayout.addDrag(SwipeLayout.DragEdge.Right, flSwipeLeft);
            tvSwipeLeft.setText(TextFormatUtils.getStringByName(itemView.getContext(), item.getRightActionKey()));
            flSwipeLeft.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemAction(item.getRightAction(), item);
                    swLayout.close(true);
                }
            });
        }
    }

    public void bind(final Movement item) {
        // The image path is tried only when the movement has non-null content to decode.
        if(item.getBizumContent()!= null && !item.getBizumContent().getContent().isEmpty()){
            tvAvatar.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.VISIBLE);
            ivContactToSentMoney.setVisibility(View.GONE);
            byte[] decodedString = Base64.decode(item.getBizumContent().getContent(), Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a supported image, which sends
            // the row to the fallback below.
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            if (decodedByte != null) {
                // Glide loads the already-decoded bitmap into ivAvatar, cropped to a circle by the
                // applied options.
                RequestBuilder<Drawable> requestBuilder = Glide.with(itemView.getContext()).load(decodedByte);
                requestBuilder.apply(RequestOptions.circleCropTransform());
                requestBuilder.into(ivAvatar);
            } else {
                // INVISIBLE rather than GONE keeps the image's space in the layout while the icon
                // or initials show.
                ivAvatar.setVisibility(View.INVISIBLE);
                // If the name equals the phone (compared case-insensitively after
                // NfcUtils.stripSpaces), the contact icon is shown. Any other name shows initials
                // from TextFormatUtils.getInitials.
                if (NfcUtils.stripSpaces(item.getName()).equalsIgnoreCase(NfcUtils.stripSpaces((item.getPhone())))) {
                    tvAvatar.setVisibility(View.GONE);
                    ivContactToSentMoney.setVisibility(View.VISIBLE);
                } else {
                    ivContactToSentMoney.setVisibility(View.GONE);
                    tvAvatar.setVisibility(View.VISIBLE);
                    tvAvatar.setText(TextFormatUtils.getInitials(item.getName()));
                }
            }
        }else{
            // With no content, this takes the same fallback as an undecodable image above.
            ivAvatar.setVisibility(View.INVISIBLE);
            if (NfcUtils.stripSpaces(item.getName()).equalsIgnoreCase(NfcUtils.stripSpaces((item.getPhone())))) {
                tvAvatar.setVisibility(View.GONE);
                ivContactToSentMoney.setVisibility(View.VISIBLE);
            } else {
                ivContactToSentMoney.setVisibility(View.GONE);
                tvAvatar.setVisibility(View.VISIBLE);
                tvAvatar.setText(TextFormatUtils.getInitials(item.getName()));
            }
        }
        // The displayed name comes from getContactName in the helper, which gets the whole
        // movement rather than just getName().
        tvUserName.setText(BizumHelper.getContactName(item));
        tvConcept.setText(item.getConcept());
        // The amount text is built by AmountFormatter.formatNegativeEuros from the whole movement
        // and the row's resources.
        tvAmount.setText(AmountFormatter.formatNegativeEuros(item, context.getResources()));
        // The badge appears only for a non-empty transaction label. Its text comes from the label
        // by resource name, while its text and background colours come from the movement's status,
        // so label and colour depend on different fields.
        if (!item.getTransactionLabel().isEmpty()) {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(TextFormatUtils.getStringByName(itemView.getContext(), item.getTransactionLabel()));
            tvState.setTextColor(ContextCompat.getColor(itemView.getContext(), BizumHelper.getTextColor(item.getStatus())));
            tvState.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), BizumHelper.getBackgroundColor(item.getStatus())));
        } else {
            // Hidden explicitly so a reused row does not keep the previous movement's badge.
            tvState.setVisibility(View.GONE);
        }
        bindSwipeActions(item);
    }
}
