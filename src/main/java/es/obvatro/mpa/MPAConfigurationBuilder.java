package es.obvatro.mpa;

/**
 * Builds the MPAConfiguration the app hands to MPApplication.setConfiguration.
 */
public class MPAConfigurationBuilder {
    private String cmsUrl;
    private String gcmId;
    private String mpaKey;
    private long[] appSign;
    private int idPinning;
    private long[] passPinning;
    private String appId;
    private boolean directPaymentBlocked;
    private boolean newDesign;
    private boolean vibrateOnSecondTap;
    private boolean activateGeolocalization;
    private String customPaymentActivity;

    /**
     * @param cmsUrl  URL of the CMS-HCE (the setting unicaja.url.cms overrides it)
     * @param gcmId   Messages token of the device
     * @param key     Random key of the local card store
     * @param appSign Masked signature of the app
     */
    public MPAConfigurationBuilder setParameters(String cmsUrl, String gcmId, byte[] key, long[] appSign) {
        if (cmsUrl == null || cmsUrl.isEmpty())
            throw new IllegalArgumentException("CMS URL is mandatory");
        if (key == null || key.length == 0)
            throw new IllegalArgumentException("Key is mandatory");
        this.cmsUrl = System.getProperty("unicaja.url.cms", cmsUrl);
        this.gcmId = gcmId;
        this.mpaKey = es.obvatro.mpa.tamper.SignatureCheck.toHex(key);
        this.appSign = appSign;
        return this;
    }

    public MPAConfigurationBuilder setSSLPinning(int idPinning, long[] passPinning) {
        this.idPinning = idPinning;
        this.passPinning = passPinning;
        return this;
    }

    public MPAConfigurationBuilder vibrateOnSecondTap() {
        vibrateOnSecondTap = true;
        return this;
    }

    public MPAConfigurationBuilder activateGeolocalization() {
        activateGeolocalization = true;
        return this;
    }

    public MPAConfigurationBuilder setCustomPaymentActivity(String className) {
        customPaymentActivity = className;
        return this;
    }

    public MPAConfigurationBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public MPAConfigurationBuilder blockDirectPayment() {
        directPaymentBlocked = true;
        return this;
    }

    public MPAConfigurationBuilder newDesign() {
        newDesign = true;
        return this;
    }

    public MPAConfiguration build() {
        if (cmsUrl == null)
            throw new IllegalArgumentException("setParameters must be called before build");
        return new MPAConfiguration(cmsUrl, gcmId, mpaKey, appSign, idPinning, passPinning, appId,
                directPaymentBlocked, newDesign, vibrateOnSecondTap, customPaymentActivity, activateGeolocalization);
    }
}
