/*
 * Stand-in for the card-management server of the payment cards (CMS-HCE, https://hce.welnoria.es/hceweb/210302),
 * which can't be had here. A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver), state in memory:
 *   cardholders (enrol(): user id, one-use activation code, mobile PIN, cards) and the devices registered.
 *   POST /mpa/register   {userId, activationCode, version, rnsId, deviceModel} -> checks the code (used once),
 *        gives the device a cmsMPAId and, for each card of the user, a digitised card profile in the wire format
 *        of remotemanagement.mcbpV1 (contactless data: PPSE and payment FCI, GPO response, records; internal data
 *        with the keys of DigitizedCardProfileInternalData) with single use keys it generates (random session keys
 *        it keeps to check the cryptograms); 401 for a wrong code, 426 for an unsupported version.
 *   POST /mpa/unregister {cmsMPAId} -> forgets the device.   POST /mpa/errorReport {report} -> keeps the report.
 * As issuer it checks the CVC3 a terminal sends online (authorize(): the card's computation with the single use
 * keys it issued, each ATC once, with the mobile PIN when the card says it was entered), and it builds the
 * remote-management pushes (push(): card deleted, suspended, resumed, wipe...) as the device receives them,
 * changing its own state. The bank's orders (addCard, deleteCard, deleteDevice) send their pushes to the device's
 * messaging token: takePushes() hands them over as the phone receives them.
 * The app reaches it through the system property unicaja.url.cms (url() gives the value to set). Tests start it
 * with start(0) and enrol(); main() starts it from the command line ([port] [user:code:pin:pan:expiry:brand]...).
 */
package standin.cms;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.spec.SecretKeySpec;

public final class CmsServer {
    public static final int KEYS_PER_CARD = 5;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A bank card of a cardholder, to be digitised on registration */
    public static final class Card {
        final String pan;
        final String expiry;
        final String brand;
        final String alias;
        final int floorLimit;
        final int cvmLimit;

        /**
         * @param expiry    YYMM
         * @param brand     MASTERCARD or VISA
         * @param cvmLimit  Amount in cents above which the mobile PIN is needed
         */
        public Card(String pan, String expiry, String brand, String alias, int floorLimit, int cvmLimit) {
            this.pan = pan;
            this.expiry = expiry;
            this.brand = brand;
            this.alias = alias;
            this.floorLimit = floorLimit;
            this.cvmLimit = cvmLimit;
        }
    }

    private static final class Cardholder {
        String activationCode;
        String pin;
        List<Card> cards;
    }

    /** A digitised card as the CMS keeps it */
    private static final class Token {
        String dcId;
        String cmsMpaId;
        String pin;
        int status = 1;
        final Map<Integer, byte[][]> keys = new HashMap<>();
        final byte[] ivCvc3 = random(2);
        final Set<Integer> usedAtcs = new HashSet<>();
        int nextAtc = 1;
    }

    private final HttpServer server;
    private final Map<String, Cardholder> cardholders = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, List<String>> outbox = new HashMap<>();
    private final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    private CmsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static CmsServer start(int port) throws IOException {
        return new CmsServer(port);
    }

    /**
     * Starts the stand-in from the command line: CmsServer [port] [userId:activationCode:pin:pan:expiryYYMM:brand]...
     * and prints the value to give unicaja.url.cms.
     */
    public static void main(String[] args) throws IOException {
        CmsServer cms = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        for (int i = 1; i < args.length; i++) {
            String[] p = args[i].split(":");
            cms.enrol(p[0], p[1], p[2], new Card(p[3], p[4], p[5], p[5] + " " + p[3].substring(p[3].length() - 4), 0, 5000));
        }
        System.out.println("unicaja.url.cms=" + cms.url());
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** @return The value for the system property unicaja.url.cms */
    public String url() {
        return "http://127.0.0.1:" + getPort() + "/hceweb/210302";
    }

    /** Adds a cardholder who may register one device with the activation code */
    public synchronized void enrol(String userId, String activationCode, String pin, Card... cards) {
        Cardholder c = new Cardholder();
        c.activationCode = activationCode;
        c.pin = pin;
        c.cards = Arrays.asList(cards);
        cardholders.put(userId, c);
    }

    public List<String> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized boolean isRegistered(String cmsMpaId) {
        return devices.containsKey(cmsMpaId);
    }

    // HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status;
        JsonObject answer;
        try {
            JsonObject body = JsonParser.parseString(read(ex.getRequestBody())).getAsJsonObject();
            if (!"POST".equals(ex.getRequestMethod())) {
                status = 405;
                answer = error("Method not allowed");
            } else if (path.endsWith("/mpa/register")) {
                Object[] r = register(body);
                status = (Integer) r[0];
                answer = (JsonObject) r[1];
            } else if (path.endsWith("/mpa/unregister")) {
                synchronized (this) {
                    String id = body.get("cmsMPAId").getAsString();
                    status = devices.remove(id) != null ? 200 : 404;
                    tokens.values().removeIf(t -> t.cmsMpaId.equals(id));
                }
                answer = new JsonObject();
            } else if (path.endsWith("/mpa/errorReport")) {
                reports.add(body.get("report").getAsString());
                status = 200;
                answer = new JsonObject();
            } else {
                status = 404;
                answer = error("Unknown service");
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = error("Bad request: " + e.getMessage());
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized Object[] register(JsonObject req) {
        String version = req.has("version") ? req.get("version").getAsString() : "";
        if (!version.startsWith("1."))
            return new Object[]{426, error("Unsupported version " + version)};
        String userId = req.get("userId").isJsonNull() ? null : req.get("userId").getAsString();
        Cardholder c = userId == null ? null : cardholders.get(userId);
        String code = req.get("activationCode").isJsonNull() ? null : req.get("activationCode").getAsString();
        if (c == null || c.activationCode == null || !c.activationCode.equals(code))
            return new Object[]{401, error("Invalid activation code")};
        c.activationCode = null;
        String cmsMpaId = hex(random(16));
        devices.put(cmsMpaId, userId);
        JsonArray cards = new JsonArray();
        for (Card card : c.cards) {
            Token t = new Token();
            t.dcId = hex(random(8));
            t.cmsMpaId = cmsMpaId;
            t.pin = c.pin;
            tokens.put(t.dcId, t);
            cards.add(profile(card, t));
        }
        JsonObject o = new JsonObject();
        o.addProperty("cmsMPAId", cmsMpaId);
        o.add("cards", cards);
        return new Object[]{200, o};
    }

    // Card profile (wire format of remotemanagement.mcbpV1)

    private JsonObject profile(Card card, Token t) {
        boolean visa = "VISA".equals(card.brand);
        String aid = visa ? "A0000000031010" : "A0000000041010";
        String label = hex(card.brand.getBytes(StandardCharsets.US_ASCII));
        String ppse = tlv("6F", tlv("84", hex("2PAY.SYS.DDF01".getBytes(StandardCharsets.US_ASCII)))
                + tlv("A5", tlv("BF0C", tlv("61", tlv("4F", aid) + tlv("50", label) + tlv("87", "01")))));
        // PDOL: amount (9F02, 6), currency (5F2A, 2), country (9F1A, 2), unpredictable number (9F37, 4),
        // terminal type (9F35, 1), terminal capabilities (9F33, 3)
        String pdol = "9F02065F2A029F1A029F37049F35019F3303";
        String fci = tlv("6F", tlv("84", aid) + tlv("A5", tlv("50", label) + tlv("87", "01") + tlv("9F38", pdol)));
        // AIP: magstripe mode (no EMV mode bit); AFL: SFI 1, record 1
        String aip = "0000";
        String afl = "08010100";
        String gpo = tlv("77", tlv("82", aip) + tlv("94", afl));
        String track2 = card.pan + "D" + card.expiry + "2011000000000000";
        if (track2.length() % 2 != 0)
            track2 += "F";
        // UDOL: unpredictable number (9F6A, 4)
        String record = tlv("70", tlv("9F6B", track2) + tlv("5A", card.pan) + tlv("5F24", card.expiry + "31")
                + tlv("5F28", "0724") + tlv("9F69", "9F6A04"));

        JsonObject contactless = new JsonObject();
        contactless.addProperty("AID", aid);
        contactless.addProperty("PPSE_FCI", ppse);
        contactless.addProperty("paymentFCI", fci);
        contactless.addProperty("GPO_Response", gpo);
        contactless.addProperty("CIAC_Decline", "000000");
        contactless.addProperty("CIAC_DeclineOnPpms", "0000");
        contactless.addProperty("CVR_MaskAnd", "FFFFFFFFFFFF");
        contactless.addProperty("PIN_IV_CVC3_Track2", hex(t.ivCvc3));
        JsonArray records = new JsonArray();
        JsonObject r1 = new JsonObject();
        r1.addProperty("SFI", "01");
        r1.addProperty("recordNumber", 1);
        r1.addProperty("recordValue", record);
        records.add(r1);
        contactless.add("records", records);

        JsonObject internal = new JsonObject();
        internal.addProperty("AFL", afl);
        internal.addProperty("AIP", aip);
        internal.addProperty("applicationCurrencyCode", "0978");
        internal.addProperty("CTQ", "0000");
        internal.addProperty("formFactorIndicator", "00000000");
        internal.addProperty("IAD", "0100000000");
        internal.addProperty("PAN_SequenceNumber", "00");
        // amounts in major units
        internal.addProperty("PIN_NotRequiredLimit", card.cvmLimit / 100.0);
        internal.addProperty("PIN_NotRequiredLowLimit", card.floorLimit / 100.0);
        internal.addProperty("PINRequired_AccumulatorLimit", 1000.0);
        internal.addProperty("PINRequired_CounterLimit", 10);
        internal.addProperty("track2_equivalentData", track2);

        JsonObject crm = new JsonObject();
        crm.addProperty("CRM_CountryCode", "0724");
        crm.addProperty("additionalCheckTable", "");

        JsonObject remote = new JsonObject();
        remote.addProperty("PAN", card.pan);
        remote.addProperty("PAN_SequenceNumber", "00");

        JsonObject module = new JsonObject();
        module.add("contactlessPaymentData", contactless);
        module.add("remotePaymentData", remote);
        module.add("internalData", internal);
        module.add("cardRiskManagementData", crm);

        JsonObject validators = new JsonObject();
        validators.addProperty("CVM", "DEVICE_MOBILE_PIN");
        JsonObject blm = new JsonObject();
        JsonObject layout = new JsonObject();
        layout.addProperty("cardImage", "http://127.0.0.1/cards/" + card.brand.toLowerCase() + ".png");
        layout.addProperty("textColor", "FFFFFF");
        blm.addProperty("brand", card.brand);
        blm.addProperty("brandIcon", "http://127.0.0.1/brands/" + card.brand.toLowerCase() + ".png");
        blm.add("cardLayoutDescription", layout);
        blm.add("cardholderValidators", validators);

        JsonObject p = new JsonObject();
        p.addProperty("digitizedCardId", t.dcId);
        p.addProperty("pan", card.pan);
        p.addProperty("panSequenceNumber", "00");
        p.addProperty("expiryDate", card.expiry);
        p.addProperty("brand", card.brand);
        p.addProperty("alias", card.alias);
        p.addProperty("status", 1);
        p.addProperty("contactlessSupported", true);
        p.addProperty("remotePaymentSupported", false);
        p.add("mppLiteModule", module);
        p.add("businessLogicModule", blm);
        p.add("singleUseKeys", newKeys(t, KEYS_PER_CARD));
        return p;
    }

    /** Single use keys: ATC, session key and the card key the mobile PIN is enciphered with */
    private JsonArray newKeys(Token t, int n) {
        JsonArray keys = new JsonArray();
        for (int i = 0; i < n; i++) {
            int atc = t.nextAtc++;
            byte[][] key = {random(16), random(16)};
            t.keys.put(atc, key);
            JsonObject k = new JsonObject();
            k.addProperty("ATC", String.format("%04X", atc));
            k.addProperty("sessionKey", hex(key[0]));
            k.addProperty("cardKey", hex(key[1]));
            keys.add(k);
        }
        return keys;
    }

    // Issuer

    /**
     * Checks the CVC3 of a magstripe payment as the issuer does: for the single use keys not yet
     * used, the card's computation with the mobile PIN (when the card says it was entered) or
     * without it; each key pays once.
     *
     * @param dcId Digitised card id (the terminal knows the card by its PAN; the test passes the id)
     * @param un   The unpredictable number the terminal sent with COMPUTE CRYPTOGRAPHIC CHECKSUM
     * @param atc  The value of 9F36 in the card's answer
     * @param cvc3 The CVC3 (track 2, 9F61)
     * @param pcii POS cardholder interaction information (DF4B; byte 2 bit 0x10: mobile PIN entered)
     * @return "APPROVED", or the reason of the refusal
     */
    public synchronized String authorize(String dcId, byte[] un, byte[] atc, byte[] cvc3, byte[] pcii) {
        Token t = tokens.get(dcId);
        if (t == null)
            return "UNKNOWN_CARD";
        if (t.status != 1)
            return "CARD_SUSPENDED";
        boolean pinEntered = pcii.length > 1 && (pcii[1] & 0x10) != 0;
        String pin = pinEntered ? t.pin : "0000";
        for (Map.Entry<Integer, byte[][]> e : t.keys.entrySet()) {
            int counter = e.getKey();
            if (t.usedAtcs.contains(counter))
                continue;
            byte[] expected = cvc3(t.ivCvc3, un, counter, e.getValue()[0], e.getValue()[1], pin);
            if (MessageDigest.isEqual(Arrays.copyOfRange(expected, 0, 2), cvc3)
                    && MessageDigest.isEqual(Arrays.copyOfRange(expected, 2, 4), atc)) {
                t.usedAtcs.add(counter);
                return "APPROVED";
            }
        }
        return pinEntered ? "WRONG_PIN_OR_CRYPTOGRAM" : "WRONG_CRYPTOGRAM";
    }

    /**
     * The CVC3 values as the card computes them: DES3 of IVCVC3 | UN | ATC under the PIN-enciphered
     * card key and under the session key; three digits of each, with the digits of the ATC
     */
    private static byte[] cvc3(byte[] ivCvc3, byte[] un, int atc, byte[] sessionKey, byte[] cardKey, String pin) {
        byte[] input = new byte[8];
        System.arraycopy(ivCvc3, 0, input, 0, 2);
        System.arraycopy(un, 0, input, 2, 4);
        input[6] = (byte) (atc >> 8);
        input[7] = (byte) atc;
        // ISO 9564 format 2 PIN block, enciphered with the card key together with its complement
        byte[] block = new byte[8];
        java.util.Arrays.fill(block, (byte) 0xFF);
        block[0] = (byte) (0x20 | pin.length());
        for (int i = 0; i < pin.length(); i++) {
            int nibble = pin.charAt(i) - '0';
            int pos = 2 + i;
            block[pos / 2] = (byte) ((pos % 2 == 0) ? ((nibble << 4) | (block[pos / 2] & 0x0F)) : ((block[pos / 2] & 0xF0) | nibble));
        }
        byte[] complement = new byte[8];
        for (int i = 0; i < 8; i++)
            complement[i] = (byte) ~block[i];
        byte[] authKey = new byte[16];
        System.arraycopy(des3(cardKey, block), 0, authKey, 0, 8);
        System.arraycopy(des3(cardKey, complement), 0, authKey, 8, 8);
        byte[] mk = des3(authKey, input);
        byte[] session = des3(sessionKey, input);
        int cl = (((session[0] & 0xFF) << 8) | (session[1] & 0xFF)) % 1000;
        int sn = (((mk[6] & 0xFF) << 8) | (mk[7] & 0xFF)) % 1000;
        int fc = atc % 1000;
        int cl1 = cl + (fc / 10) * 1000;
        int sn1 = sn + (fc % 10) * 1000;
        return new byte[]{(byte) (sn1 >> 8), (byte) sn1, (byte) (cl1 >> 8), (byte) cl1};
    }

    private static byte[] des3(byte[] key16, byte[] block) {
        try {
            byte[] key = new byte[24];
            System.arraycopy(key16, 0, key, 0, 16);
            System.arraycopy(key16, 0, key, 16, 8);
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("DESede/ECB/NoPadding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
            return c.doFinal(block);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** @return The digitised card ids the CMS gave the cards of the device */
    public synchronized List<String> cardsOf(String cmsMpaId) {
        List<String> ids = new ArrayList<>();
        for (Token t : tokens.values())
            if (t.cmsMpaId.equals(cmsMpaId))
                ids.add(t.dcId);
        return ids;
    }

    // The bank's orders

    /**
     * Digitises one more card of the cardholder of a registered device: its profile goes to the device in a
     * CARD_ADDED push.
     *
     * @return The digitised card id
     */
    public synchronized String addCard(String cmsMpaId, Card card) {
        Cardholder c = cardholders.get(devices.get(cmsMpaId));
        if (c == null)
            throw new IllegalArgumentException("Unknown device " + cmsMpaId);
        Token t = new Token();
        t.dcId = hex(random(8));
        t.cmsMpaId = cmsMpaId;
        t.pin = c.pin;
        tokens.put(t.dcId, t);
        JsonObject m = new JsonObject();
        m.addProperty("event", "CARD_ADDED");
        m.addProperty("digitizedCardId", t.dcId);
        m.addProperty("cmsMPAId", cmsMpaId);
        m.add("profile", profile(card, t));
        send(cmsMpaId, m.toString());
        return t.dcId;
    }

    /** The cardholder of a registered device has a new mobile PIN: the cryptograms of its cards are checked with it */
    public synchronized void changePin(String cmsMpaId, String pin) {
        Cardholder c = cardholders.get(devices.get(cmsMpaId));
        if (c == null)
            throw new IllegalArgumentException("Unknown device " + cmsMpaId);
        c.pin = pin;
        for (Token t : tokens.values())
            if (t.cmsMpaId.equals(cmsMpaId))
                t.pin = pin;
    }

    /** Deletes a digitised card: its device gets the CARD_DELETED push */
    public synchronized void deleteCard(String dcId) {
        Token t = tokens.get(dcId);
        if (t != null)
            send(t.cmsMpaId, push("CARD_DELETED", dcId));
    }

    /** Forgets a device and its cards: it gets the REMOTE_WIPE push */
    public synchronized void deleteDevice(String cmsMpaId) {
        if (devices.remove(cmsMpaId) == null)
            return;
        tokens.values().removeIf(t -> t.cmsMpaId.equals(cmsMpaId));
        send(cmsMpaId, push("REMOTE_WIPE", null));
    }

    /** @return The pushes sent to the device and not yet received, oldest first (the values of the data key "mcbp10") */
    public synchronized List<String> takePushes(String cmsMpaId) {
        List<String> pushes = outbox.remove(cmsMpaId);
        return pushes == null ? new ArrayList<>() : pushes;
    }

    private void send(String cmsMpaId, String push) {
        outbox.computeIfAbsent(cmsMpaId, k -> new ArrayList<>()).add(push);
    }

    // Remote management

    /**
     * Applies a remote-management order and returns the push the device gets for it: the value of
     * the data key "mcbp10" of the FCM message.
     *
     * @param event CARD_DELETED, CARD_SUSPENDED, CARD_RESUMED, TOKENS_ADDED, REMOTE_WIPE, APP_RESET
     * @param dcId  The card (ignored by REMOTE_WIPE and APP_RESET)
     */
    public synchronized String push(String event, String dcId) {
        JsonObject m = new JsonObject();
        m.addProperty("event", event);
        Token t = dcId == null ? null : tokens.get(dcId);
        if (t != null) {
            m.addProperty("digitizedCardId", dcId);
            m.addProperty("cmsMPAId", t.cmsMpaId);
        }
        switch (event) {
            case "CARD_DELETED":
                tokens.remove(dcId);
                break;
            case "CARD_SUSPENDED":
                t.status = 0;
                break;
            case "CARD_RESUMED":
                t.status = 1;
                break;
            case "TOKENS_ADDED":
                m.add("singleUseKeys", newKeys(t, KEYS_PER_CARD));
                break;
            case "REMOTE_WIPE":
            case "APP_RESET":
                break;
            default:
                throw new IllegalArgumentException("Unknown event " + event);
        }
        return m.toString();
    }

    // Helpers

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0)
            b.write(chunk, 0, n);
        String s = new String(b.toByteArray(), StandardCharsets.UTF_8);
        return s.isEmpty() ? "{}" : s;
    }

    static String tlv(String tag, String valueHex) {
        int len = valueHex.length() / 2;
        String l = len > 0x7F ? "81" + String.format("%02X", len) : String.format("%02X", len);
        return tag + l + valueHex;
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b)
            sb.append(String.format("%02X", x));
        return sb.toString();
    }
}
