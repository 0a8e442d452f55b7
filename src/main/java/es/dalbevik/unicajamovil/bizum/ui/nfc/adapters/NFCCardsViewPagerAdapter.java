/*
 * Feeds a pager of card pictures, one picture per page. Each picture comes from the card number,
 * else the message, else a bundled debit drawable, chosen the same way as in the card list. Any
 * tap on a picture calls a listener that takes no arguments. setCards replaces the list and
 * redraws every page. indexOfCard returns the page index of a card by its identifier.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.card.model.filter.CardEntry;

import java.util.ArrayList;

public class NFCCardsViewPagerAdapter extends RecyclerView.Adapter<NFCCardsViewPagerAdapter.NFCCardPagerViewHolder> {

    /**
     * Starts empty, so the pager shows no pages before setCards is called.
     */
    private ArrayList<CardEntry> cards = new ArrayList<>();
    private OnCardClickListener listener;

    public NFCCardsViewPagerAdapter(final OnCardClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param cards cards a mostrar.
     */
    public void setCards(ArrayList<CardEntry> cards) {
        // Stores the given list by reference. getItemCount treats a null list as zero pages.
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public NFCCardPagerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_viewpager_nfc_card, parent, false);
        return new NFCCardPagerViewHolder(view, listener);
    }

    /**
     * Static, so it holds no adapter reference; the click listener comes in through the
     * constructor instead.
     */
    public static class NFCCardPagerViewHolder extends RecyclerView.ViewHolder {
        private ImageView cardImage;
        private Context context;

        /**
         * @param itemView   vista.
         * @param listener   listener.
         */
        public NFCCardPagerViewHolder(View itemView, final OnCardClickListener listener) {
            super(itemView);
            cardImage = itemView.findViewById(R.id.ivCard);
            context = itemView.getContext();
            // Only the image is clickable, and the listener is not told which card was tapped. A
            // null listener throws on tap.
            cardImage.setOnClickListener(v -> {
                listener.onItemClick();
            });
        }

        /**
         * @param defaultImage substitutivo.
         */
        public void setDefaultImage(String defaultImage) {
            cardImage.setImageResource(ResourceUtils.getDrawableId(context.getResources(), defaultImage));
        }

        /**
         * @param codeImage    codigo de imagen.
         * @param typeOfCard   tipo de tarjeta.
         * @param brandOfCard  marca asociada.
         */
        public void loadCardImage(String codeImage, String typeOfCard, String brandOfCard){
            // Types "2" and "P" give credit, or credit visa when the brand is "V" in any case. "4"
            // gives prepaid. Every other type, including "1" and "ETC", gives debit.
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
            // The remote address wraps codeImage in a fixed prefix and suffix. The fallback
            // drawable is the error image when that load fails.
            String imageUrl = "https://www.bank.example/content/dam/privada/tarjetas/IMG_" + codeImage + "_2x.jpg";
            RequestBuilder<Drawable> thumbnailRequest = com.bumptech.glide.Glide.with(context).load(imageUrl);
            RequestOptions errorRequestOptions = new RequestOptions().error(imageCardType);
            thumbnailRequest.apply(errorRequestOptions);
            thumbnailRequest.into(cardImage);
        }
    }

    @Override
    public void onBindViewHolder(NFCCardPagerViewHolder holder, final int position) {
        // The card number is preferred over the message as the image code. getLoading() and
        // getCardId() are passed as type and brand.
        if (cards.get(position).getCardNumber() != null &&
                !cards.get(position).getCardNumber().isEmpty()) {
            holder.loadCardImage(cards.get(position).getCardNumber(),
                    cards.get(position).getLoading(), cards.get(position).getCardId());
        } else if (cards.get(position).getMessage() != null &&
                !cards.get(position).getMessage().isEmpty()){
            holder.loadCardImage(cards.get(position).getMessage(),
                    cards.get(position).getLoading(), cards.get(position).getCardId());
        } else {
            // The bundled drawable is looked up by resource name when the entry has neither code.
            holder.setDefaultImage("card_default_debit");
        }
    }

    /**
     * @param dcid identificador dcid de tarjeta.
     * @return indice de tarjeta.
     */
    public int indexOfCard(String dcid) {
        // The first match wins, and case is ignored, so "ab12" matches "AB12". If no entry
        // matches, the method returns -1. An empty list returns -1 without touching dcid.
        for (int i = 0; i < cards.size(); ++i) {
            if (dcid.equalsIgnoreCase(cards.get(i).getCardInfo().getDcid())) return i;
        }
        return -1;
    }

    /**
     * Interfaz de escucha.
     */
    public interface OnCardClickListener {
        void onItemClick();
    }
}
