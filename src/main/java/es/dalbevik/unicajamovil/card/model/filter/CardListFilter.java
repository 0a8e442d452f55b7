/*
 * Both classification and matching read the list given to setCards, so setCards must come first;
 * with the initial empty list, every result is empty. setCards keeps the caller's list itself, and
 * the getters return the internal lists, so edits on either side change this object's state.
 * matchCards and findUnmatched do not depend on classify, and each ends with the same BIN filter.
 */
package es.dalbevik.unicajamovil.card.model.filter;

import es.obvatro.mpa.models.CardBasicInfo;
import es.dalbevik.unicajamovil.bizum.helpers.NfcUtils;
import es.dalbevik.unicajamovil.card.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the user's card entries, sorts them by card type and matches them
 * against the SDK cards, keeping only cards whose PAN starts with an accepted BIN prefix.
 */
public class CardListFilter extends BaseModel {

    private ArrayList<CardEntry> cards = new ArrayList<>();


    private ArrayList<CardEntry> prepaidCards = new ArrayList<>();
    private ArrayList<CardEntry> debitCards = new ArrayList<>();
    private ArrayList<CardEntry> etcCards = new ArrayList<>();

    private ArrayList<String> binPrefixes = loadBinPrefixes();

    /**
     * Keeps input order and adds each card at most once, stopping at the first prefix that
     * matches. The PAN returned by NfcUtils.stripSpaces needs at least six characters, because
     * substring(0, 6) throws StringIndexOutOfBoundsException otherwise.
     */
    private ArrayList<CardEntry> filterByBin(List<CardEntry> input) {
        ArrayList<CardEntry> filtered = new ArrayList<>();
        for (CardEntry card : input) {
            for (String prefix : binPrefixes) {
                String pan = NfcUtils.stripSpaces(card.getPan());
                if (prefix.equalsIgnoreCase(pan.substring(0, 6))) {
                    filtered.add(card);
                    break;
                }
            }
        }
        return filtered;
    }

    // Accepted six-digit BIN prefixes
    private ArrayList<String> loadBinPrefixes() {
        ArrayList<String> prefixes = new ArrayList<>();
        prefixes.add("403292");
        prefixes.add("427288");
        prefixes.add("430215");
        prefixes.add("450768");
        prefixes.add("451364");
        prefixes.add("453951");
        prefixes.add("453952");
        prefixes.add("456080");
        prefixes.add("456081");
        prefixes.add("494038");
        prefixes.add("496651");
        prefixes.add("510242");
        prefixes.add("553962");
        prefixes.add("554013");
        prefixes.add("554029");
        prefixes.add("554054");
        prefixes.add("558551");
        prefixes.add("558554");
        return prefixes;
    }

    public void setCards(ArrayList<CardEntry> cards) {
        this.cards = cards;
    }

    public void classify() {
        // New lists on each call discard the previous result; etcCards is reset here but never
        // filled.
        prepaidCards = new ArrayList<>();
        debitCards = new ArrayList<>();
        etcCards = new ArrayList<>();

        for (CardEntry card : cards) {
            // Only entries whose status (getErrorData) and brandIcon (isMainThread) both equal
            // "S", ignoring case, are sorted.
            if (card.getErrorData().equalsIgnoreCase("S") && card.isMainThread().equalsIgnoreCase("S")) {
                // Exact comparison: type "1" goes to debit, while "P" or "2" goes to prepaid. Any
                // other type, such as "ETC" or a lowercase "p", goes to no list.
                switch (card.getLoading()) {
                    case "1":
                        debitCards.add(card);
                        break;
                    case "P":
                    case "2":
                        prepaidCards.add(card);
                        break;
                }
            }
        }
    }

    public ArrayList<CardEntry> getPrepaidCards() {
        return prepaidCards;
    }

    public ArrayList<CardEntry> getDebitCards() {
        return debitCards;
    }

    public ArrayList<CardEntry> getEtcCards() {
        return etcCards;
    }

    /**
     * Each SDK card whose realPan is non-null and longer than three characters after stripSpaces
     * is linked to the first entry whose PAN meets the same check and passes
     * NfcUtils.matchesWildcard. The result therefore follows SDK order. An entry matched by two
     * SDK cards is added twice and keeps the later one as cardInfo. Type and status are not
     * checked here.
     */
    public ArrayList<CardEntry> matchCards(List<CardBasicInfo> sdkCards) {
        ArrayList<CardEntry> result = new ArrayList<>();
        for (CardBasicInfo sdkCard : sdkCards) {
            if (sdkCard.getRealPan() != null && NfcUtils.stripSpaces(sdkCard.getRealPan()).length() > 3) {
                for (CardEntry entry : cards) {
                    if (entry.getPan() != null
                            && NfcUtils.stripSpaces(entry.getPan()).length() > 3
                            && NfcUtils.matchesWildcard(entry.getPan(), sdkCard.getRealPan())) {
                        entry.setCardInfo(sdkCard);
                        result.add(entry);
                        break;
                    }
                }
            }
        }
        return filterByBin(result);
    }

    /**
     * Collects entries that no usable SDK card matches. An entry must have type 1, P or 2
     * (ignoring case), status and brandIcon equal to "S", and a PAN longer than three characters
     * after stripSpaces. An entry with a null or shorter PAN is skipped, so it appears neither
     * here nor in matchCards.
     */
    public ArrayList<CardEntry> findUnmatched(List<CardBasicInfo> sdkCards) {
        ArrayList<CardEntry> unmatched = new ArrayList<>();
        for (CardEntry entry : cards) {
            if (entry.getLoading().equalsIgnoreCase("1")
                    || entry.getLoading().equalsIgnoreCase("P")
                    || entry.getLoading().equalsIgnoreCase("2")) {
                if (entry.getErrorData().equalsIgnoreCase("S") && entry.isMainThread().equalsIgnoreCase("S")) {
                    boolean matched = false;
                    if (entry.getPan() != null && NfcUtils.stripSpaces(entry.getPan()).length() > 3) {
                        for (CardBasicInfo sdkCard : sdkCards) {
                            if (sdkCard.getRealPan() != null && NfcUtils.stripSpaces(sdkCard.getRealPan()).length() > 3) {
                                matched = NfcUtils.matchesWildcard(entry.getPan(), sdkCard.getRealPan());
                                // matched is reassigned for each SDK card, so this break keeps a
                                // true result from being overwritten by a later non-match.
                                if (matched) break;
                            }
                        }
                        if (!matched) {
                            unmatched.add(entry);
                        }
                    }
                }
            }
        }
        return filterByBin(unmatched);
    }
}
