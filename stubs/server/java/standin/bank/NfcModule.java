/*
 * Stand-in for the bank's services for phone payments by NFC (https://mobile-banking.example/services/rest/api/bizum/
 * nfc/..., .../hce/dispositivo/..., .../hce/tarjeta/...), the card list (/services/rest/api/productos/listatarjetas) and
 * the cross-selling texts (/services/rest/api/textos/cross-selling), which can't be had here.
 * Signing up adds the "HCE" service to the session contract, which the profile lists.
 * It also serves the help page of phone payments on the bank's web site (/es/ayuda/pago-movil.html).
 * State (stubs/server/data/nfc.json, key "nfc"): cards[] (the bank cards of each user, Card's JSON names), users[]
 * ({usuario, servicio: signed up, cmsUser, cmsMpaId, pin, tarjetas[{ppp, dcId}]}) texts{idoperacion: text} and helpPage. Each answer is
 * computed from it: the payment PIN arrives RSA-OAEP encrypted with the key of bizum/ckAsimetrico (BizumModule) and
 * is kept decrypted; each simula* call opens a signature (a coordinate of the user's card, state coordinateCards, and
 * an SMS key, state "sms") that the matching call must answer; firmaoperaciones/enviosms (TransfersModule) sends a new key
 * of it, by its reference and operation code. Enrolling the device makes a cardholder for the
 * card-management server (the user's phone and a one-use activation code, answered as phone / cmsMpaActv, which the app
 * hands to the wallet's CMS registration; the bank's id of the device is answered as cmsMpaId) and, when a CmsServer stand-in is attached (attachCms), enrols it there with the
 * card and the PIN; the device id the CMS then gives (cmsIdMpa of the later calls) is adopted on first use, with
 * the dcId it gave the first card. Cards added later are digitised by the CMS, which sends them to the device;
 * resetting the PIN, deleting a card or the device is ordered to the CMS too; deleting the last card is deleting the device.
 */
package standin.bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import standin.cms.CmsServer;

public final class NfcModule implements BankServer.Module {

    static final String BASE = "/services/rest/api/bizum";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Amount in cents above which the CMS card asks for the mobile PIN. */
    static final int CVM_LIMIT = 5000;
    private static volatile CmsServer cms;

    /** Lets the bank enrol the cardholders of the devices it registers in this card-management stand-in. */
    public static void attachCms(CmsServer server) {
        cms = server;
    }

    @Override
    public void install(BankServer s) {
        s.handle("GET", "/services/rest/api/productos/listatarjetas", this::cardList);
        s.handle("GET", "/services/rest/api/textos/cross-selling", this::texts);
        s.handle("GET", "/es/ayuda/pago-movil.html", this::helpPage);
        s.handle("POST", BASE + "/nfc/usuario/altaUsuarioServicio", this::signUp);
        s.handle("POST", BASE + "/hce/dispositivo/simulaAltaDispositivo", this::simulateAddDevice);
        s.handle("POST", BASE + "/hce/dispositivo/altaDispositivo", this::addDevice);
        s.handle("POST", BASE + "/hce/tarjeta/simulaAltaTarjeta", this::simulateAddCard);
        s.handle("POST", BASE + "/hce/tarjeta/altaTarjeta", this::addCard);
        s.handle("POST", BASE + "/hce/tarjeta/bajaTarjeta", this::removeCard);
        s.handle("POST", BASE + "/hce/tarjeta/bajaDispositivo", this::removeDevice);
        s.handle("POST", BASE + "/hce/dispositivo/simulaReseteaPIN", this::simulateResetPin);
        s.handle("POST", BASE + "/hce/dispositivo/reseteaPIN", this::resetPin);
    }

    private interface UserHandler {
        BankServer.Response handle(JsonObject bankUser, JsonObject nfcUser) throws Exception;
    }

    /** Needs the bank session of the login. */
    private BankServer.Response guarded(BankServer.Request req, UserHandler h) throws Exception {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        synchronized (BankServer.state()) {
            return h.handle(user, nfcUserOf(str(user, "usuario")));
        }
    }

    // ------------------------------------------------------------------ cards and texts

    private BankServer.Response cardList(BankServer.Request req) throws Exception {
        return guarded(req, (user, n) -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : cardsOf(str(user, "usuario"))) {
                JsonObject o = c.deepCopy();
                o.remove("usuario");
                o.remove("limite");
                // the bank never answers a whole card number: the middle digits go masked
                String pan = str(c, "numtarjeta");
                o.addProperty("numtarjeta", pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4));
                o.addProperty("tipoproducto", "TARJETA");
                o.addProperty("indtitular", "S");
                double limit = c.has("limite") ? c.get("limite").getAsDouble() : 0;
                double spent = spent(c);
                o.add("limite", amount(limit));
                o.add("disponible", amount(limit - spent));
                o.add("pagadoMesActual", amount(spent));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("tarjetas", list);
            return BankServer.Response.json(o);
        });
    }

    private BankServer.Response texts(BankServer.Request req) throws Exception {
        return guarded(req, (user, n) -> {
            String id = req.param("idoperacion");
            JsonObject texts = nfc().getAsJsonObject("texts");
            if (id == null || !texts.has(id)) return error(404, "TXT0001", "Texto no encontrado");
            JsonObject o = new JsonObject();
            // the bank's web site is this server: its documents are linked here
            String text = texts.get(id).getAsString().replace("https://www.bank.example/", BankServer.current().baseUrl() + "/");
            o.addProperty("contenido", text);
            o.addProperty("identificadorcontenido", id);
            return BankServer.Response.json(o);
        });
    }

    /** The help page of phone payments on the bank's web site (its text is in the state: helpPage) */
    private BankServer.Response helpPage(BankServer.Request req) {
        byte[] page = nfc().get("helpPage").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return BankServer.Response.bytes(200, page, "text/html; charset=utf-8");
    }

    // ------------------------------------------------------------------ sign-up and device

    private BankServer.Response signUp(BankServer.Request req) throws Exception {
        return guarded(req, (user, n) -> {
            n.addProperty("servicio", true);
            addService(LoginModule.contract(req), "HCE");
            return BankServer.Response.json(LoginModule.ok());
        });
    }

    /** The profile (/perfilusuario) lists the contract's services: the app reads "HCE" there as signed up. */
    private static void addService(JsonObject contract, String code) {
        if (contract == null) return;
        if (!contract.has("servicios")) contract.add("servicios", new JsonArray());
        for (JsonElement e : contract.getAsJsonArray("servicios")) {
            if (code.equalsIgnoreCase(str(e.getAsJsonObject(), "codservicio"))) return;
        }
        JsonObject service = new JsonObject();
        service.addProperty("codservicio", code);
        service.addProperty("datosservicio", "S");
        contract.getAsJsonArray("servicios").add(service);
    }

    private BankServer.Response simulateAddDevice(BankServer.Request req) throws Exception {
        return guarded(req, (user, n) -> {
            if (!flag(n, "servicio")) return error(400, "HCE0001", "Usuario no dado de alta en el servicio");
            if (n.has("cmsUser")) return error(400, "HCE0002", "Dispositivo ya registrado");
            if (card(str(user, "usuario"), req.param("ppp")) == null) return error(400, "HCE0003", "Tarjeta no valida");
            String pin = BizumModule.decrypt(req.param("PINPagos"));
            if (pin == null || !pin.matches("[0-9]{4}")) return error(400, "HCE0004", "PIN no valido");
            JsonObject pending = new JsonObject();
            pending.addProperty("ppp", req.param("ppp"));
            pending.addProperty("pin", pin);
            return signatureAnswer(req, user, "ALTADISP", pending);
        });
    }

    private BankServer.Response addDevice(BankServer.Request req) throws Exception {
        return guarded(req, (user, n) -> {
            JsonObject pending = checkSignature(req, user, "ALTADISP");
            if (pending.has("codigoError")) return BankServer.Response.json(400, pending);
            String cmsUser = newHex(16);
            String activationCode = String.format("%08d", RANDOM.nextInt(100_000_000));
            n.addProperty("cmsUser", cmsUser);
            n.addProperty("pin", str(pending, "pin"));
            JsonObject first = new JsonObject();
            first.addProperty("ppp", str(pending, "ppp"));
            JsonArray cards = new JsonArray();
            cards.add(first);
            n.add("tarjetas", cards);
            CmsServer server = cms;
            if (server != null) {
                // the app registers the wallet with the user's phone and this activation code
                server.enrol(str(user, "telefono"), activationCode, str(pending, "pin"),
                        cmsCard(card(str(user, "usuario"), str(pending, "ppp"))));
            }
            JsonObject o = new JsonObject();
            o.addProperty("cmsMpaId", cmsUser);
            o.addProperty("cmsMpaActv", activationCode);
            o.addProperty("phone", str(user, "telefono"));
            return BankServer.Response.json(o);
        });
    }

    private BankServer.Response simulateResetPin(BankServer.Request req) throws Exception {
        return guarded(req, (user, n) -> {
            BankServer.Response bad = checkDevice(n, req.param("cmsIdMpa"));
            if (bad != null) return bad;
            String pin = BizumModule.decrypt(req.param("PINPagos"));
            if (pin == null || !pin.matches("[0-9]{4}")) return error(400, "HCE0004", "PIN no valido");
            JsonObject pending = new JsonObject();
            pending.addProperty("pin", pin);
            return signatureAnswer(req, user, "RESETPIN", pending);
        });
    }

    private BankServer.Response resetPin(BankServer.Request req) throws Exception {
        return guarded(req, (user, n) -> {
            JsonObject pending = checkSignature(req, user, "RESETPIN");
            if (pending.has("codigoError")) return BankServer.Response.json(400, pending);
            n.addProperty("pin", str(pending, "pin"));
            // the card-management server checks the cryptograms with the new PIN from now on
            CmsServer server = cms;
            if (server != null && n.has("cmsMpaId")) server.changePin(str(n, "cmsMpaId"), str(pending, "pin"));
            return BankServer.Response.json(LoginModule.ok());
        });
    }

    // ------------------------------------------------------------------ cards in the wallet

    private BankServer.Response simulateAddCard(BankServer.Request req) throws Exception {
        return guarded(req, (user, n) -> {
            BankServer.Response bad = checkDevice(n, req.param("cmsIdMpa"));
            if (bad != null) return bad;
            String ppp = req.param("ppp");
            if (card(str(user, "usuario"), ppp) == null) return error(400, "HCE0003", "Tarjeta no valida");
            if (enrolledCard(n, "ppp", ppp) != null) return error(400, "HCE0006", "Tarjeta ya registrada");
            JsonObject pending = new JsonObject();
            pending.addProperty("ppp", ppp);
            return signatureAnswer(req, user, "ALTATARJ", pending);
        });
    }

    private BankServer.Response addCard(BankServer.Request req) throws Exception {
        return guarded(req, (user, n) -> {
            JsonObject pending = checkSignature(req, user, "ALTATARJ");
            if (pending.has("codigoError")) return BankServer.Response.json(400, pending);
            JsonObject card = new JsonObject();
            card.addProperty("ppp", str(pending, "ppp"));
            CmsServer server = cms;
            card.addProperty("dcId", server == null ? newHex(16)
                    : server.addCard(str(n, "cmsMpaId"), cmsCard(card(str(user, "usuario"), str(pending, "ppp")))));
            n.getAsJsonArray("tarjetas").add(card);
            JsonObject o = new JsonObject();
            o.addProperty("dcId", str(card, "dcId"));
            return BankServer.Response.json(o);
        });
    }

    private BankServer.Response removeCard(BankServer.Request req) throws Exception {
        return guarded(req, (user, n) -> {
            BankServer.Response bad = checkDevice(n, req.param("cmsIdMpa"));
            if (bad != null) return bad;
            JsonObject card = enrolledCard(n, "dcId", req.param("dcId"));
            // without a card-management server the first card has no dcId: known here by its ppp
            if (card == null) card = enrolledCard(n, "ppp", req.param("ppp"));
            if (card == null) return error(400, "HCE0007", "Tarjeta no registrada en el dispositivo");
            n.getAsJsonArray("tarjetas").remove(card);
            CmsServer server = cms;
            if (server != null && card.has("dcId")) server.deleteCard(str(card, "dcId"));
            if (n.getAsJsonArray("tarjetas").size() == 0) {
                removeDeviceOf(n);
            }
            return BankServer.Response.json(LoginModule.ok());
        });
    }

    private BankServer.Response removeDevice(BankServer.Request req) throws Exception {
        return guarded(req, (user, n) -> {
            BankServer.Response bad = checkDevice(n, req.param("cmsIdMpa"));
            if (bad != null) return bad;
            removeDeviceOf(n);
            return BankServer.Response.json(LoginModule.ok());
        });
    }

    private static void removeDeviceOf(JsonObject n) {
        CmsServer server = cms;
        if (server != null && n.has("cmsMpaId")) server.deleteDevice(str(n, "cmsMpaId"));
        n.remove("cmsUser");
        n.remove("cmsMpaId");
        n.remove("pin");
        n.add("tarjetas", new JsonArray());
    }

    /** The device must be enrolled; the CMS device id is adopted on first use (checked with the CMS when attached). */
    private static BankServer.Response checkDevice(JsonObject n, String cmsIdMpa) {
        if (!n.has("cmsUser")) return error(400, "HCE0005", "Dispositivo no registrado");
        if (cmsIdMpa == null || cmsIdMpa.isEmpty()) return error(400, "HCE0008", "Identificador de dispositivo incorrecto");
        if (n.has("cmsMpaId")) {
            if (!cmsIdMpa.equalsIgnoreCase(str(n, "cmsMpaId"))) {
                return error(400, "HCE0008", "Identificador de dispositivo incorrecto");
            }
            return null;
        }
        CmsServer server = cms;
        if (server != null) {
            String id = server.isRegistered(cmsIdMpa) ? cmsIdMpa : cmsIdMpa.toUpperCase();
            if (!server.isRegistered(id)) return error(400, "HCE0008", "Identificador de dispositivo incorrecto");
            cmsIdMpa = id;
            List<String> dcIds = server.cardsOf(id);
            JsonArray cards = n.getAsJsonArray("tarjetas");
            if (dcIds.size() == 1 && cards.size() == 1) cards.get(0).getAsJsonObject().addProperty("dcId", dcIds.get(0));
        }
        n.addProperty("cmsMpaId", cmsIdMpa);
        return null;
    }

    /** The bank card as the card-management server holds it (expiry YYMM, brand name, limits in cents). */
    private static CmsServer.Card cmsCard(JsonObject c) {
        String date = String.valueOf(str(c, "fechacaducidad")).replace("-", "");
        String expiry = date.length() >= 6 ? date.substring(2, 6) : date;
        String brand = "M".equalsIgnoreCase(str(c, "marca")) ? "MASTERCARD" : "VISA";
        return new CmsServer.Card(str(c, "numtarjeta"), expiry, brand, str(c, "alias"), 0, CVM_LIMIT);
    }

    private static JsonObject enrolledCard(JsonObject n, String key, String value) {
        if (value == null || !n.has("tarjetas")) return null;
        for (JsonElement e : n.getAsJsonArray("tarjetas")) {
            if (value.equalsIgnoreCase(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    // ------------------------------------------------------------------ signature

    /** Keeps the operation pending in the session and asks for a coordinate and the SMS key sent to the phone. */
    private static BankServer.Response signatureAnswer(BankServer.Request req, JsonObject user, String type,
                                                       JsonObject pending) {
        JsonObject card = LoginModule.find(BankServer.state(), "coordinateCards", "usuario", str(user, "usuario"));
        List<String> positions = card == null ? new ArrayList<>() : new ArrayList<>(card.getAsJsonObject("posiciones").keySet());
        if (positions.isEmpty()) return error(400, "HCE0009", "El usuario no tiene tarjeta de coordenadas");
        String position = positions.get(RANDOM.nextInt(positions.size()));
        String value = str(card.getAsJsonObject("posiciones"), position);
        pending.addProperty("coordenada", position);
        pending.addProperty("referencia", newHex(12));
        sendSms(user, pending);
        req.session().put("nfcFirma" + type, pending.toString());
        String phone = String.valueOf(str(user, "telefono"));
        JsonObject sign = new JsonObject();
        sign.addProperty("coordenada", position);
        sign.addProperty("digitoscoordenada", String.valueOf(value.length()));
        sign.addProperty("claveofc", "N");
        sign.addProperty("dobleCanal", "02");
        sign.addProperty("telefono", "*****" + phone.substring(Math.max(0, phone.length() - 4)));
        sign.addProperty("referencia", str(pending, "referencia"));
        sign.addProperty("codoper", type);
        sign.addProperty("indclaves", "01");
        JsonObject o = new JsonObject();
        o.add("datosfirmaoper", sign);
        return BankServer.Response.json(o);
    }

    /** Sends a new SMS key of the pending signature to the user's phone (state "sms"), replacing any earlier one. */
    private static void sendSms(JsonObject user, JsonObject pending) {
        String sms = String.format("%06d", RANDOM.nextInt(1_000_000));
        pending.addProperty("sms", sms);
        LoginModule.sendSms(String.valueOf(str(user, "telefono")), sms, "Clave de seguridad pago movil: " + sms);
    }

    /** POST /api/firmaoperaciones/enviosms of a pending signature (referencia, codoper): its new SMS key; null when none is pending. */
    static BankServer.Response resendSms(BankServer.Request req) {
        String text = req.param("codoper") == null ? null : req.session().get("nfcFirma" + req.param("codoper"));
        if (text == null) return null;
        JsonObject pending = JsonParser.parseString(text).getAsJsonObject();
        if (!String.valueOf(str(pending, "referencia")).equals(req.param("referencia"))) return null;
        sendSms(LoginModule.user(req), pending);
        req.session().put("nfcFirma" + req.param("codoper"), pending.toString());
        JsonObject o = new JsonObject();
        o.addProperty("referencia", str(pending, "referencia"));
        return BankServer.Response.json(o);
    }

    /** The pending operation once its coordinate and SMS key are right, or an error object (codigoError). */
    private static JsonObject checkSignature(BankServer.Request req, JsonObject user, String type) {
        String text = req.session().get("nfcFirma" + type);
        if (text == null) return LoginModule.error("HCE0010", "No hay operacion pendiente de firma");
        JsonObject pending = JsonParser.parseString(text).getAsJsonObject();
        JsonObject card = LoginModule.find(BankServer.state(), "coordinateCards", "usuario", str(user, "usuario"));
        String value = card == null ? null : str(card.getAsJsonObject("posiciones"), str(pending, "coordenada"));
        if (value == null || !value.equals(req.param("coordenada"))) return LoginModule.error("HCE0011", "Coordenada incorrecta");
        if (!str(pending, "sms").equals(req.param("claveSeguridad"))) return LoginModule.error("HCE0012", "Clave de seguridad incorrecta");
        req.session().data().remove("nfcFirma" + type);
        return pending;
    }

    // ------------------------------------------------------------------ payments

    /**
     * The bank as card issuer, once the card-management server has approved a contactless payment: records it in the
     * card's payments of the month (the card list's "pagadoMesActual" and "disponible" follow) and builds the payment
     * confirmation the phone receives by push (the value of the data key "tcu" of the FCM message, URL-encoded).
     *
     * @param ppp    The bank card paid with
     * @param dcId   The digitised card of the wallet
     * @param cents  Amount in cents
     */
    public static String confirmPayment(String usuario, String ppp, String dcId, long cents, String merchant,
                                        String activity) throws java.io.UnsupportedEncodingException {
        JsonObject o = new JsonObject();
        synchronized (BankServer.state()) {
            JsonObject card = card(usuario, ppp);
            if (card == null) throw new IllegalArgumentException("Unknown card " + ppp);
            String authorization = String.format("%06d", RANDOM.nextInt(1_000_000));
            String when = new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm", java.util.Locale.ROOT).format(new java.util.Date());
            JsonObject payment = new JsonObject();
            payment.addProperty("importe", cents / 100.0);
            payment.addProperty("comercio", merchant);
            payment.addProperty("numAutorizacion", authorization);
            payment.addProperty("fechaHora", when);
            if (!card.has("pagos")) card.add("pagos", new JsonArray());
            card.getAsJsonArray("pagos").add(payment);
            o.addProperty("dcid", dcId);
            o.addProperty("importe", cents / 100.0);
            o.addProperty("divisa", "978");
            o.addProperty("concepto", "Compra en " + merchant);
            o.addProperty("numAutorizacion", authorization);
            o.addProperty("fechaHora", when);
            o.addProperty("comercio", merchant);
            o.addProperty("sectorComercio", activity);
            o.addProperty("ac", activity);
            o.addProperty("result", 0);
        }
        return java.net.URLEncoder.encode(o.toString(), "UTF-8");
    }

    // ------------------------------------------------------------------ data

    static JsonObject nfc() {
        return BankServer.state().getAsJsonObject("nfc");
    }

    /** The NFC record of a bank user; a user the service has never seen is not signed up. */
    private static JsonObject nfcUserOf(String usuario) {
        for (JsonElement e : nfc().getAsJsonArray("users")) {
            if (usuario.equals(str(e.getAsJsonObject(), "usuario"))) return e.getAsJsonObject();
        }
        JsonObject n = new JsonObject();
        n.addProperty("usuario", usuario);
        n.addProperty("servicio", false);
        n.add("tarjetas", new JsonArray());
        nfc().getAsJsonArray("users").add(n);
        return n;
    }

    private static List<JsonObject> cardsOf(String usuario) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : nfc().getAsJsonArray("cards")) {
            if (usuario.equals(str(e.getAsJsonObject(), "usuario"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject card(String usuario, String ppp) {
        for (JsonObject c : cardsOf(usuario)) {
            if (ppp != null && ppp.equals(str(c, "ppp"))) return c;
        }
        return null;
    }

    /** What was paid with the card this month (its "pagos" list, written by whoever records payments). */
    private static double spent(JsonObject card) {
        double total = 0;
        if (card.has("pagos")) {
            for (JsonElement e : card.getAsJsonArray("pagos")) {
                total += e.getAsJsonObject().get("importe").getAsDouble();
            }
        }
        return total;
    }

    private static JsonObject amount(double value) {
        JsonObject o = new JsonObject();
        o.addProperty("cantidad", String.format(java.util.Locale.ROOT, "%.2f", value));
        o.addProperty("moneda", "EUR");
        return o;
    }

    private static String newHex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        return sb.toString();
    }

    private static BankServer.Response error(int status, String code, String message) {
        return BankServer.Response.json(status, LoginModule.error(code, message));
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
