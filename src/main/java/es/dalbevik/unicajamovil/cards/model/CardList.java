package es.dalbevik.unicajamovil.cards.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Container to store a list of cards.
 */
public class CardList {

    /**
     * Defaults to an empty list, so a response without tarjetas gives no cards instead of null.
     */
    @SerializedName("tarjetas")
    private ArrayList<Card> cards = new ArrayList<>();

    public ArrayList<Card> getCards() {
        return cards;
    }
}
