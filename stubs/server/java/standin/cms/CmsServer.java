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
 * As issuer it checks the cryptograms a terminal sends online (authorize(): HMAC-SHA256 with the key of the ATC,
 * each ATC once, the mobile PIN when the card says it was entered), and it builds the remote-management pushes
 * (push(): card deleted, suspended, resumed, wipe...) as the device receives them, changing its own state.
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

import javax.crypto.Mac;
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
        final Map<Integer, byte[]> keys = new HashMap<>();
        final Set<Integer> usedAtcs = new HashSet<>();
        int nextAtc = 1;
    }

    private final HttpServer server;
    private final Map<String, Cardholder> cardholders = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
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
        // PDOL: amount (9F02, 6), currency (5F2A, 2), unpredictable number (9F37, 4)
        String pdol = "9F02065F2A029F3704";
        String fci = tlv("6F", tlv("84", aid) + tlv("A5", tlv("50", label) + tlv("87", "01") + tlv("9F38", pdol)));
        String aip = "1980";
        String afl = "08010100";
        String gpo = tlv("77", tlv("82", aip) + tlv("94", afl));
        String track2 = card.pan + "D" + card.expiry + "2011000000000000";
        if (track2.length() % 2 != 0)
            track2 += "F";
        // CDOL1: amount (6), currency (2), unpredictable number (4), date (3), type (1)
        String cdol1 = "9F02065F2A029F37049A039C01";
        String record = tlv("70", tlv("57", track2) + tlv("5A", card.pan) + tlv("5F24", card.expiry + "31")
                + tlv("5F34", "00") + tlv("8C", cdol1) + tlv("9F42", "0978"));

        JsonObject contactless = new JsonObject();
        contactless.addProperty("AID", aid);
        contactless.addProperty("PPSE_FCI", ppse);
        contactless.addProperty("paymentFCI", fci);
        contactless.addProperty("GPO_Response", gpo);
        contactless.addProperty("CIAC_Decline", "000000");
        contactless.addProperty("CVR_MaskAnd", "FFFFFFFFFFFF");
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
        internal.addProperty("cardAdditionalProcesses", "00000000");
        internal.addProperty("CTQ", "0000");
        internal.addProperty("formFactorIndicator", "00000000");
        internal.addProperty("IAD", "0100000000");
        internal.addProperty("PAN_SequenceNumber", "00");
        internal.addProperty("PIN_NotRequiredLimit", String.format("%012d", card.cvmLimit));
        internal.addProperty("PIN_NotRequiredLowLimit", String.format("%012d", card.floorLimit));
        internal.addProperty("PINRequired_AccumulatorLimit", "000000100000");
        internal.addProperty("PINRequired_CounterLimit", "10");
        internal.addProperty("track2_equivalentData", track2);

        JsonObject crm = new JsonObject();
        crm.addProperty("CRM_CountryCode", "0724");
        crm.addProperty("additionalCheckTable", "");

        JsonObject module = new JsonObject();
        module.add("contactlessPaymentData", contactless);
        module.add("internalData", internal);
        module.add("cardRiskManagementData", crm);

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
        p.addProperty("floorLimit", card.floorLimit);
        p.addProperty("cvmLimit", card.cvmLimit);
        p.add("mppLiteModule", module);
        p.add("singleUseKeys", newKeys(t, KEYS_PER_CARD));
        return p;
    }

    private JsonArray newKeys(Token t, int n) {
        JsonArray keys = new JsonArray();
        for (int i = 0; i < n; i++) {
            int atc = t.nextAtc++;
            byte[] key = random(16);
            t.keys.put(atc, key);
            JsonObject k = new JsonObject();
            k.addProperty("ATC", String.format("%04X", atc));
            k.addProperty("sessionKey", hex(key));
            keys.add(k);
        }
        return keys;
    }

    // Issuer

    /**
     * Checks an online cryptogram (ARQC) as the issuer does
     *
     * @param dcId     Digitised card id (the terminal knows the card by its PAN; the test passes the id)
     * @param cdol1    The CDOL1 values the terminal sent
     * @param atc      Application transaction counter of the card's answer
     * @param ac       The cryptogram
     * @param iad      Issuer application data (its third byte says whether the mobile PIN was entered)
     * @return "APPROVED", or the reason of the refusal
     */
    public synchronized String authorize(String dcId, byte[] cdol1, byte[] atc, byte[] ac, byte[] iad) {
        Token t = tokens.get(dcId);
        if (t == null)
            return "UNKNOWN_CARD";
        if (t.status != 1)
            return "CARD_SUSPENDED";
        int counter = ((atc[0] & 0xFF) << 8) | (atc[1] & 0xFF);
        byte[] key = t.keys.get(counter);
        if (key == null || !t.usedAtcs.add(counter))
            return "ATC_REJECTED";
        boolean pinEntered = iad.length > 2 && (iad[2] & 0x20) != 0;
        byte[] cvm = pinEntered ? Arrays.copyOf(sha256(t.pin.getBytes(StandardCharsets.US_ASCII)), 8) : new byte[8];
        ByteArrayOutputStream input = new ByteArrayOutputStream();
        input.write(cdol1, 0, cdol1.length);
        input.write(atc, 0, atc.length);
        input.write(cvm, 0, cvm.length);
        byte[] expected = Arrays.copyOf(hmac(key, input.toByteArray()), 8);
        if (!MessageDigest.isEqual(expected, ac))
            return pinEntered ? "WRONG_PIN_OR_CRYPTOGRAM" : "WRONG_CRYPTOGRAM";
        return "APPROVED";
    }

    /** @return The digitised card ids the CMS gave the cards of the device */
    public synchronized List<String> cardsOf(String cmsMpaId) {
        List<String> ids = new ArrayList<>();
        for (Token t : tokens.values())
            if (t.cmsMpaId.equals(cmsMpaId))
                ids.add(t.dcId);
        return ids;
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
