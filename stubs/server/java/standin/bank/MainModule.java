/*
 * Stand-in for the bank's services behind the main screen, which can't be had here: the web sections the app shows
 * in its WebViews (/posicion-global, /mi-area, /espera, the other-services pages, the COMERCIO landing, the menu's
 * /notificaciones, /herramientas and /documentacion, the transfers kept to run later at /transferencias/programadas), push
 * notification registration (/api/notificacionesActivas, /api/notificaciones/simulaAltaToken, altaToken,
 * refrescaToken, /openapi/notificaciones/bajaToken), PSD2 operation confirmation (/openapi/firmaOperacion,
 * /openapi/cancelaOperacion, /api/mfa/firmaOperacion), the advertising banner (/api/notificaciones/bannerPublicidad,
 * retornoBanner) and documents (/content/dam/bank/recursos/pdf/{name}).
 * It also plays the bank's push sender, since Firebase can't be had: the data maps of the pushes the bank sends are
 * queued per device token in pushOutbox, and GET /stand-in/push?token= hands them over (and clears them) as Firebase
 * would deliver them. POST /stand-in/psd2/operaciones (usuario, importe, comercio) creates a PSD2 operation waiting for
 * the user's confirmation and queues its push to the user's registered device (the challenge encrypted with that
 * device's public key); registering a new device queues an unsubscription push ("baja") to the one it replaces.
 * State (stubs/server/data/main.json):
 *   coordinateCards[] {usuario, posiciones{A1:"123",...}}      (each user's coordinate card)
 *   pushDevices[]     {usuario, uuid, token, marca, modelo, clavePublica, plataforma, version}
 *   psd2Operations[]  {idOperacion, usuario, reto, importe, comercio, estado PENDIENTE|FIRMADA|CANCELADA, motivo}
 *   campaigns[]       {codCampana (01 accept only, 02 yes/no), finalidad, indCampana (T text, G page at url), texto[], url}
 *   campaignAnswers[] {usuario, codCampana, respuesta}
 *   documents[]       {nombre, titulo, texto}
 *   pushOutbox[]      {token, data{...}}                         (pushes sent, not yet delivered)
 * Session data set here: "altaToken" (the pending device registration, as JSON).
 */
package standin.bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;

public final class MainModule implements BankServer.Module {

    static final String BASE = LoginModule.BASE;
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void install(BankServer server) {
        server.handle("GET", "/posicion-global", this::globalPositionPage);
        server.handle("GET", "/mi-area", this::myAreaPage);
        server.handle("GET", "/espera", this::waitPage);
        server.handle("GET", "/otros-servicios/{code}", this::otherServicesPage);
        server.handle("GET", "/es/prvd/nueva-banca-digital-landing", this::surveyPage);
        server.handle("GET", "/notificaciones", this::notificationsPage);
        server.handle("GET", "/herramientas", this::toolsPage);
        server.handle("GET", "/documentacion", this::documentationPage);
        server.handle("GET", "/transferencias/programadas", this::scheduledTransfersPage);
        server.handle("GET", "/content/dam/bank/recursos/pdf/{name}", this::document);

        server.handle("GET", BASE + "/api/notificacionesActivas", this::activeNotifications);
        server.handle("POST", BASE + "/api/notificaciones/simulaAltaToken", this::simulateRegistration);
        server.handle("POST", BASE + "/api/notificaciones/altaToken", this::register);
        server.handle("POST", BASE + "/api/notificaciones/refrescaToken", this::refreshToken);
        server.handle("POST", BASE + "/openapi/notificaciones/bajaToken", this::unregister);

        server.handle("POST", BASE + "/openapi/firmaOperacion", req -> signOperation(req, false));
        server.handle("POST", BASE + "/api/mfa/firmaOperacion", req -> signOperation(req, true));
        server.handle("POST", BASE + "/openapi/cancelaOperacion", this::cancelOperation);

        server.handle("GET", BASE + "/api/notificaciones/bannerPublicidad", this::banner);
        server.handle("POST", BASE + "/api/notificaciones/retornoBanner", this::bannerAnswer);

        server.handle("POST", "/stand-in/psd2/operaciones", this::newPsd2Operation);
        server.handle("GET", "/stand-in/push", this::deliverPushes);
    }

    // ---------------------------------------------------------------- web sections

    /**
     * A page of the app's web sections. The page calls the app through window.jsBridge.postMessage (a JSON
     * {type, arg, callBack}) and gets the app's answers in sendMessageToSPA({type, arg}), which it keeps in
     * window.spaMessages and shows.
     */
    static String page(String title, String body, List<String> calls) {
        StringBuilder b = new StringBuilder();
        b.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(html(title))
                .append("</title></head><body><h1 id=\"title\">").append(html(title)).append("</h1>")
                .append(body).append("<ul id=\"answers\"></ul><script>\n")
                .append("window.spaMessages = [];\n")
                .append("function sendMessageToSPA(m) { window.spaMessages.push(m);")
                .append(" var li = document.createElement('li'); li.textContent = JSON.stringify(m);")
                .append(" document.getElementById('answers').appendChild(li); }\n")
                .append("function callApp(type, arg, callBack) { if (window.jsBridge) {")
                .append(" window.jsBridge.postMessage(JSON.stringify({type: type, arg: arg || [], callBack: callBack || null})); } }\n");
        for (String call : calls) b.append(call).append('\n');
        b.append("</script></body></html>");
        return b.toString();
    }

    static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String js(String s) {
        return BankServer.GSON.toJson(s == null ? "" : s);
    }

    private static BankServer.Response htmlResponse(int status, String html) {
        return BankServer.Response.bytes(status, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static BankServer.Response loginPage() {
        return htmlResponse(401, page("Sesion caducada", "<p>Inicie sesion de nuevo.</p>",
                Collections.singletonList("callApp('invalidateSession', []);")));
    }

    private BankServer.Response globalPositionPage(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        JsonObject contract = LoginModule.contract(req);
        if (user == null || contract == null) return loginPage();
        StringBuilder body = new StringBuilder("<p id=\"holder\">").append(html(str(user, "nombre"))).append("</p><ul id=\"accounts\">");
        List<String> buttons = new ArrayList<>();
        for (JsonObject account : items("accounts")) {
            if (!str(contract, "numcontrato").equals(str(account, "contrato"))) continue;
            body.append("<li data-ppp=\"").append(html(str(account, "ppp"))).append("\">")
                    .append(html(str(account, "alias") != null ? str(account, "alias") : str(account, "descripcion")))
                    .append(" ").append(html(str(account, "iban"))).append("</li>");
        }
        body.append("</ul>");
        buttons.add("callApp('changeTitle', [" + js("Posicion global") + "]);");
        buttons.add("callApp('showBalance', ['true']);");
        return htmlResponse(200, page("Posicion global", body.toString(), buttons));
    }

    private BankServer.Response myAreaPage(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        JsonObject contract = LoginModule.contract(req);
        if (user == null || contract == null) return loginPage();
        String body = "<p id=\"holder\">" + html(str(user, "nombre")) + "</p><p id=\"contract\">"
                + html(str(contract, "numcontrato")) + " " + html(str(contract, "alias")) + "</p>"
                + "<p id=\"notifications\">" + (deviceOf(str(user, "usuario")) != null ? "S" : "N") + "</p>";
        // the area's toolbar: the notifications bell outside on the right
        return htmlResponse(200, page("Mi area", body, Arrays.asList("callApp('changeTitle', [" + js("Mi area") + "]);",
                "callApp('actions', ['', '', '', 'showNotifications']);")));
    }

    private BankServer.Response waitPage(BankServer.Request req) {
        return htmlResponse(200, page("Espera", "<p>Cargando...</p>", Collections.emptyList()));
    }

    /** The page of a product section (cards, deposits, bills...): its services for the selected contract. */
    private BankServer.Response otherServicesPage(BankServer.Request req) {
        JsonObject contract = LoginModule.contract(req);
        if (contract == null) return loginPage();
        String code = req.pathParam("code").toUpperCase();
        boolean contracted = false;
        if (contract.has("servicios")) {
            for (JsonElement e : contract.getAsJsonArray("servicios")) {
                if (code.equalsIgnoreCase(str(e.getAsJsonObject(), "codservicio"))) contracted = true;
            }
        }
        String barcode = req.query("barCodeResult");
        String body = "<p id=\"section\">" + html(code) + "</p><p id=\"contracted\">" + (contracted ? "S" : "N") + "</p>"
                + (barcode != null ? "<p id=\"barcode\">" + html(barcode) + "</p>" : "");
        List<String> calls = new ArrayList<>();
        calls.add("callApp('changeTitle', [" + js(code) + "]);");
        calls.add("function scanBill() { callApp('readBarcode', [], 'onBarcode'); }");
        return htmlResponse(200, page(code, body, calls));
    }

    private BankServer.Response surveyPage(BankServer.Request req) {
        return htmlResponse(200, page("Nueva banca digital", "<p>Cuentenos su opinion.</p>",
                Collections.singletonList("function closeSurvey() { callApp('closeWebView', []); }")));
    }

    /** The user's notifications: the PSD2 operations waiting for confirmation and the push registration. */
    private BankServer.Response notificationsPage(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return loginPage();
        String usuario = str(user, "usuario");
        StringBuilder body = new StringBuilder("<p id=\"device\">").append(deviceOf(usuario) != null ? "S" : "N").append("</p><ul id=\"pending\">");
        for (JsonObject op : items("psd2Operations")) {
            if (usuario.equals(str(op, "usuario")) && "PENDIENTE".equals(str(op, "estado"))) {
                body.append("<li>").append(html(str(op, "comercio"))).append(" ").append(html(str(op, "importe"))).append(" EUR</li>");
            }
        }
        body.append("</ul>");
        List<String> calls = new ArrayList<>();
        calls.add("callApp('changeTitle', [" + js("Notificaciones") + "]);");
        calls.add("function activate() { callApp('activateRegisterNotifications', [], 'onRegistered'); }");
        return htmlResponse(200, page("Notificaciones", body.toString(), calls));
    }

    private BankServer.Response toolsPage(BankServer.Request req) {
        if (LoginModule.user(req) == null) return loginPage();
        return htmlResponse(200, page("Herramientas", "<ul><li>Calculadora de IBAN</li></ul>",
                Collections.singletonList("callApp('changeTitle', [" + js("Herramientas") + "]);")));
    }

    /** The documents the bank serves, each linked as a PDF; the page asks the app for them with getBlob. */
    private BankServer.Response documentationPage(BankServer.Request req) {
        if (LoginModule.user(req) == null) return loginPage();
        StringBuilder body = new StringBuilder("<ul id=\"documents\">");
        List<String> calls = new ArrayList<>();
        for (JsonObject d : items("documents")) {
            String url = "/content/dam/bank/recursos/pdf/" + str(d, "nombre");
            body.append("<li><a href=\"").append(html(url)).append("\">").append(html(str(d, "titulo"))).append("</a></li>");
        }
        body.append("</ul>");
        calls.add("callApp('changeTitle', [" + js("Documentacion") + "]);");
        calls.add("function openDocument(url) { callApp('getBlob', [JSON.stringify({uri: url, method: 'GET', params: {}})]); }");
        return htmlResponse(200, page("Documentacion", body.toString(), calls));
    }

    /**
     * The user's transfers kept to run later (transfersScheduled of transfers.json, still pending): destination, amount,
     * next date and periodicity; the page asks the app to change one with updatePeriodicTransfer.
     */
    private BankServer.Response scheduledTransfersPage(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return loginPage();
        TransfersModule.runDue();
        StringBuilder body = new StringBuilder("<ul id=\"scheduled\">");
        for (JsonObject t : items("transfersScheduled")) {
            if (!str(user, "usuario").equals(str(t, "usuario")) || !"PENDIENTE".equals(str(t, "estado"))) continue;
            body.append("<li data-ref=\"").append(html(str(t, "referencia"))).append("\">").append(html(str(t, "cuentaDestino")))
                    .append(" ").append(html(str(t, "importe"))).append(" ").append(html(str(t, "divisa")))
                    .append(" ").append(html(str(t, "fechaProx"))).append(" ").append(html(str(t, "periodicidad"))).append("</li>");
        }
        body.append("</ul>");
        List<String> calls = new ArrayList<>();
        calls.add("callApp('changeTitle', [" + js("Transferencias programadas") + "]);");
        calls.add("function modify(ref) { callApp('updatePeriodicTransfer', [JSON.stringify({refTransferencia: ref, step: ''})]); }");
        return htmlResponse(200, page("Transferencias programadas", body.toString(), calls));
    }

    /** A PDF document built from its entry in the state: one page with its title and text. */
    private BankServer.Response document(BankServer.Request req) {
        String name = req.pathParam("name");
        JsonObject doc = LoginModule.find(BankServer.state(), "documents", "nombre", name);
        if (doc == null) return BankServer.Response.text(404, "not found");
        byte[] pdf = Pdf.onePage(str(doc, "titulo"), str(doc, "texto"));
        return BankServer.Response.bytes(200, pdf, "application/pdf")
                .header("Content-Disposition", "attachment; filename=\"" + name + "\"");
    }

    // ---------------------------------------------------------------- push registration

    private BankServer.Response activeNotifications(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        JsonObject o = new JsonObject();
        o.addProperty("indAppNotificacionesActivas", deviceOf(str(user, "usuario")) != null ? "S" : "N");
        return BankServer.Response.json(o);
    }

    /**
     * First step of registering this device for push (and PSD2 signing): the bank keeps the device's data and asks
     * for a coordinate of the user's card. The typed digits travel through a keypad map (digitoscoordenada): the app
     * sends, for each digit d typed, the character at position d of the map.
     */
    private BankServer.Response simulateRegistration(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        String usuario = str(user, "usuario");
        String uuid = req.param("uuid");
        String token = req.param("token");
        String key = req.param("clavepublica");
        if (uuid == null || token == null || key == null || key.isEmpty()) {
            return BankServer.Response.json(LoginModule.error("NOT0001", "Datos del dispositivo incompletos"));
        }
        JsonObject card = LoginModule.find(BankServer.state(), "coordinateCards", "usuario", usuario);
        if (card == null) return BankServer.Response.json(LoginModule.error("NOT0002", "El usuario no tiene tarjeta de coordenadas"));
        List<String> positions = new ArrayList<>(card.getAsJsonObject("posiciones").keySet());
        String position = positions.get(RANDOM.nextInt(positions.size()));
        String map = shuffledDigits();

        JsonObject pending = new JsonObject();
        for (String f : new String[]{"uuid", "token", "marca", "modelo", "plataforma", "version"}) {
            pending.addProperty(f, req.param(f));
        }
        pending.addProperty("clavePublica", key);
        pending.addProperty("coordenada", position);
        pending.addProperty("mapa", map);
        req.session().put("altaToken", pending.toString());

        JsonObject existing = deviceOf(usuario);
        JsonObject sign = new JsonObject();
        sign.addProperty("claveofc", "N");
        sign.addProperty("codoper", "ALTATOKEN");
        sign.addProperty("indclaves", "01");
        sign.addProperty("coordenada", position);
        sign.addProperty("digitoscoordenada", map);
        sign.addProperty("dobleCanal", "N");
        String phone = str(user, "telefono");
        sign.addProperty("telefono", phone == null ? "" : "*****" + phone.substring(Math.max(0, phone.length() - 4)));
        sign.addProperty("referencia", Long.toString(Math.abs(RANDOM.nextLong()) % 1_000_000_000L));
        JsonObject o = new JsonObject();
        o.addProperty("dispositivoActivo", existing != null && !uuid.equals(str(existing, "uuid")) ? "S" : "N");
        o.add("datosfirmaoper", sign);
        return BankServer.Response.json(o);
    }

    /** Second step: checks the coordinate and registers the device, replacing the user's previous one. */
    private BankServer.Response register(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        String pendingText = req.session().get("altaToken");
        if (pendingText == null) return BankServer.Response.json(LoginModule.error("NOT0003", "No hay alta de dispositivo en curso"));
        JsonObject pending = JsonParser.parseString(pendingText).getAsJsonObject();
        String usuario = str(user, "usuario");
        JsonObject card = LoginModule.find(BankServer.state(), "coordinateCards", "usuario", usuario);
        String value = card == null ? null : str(card.getAsJsonObject("posiciones"), str(pending, "coordenada"));
        if (value == null) return BankServer.Response.json(LoginModule.error("NOT0002", "El usuario no tiene tarjeta de coordenadas"));
        String map = str(pending, "mapa");
        StringBuilder expected = new StringBuilder();
        for (char c : value.toCharArray()) expected.append(map.charAt(c - '0'));
        if (!expected.toString().equals(req.param("coordenada"))) {
            return BankServer.Response.json(LoginModule.error("NOT0004", "Coordenada incorrecta"));
        }
        req.session().data().remove("altaToken");
        JsonObject device = new JsonObject();
        device.addProperty("usuario", usuario);
        for (String f : new String[]{"uuid", "token", "marca", "modelo", "clavePublica", "plataforma", "version"}) {
            device.addProperty(f, str(pending, f));
        }
        synchronized (BankServer.state()) {
            JsonArray devices = array("pushDevices");
            for (int i = devices.size() - 1; i >= 0; i--) {
                JsonObject old = devices.get(i).getAsJsonObject();
                if (usuario.equals(str(old, "usuario"))) {
                    devices.remove(i);
                    if (!str(old, "uuid").equals(str(device, "uuid"))) {
                        JsonObject push = new JsonObject();
                        push.addProperty("title", "Notificaciones desactivadas");
                        push.addProperty("body", "Las notificaciones se han activado en otro dispositivo.");
                        push.addProperty("baja", "S");
                        queuePush(str(old, "token"), push);
                    }
                }
            }
            devices.add(device);
        }
        return BankServer.Response.json(LoginModule.ok());
    }

    private BankServer.Response refreshToken(BankServer.Request req) {
        JsonObject device = LoginModule.find(BankServer.state(), "pushDevices", "uuid", req.param("uuid"));
        if (device == null || !str(device, "token").equals(req.param("tokenPrevio"))) {
            return BankServer.Response.json(LoginModule.error("NOT0005", "Dispositivo no registrado"));
        }
        String newToken = req.param("tokenNuevo");
        if (newToken == null || newToken.isEmpty()) return BankServer.Response.json(LoginModule.error("NOT0001", "Token vacio"));
        synchronized (BankServer.state()) {
            device.addProperty("token", newToken);
        }
        return BankServer.Response.json(LoginModule.ok());
    }

    private BankServer.Response unregister(BankServer.Request req) {
        String uuid = req.param("uuid");
        String token = req.param("token");
        synchronized (BankServer.state()) {
            JsonArray devices = array("pushDevices");
            for (int i = 0; i < devices.size(); i++) {
                JsonObject d = devices.get(i).getAsJsonObject();
                if (str(d, "uuid").equals(uuid) && str(d, "token").equals(token)) {
                    devices.remove(i);
                    return BankServer.Response.json(LoginModule.ok());
                }
            }
        }
        return BankServer.Response.json(LoginModule.error("NOT0005", "Dispositivo no registrado"));
    }

    // ---------------------------------------------------------------- PSD2 operations

    /**
     * The bank's side of a payment needing the user's confirmation: stores the operation and queues the push sent to
     * the user's registered device ("datos" the readable summary, "datos_cifrados" the JSON {id, reto} encrypted with
     * the device's RSA public key, RSA/ECB/PKCS1Padding, base64). Answers the operation's id.
     */
    private BankServer.Response newPsd2Operation(BankServer.Request req) throws Exception {
        String usuario = req.param("usuario");
        JsonObject device = deviceOf(usuario);
        if (device == null) return BankServer.Response.json(409, LoginModule.error("NOT0005", "Sin dispositivo registrado"));
        JsonObject op = new JsonObject();
        String id = "OP" + (100000 + RANDOM.nextInt(900000));
        String challenge = Long.toString(Math.abs(RANDOM.nextLong()), 36);
        op.addProperty("idOperacion", id);
        op.addProperty("usuario", usuario);
        op.addProperty("reto", challenge);
        op.addProperty("importe", req.param("importe"));
        op.addProperty("comercio", req.param("comercio"));
        op.addProperty("estado", "PENDIENTE");
        synchronized (BankServer.state()) {
            array("psd2Operations").add(op);
        }
        JsonObject plain = new JsonObject();
        plain.addProperty("id", id);
        plain.addProperty("reto", challenge);
        JsonObject push = new JsonObject();
        push.addProperty("title", "Confirme su pago");
        push.addProperty("message", "Pago de " + req.param("importe") + " EUR en " + req.param("comercio"));
        push.addProperty("datos", req.param("comercio") + ";" + req.param("importe"));
        push.addProperty("datos_cifrados", encrypt(str(device, "clavePublica"), plain.toString()));
        synchronized (BankServer.state()) {
            queuePush(str(device, "token"), push);
        }
        JsonObject o = new JsonObject();
        o.addProperty("idOperacion", id);
        return BankServer.Response.json(o);
    }

    /** Queues a push to a device token; the caller holds the state's lock. */
    private static void queuePush(String token, JsonObject data) {
        JsonObject entry = new JsonObject();
        entry.addProperty("token", token);
        entry.add("data", data);
        array("pushOutbox").add(entry);
    }

    /** The pushes queued for the token, oldest first, as a JSON array of data maps; they leave the outbox. */
    private BankServer.Response deliverPushes(BankServer.Request req) {
        String token = req.param("token");
        JsonArray out = new JsonArray();
        synchronized (BankServer.state()) {
            JsonArray box = array("pushOutbox");
            for (int i = 0; i < box.size(); ) {
                JsonObject e = box.get(i).getAsJsonObject();
                if (token != null && token.equals(str(e, "token"))) {
                    out.add(e.get("data"));
                    box.remove(i);
                } else {
                    i++;
                }
            }
        }
        return BankServer.Response.json(out);
    }

    static String encrypt(String publicKey, String text) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The pending operation signed with the registered device's key (MFA also needs the user's session). */
    private BankServer.Response signOperation(BankServer.Request req, boolean mfa) {
        if (mfa && LoginModule.user(req) == null) return BankServer.Response.unauthorized();
        JsonObject op = checkedOperation(req);
        if (op.has("codigoError")) return BankServer.Response.json(op);
        if (mfa && !str(op, "usuario").equals(str(LoginModule.user(req), "usuario"))) {
            return BankServer.Response.json(LoginModule.error("PSD0002", "Operacion no encontrada"));
        }
        synchronized (BankServer.state()) {
            op.addProperty("estado", "FIRMADA");
        }
        return BankServer.Response.json(LoginModule.ok());
    }

    private BankServer.Response cancelOperation(BankServer.Request req) {
        JsonObject op = checkedOperation(req);
        if (op.has("codigoError")) return BankServer.Response.json(op);
        synchronized (BankServer.state()) {
            op.addProperty("estado", "CANCELADA");
            op.addProperty("motivo", req.param("reason"));
        }
        return BankServer.Response.json(LoginModule.ok());
    }

    /** The operation named by the request, when it is pending and the challenge is signed by its user's device. */
    private JsonObject checkedOperation(BankServer.Request req) {
        JsonObject op = LoginModule.find(BankServer.state(), "psd2Operations", "idOperacion", req.param("idOperacion"));
        JsonObject device = LoginModule.find(BankServer.state(), "pushDevices", "uuid", req.param("uuid"));
        if (op == null || device == null || !str(device, "usuario").equals(str(op, "usuario"))) {
            return LoginModule.error("PSD0002", "Operacion no encontrada");
        }
        if (!"PENDIENTE".equals(str(op, "estado"))) return LoginModule.error("PSD0003", "La operacion ya no esta pendiente");
        String challenge = req.param("reto");
        if (!str(op, "reto").equals(challenge)
                // the device signs the challenge, the operation's id and its own uuid, one after the other
                || !LoginModule.verify(str(device, "clavePublica"), challenge + str(op, "idOperacion") + str(device, "uuid"), req.param("firmaReto"))) {
            return LoginModule.error("PSD0004", "Firma no valida");
        }
        return op;
    }

    // ---------------------------------------------------------------- advertising banner

    /** The first campaign the user hasn't answered yet; an empty campaign (no codCampana) when there is none. */
    private BankServer.Response banner(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        for (JsonObject c : items("campaigns")) {
            if (answer(str(user, "usuario"), str(c, "codCampana")) == null) {
                return BankServer.Response.json(c);
            }
        }
        return BankServer.Response.json(new JsonObject());
    }

    /** The user's answer (S/N) to the campaign they were last shown. */
    private BankServer.Response bannerAnswer(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        String answer = req.param("respuesta");
        if (!"S".equals(answer) && !"N".equals(answer)) return BankServer.Response.json(LoginModule.error("BAN0001", "Respuesta no valida"));
        for (JsonObject c : items("campaigns")) {
            if (answer(str(user, "usuario"), str(c, "codCampana")) == null) {
                JsonObject a = new JsonObject();
                a.addProperty("usuario", str(user, "usuario"));
                a.addProperty("codCampana", str(c, "codCampana"));
                a.addProperty("respuesta", answer);
                synchronized (BankServer.state()) {
                    array("campaignAnswers").add(a);
                }
                return BankServer.Response.json(LoginModule.ok());
            }
        }
        return BankServer.Response.json(LoginModule.error("BAN0002", "No hay campana pendiente"));
    }

    private JsonObject answer(String usuario, String campaign) {
        for (JsonObject a : items("campaignAnswers")) {
            if (usuario.equals(str(a, "usuario")) && campaign.equals(str(a, "codCampana"))) return a;
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject deviceOf(String usuario) {
        return LoginModule.find(BankServer.state(), "pushDevices", "usuario", usuario);
    }

    private static String shuffledDigits() {
        List<Character> digits = new ArrayList<>();
        for (char c = '0'; c <= '9'; c++) digits.add(c);
        Collections.shuffle(digits, RANDOM);
        StringBuilder b = new StringBuilder();
        for (char c : digits) b.append(c);
        return b.toString();
    }

    private static JsonArray array(String name) {
        JsonObject state = BankServer.state();
        if (!state.has(name)) state.add(name, new JsonArray());
        return state.getAsJsonArray(name);
    }

    private static List<JsonObject> items(String name) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (BankServer.state()) {
            for (JsonElement e : array(name)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** Writes a minimal one-page PDF (Helvetica text) for the documents the bank serves. */
    static final class Pdf {
        static byte[] onePage(String title, String text) {
            String content = "BT /F1 18 Tf 50 780 Td (" + esc(title) + ") Tj 0 -30 Td /F1 11 Tf (" + esc(text) + ") Tj ET";
            String[] objects = {
                    "<< /Type /Catalog /Pages 2 0 R >>",
                    "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                    "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                    "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
            StringBuilder b = new StringBuilder("%PDF-1.4\n");
            int[] offsets = new int[objects.length];
            for (int i = 0; i < objects.length; i++) {
                offsets[i] = b.length();
                b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
            }
            int xref = b.length();
            b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
            for (int o : offsets) b.append(String.format("%010d 00000 n \n", o));
            b.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
            return b.toString().getBytes(StandardCharsets.ISO_8859_1);
        }

        private static String esc(String s) {
            return s == null ? "" : s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        }
    }
}
