/*
 * Shows a list of card entries, each row inflated from the card item layout, and reports the
 * tapped card to a listener. onBindViewHolder takes an image code from the entry, using the card
 * number first and then the message. It passes that code and two other entry values to the holder,
 * which loads a remote image and falls back to a bundled drawable picked from type and brand
 * codes. A tap marks only that entry's loading flag before the listener runs. setCards swaps the
 * whole list and redraws every row.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.card.model.filter.CardEntry;

import java.util.List;

public class NFCCardsRecyclerViewAdapter extends RecyclerView.Adapter<NFCCardsRecyclerViewAdapter.NFCRegisterCardsViewHolder> {

    private final Context context;
    /**
     * Assigned by reference in the constructor and in setCards. The caller's later edits to the
     * same list appear on the next bind.
     */
    private List<CardEntry> cards;
    private final OnCardSelectedListener listener;
    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;

    /**
     * Constructor
     *
     * @param context  Context de referencia para acceso al dominio de recursos.
     * @param cards    tarjetas asociadas.
     * @param listener listener referencia.
     */
    public NFCCardsRecyclerViewAdapter(Context context, List<CardEntry> cards, OnCardSelectedListener listener) {
        this.cards = cards;
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * @param selectedPosition posición de celda seleccionada.
     */
    private void setSelectedPosition(int selectedPosition) {
        // Walks every entry, so only the entry at selectedPosition gets setLoading(true). A
        // position outside the list leaves every entry false.
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).setLoading(i == selectedPosition);
        }
    }

    /**
     * @return Listener usado en la pulsacion de las tarjetas.
     */
    public OnCardSelectedListener getListener() {
        return listener;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public NFCRegisterCardsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself. The parent is passed
        // only so the layout's params apply.
        View v = inflater.inflate(R.layout.card_item, parent, false);
        return new NFCRegisterCardsViewHolder(v, listener);
    }

    /**
     * Keeps the given list as is and redraws all rows. A null list would make getItemCount throw.
     */
    public void setCards(final List<CardEntry> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(NFCRegisterCardsViewHolder holder, int position) {
        // The image code is the card number when it is non-empty, otherwise the message.
        // getLoading() goes in as the card type and getCardId() as the brand. For example, an
        // empty number and message "X" call loadCardImage("X", ...).
        if (cards.get(position).getCardNumber() != null &&
                !cards.get(position).getCardNumber().isEmpty()) {
            holder.loadCardImage(cards.get(position).getCardNumber(),
                    cards.get(position).getLoading(), cards.get(position).getCardId());
        } else if (cards.get(position).getMessage() != null &&
                !cards.get(position).getMessage().isEmpty()){
            holder.loadCardImage(cards.get(position).getMessage(),
                    cards.get(position).getLoading(), cards.get(position).getCardId());
        } else {
            // With neither code, nothing is loaded remotely. The bundled debit drawable is looked
            // up by its resource name.
            holder.setDefaultImage("card_default_debit");
        }
        holder.tvCardAlias.setText(cards.get(position).getDisplayName(holder.context));
        holder.tvCardNumber.setText(cards.get(position).getPan());

        // Active entries get the green rectangle drawable. Inactive ones get a plain white colour,
        // which also replaces a drawable left on a recycled row.
        if (cards.get(position).isActive()) {
            holder.ctCardItem.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.shape_rectangular_green));
        } else {
            holder.ctCardItem.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
        }
    }

    /**
     * Inner, not static, so onClick can reach the adapter's cards, its getter and
     * setSelectedPosition.
     */
    public class NFCRegisterCardsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ConstraintLayout ctCardItem;
        ImageView ivCard;
        TextView tvCardAlias;
        TextView tvCardNumber;
        /**
         * This is the same listener the adapter was built with. The null check in onClick reads it
         * through the adapter.
         */
        private OnCardSelectedListener listener;
        private Context context;

        public NFCRegisterCardsViewHolder(View itemView, OnCardSelectedListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the row has no current adapter position, so the click is dropped
            // instead of indexing cards with -1.
            if (NFCCardsRecyclerViewAdapter.this.getListener() != null
                    && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The selection flag is set before the listener runs, so the listener receives an
                // entry already marked.
                NFCCardsRecyclerViewAdapter.this.setSelectedPosition(getAdapterPosition());
                listener.onCardSelected(cards.get(getAdapterPosition()));
            }
        }

        /**
         * @param defaultImage substitutivo.
         */
        public void setDefaultImage(String defaultImage) {
            ivCard.setImageResource(ResourceUtils.getDrawableId(context.getResources(), defaultImage));
        }

        /**
         * @param codeImage    codigo de imagen.
         * @param typeOfCard   tipo de tarjeta.
         * @param brandOfCard  marca asociada.
         */
        public void loadCardImage(String codeImage, String typeOfCard, String brandOfCard){
            // Types "2" and "P" keep the credit drawable unless the brand, in any case, is "V",
            // which gives credit visa. "4" gives prepaid. "1", "ETC" and every other type give
            // debit. A null type throws in the switch, and a null brand throws only for "2" or
            // "P".
            int imageCardType = R.drawable.card_default_credit;
            switch (typeOfCard){
                case "2":
                case "P":
                    if (!brandOfCard.toUpperCase().equals("M")) {
                        if (brandOfCard.toUpperCase().equals("V")) {
                            imageCardType = R.drawable.card_default_credit_visa;
                        }
                    }
                    break;
                case "4":
                    imageCardType = R.drawable.card_default_prepaid;
                    break;
                case "1":
                case "ETC":
                default:
                    imageCardType = R.drawable.card_default_debit;
                    break;
            }
            // The remote image address is a fixed prefix and suffix around codeImage, e.g. code
            // "X" becomes ...IMG_X_2x.jpg.
            String imageUrl = "https://www.bank.example/content/dam/privada/tarjetas/IMG_" + codeImage + "_2x.jpg";
            RequestBuilder<Drawable> thumbnailRequest = com.bumptech.glide.Glide.with(context).load(imageUrl);
            // The error image is the fallback chosen above, shown if the remote load fails.
            RequestOptions errorRequestOptions = new RequestOptions().error(imageCardType);
            thumbnailRequest.apply(errorRequestOptions);
            thumbnailRequest.into(ivCard);
        }
    }

    public interface OnCardSelectedListener {
        void onCardSelected(CardEntry item);
    }
}
