/*
 * Serializable display model of one payment made entirely of Strings. With a PaymentConfirmation,
 * it copies the text fields and formats the amount with its currency symbol. Without one, it fills
 * only amount, and only during a contactless payment whose WalletManager extras carry both an
 * amount and a currency; every other field stays null.
 */
package es.obvatro.mpa.models;

import android.os.Bundle;

import com.sylatix.mcbp.api.CmsClient;
import es.obvatro.mpa.WalletManager;

import java.io.Serializable;

public class UIPayment implements Serializable {
    private String activity;
    private String merchant;
    private String amount;
    private String dateTime;
    private String authorizationNumber;
    private String rejectionCause;
    private String rejectionCode;
    private String concept;

    public UIPayment(PaymentConfirmation paymentConfirmation) {
        if (paymentConfirmation != null) {
            activity = paymentConfirmation.getActivity();
            merchant = paymentConfirmation.getMerchant();
            // Two steps: formatDisplayableAmount turns 12.5f into "12,50", then
            // CmsClient.addCurrencySymbol adds the symbol for the confirmation's currency code.
            amount = CmsClient.addCurrencySymbol(
                    PaymentConfirmation.formatDisplayableAmount(paymentConfirmation.getAmount()),
                    paymentConfirmation.getCurrencyCode());
            dateTime = paymentConfirmation.getDateTimeStr();
            authorizationNumber = paymentConfirmation.getAuthorizationNumber();
            rejectionCause = paymentConfirmation.getRejectionCause();
            // String.valueOf on an int never yields null, so an absent code shows as "0".
            rejectionCode = String.valueOf(paymentConfirmation.getRejectionCode());
            concept = paymentConfirmation.getConcept();
        } else {
            Bundle extras = WalletManager.INSTANCE.getExtras();
            // All three conditions must hold; otherwise amount stays null along with the other
            // fields.
            if (WalletManager.INSTANCE.getPaymentType() == PaymentChannel.CONTACTLESS &&
                    extras != null && extras.containsKey("amount") && extras.containsKey("currency")) {
                // getString returns the null default when the key maps to null or to a non-String
                // value, so the check below is needed even after containsKey.
                String walletAmount = extras.getString("amount", null);
                String currency = extras.getString("currency", null);

                if (walletAmount != null && currency != null) {
                    // Every '.' in the result of CmsClient.formatAmount becomes ',', matching the decimal comma of
                    // formatDisplayableAmount.
                    amount = CmsClient.formatAmount(walletAmount, currency).replace(".", ",");
                }
            }
        }
    }

    public String getActivity() {
        return activity;
    }

    public String getAmount() {
        return amount;
    }

    public String getAuthorizationNumber() {
        return authorizationNumber;
    }

    public String getConcept() {
        return concept;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getRejectionCause() {
        return rejectionCause;
    }

    public String getRejectionCode() {
        return rejectionCode;
    }
}
