/*
 * Mutable record of one user card, filled through setters. CardListFilter reads it to classify and
 * match cards, and getResultData and getDisplayName turn it into display data. Several accessors
 * are not named after the field they touch: getLoading returns type, isMainThread returns
 * brandIcon, getMessage returns reservedB, getErrorData returns status, getEntryId returns
 * expirationDate, and setLoading writes active. The profile fields at the top start as null. The
 * identity fields below start as "", except type, which starts as "ETC".
 */
package es.dalbevik.unicajamovil.card.model.filter;

import android.content.Context;

import es.obvatro.mpa.models.CardBasicInfo;
import es.dalbevik.unicajamovil.card.BaseModel;
import es.unicajabanco.app.R;

import java.util.ArrayList;

public class CardEntry extends BaseModel {
    /**
     * Profile fields, each with its own getter and setter; no other method in this class reads
     * them, and all start as null.
     */
    private String productType;
    private String holder;
    private String iban;
    private String currency;
    private String expiryDate;
    private String creditAccount;
    private String paymentMode;
    private String managerIndicator;
    private String prepaidGiftIndicator;
    private String cardNumber;
    private String lastActivityDate;
    private String registrationDate;
    private String cardStatus;


    /**
     * The "" defaults keep the equalsIgnoreCase calls in CardListFilter from meeting null unless a
     * setter was given null.
     */
    private String cardId = "";
    /**
     * type is the card type code returned by getLoading. "ETC" matches no case in getDisplayName
     * or CardListFilter, so an entry whose type was never set gets the generic default name and is
     * left out of classify and findUnmatched.
     */
    private String type = "ETC";
    private String brand = "";
    private String nickname = "";
    private String brandIcon = "";
    private String status = "";
    private String reservedB = "";
    private String alias = "";
    private String pan = "";
    /**
     * Stays null until CardListFilter.matchCards links this entry to an SDK card.
     */
    private CardBasicInfo cardInfo;
    private String expirationDate = "";
    /**
     * Written only by setLoading and read only by isActive.
     */
    protected boolean active = false;

    public CardEntry() {
        super();
        new DecimalInput();
        new AmountInput();
        new ArrayList<AmountListener>();
        new AmountInput();
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    /**
     * Returns type, the card type code; CardListFilter switches on this value.
     */
    public String getLoading() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return reservedB;
    }

    /**
     * Returns brandIcon as a String; CardListFilter requires it to equal "S", ignoring case,
     * together with getErrorData.
     */
    public String isMainThread() {
        return brandIcon;
    }

    public void setBrandIcon(String brandIcon) {
        this.brandIcon = brandIcon;
    }

    public CardBasicInfo getCardInfo() {
        return cardInfo;
    }

    /**
     * matchCards calls this on each successful match, so the entry keeps the last SDK card it was
     * matched to.
     */
    public void setCardInfo(CardBasicInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    /** The holder indicator ("S": the user holds the card) */
    public String getErrorData() {
        // Reads status, as written by setStatus; a null stored there makes the equalsIgnoreCase
        // calls in CardListFilter throw NullPointerException.
        return status;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    /** The code of the card type's default image */
    public String getEntryId() {
        // Returns expirationDate, which only setExpirationDate writes.
        return expirationDate;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isActive() { return active; }

    /**
     * Writes active, the flag read by isActive; it has no link to type or getLoading.
     */
    public void setLoading(boolean active) { this.active = active; }

    /**
     * Of the reserved setters, only setReservedB keeps its argument; this one and the other
     * setReserved and attach methods here have empty bodies.
     */
    public void setReservedA(String reservedA) {}

    public void setReservedB(String reservedB) {
        this.reservedB = reservedB;
    }

    public void attachAmount(AmountInput amount) {}

    public void setReservedF(String reservedF) {}

    public void setReservedG(String reservedG) {}

    public void setReservedH(String reservedH) {}

    public void attachOptions(ArrayList<AmountListener> options) {}

    public void attachDetail(DecimalInput detail) {}

    public void attachLimit(AmountInput limit) {}

    public void setReservedN(String reservedN) {}

    public void setReservedQ(String reservedQ) {}

    public void setReservedT(String reservedT) {}

    public void setReservedV(String reservedV) {}

    public void setReservedL(String reservedL) {}

    public void setReservedJ(String reservedJ) {}

    public void setReservedK(String reservedK) {}

    public void setReservedI(String reservedI) {}

    /**
     * Builds a CardSummary (the card image of the payment screen) from this entry's type, default image code and brand.
     */
    public CardSummary getResultData() {
        // Each call builds a new summary, so later changes to it leave this entry untouched.
        CardSummary summary = new CardSummary();
        // Mapping: type goes to maskedNumber, the default image code to holderName and cardId to expiry.
        // CardSummary.setReservedB keeps nothing, so reservedB is dropped.
        summary.setMaskedNumber(getLoading());
        summary.setHolderName(getEntryId());
        summary.setReservedB(getMessage());
        summary.setExpiry(getCardId());
        return summary;
    }

    /**
     * Returns the nickname, else the brand, else a default name for the card type code.
     */
    public String getDisplayName(Context context) {
        if (nickname != null && !nickname.isEmpty()) {
            return nickname;
        }
        if (brand != null && !brand.isEmpty()) {
            return brand;
        }
        // Worked cases: nickname "" and brand "B" return "B"; with both empty, type "4" returns
        // the prepaid default string; type "P" or the initial "ETC" falls to default. context is
        // only used once both names are empty, and a null type set through setType makes the
        // switch throw NullPointerException.
        switch (type) {
            case "1":
                return context.getString(R.string.nfc_not_alias_default_name_debit);
            case "2":
                return context.getString(R.string.nfc_not_alias_default_name_credit);
            case "4":
                return context.getString(R.string.nfc_not_alias_default_name_prepaid);
            default:
                return context.getString(R.string.nfc_not_alias_default_name_other);
        }
    }



    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getHolder() {
        return holder;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getCreditAccount() {
        return creditAccount;
    }

    public void setCreditAccount(String creditAccount) {
        this.creditAccount = creditAccount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getManagerIndicator() {
        return managerIndicator;
    }

    public void setManagerIndicator(String managerIndicator) {
        this.managerIndicator = managerIndicator;
    }

    public String getPrepaidGiftIndicator() {
        return prepaidGiftIndicator;
    }

    public void setPrepaidGiftIndicator(String prepaidGiftIndicator) {
        this.prepaidGiftIndicator = prepaidGiftIndicator;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getLastActivityDate() {
        return lastActivityDate;
    }

    public void setLastActivityDate(String lastActivityDate) {
        this.lastActivityDate = lastActivityDate;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }
}
