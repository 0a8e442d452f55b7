/*
 * Builds a display snapshot of one card, either from the card that a payment confirmation's dcid
 * finds in WalletManager or directly from a WalletCard. favorite is true when the card is the
 * current default contactless card. compareTo orders cards with favorites first, then by alias
 * ignoring case, with null aliases last.
 */
package es.obvatro.mpa.models;

import com.sylatix.mcbp.api.f_2;
import es.obvatro.mpa.WalletManager;

public class UICard implements Comparable<UICard> {
    private boolean favorite;
    private String alias;
    private String pan;
    private String expirationDate;
    private String image;
    private String realPan;
    private String brand;
    private String brandIcon;

    /**
     * When paymentConfirmation is non-null, walletCard is never read; when it is null, walletCard
     * must be non-null.
     */
    public UICard(WalletCard walletCard, PaymentConfirmation paymentConfirmation) {
        if (paymentConfirmation != null) {
            BaseCard baseCard = WalletManager.INSTANCE.findCardById(paymentConfirmation.getDcId());
            // If no card matches the dcid, every display field stays null, but favorite is still
            // computed.
            if (baseCard != null) {
                alias = baseCard.getAlias();
                pan = baseCard.getPan();
                realPan = baseCard.getRealPan();
                // Joined as month + "/" + year, so a null part appears as the text "null".
                expirationDate = baseCard.getExpMonth() + "/" + baseCard.getExpYear();
                image = baseCard.getImage();
                brand = baseCard.getBrand();
                brandIcon = baseCard.getBrandIcon();
            }
            // The null check on the default card runs first; when a default card exists, getDcId()
            // must be non-null, since contentEquals is called on it.
            favorite = f_2.getDefaultContactlessCard() != null && paymentConfirmation.getDcId().contentEquals(
                    f_2.getDefaultContactlessCard().getDigitizedCardId()
            );
        } else {
            alias = walletCard.getAlias();
            pan = walletCard.getPan();
            realPan = walletCard.getRealPan();
            expirationDate = walletCard.getExpMonth() + "/" + walletCard.getExpYear();
            image = walletCard.getImage();
            // isChannelSelected compares this card's id with the default contactless card's id and
            // returns false when no card is set.
            favorite = walletCard.isChannelSelected(PaymentChannel.CONTACTLESS);
            brand = walletCard.getBrand();
            brandIcon = walletCard.getBrandIcon();
        }
    }

    @Override
    public int compareTo(UICard uiCard) {
        // A favorite wins over a card that is not one; two favorites fall through to the alias.
        if (isFavorite() && !uiCard.isFavorite()) {
            return -1;
        }
        if (uiCard.isFavorite() && !isFavorite()) {
            return 1;
        }
        // A null alias on the other side sorts it after this card, unless both are null.
        if (uiCard.getAlias() == null) {
            return alias == null ? 0 : -1;
        }
        if (alias != null) {
            // Both aliases are upper-cased first, so "visa" and "VISA" compare as 0.
            return alias.toUpperCase()
                    .compareTo(uiCard.getAlias().toUpperCase());
        }
        // Reached only when this alias is null and the other is not, which places null aliases
        // after named ones.
        return 1;
    }

    public String getAlias() {
        return alias;
    }

    public String getBrand() {
        return brand;
    }

    public String getBrandIcon() {
        return brandIcon;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getImage() {
        return image;
    }

    public String getPan() {
        return pan;
    }

    public String getRealPan() {
        return realPan;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
