package es.obvatro.mpa.models;

import com.sylatix.mcbp.api.f_2;
import com.sylatix.mcbp.card.ContactlessCardImpl;

/**
 * Flat snapshot of a wallet card. Every field has a setter, so the empty constructor plus setters
 * can rebuild an instance.
 */
public class CardBasicInfo {
    private String pan;
    private String alias;
    private String dcid;
    private boolean favorite;
    private String realPan;
    private String expirationDate;
    private float infLimit;
    private float supLimit;
    private String brand;
    private String brandIcon;

    /**
     * Leaves strings null, both limits at 0 and favorite false.
     */
    public CardBasicInfo() {

    }

    public CardBasicInfo(WalletCard walletCard) {
        pan = walletCard.getPan();
        alias = walletCard.getAlias();
        dcid = walletCard.getCardData().getCard().getDigitizedCardId();
        // True only when f_2.getDefaultContactlessCard() is non-null and its getDigitizedCardId() equals this dcid. The null check runs
        // first, so getDigitizedCardId() is never called on a null result.
        favorite = f_2.getDefaultContactlessCard() != null && dcid.contentEquals(
                f_2.getDefaultContactlessCard().getDigitizedCardId()
        );
        realPan = walletCard.getRealPan();
        // These casts need getCard() to hold a ContactlessCardImpl; any other DigitizedCard throws ClassCastException here.
        expirationDate = ((ContactlessCardImpl) walletCard.getCard()).getExpiryDate();
        // If getFloorLimit() returns an integer type, the float cast before dividing keeps the fraction. For
        // example, 2550 becomes 25.5 rather than 25.
        infLimit = (float) ((ContactlessCardImpl) walletCard.getCard()).getFloorLimit() / 100;
        supLimit = (float) ((ContactlessCardImpl) walletCard.getCard()).getCvmLimit() / 100;
        brand = walletCard.getBrand();
        brandIcon = walletCard.getBrandIcon();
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

    public String getDcid() {
        return dcid;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public float getInfLimit() {
        return infLimit;
    }

    public String getPan() {
        return pan;
    }

    public String getRealPan() {
        return realPan;
    }

    public float getSupLimit() {
        return supLimit;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setAlias(String s) {
        alias = s;
    }

    public void setBrand(String s) {
        brand = s;
    }

    public void setBrandIcon(String s) {
        brandIcon = s;
    }

    public void setDcid(String s) {
        dcid = s;
    }

    public void setExpirationDate(String s) {
        expirationDate = s;
    }

    public void setFavorite(boolean flag) {
        favorite = flag;
    }

    public void setInfLimit(float f) {
        infLimit = f;
    }

    public void setPan(String s) {
        pan = s;
    }

    public void setRealPan(String s) {
        realPan = s;
    }

    public void setSupLimit(float f) {
        supLimit = f;
    }
}
