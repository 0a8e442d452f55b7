/*
 * Wraps the app's SharedPreferences file named preferences behind typed getters and setters,
 * reading or writing each key through a private helper that opens the file with MODE_PRIVATE. The
 * instance is a lazily created singleton that holds the first Context passed in, and every helper
 * does nothing, or returns a fixed fallback, when that Context is null. Three string slots are
 * encrypted with CryptoUtils on write and decrypted on read, the NFCMP keys hold two card counters
 * and a timestamp, and resetPreferences rewrites a chosen subset of settings.
 * checkAndMarkFirstLaunch is the one method that uses the default preferences file instead.
 */
package es.dalbevik.unicajamovil.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import es.dalbevik.unicajamovil.UnicajaApplication;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class AppPreferences {
    /**
     * Created on the first getInstance call and never replaced, so the Context captured then is
     * the one that every later read and write uses.
     */
    private static AppPreferences instance;

    /**
     * If this is null, every helper checks it and skips the write, and reads return the fixed
     * fallbacks of getString, getLong, getBoolean and getInt rather than the default the caller
     * passed.
     */
    private final Context context;

    /**
     * @param context the application context.
     */
    private AppPreferences(Context context) {
        this.context = context;
    }

    /**
     * Get a singleton instance of this class.
     *
     * @param context the application context.
     * @return an instance.
     */
    public static AppPreferences getInstance(Context context) {
        // Only the first call constructs the instance, and the context argument of every later
        // call is ignored.
        if (instance == null) {
            instance = new AppPreferences(context);
        }

        return instance;
    }

    /**
     * String settings default to the empty string when the key has never been written, so callers
     * cannot tell an unset value from one saved as empty.
     */
    public String getNfcLastCardPay() { return this.getString("nfcLastCardPay", ""); }
    public String getNfcUser() {
        return this.getString("nfcUser", "");
    }
    public String getNavigateMain() {
        return this.getString("navigateMain","");
    }
    public String getNfcFavouriteCardBrand() {
        return this.getString("nfcFavouriteCardBrand", "");
    }
    public String getNfcFavouriteCardCodType() {
        return this.getString("nfcFavouriteCardCodType", "");
    }
    public String getNfcFavouriteCardCodeImage() { return this.getString("nfcFavouriteCardCodeImage", ""); }
    public String getNumOperacion() { return this.getString("numOperacion",""); }

    /**
     * Both flags are stored under fixed opaque keys, default to false, and are set back to false
     * by resetPreferences.
     */
    public boolean isSecureFlagOne() { return this.getBoolean("KrSA1Yh9r4sg", false); }
    public boolean isSecureFlagTwo() { return this.getBoolean("TQnoMRe75Ied", false); }
    public boolean isRefresh() { return this.getBoolean("refresh", false); }

    /**
     * Defaults to true, so the view counts as pending until setShowAcceptCookiesView(false) stores
     * a value.
     */
    public boolean isShowAcceptCookiesView() { return this.getBoolean("showAcceptCookiesView", true);}

    public boolean isShowBalance() {
        return this.getBoolean("showBalance", true);
    }

    public boolean isBiometricAsked() {
        return this.getBoolean("isBiometricAsked", false);
    }
    public boolean isBannersCacheValid() {
        // The cache stays valid for one day after the saved time: saved at 1,000,000 ms, it is
        // valid while now is below 1,000,000 + 86,400,000 = 87,400,000 ms. With no saved date, the
        // stored 0 gives 86,400,000, which any current clock exceeds, so the cache reads as
        // invalid; a null Context gives -1 and the same result.
        return (this.getDateBannersSaved() + TimeUnit.DAYS.toMillis(1)) > new Date().getTime();
    }
    public boolean isCecaSessionOpenBizum () { return this.getBoolean("cecaSessionIsOpenBizum", false); }

    /**
     * Stores the current wall-clock time in epoch milliseconds; getNfcmpDesiredGetCardsTimestamp
     * reads it back, and 0 means it was never saved.
     */
    public void saveDesiredGetCardsTimestamp() {
        this.putLong("NFCMPApplicationDesiredGetCardsTimestamp", System.currentTimeMillis());
    }

    /**
     * Derives the desired count from getNfcmpCurrentGetCards: with a current value of 3, this
     * stores 2 under the desired key and replaces what it held. The key string must match the one
     * in getNfcmpDesiredGetCards and resetCardCounters exactly, spelling included.
     */
    public void decrementDesiredGetCards() {
        this.putInt("NFCMPApplilcationDesiredGetCards", this.getNfcmpCurrentGetCards() - 1);
    }

    /** Both card counters (current and desired) back to zero. */
    public void resetCardCounters() {
        this.putInt("NFCMPApplicationCurrentGetCards", 0);
        this.putInt("NFCMPApplilcationDesiredGetCards", 0);
    }

    /**
     * Also works from the current counter: a current value of 3 stores 4 as the desired value.
     */
    public void incrementDesiredGetCards() {
        this.putInt("NFCMPApplilcationDesiredGetCards", this.getNfcmpCurrentGetCards() + 1);
    }

    public boolean isEnterBizumAfterLogin() {
        return this.getBoolean("enterBizumAfterLogin", false);
    }

    /**
     * 0 is the default, so callers see 0 both when no timestamp was stored and when 0 was stored.
     */
    public long getCecaSessionLastTimestampOpenBizum () { return this.getLong("cecaSessionLastTimestampOpenBizum", 0); }

    public void setAnalyticsConsent(boolean consent) {
        this.putBoolean("c_analy", consent);
    }

    public void setFirebaseOldToken(String token) {
        this.putString("firebaseOldToken", token);
    }

    public void setFirebaseToken(String token) {
        this.putString("firebaseToken", token);
    }

    public void setSecretValueOne(String secret) {
        // The value passes through CryptoUtils.encrypt with the held Context before it is written,
        // and getSecretValueOne decrypts it with the same Context; slots two and three work the
        // same way.
        this.putString("hjqg5u0c4d2p1d9l", CryptoUtils.encrypt(this.context, secret));
    }

    public void setSecretValueTwo(String secret) {
        this.putString("hjkw2u4g5b6a3l3bvbv", CryptoUtils.encrypt(this.context, secret));
    }

    public void setSecretValueThree(String secret) {
        this.putString("21buxg91pguhy2cl", CryptoUtils.encrypt(this.context, secret));
    }

    public void setFirstAccess(boolean pFirstAccess) {
        this.putBoolean("firstAccess", pFirstAccess);
    }

    public void setNotificated(boolean pNotificated) {
        this.putBoolean("isNotificated", pNotificated);
    }

    public void setFirebaseTokenRegistered(boolean pRegister) {
        this.putBoolean("firebaseTokenRegistered", pRegister);
    }

    public String getCodMensaje() { return this.getString("cod_mensaje", ""); }
    public Long getDateBannersSaved() {
        return this.getLong("dateBannersSaved", 0L);
    }
    public boolean isDefaultAmountHidden() { return this.getBoolean("defaultAmountHidden", false); }

    public void setShowBalance(boolean pShowBalance) {
        this.putBoolean("showBalance", pShowBalance);
    }

    public void setBiometricAsked(boolean pAsked) {
        this.putBoolean("isBiometricAsked", pAsked);
    }

    /**
     * Unlike most string getters, this defaults to null, which lets callers tell a token that was
     * never stored from an empty one; getFirebaseToken does the same.
     */
    public String getFirebaseOldToken() {
        return this.getString("firebaseOldToken", null);
    }

    public String getFirebaseToken() {
        return this.getString("firebaseToken", null);
    }

    /**
     * Returns a boxed Boolean, but the value comes from getBoolean and so is never null.
     */
    public Boolean getFirstAccess() {
        return this.getBoolean("firstAccess", false);
    }

    public boolean isNotificated() {
        return this.getBoolean("isNotificated", false);
    }

    public String getSecretValueOne() {
        // A missing key yields null, which is returned without calling decrypt; only a stored
        // value goes through CryptoUtils.decrypt.
        String value = this.getString("hjqg5u0c4d2p1d9l", null);

        return (value != null) ? CryptoUtils.decrypt(this.context, value) : null;
    }

    public String getSecretValueTwo() {
        String value = this.getString("hjkw2u4g5b6a3l3bvbv", null);

        return (value != null) ? CryptoUtils.decrypt(this.context, value) : null;
    }

    public String getSecretValueThree() {
        String value = this.getString("21buxg91pguhy2cl", null);

        return (value != null) ? CryptoUtils.decrypt(this.context, value) : null;
    }

    public int getNfcmpCurrentGetCards() {
        return this.getInt("NFCMPApplicationCurrentGetCards", 0);
    }

    public long getNfcmpDesiredGetCardsTimestamp() {
        return this.getLong("NFCMPApplicationDesiredGetCardsTimestamp", 0L);
    }

    public int getNfcmpDesiredGetCards() {
        return this.getInt("NFCMPApplilcationDesiredGetCards", 0);
    }

    public String getNfcContract() {
        return this.getString("nfcContract", "");
    }

    public void setCodMensaje(String cod_mensaje) {
        this.putString("cod_mensaje", cod_mensaje);
    }
    public void setPersonConsent (boolean consent) {
        this.putBoolean("c_person", consent);
    }
    public void setTechConsent (boolean consent) {
        this.putBoolean("c_tech", consent);
    }
    /**
     * isAnalyticsConsent, isPersonConsent and isAdvertisingConsent default to false until set,
     * while isTechConsent defaults to true.
     */
    public boolean isAnalyticsConsent() { return this.getBoolean("c_analy", false); }
    public boolean isPersonConsent(){
        return this.getBoolean("c_person", false);
    }
    public boolean isTechConsent(){
        return this.getBoolean("c_tech", true);
    }

    public void setNfcContract(String nfcContract) {
        this.putString("nfcContract", nfcContract);
    }

    public void setNfcLastCardPay(String lastCardPay) {
        this.putString("nfcLastCardPay", lastCardPay);
    }

    public void setShowAcceptCookiesView(boolean pShowAcceptCookiesView) { putBoolean("showAcceptCookiesView", pShowAcceptCookiesView); }
    public boolean isDontShowStepperInfo() { return this.getBoolean("dontShowStepperInfo", false); }
    public void setNfcFavouriteCardCodType(String value) {
        this.putString("nfcFavouriteCardCodType", value);
    }

    public void setEnterBizumAfterLogin(boolean enterBizumAfterLogin){
        this.putBoolean("enterBizumAfterLogin", enterBizumAfterLogin);
    }

    public void setEnterNotificationBizumNeedReloadWebview(boolean enterNotificationBizumNeedReloadWebview){
        this.putBoolean("enterNotificationBizumNeedReloadWebview", enterNotificationBizumNeedReloadWebview);
    }

    public void setEnterNotificationBizum(boolean enterNotificationBizum){
        this.putBoolean("enterNotificationBizum", enterNotificationBizum);
    }

    /**
     * Passes null through each encrypting setter, so what ends up stored in every slot is whatever
     * CryptoUtils.encrypt returns for null.
     */
    public void clearSecretValues() {
        this.setSecretValueOne(null);
        this.setSecretValueTwo(null);
        this.setSecretValueThree(null);
    }

    /**
     * Clears the three secret slots and writes fixed values for the balance, stepper-info,
     * biometric, first-access, token-registration and secure-flag settings. Consents, tokens,
     * counters and all other keys keep their stored values.
     */
    public void resetPreferences() {
        this.clearSecretValues();
        this.setShowBalance(true);
        this.setDontShowStepperInfo(false);
        this.setBiometricAsked(false);
        this.setFirstAccess(false);
        this.setFirebaseTokenRegistered(false);
        this.setSecureFlagOne(false);
        this.setSecureFlagTwo(false);
    }

    public boolean isEnterNotificationBizumNeedReloadWebview() {
        return this.getBoolean("enterNotificationBizumNeedReloadWebview", false);
    }

    public String getFilterAccountsValues() { return this.getString("filterAccountsValues", ""); }
    /**
     * The argument is stored under defaultAmountHidden and read back by isDefaultAmountHidden, so
     * true means the amount is hidden.
     */
    public void setDefaultAmountHidden(boolean showFormatedAmount) { this.putBoolean("defaultAmountHidden", showFormatedAmount); }

    public boolean isAdvertisingConsent(){
        return this.getBoolean("c_adver", false);
    }
    public void setNavigateMain(String pathName) {
        this.putString("navigateMain", pathName);
    }

    public void setNumOperacion(String value) {
        this.putString("numOperacion",value);
    }

    public void setUrlBizumCompany(String value) {
        this.putString("url_bizum_company",value);
    }

    public void setSecureFlagOne(boolean pSecureFlagOne) { putBoolean("KrSA1Yh9r4sg", pSecureFlagOne); }
    public void setSecureFlagTwo(boolean pSecureFlagTwo) { putBoolean("TQnoMRe75Ied", pSecureFlagTwo); }

    public void setNfcUser(String nfctUser) {
        this.putString("nfcUser", nfctUser);
    }

    public void setNfcFavouriteCardBrand(String value) {
        this.putString("nfcFavouriteCardBrand", value);
    }
    public boolean isFeatureBranchActive() {
        return this.getBoolean("FEATURE_BRANCH_ACTIVE", false);
    }
    public void setNfcFavouriteCardCodeImage(String value) {
        this.putString("nfcFavouriteCardCodeImage", value);
    }
    /**
     * Writes the same key as setSecretValueThree, so the two setters overwrite each other and
     * getSecretValueThree returns whichever value was written last.
     */
    public void setSecretValueFallback(String secret) {
        this.setSecretValueThree(secret);
    }

    /**
     * The Long is unboxed for putLong, so passing null throws a NullPointerException.
     */
    public void setDateBannersSaved(Long dateBannersSaved) {
        this.putLong("dateBannersSaved", dateBannersSaved);
    }

    public void setCecaSessionOpenBizum (boolean newValue) {
        this.putBoolean("cecaSessionIsOpenBizum", newValue);
    }

    public String getUrlBizumCompany() {
        return this.getString("url_bizum_company", "");
    }

    public void setDontShowStepperInfo (boolean newValue) {
        this.putBoolean("dontShowStepperInfo", newValue);
    }

    /**
     * Each call opens the preferences file and commits a one-key edit with apply, which updates
     * the in-memory copy at once and writes to disk in the background; the other put helpers have
     * the same shape.
     */
    private void putString(String pKey, String pValue) {
        if (this.context != null) {
            SharedPreferences preferences = this.context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            editor.putString(pKey, pValue);


            editor.apply();
        }
    }

    public boolean isFirebaseTokenRegistered(){
        return this.getBoolean("firebaseTokenRegistered", false);
    }
    public void setAdvertisingConsent(boolean newValue) {
        this.putBoolean("c_adver", newValue);
    }

    public void setFilterAccountsValues(String value) {
       this.putString("filterAccountsValues", value);
    }

    public void setCecaSessionLastTimestampOpenBizum (long newValue) {
        this.putLong("cecaSessionLastTimestampOpenBizum", newValue);
    }

    private void putLong(String pKey, long pValue) {
        if (this.context != null) {
            SharedPreferences preferences = this.context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            editor.putLong(pKey, pValue);

            editor.apply();
        }
    }

    /**
     * Uses the default preferences file, not the preferences file of the other helpers, with one
     * key per app version: HasLaunchedOnce_ followed by application.getVersion(). The first call
     * for a version finds no flag, stores true and returns true; later calls for that version, and
     * any call with a null Context, return false.
     */
    public boolean checkAndMarkFirstLaunch(UnicajaApplication application) {
        String simpleKey = "HasLaunchedOnce_" + application.getVersion();
        if (this.context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);

            boolean hasRegistered = preferences.getBoolean(simpleKey, false);

            if (!hasRegistered) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(simpleKey, true);
                editor.apply();

                return true;
            }
        }
        return false;
    }

    public void setRefresh(Boolean bool) {
        this.putBoolean("refresh", bool);
    }

    private void putBoolean(String pKey, boolean pValue) {
        if (this.context != null) {
            SharedPreferences preferences = this.context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            editor.putBoolean(pKey, pValue);


            editor.apply();
        }
    }

    /**
     * With a null Context this returns null, not pDefaultValue, so even getters with an
     * empty-string default can yield null.
     */
    private String getString(String pKey, String pDefaultValue) {
        if (this.context != null) {
            SharedPreferences preferences = this.context.getSharedPreferences("preferences", Context.MODE_PRIVATE);

            return preferences.getString(pKey, pDefaultValue);
        }

        return null;
    }

    private void putInt(String pKey, int pValue) {
        if (this.context != null) {
            SharedPreferences preferences = this.context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            editor.putInt(pKey, pValue);

            editor.apply();
        }
    }

    /**
     * Returns -1 without a Context, which differs from the 0 defaults that the callers pass.
     */
    private long getLong(String pKey, long pDefaultValue) {
        if (this.context != null) {
            SharedPreferences preferences = this.context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
            return preferences.getLong(pKey, pDefaultValue);
        }

        return -1;
    }

    /**
     * Returns false without a Context, even for keys whose default is true, such as showBalance
     * and showAcceptCookiesView.
     */
    private boolean getBoolean(String pKey, boolean pDefaultValue) {
        if (this.context != null) {
            SharedPreferences preferences = this.context.getSharedPreferences("preferences", Context.MODE_PRIVATE);

            return preferences.getBoolean(pKey, pDefaultValue);
        }

        return false;
    }

    /**
     * Returns 0 without a Context, which matches the default that both counter getters use.
     */
    private int getInt(String pKey, int pDefaultValue) {
        if (this.context != null) {
            SharedPreferences preferences = this.context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
            return preferences.getInt(pKey, pDefaultValue);
        }

        return 0;
    }

    /**
     * Sets the current counter directly; incrementDesiredGetCards and decrementDesiredGetCards
     * derive the desired counter from this value.
     */
    public void setNfcmpCurrentGetCards(int currentGetCards) {
        this.putInt("NFCMPApplicationCurrentGetCards", currentGetCards);
    }
}
