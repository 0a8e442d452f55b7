package es.obvatro.mpa.models;

import com.sylatix.mcbp.card.DigitizedCard;
import com.sylatix.mcbp.card.CardProvider;
import com.sylatix.mcbp.utils.errors.lde.LdeNotInitializedException;
import com.sylatix.mcbp.utils.errors.lde.NoSessionKeysException;

import java.util.ArrayList;

/**
 * Wraps a DigitizedCard and a CardDisplayData built from it. Without a card, getters return "", 0, false or null
 * instead of failing.
 */
public abstract class BaseCard {
    private static final com.sylatix.mcbp.utils.logs.Logger logger =
            com.sylatix.mcbp.utils.logs.LoggerFactory.getInstance().createLogger(null);
    private static final String className = WalletCard.class.getName();

    private ArrayList<Object> items;
    private com.sylatix.mcbp.card.CardDisplayData cardData;
    private DigitizedCard card;
    private String pan;
    private String expYear;
    private String expMonth;
    private String image;
    private String alias;

    /**
     * A null card leaves cardData null and pan, expiry, image and alias null.
     */
    public BaseCard(DigitizedCard contactlessCard) {
        card = contactlessCard;
        if (card != null) {
            cardData = new com.sylatix.mcbp.card.CardDisplayData(card);
            restoreState(cardData.getCardInfo());
        } else {
            setItems(null);
        }
    }

    /**
     * Restore saved card parameters, falling back to the card data.
     * @param cardInfo Saved card data, separated by ';'.
     */
    private void restoreState(String cardInfo) {
        String[] values;
        boolean internalCardInfo = false;

        // Saved state is used only when it splits into exactly four parts. String.split drops
        // trailing empty parts, so "1234;07;26;" yields three parts and falls back to cardData.
        if (cardInfo != null && (values = cardInfo.split(";")).length == 4) {
            pan = values[0];
            expMonth = values[1];
            expYear = values[2];
            // The saved string has no alias, so alias stays null on this path.
            image = values[3];
        } else {
            internalCardInfo = true;
        }

        // Only the fallback sets alias.
        if (internalCardInfo && cardData != null) {
            pan = cardData.getLastDigits();
            expMonth = cardData.getExpiryMonth();
            expYear = cardData.getExpiryYear();
            image = cardData.getImage();
            alias = cardData.getAlias();
        }
    }

    // Getters

    public DigitizedCard getCard() {
        return card;
    }

    public com.sylatix.mcbp.card.CardDisplayData getCardData() {
        return cardData;
    }

    /**
     * Reads cardData.getMaskedPan(), not the pan field restored above, and returns "" when cardData is
     * absent.
     */
    public String getPan() {
        if (cardData != null) {
            return cardData.getMaskedPan();
        } else {
            return "";
        }
    }

    public String getRealPan() {
        if (cardData != null) {
            return cardData.getPan();
        } else {
            return "";
        }
    }

    public String getAlias() {
        return alias;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public String getExpYear() {
        return expYear;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns 0 when there is no card data.
     */
    public int getStatus() {
        if (cardData != null) {
            return cardData.getStatus();
        } else {
            return 0;
        }
    }

    public String getBrand() {
        if (cardData != null) {
            return cardData.getBrand();
        } else {
            return "";
        }
    }

    public String getBrandIcon() {
        if (cardData != null) {
            return cardData.getBrandIcon();
        } else {
            return "";
        }
    }

    /**
     * Returns false without a card, and for NONE.
     */
    public boolean isChannelSelected(PaymentChannel paymentChannel) {
        if (card == null) {
            return false;
        }
        else if (paymentChannel == PaymentChannel.CONTACTLESS) {
            // The null check comes first, so getDigitizedCardId() is never called on a null result.
            return (com.sylatix.mcbp.api.f_2.getDefaultContactlessCard() != null) &&
                    com.sylatix.mcbp.api.f_2.getDefaultContactlessCard().getDigitizedCardId().contentEquals(card.getDigitizedCardId());
        } else if (paymentChannel == PaymentChannel.REMOTE) {
            return ((com.sylatix.mcbp.api.f_2.getDefaultRemoteCard() != null) &&
                    com.sylatix.mcbp.api.f_2.getDefaultRemoteCard().getDigitizedCardId().contentEquals(card.getDigitizedCardId()));
        } else {
            return false;
        }
    }

    /**
     * Passes the processor and flags on to the card, logging any failure.
     * @param processor Payment processor.
     */
    public void personalize(final CardProvider processor, final boolean migrated, final boolean softwareBasedKeys, final boolean hceHardwareBased, final boolean externalSecureElement) {
        if (card != null) {
            try {
                card.preparePayment(processor, migrated, softwareBasedKeys, hceHardwareBased, externalSecureElement);
            } catch (LdeNotInitializedException | NoSessionKeysException e) {
                logger.error("sC: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    /**
     * Enables payment method.
     * @param paymentChannel Payment method to be enabled.
     * @param transactionEvents Callbacks for the contactless channel; an empty one is used when null.
     */
    public void enableChannel(PaymentChannel paymentChannel, com.sylatix.mcbp.listeners.DefaultCardListener transactionEvents) {
        // Nothing happens unless the channel is available. NONE passes the availability check but
        // matches neither branch.
        if (isChannelAvailable(paymentChannel)) {
            if (paymentChannel == PaymentChannel.CONTACTLESS) {
                com.sylatix.mcbp.api.CardOperations.setDefaultContactlessCard(
                        card,
                        transactionEvents == null ? new com.sylatix.mcbp.listeners.DefaultCardListener() {
                            @Override
                            public void onDefaultSet() {

                            }

                            @Override
                            public void onDefaultFailed() {

                            }
                        } : transactionEvents
                );
            }

            if (paymentChannel == PaymentChannel.REMOTE) {
                com.sylatix.mcbp.api.CardOperations.setDefaultRemoteCard(card);
            }
        }
    }

    /**
     * Checks if a payment channel is enabled
     * @param paymentChannel Payment method to check
     * @return True if is available
     */
    public boolean isChannelAvailable(PaymentChannel paymentChannel) {
        // NONE counts as available whenever card data exists.
        if (paymentChannel == PaymentChannel.NONE && cardData != null) {
            return true;
        }

        if (card != null) {
            switch (paymentChannel) {
                case CONTACTLESS:
                    return card.supportsContactless();
                case REMOTE:
                    return card.supportsRemotePayment();
                // Any channel other than CONTACTLESS or REMOTE is reported as available when a
                // card exists.
                default:
                    return true;
            }
        }

        return false;
    }

    /**
     * Binds a listener to the card; without a card, the listener is called with null.
     * @param paymentListener Listener to be bound.
     */
    public void bindListener(com.sylatix.mcbp.listeners.CardSessionListener paymentListener) {
        // Without a card, a non-null listener receives onOnlinePinRequest(null) at once instead of being bound.
        if (card != null) {
            com.sylatix.mcbp.api.CardOperations.bindListener(card, paymentListener);
        } else if (paymentListener != null) {
            paymentListener.onOnlinePinRequest(null);
        }
    }

    /**
     * Resets the card state, if a card is set.
     */
    public void reset() {
        if (card != null) {
            card.clearSession();
        }
    }
}
