package com.sylatix.mcbp.card;

import com.sylatix.mcbp.card.mpplite.MppLiteData;
import com.sylatix.mcbp.card.mpplite.MppLiteListener;
import com.sylatix.mcbp.transaction.StatusProvider;
import com.sylatix.mcbp.transaction.TransactionStatus;
import com.sylatix.mcbp.utils.errors.lde.LdeNotInitializedException;
import com.sylatix.mcbp.utils.errors.lde.NoSessionKeysException;
import com.sylatix.mobile_api.bytes.ByteArray;
import com.sylatix.mobile_api.card.layout.CardLayoutDescription;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A card held in the local store, made from the card profile the CMS-HCE delivered. It answers the
 * terminal's commands from that profile: SELECT of the PPSE and of its AID, GET PROCESSING OPTIONS,
 * READ RECORD and GENERATE AC, the cryptogram being computed with one single use key of the
 * profile. An amount above the CVM limit needs the cardholder's PIN first: the first tap ends with
 * 6986 and the payment screen asks for it; the second tap carries it in the cryptogram.
 */
public class c_2 implements b_2 {
    private static final byte[] PPSE = "2PAY.SYS.DDF01".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] SW_OK = {(byte) 0x90, 0x00};

    private final JSONObject profile;
    private boolean transactionInProgress;
    private CardProvider provider;
    private TransactionCallback transactionCallback;
    private MppLiteListener mppLiteListener;
    private com.sylatix.mcbp.listeners.PaymentCallback firstTapCallback;

    /** State of the transaction between the terminal's commands */
    private boolean ppseSelected;
    private boolean aidSelected;
    private boolean gpoDone;
    private byte[] pdolData;

    public c_2(JSONObject profile) {
        this.profile = profile;
    }

    public JSONObject getProfile() {
        return profile;
    }

    @Override
    public String a() {
        return profile.optString("brand", "");
    }

    @Override
    public String b() {
        return profile.optString("digitizedCardId", "");
    }

    @Override
    public String getCardData() {
        return b();
    }

    @Override
    public int e() {
        JSONArray tokens = profile.optJSONArray("singleUseKeys");
        return tokens == null ? 0 : tokens.length();
    }

    @Override
    public boolean f() {
        return profile.optBoolean("contactlessSupported", false) && profile.optInt("status", 0) > 0;
    }

    @Override
    public boolean g() {
        return profile.optBoolean("remotePaymentSupported", false) && profile.optInt("status", 0) > 0;
    }

    @Override
    public synchronized void h() {
        transactionInProgress = false;
        provider = null;
        resetCommands();
    }

    @Override
    public synchronized boolean n() {
        return transactionInProgress;
    }

    @Override
    public synchronized void a(CardProvider provider, boolean dataAuthBefore, boolean cdaBeforeWriteF, boolean cdaBeforeWriteN,
                               boolean enableCallback) throws LdeNotInitializedException, NoSessionKeysException {
        if (enableCallback && transactionInProgress)
            throw new IllegalStateException("The Contactless mode had been already started");
        if (!com.sylatix.mcbp.a.f_2.f())
            throw new LdeNotInitializedException("The card store is not ready");
        if (e() == 0)
            throw new NoSessionKeysException("No tokens available");
        this.provider = provider;
        transactionInProgress = true;
        // An amount above the CVM limit needs the PIN before the second tap
        final com.sylatix.mcbp.i.b_2 listener = com.sylatix.mcbp.a.b_2.c(this);
        if (listener != null && provider != null && provider.getAmount() > r() && com.sylatix.mcbp.a.f_2.g() == null) {
            listener.a(new com.sylatix.mcbp.card.listeners.CardState() {
                @Override
                public void onAuthenticationSucceeded(ByteArray pin) {
                    com.sylatix.mcbp.a.f_2.a(pin);
                    listener.a();
                }
            });
        }
    }

    /**
     * @return The transaction the card was started for, or null
     */
    public synchronized CardProvider getProvider() {
        return provider;
    }

    /**
     * @return Floor limit in minor units
     */
    public int q() {
        return profile.optInt("floorLimit", 0);
    }

    /**
     * @return CVM limit in minor units
     */
    public int r() {
        return profile.optInt("cvmLimit", 0);
    }

    /**
     * @return Expiry date as MM/YY
     */
    public String s() {
        String expiry = profile.optString("expiryDate", "");
        // Stored as YYMM
        if (expiry.length() != 4)
            return expiry;
        return expiry.substring(2) + "/" + expiry.substring(0, 2);
    }

    /**
     * Changes the status of the card (0 suspended, 1 active) as the CMS-HCE orders
     */
    public synchronized void setStatus(int status) throws JSONException {
        profile.put("status", status);
    }

    /**
     * Adds single use keys sent by the CMS-HCE
     */
    public synchronized void addSingleUseKeys(JSONArray keys) throws JSONException {
        JSONArray tokens = profile.optJSONArray("singleUseKeys");
        if (tokens == null) {
            tokens = new JSONArray();
            profile.put("singleUseKeys", tokens);
        }
        for (int i = 0; i < keys.length(); i++)
            tokens.put(keys.getJSONObject(i));
    }

    /**
     * Called back on the first tap of a payment that needs the cardholder's verification
     */
    public synchronized void setFirstTapCallback(com.sylatix.mcbp.listeners.PaymentCallback callback) {
        firstTapCallback = callback;
    }

    // ContactlessCard

    @Override
    public String getCardId() {
        return b();
    }

    @Override
    public synchronized void setCallback(TransactionCallback callback) {
        transactionCallback = callback;
    }

    @Override
    public void startContactless(CardProvider provider, boolean dataAuthBefore, boolean cdaBeforeWriteF,
                                 boolean cdaBeforeWriteN, boolean enableCallback) {
        try {
            a(provider, dataAuthBefore, cdaBeforeWriteF, cdaBeforeWriteN, enableCallback);
        } catch (LdeNotInitializedException | NoSessionKeysException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    @Override
    public synchronized void setMppLiteListener(MppLiteListener listener) {
        if (listener != null)
            mppLiteListener = listener;
    }

    @Override
    public String getTokenId() {
        return b();
    }

    @Override
    public CardLayoutDescription getCardStatus() {
        return new CardLayoutDescription(profile.optString("cardImage", null), profile.optString("textColor", null));
    }

    @Override
    public String getCardType() {
        return a();
    }

    @Override
    public int getTransactionCount() {
        return e();
    }

    @Override
    public boolean isContactlessSupported() {
        return f();
    }

    @Override
    public boolean isPaymentEnabled() {
        return f() && e() > 0;
    }

    @Override
    public synchronized void cancelPayment() {
        h();
        notifyStatus(TransactionStatus.CANCELED);
    }

    @Override
    public synchronized void onDeactivated() {
        // The terminal went away: the commands start again with the next tap
        resetCommands();
    }

    @Override
    public String getApplicationLabel() {
        return a();
    }

    @Override
    public String getCardholderName() {
        return profile.optString("cardholderName", "");
    }

    @Override
    public String getPan2() {
        return profile.optString("pan", "");
    }

    @Override
    public int getPanSequenceNumber2() {
        return Integer.parseInt(profile.optString("panSequenceNumber", "0"), 16);
    }

    @Override
    public synchronized boolean isTransactionInProgress() {
        return transactionInProgress;
    }

    /**
     * Answers one command of the terminal
     *
     * @param capdu          The command APDU
     * @param keyguardLocked The device is locked
     * @param keyguardSecure The device has a secure lock
     * @param callback       Told about the cryptogram produced or the payment refused
     * @return The response APDU
     */
    @Override
    public synchronized byte[] processApdu(byte[] capdu, boolean keyguardLocked, boolean keyguardSecure, PaymentCallback callback) {
        if (capdu == null || capdu.length < 4)
            return sw(0x6700);
        int cla = capdu[0] & 0xFF;
        int ins = capdu[1] & 0xFF;
        if (cla != 0x00 && cla != 0x80)
            return sw(0x6E00);
        try {
            switch (ins) {
                case 0xA4:
                    return select(capdu);
                case 0xA8:
                    return getProcessingOptions(capdu, keyguardLocked, keyguardSecure, callback);
                case 0xB2:
                    return readRecord(capdu);
                case 0xAE:
                    return generateAc(capdu, callback);
                default:
                    return sw(0x6D00);
            }
        } catch (JSONException | IllegalArgumentException e) {
            return sw(0x6F00);
        }
    }

    private byte[] select(byte[] capdu) throws JSONException {
        byte[] name = commandData(capdu);
        JSONObject data = contactlessData();
        if (Arrays.equals(name, PPSE)) {
            resetCommands();
            ppseSelected = true;
            return ok(hex(data.getString("PPSE_FCI")));
        }
        if (ppseSelected && Arrays.equals(name, hex(data.getString("AID")))) {
            aidSelected = true;
            gpoDone = false;
            return ok(hex(data.getString("paymentFCI")));
        }
        return sw(0x6A82);
    }

    private byte[] getProcessingOptions(byte[] capdu, boolean keyguardLocked, boolean keyguardSecure,
                                        PaymentCallback callback) throws JSONException {
        if (!aidSelected)
            return sw(0x6985);
        byte[] data = commandData(capdu);
        // 83 L PDOL values: amount (6), currency (2), unpredictable number (4)
        if (data.length < 2 || (data[0] & 0xFF) != 0x83 || (data[1] & 0xFF) != data.length - 2 || data.length - 2 < 12)
            return sw(0x6700);
        pdolData = Arrays.copyOfRange(data, 2, data.length);
        long amount = Long.parseLong(toHex(Arrays.copyOfRange(pdolData, 0, 6)));
        String currency = toHex(Arrays.copyOfRange(pdolData, 6, 8));
        ByteArray verification = com.sylatix.mcbp.a.f_2.g();

        if (amount > r() && verification == null) {
            // First tap: the cardholder must verify on the phone before tapping again
            aidSelected = false;
            if (keyguardLocked && keyguardSecure && com.sylatix.mcbp.f.b_2.k() != null
                    && com.sylatix.mcbp.f.b_2.k().i().j()) {
                callback.onBackgroundPaymentRefused();
                return sw(0x6985);
            }
            if (firstTapCallback != null)
                firstTapCallback.onFirstTap(String.valueOf(amount), String.valueOf(Integer.parseInt(currency)), b(), false);
            return sw(0x6986);
        }
        gpoDone = true;
        return ok(hex(contactlessData().getString("GPO_Response")));
    }

    private byte[] readRecord(byte[] capdu) throws JSONException {
        if (!aidSelected)
            return sw(0x6985);
        int recordNumber = capdu[2] & 0xFF;
        int sfi = (capdu[3] & 0xFF) >> 3;
        JSONArray records = contactlessData().getJSONArray("records");
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            if (Integer.parseInt(record.getString("SFI"), 16) == sfi && record.getInt("recordNumber") == recordNumber)
                return ok(hex(record.getString("recordValue")));
        }
        return sw(0x6A83);
    }

    private byte[] generateAc(byte[] capdu, PaymentCallback callback) throws JSONException {
        if (!gpoDone)
            return sw(0x6985);
        // CDOL1 values: amount (6), currency (2), unpredictable number (4), date (3), type (1)
        byte[] cdol = commandData(capdu);
        if (cdol.length < 16)
            return sw(0x6700);
        JSONObject key = takeSingleUseKey();
        if (key == null) {
            callback.onFailure("No tokens available");
            return sw(0x6985);
        }
        ByteArray verification = com.sylatix.mcbp.a.f_2.g();
        byte[] atc = hex(key.getString("ATC"));
        byte[] cvm = verification == null ? new byte[8] : Arrays.copyOf(sha256(verification.getBytes()), 8);
        ByteArrayOutputStream input = new ByteArrayOutputStream();
        input.write(cdol, 0, cdol.length);
        input.write(atc, 0, atc.length);
        input.write(cvm, 0, cvm.length);
        byte[] ac = Arrays.copyOf(hmac(hex(key.getString("sessionKey")), input.toByteArray()), 8);
        // Issuer application data: version 01, CVR (byte 2 bit 0x20 = PIN verified on the phone), key id
        byte[] iad = new byte[]{0x01, 0x00, (byte) (verification == null ? 0x00 : 0x20), 0x00};

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        tlv(body, 0x9F27, new byte[]{(byte) 0x80});
        tlv(body, 0x9F36, atc);
        tlv(body, 0x9F26, ac);
        tlv(body, 0x9F10, iad);
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        tlv(response, 0x77, body.toByteArray());

        com.sylatix.mcbp.a.f_2.a((ByteArray) null);
        com.sylatix.mcbp.a.f_2.save();
        final ByteArray amount = ByteArray.wrap(Arrays.copyOfRange(cdol, 0, 6));
        final ByteArray currency = ByteArray.wrap(Arrays.copyOfRange(cdol, 6, 8));
        final ByteArray cryptogram = ByteArray.wrap(ac);
        final ByteArray counter = ByteArray.wrap(atc);
        MppLiteData data = new MppLiteData() {
            @Override public ByteArray getNonce() { return ByteArray.wrap(Arrays.copyOfRange(pdolData, 8, 12)); }
            @Override public ByteArray getCounter() { return counter; }
            @Override public ByteArray getMacKey() { return ByteArray.wrap(new byte[0]); }
            @Override public ByteArray getResponse() { return cryptogram; }
            @Override public ByteArray getRandom() { return amount; }
            @Override public ByteArray getDigest() { return currency; }
            @Override public com.sylatix.mcbp.card.mpplite.MppLiteStatus getStatus() { return com.sylatix.mcbp.card.mpplite.MppLiteStatus.MCHIP_COMPLETED; }
        };
        transactionInProgress = false;
        resetCommands();
        if (verification != null)
            callback.onApproved(data);
        else
            callback.onSuccess(data);
        notifyStatus(TransactionStatus.COMPLETED);
        return ok(response.toByteArray());
    }

    private void notifyStatus(final TransactionStatus status) {
        com.sylatix.mcbp.i.b_2 listener = com.sylatix.mcbp.a.b_2.c(this);
        StatusProvider provider = new StatusProvider() {
            @Override
            public TransactionStatus getStatus() {
                return status;
            }
        };
        if (listener != null)
            listener.a(provider);
        if (transactionCallback != null)
            transactionCallback.onResult(provider);
    }

    /**
     * Takes the oldest single use key out of the profile
     *
     * @return The key, or null when none is left
     */
    private JSONObject takeSingleUseKey() {
        JSONArray tokens = profile.optJSONArray("singleUseKeys");
        if (tokens == null || tokens.length() == 0)
            return null;
        JSONObject key = tokens.optJSONObject(0);
        tokens.remove(0);
        return key;
    }

    private void resetCommands() {
        ppseSelected = false;
        aidSelected = false;
        gpoDone = false;
        pdolData = null;
    }

    private JSONObject contactlessData() throws JSONException {
        return profile.getJSONObject("mppLiteModule").getJSONObject("contactlessPaymentData");
    }

    /**
     * @return The data field of a command APDU (after Lc)
     */
    private static byte[] commandData(byte[] capdu) {
        if (capdu.length < 6)
            return new byte[0];
        int lc = capdu[4] & 0xFF;
        if (capdu.length < 5 + lc)
            throw new IllegalArgumentException("Wrong length");
        return Arrays.copyOfRange(capdu, 5, 5 + lc);
    }

    private static void tlv(ByteArrayOutputStream out, int tag, byte[] value) {
        if (tag > 0xFF)
            out.write(tag >> 8);
        out.write(tag & 0xFF);
        if (value.length > 0x7F) {
            out.write(0x81);
        }
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    private static byte[] ok(byte[] data) {
        byte[] out = Arrays.copyOf(data, data.length + 2);
        out[data.length] = SW_OK[0];
        out[data.length + 1] = SW_OK[1];
        return out;
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] hex(String hex) {
        return ByteArray.fromHex(hex).getBytes();
    }

    private static String toHex(byte[] bytes) {
        return ByteArray.wrap(bytes).toHex();
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
