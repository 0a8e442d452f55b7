/*
 * Stand-in for the bank's login, session and contract services (/services/rest/openapi/ck, /autenticacion and its
 * steps, /listacontratos, /selcontrato, /desconexion, fingerprint registration) and the public site's app banners,
 * which can't be had here.
 * Users, contracts and registered devices live in BankServer.state() (stubs/server/data/bank.json):
 *   users[]     {usuario, password, nombre, nif, claper, telefono, ultimoAcceso, otp, cambioForzado, bloqueado,
 *                intentosFallidos, recordar, contratos[numcontrato...]}
 *   contracts[] {numcontrato, descontrato, titular, perfil, avatar, alias, nif, servicios[{codservicio,datosservicio}]}
 *   devices[]   {uuid, usuario, marca, modelo, clvPublica}      (fingerprint registrations)
 *   sms[]       {telefono, texto, codigo}                       (the SMS outbox: codes "sent" to the user's phone)
 *   consents[]  {id, tpp, usuario}                             (PSD2 logins of a third party, origen=psd2)
 *   banners[]   {phoneImage, tabletImage, linkURL, linkLabel, linkTitle, linkTarget}  (public site, /es/app/...)
 *   webPages    {page: {titulo, texto}}        (public site pages, /es/{page}; password recovery and sign-up start)
 * Session data set here: "usuario" (logged-in user), "contrato" (selected contract), "ck" (the DES key handed out),
 * "tokenCSRF", "otp"/"otpUsuario" (pending SCA step), "desafio"/"uuid" (pending biometric challenge).
 * Other modules: LoginModule.user(req) gives the logged-in user (or null), LoginModule.contract(req) the selected
 * contract.
 */
package standin.bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class LoginModule implements BankServer.Module {

    static final String BASE = "/services/rest";
    static final int MAX_ATTEMPTS = 3;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String KEY_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";

    private BankServer server;

    @Override
    public void install(BankServer server) {
        this.server = server;
        server.handle("GET", BASE + "/openapi/ck", this::checkKey);
        server.handle("GET", BASE + "/api/isalive", this::isAlive);
        server.handle("POST", BASE + "/autenticacion", this::authenticate);
        server.handle("POST", BASE + "/autenticacion/validaOtp", this::validateOtp);
        server.handle("POST", BASE + "/autenticacion/cambioforzado", this::changeForcedPassword);
        server.handle("POST", BASE + "/autenticacion/desafio", this::challenge);
        server.handle("POST", BASE + "/autenticacion/huella", this::fingerprintLogin);
        server.handle("POST", BASE + "/api/registrohuella", this::registerFingerprint);
        server.handle("POST", BASE + "/api/bajahuella", this::removeFingerprint);
        server.handle("GET", BASE + "/listacontratos", this::listContracts);
        server.handle("GET", BASE + "/selcontrato", this::selectContract);
        server.handle("GET", BASE + "/perfilusuario", this::profile);
        server.handle("POST", BASE + "/api/utilidades/datosaddusuario/altaAtt", this::addUserAttribute);
        server.handle("GET", BASE + "/desconexion", this::disconnect);
        server.handle("GET", "/es/app/banner-campana.banner.json", this::banners);
        server.handle("GET", "/{lang}/prvd/soporte-para-pagina-de-cookies-privada", this::cookiesPage);
        server.handle("GET", "/{lang}/prvd/app/legales/cookies", this::cookiesPage);
        server.handle("GET", "/es/{page}", this::webPage);
        server.handle("GET", "/recuperar-clave/identificacion-de-usuario", req -> webPage("recuperar-clave"));
        server.handle("GET", "/enrollment/identificacion-de-usuario", req -> webPage("alta"));
    }

    // ---------------------------------------------------------------- helpers for other modules

    /** A text message to the phone: it goes to the SMS outbox (state "sms"), where the phone's messages are read. */
    static void sendSms(String phone, String code, String text) {
        JsonObject state = BankServer.state();
        JsonObject message = new JsonObject();
        message.addProperty("telefono", phone);
        message.addProperty("codigo", code);
        message.addProperty("texto", text);
        synchronized (state) {
            if (!state.has("sms")) state.add("sms", new JsonArray());
            state.getAsJsonArray("sms").add(message);
        }
    }

    /** The logged-in user of the request's session, or null. */
    public static JsonObject user(BankServer.Request req) {
        if (req.session() == null || req.session().get("usuario") == null) return null;
        return find(BankServer.state(), "users", "usuario", req.session().get("usuario"));
    }

    /** The contract selected in the request's session, or null. */
    public static JsonObject contract(BankServer.Request req) {
        if (user(req) == null || req.session().get("contrato") == null) return null;
        return find(BankServer.state(), "contracts", "numcontrato", req.session().get("contrato"));
    }

    public static JsonObject find(JsonObject state, String list, String key, String value) {
        if (value == null || !state.has(list)) return null;
        for (JsonElement e : state.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && value.equalsIgnoreCase(o.get(key).getAsString())) return o;
        }
        return null;
    }

    public static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("codigoError", code);
        o.addProperty("mensajeError", message);
        return o;
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("codigoOK", "OK");
        return o;
    }

    /** Decrypts what DesUtils.encryptDes made: DES/CBC/NoPadding, key = the ck's bytes, IV "00000000", upper hex. */
    static String decryptDes(String hex, String seed) {
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher c = Cipher.getInstance("DES/CBC/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(seed.getBytes(), "DES"),
                    new IvParameterSpec("00000000".getBytes()));
            byte[] plain = c.doFinal(data);
            int n = plain.length;
            while (n > 0 && plain[n - 1] == 0) n--;
            return new String(plain, 0, n, StandardCharsets.ISO_8859_1);
        } catch (Exception e) {
            return null;
        }
    }

    private static String randomText(int length, String chars) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return b.toString();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private BankServer.Session sessionOf(BankServer.Request req, BankServer.Response res) {
        return req.session() != null ? req.session() : server.newSession(req, res);
    }

    // ---------------------------------------------------------------- login answers

    /** The LoginResponse of a logged-in user: "@INF" with one contract's fields, "@CON" with the list. */
    private JsonObject loginAnswer(JsonObject user, String phase, BankServer.Session session) {
        JsonObject state = BankServer.state();
        JsonArray numbers = user.getAsJsonArray("contratos");
        JsonObject o = new JsonObject();
        o.addProperty("fase", phase);
        o.addProperty("nombreusuario", str(user, "nombre"));
        o.addProperty("nifUsuario", str(user, "nif"));
        o.addProperty("claper", str(user, "claper"));
        o.addProperty("recordarusuario", flag(user, "recordar") ? "S" : "N");
        o.addProperty("ultimoacceso", str(user, "ultimoAcceso"));
        o.addProperty("tokenCSRF", session.get("tokenCSRF"));
        String selected = session.get("contrato");
        if (selected == null && numbers.size() == 1) selected = numbers.get(0).getAsString();
        if (selected != null) {
            JsonObject c = find(state, "contracts", "numcontrato", selected);
            o.addProperty("tipo", "@INF");
            o.addProperty("numcontrato", str(c, "numcontrato"));
            o.addProperty("descontrato", str(c, "descontrato"));
            o.addProperty("titularcontrato", str(c, "titular"));
            o.addProperty("aliasContrato", str(c, "alias"));
            o.addProperty("avatar", str(c, "avatar"));
            o.addProperty("nifContrato", str(c, "nif"));
            o.add("servicios", c.has("servicios") ? c.get("servicios") : new JsonArray());
        } else {
            o.addProperty("tipo", "@CON");
            o.add("contratos", contractList(user));
            o.add("servicios", new JsonArray());
        }
        return o;
    }

    private JsonArray contractList(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement n : user.getAsJsonArray("contratos")) {
            JsonObject c = find(BankServer.state(), "contracts", "numcontrato", n.getAsString());
            if (c == null) continue;
            JsonObject r = new JsonObject();
            r.addProperty("numcontrato", str(c, "numcontrato"));
            r.addProperty("descontrato", str(c, "descontrato"));
            r.addProperty("perfil", str(c, "perfil"));
            r.addProperty("avatar", str(c, "avatar"));
            r.addProperty("aliasContrato", str(c, "alias"));
            list.add(r);
        }
        return list;
    }

    private static JsonObject codeAnswer(String code, String phase) {
        JsonObject o = new JsonObject();
        o.addProperty("tipo", code);
        o.addProperty("fase", phase);
        return o;
    }

    /** Opens the logged-in session (a fresh JSESSIONID), or asks for the SMS code first when the user has SCA on. */
    private BankServer.Response completeLogin(BankServer.Request req, JsonObject user, String phase,
                                              boolean scaDone) {
        JsonObject state = BankServer.state();
        if (!scaDone && flag(user, "otp")) {
            BankServer.Response res = BankServer.Response.json(codeAnswer("@OTP", phase));
            BankServer.Session s = sessionOf(req, res);
            if ("psd2".equals(req.param("origen"))) s.put("tpp", req.param("tpp-hub-id"));
            String code = randomText(6, "0123456789");
            s.put("otp", code);
            s.put("otpUsuario", str(user, "usuario"));
            s.put("otpFase", phase);
            sendSms(str(user, "telefono"), code, "Codigo de acceso: " + code);
            return res;
        }
        // A PSD2 third party's login (origen=psd2) carries its hub id; it is kept across the SCA step.
        String tpp = "psd2".equals(req.param("origen")) ? req.param("tpp-hub-id")
                : req.session() != null ? req.session().get("tpp") : null;
        BankServer.Response res = BankServer.Response.json(new JsonObject());
        if (req.session() != null) server.endSession(req);
        BankServer.Session s = server.newSession(req, res);
        s.put("usuario", str(user, "usuario"));
        s.put("tokenCSRF", randomText(32, KEY_CHARS));
        JsonObject answer = loginAnswer(user, phase, s);
        if (tpp != null) {
            // The consent the third party will redeem: recorded in the state, its id goes back to the app.
            JsonObject consent = new JsonObject();
            consent.addProperty("id", randomText(16, KEY_CHARS));
            consent.addProperty("tpp", tpp);
            consent.addProperty("usuario", str(user, "usuario"));
            synchronized (state) {
                if (!state.has("consents")) state.add("consents", new JsonArray());
                state.getAsJsonArray("consents").add(consent);
            }
            s.put("tpp", tpp);
            s.put("idIdentificacionPSD", consent.get("id").getAsString());
            answer.addProperty("idIdentificacionPSD", consent.get("id").getAsString());
        }
        if (answer.has("numcontrato")) s.put("contrato", answer.get("numcontrato").getAsString());
        synchronized (state) {
            user.addProperty("intentosFallidos", 0);
            user.addProperty("ultimoAcceso", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        }
        return BankServer.Response.json(answer).withHeadersOf(res);
    }

    /**
     * Checks user + password against the state; null when they match, else the answer to give. At login the password
     * comes DES-encrypted with the session's ck; the forced change sends the current one as typed.
     */
    private JsonObject checkPassword(BankServer.Request req, JsonObject user, String sent, boolean encrypted) {
        String ck = req.session() == null ? null : req.session().get("ck");
        if (ck == null) return error("MBE0001", "Clave de cifrado no solicitada");
        if (user == null) return codeAnswer("@INV", "login");
        synchronized (BankServer.state()) {
            if (flag(user, "bloqueado")) return codeAnswer("@TCT", "login");
            String plain = sent == null ? null : encrypted ? decryptDes(sent, ck) : sent;
            if (plain != null && plain.equals(str(user, "password"))) return null;
            int attempts = user.has("intentosFallidos") ? user.get("intentosFallidos").getAsInt() + 1 : 1;
            user.addProperty("intentosFallidos", attempts);
            if (attempts >= MAX_ATTEMPTS) {
                user.addProperty("bloqueado", true);
                return codeAnswer("@TCT", "login");
            }
            return codeAnswer("@INV", "login");
        }
    }

    // ---------------------------------------------------------------- handlers

    private BankServer.Response checkKey(BankServer.Request req) {
        JsonObject o = new JsonObject();
        String ck = randomText(8, KEY_CHARS);
        o.addProperty("ck", ck);
        BankServer.Response res = BankServer.Response.json(o);
        sessionOf(req, res).put("ck", ck);
        return res;
    }

    private BankServer.Response isAlive(BankServer.Request req) {
        return BankServer.Response.json(ok())
                .header("Content-Language", "en-US"); // the language of the Date header, which the app parses
    }

    private BankServer.Response authenticate(BankServer.Request req) {
        JsonObject user = find(BankServer.state(), "users", "usuario", req.param("usuario"));
        JsonObject refused = checkPassword(req, user, req.param("password"), true);
        if (refused != null) return BankServer.Response.json(refused);
        if (flag(user, "cambioForzado")) {
            req.session().put("pwdUsuario", str(user, "usuario"));
            return BankServer.Response.json(codeAnswer("@PWD", "login"));
        }
        return completeLogin(req, user, "login", false);
    }

    private BankServer.Response validateOtp(BankServer.Request req) {
        BankServer.Session s = req.session();
        if (s == null || s.get("otp") == null) return BankServer.Response.json(error("MBE0887", "Sin operacion pendiente"));
        JsonObject user = find(BankServer.state(), "users", "usuario", s.get("otpUsuario"));
        if (!s.get("otp").equals(req.param("password"))) return BankServer.Response.json(codeAnswer("NOOK", s.get("otpFase")));
        String phase = s.get("otpFase");
        s.data().remove("otp");
        return completeLogin(req, user, phase, true);
    }

    private BankServer.Response changeForcedPassword(BankServer.Request req) {
        JsonObject user = find(BankServer.state(), "users", "usuario", req.param("usuario"));
        JsonObject refused = checkPassword(req, user, req.param("password"), false);
        if (refused != null) return BankServer.Response.json(refused);
        String fresh = decryptDes(req.param("newPassword") == null ? "" : req.param("newPassword"), req.session().get("ck"));
        if (fresh == null || fresh.isEmpty() || fresh.equals(str(user, "password"))) {
            return BankServer.Response.json(error("MBE0100", "La nueva clave no es valida"));
        }
        synchronized (BankServer.state()) {
            user.addProperty("password", fresh);
            user.addProperty("cambioForzado", false);
        }
        return completeLogin(req, user, "cambioPassword", false);
    }

    private BankServer.Response challenge(BankServer.Request req) {
        String uuid = req.param("UUID");
        JsonObject device = find(BankServer.state(), "devices", "uuid", uuid);
        if (device == null) return BankServer.Response.json(error("MBE0200", "Dispositivo no registrado"));
        JsonObject o = new JsonObject();
        String challenge = randomText(24, KEY_CHARS);
        o.addProperty("desafio", challenge);
        BankServer.Response res = BankServer.Response.json(o);
        BankServer.Session s = sessionOf(req, res);
        s.put("desafio", challenge);
        s.put("uuid", uuid);
        return res;
    }

    private BankServer.Response fingerprintLogin(BankServer.Request req) {
        BankServer.Session s = req.session();
        String uuid = req.param("uuid");
        if (s == null || s.get("desafio") == null || uuid == null || !uuid.equals(s.get("uuid"))) {
            return BankServer.Response.json(error("MBE0201", "Desafio no solicitado"));
        }
        String challenge = s.get("desafio");
        s.data().remove("desafio");
        JsonObject device = find(BankServer.state(), "devices", "uuid", uuid);
        if (device == null || !verify(str(device, "clvPublica"), challenge, req.param("retoFirmado"))) {
            return BankServer.Response.json(codeAnswer("@INV", "login"));
        }
        JsonObject user = find(BankServer.state(), "users", "usuario", str(device, "usuario"));
        if (flag(user, "bloqueado")) return BankServer.Response.json(codeAnswer("@TCT", "login"));
        return completeLogin(req, user, "login", false);
    }

    /** Verifies a base64 signature of the challenge with the registered base64 X.509 public key. */
    static boolean verify(String publicKey, String text, String signature) {
        if (publicKey == null || signature == null) return false;
        try {
            byte[] der = Base64.getDecoder().decode(publicKey);
            byte[] sig = Base64.getDecoder().decode(signature);
            for (String alg : new String[]{"RSA", "EC"}) {
                PublicKey key;
                try {
                    key = KeyFactory.getInstance(alg).generatePublic(new X509EncodedKeySpec(der));
                } catch (Exception wrongType) {
                    continue;
                }
                String[] sigs = alg.equals("RSA")
                        ? new String[]{"SHA256withRSA", "SHA1withRSA", "SHA512withRSA"}
                        : new String[]{"SHA256withECDSA", "SHA1withECDSA", "SHA512withECDSA"};
                for (String s : sigs) {
                    Signature v = Signature.getInstance(s);
                    v.initVerify(key);
                    v.update(text.getBytes(StandardCharsets.UTF_8));
                    try {
                        if (v.verify(sig)) return true;
                    } catch (Exception ignored) {
                        // not this algorithm
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private BankServer.Response registerFingerprint(BankServer.Request req) {
        JsonObject user = user(req);
        if (user == null) return BankServer.Response.unauthorized();
        String uuid = req.param("uuid");
        String key = req.param("clvPublica");
        if (uuid == null || key == null || key.isEmpty()) return BankServer.Response.json(error("MBE0202", "Datos incompletos"));
        JsonObject state = BankServer.state();
        synchronized (state) {
            if (!state.has("devices")) state.add("devices", new JsonArray());
            JsonObject device = find(state, "devices", "uuid", uuid);
            if (device == null) {
                device = new JsonObject();
                state.getAsJsonArray("devices").add(device);
            }
            device.addProperty("uuid", uuid);
            device.addProperty("usuario", str(user, "usuario"));
            device.addProperty("marca", req.param("marca"));
            device.addProperty("modelo", req.param("modelo"));
            device.addProperty("clvPublica", key);
        }
        return BankServer.Response.json(ok());
    }

    private BankServer.Response removeFingerprint(BankServer.Request req) {
        JsonObject user = user(req);
        if (user == null) return BankServer.Response.unauthorized();
        JsonObject state = BankServer.state();
        synchronized (state) {
            JsonObject device = find(state, "devices", "uuid", req.param("uuid"));
            if (device == null || !str(user, "usuario").equals(str(device, "usuario"))) {
                return BankServer.Response.json(error("MBE0200", "Dispositivo no registrado"));
            }
            state.getAsJsonArray("devices").remove(device);
        }
        return BankServer.Response.json(ok());
    }

    private BankServer.Response listContracts(BankServer.Request req) {
        JsonObject user = user(req);
        if (user == null) return BankServer.Response.unauthorized();
        JsonObject o = new JsonObject();
        o.add("contratos", contractList(user));
        return BankServer.Response.json(o);
    }

    private BankServer.Response selectContract(BankServer.Request req) {
        JsonObject user = user(req);
        if (user == null) return BankServer.Response.unauthorized();
        String number = req.param("numContrato");
        boolean owned = false;
        for (JsonElement n : user.getAsJsonArray("contratos")) owned |= n.getAsString().equals(number);
        if (!owned) return BankServer.Response.json(error("MBE0300", "Contrato no valido"));
        req.session().put("contrato", number);
        // the app finds the chosen contract's data in the contract list of the answer
        JsonObject answer = loginAnswer(user, "login", req.session());
        answer.add("contratos", contractList(user));
        // the session's third-party consent goes on with the chosen contract
        if (req.session().get("idIdentificacionPSD") != null) answer.addProperty("idIdentificacionPSD", req.session().get("idIdentificacionPSD"));
        return BankServer.Response.json(answer);
    }

    private BankServer.Response profile(BankServer.Request req) {
        JsonObject user = user(req);
        if (user == null) return BankServer.Response.unauthorized();
        return BankServer.Response.json(loginAnswer(user, "login", req.session()));
    }

    /** Attributes of the selected contract: "alias" and "avatar" (the contract's name and picture). */
    private BankServer.Response addUserAttribute(BankServer.Request req) {
        JsonObject user = user(req);
        if (user == null) return BankServer.Response.unauthorized();
        JsonObject contract = contract(req);
        String attribute = req.param("atributo");
        if (contract == null || attribute == null) return BankServer.Response.json(error("MBE0301", "Sin contrato"));
        synchronized (BankServer.state()) {
            contract.addProperty(attribute.toLowerCase().contains("avatar") ? "avatar" : "alias", req.param("valor"));
        }
        return BankServer.Response.json(ok());
    }

    /** The public site's campaign banners (state "banners"), shown on the anonymous services tab. */
    private BankServer.Response banners(BankServer.Request req) {
        JsonObject state = BankServer.state();
        return BankServer.Response.json(state.has("banners") ? state.get("banners") : new JsonArray());
    }

    private BankServer.Response disconnect(BankServer.Request req) {
        if (user(req) == null) return BankServer.Response.unauthorized();
        server.endSession(req);
        return BankServer.Response.json(ok()).header("Set-Cookie", BankServer.SESSION_COOKIE + "=; Max-Age=0; Path=/");
    }

    /**
     * The web site's cookie consent page: one choice per kind of cookie; saving writes each choice as a c_* cookie
     * of the page and tells the app (a 'closeModal' window message) that it is done.
     */
    private BankServer.Response cookiesPage(BankServer.Request req) {
        StringBuilder body = new StringBuilder("<form id=\"consent\">");
        String[][] kinds = {{"c_tech", "Tecnicas"}, {"c_perso", "Personalizacion"}, {"c_analy", "Analiticas"}, {"c_adver", "Publicitarias"}};
        for (String[] kind : kinds) {
            body.append("<label><input type=\"checkbox\" name=\"").append(kind[0]).append("\"")
                    .append("c_tech".equals(kind[0]) ? " checked" : "").append("> ").append(kind[1]).append("</label>");
        }
        body.append("<button type=\"button\" onclick=\"save()\">Guardar</button></form>");
        String save = "function save() { document.querySelectorAll('#consent input').forEach(function (c) {"
                + " document.cookie = c.name + '=' + c.checked + '; path=/; max-age=31536000'; });"
                + " window.postMessage(['closeModal'], '*'); }";
        return BankServer.Response.bytes(200, MainModule.page("Cookies", body.toString(), java.util.Collections.singletonList(save))
                .getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** A public page of the web site (help, privacy, legal notice...), from webPages in the state. */
    private BankServer.Response webPage(BankServer.Request req) {
        return webPage(req.pathParam("page"));
    }

    private BankServer.Response webPage(String name) {
        JsonObject pages = BankServer.state().getAsJsonObject("webPages");
        JsonObject page = pages == null ? null : pages.getAsJsonObject(name);
        if (page == null) return BankServer.Response.text(404, "not found");
        String html = MainModule.page(str(page, "titulo"), "<p>" + MainModule.html(str(page, "texto")) + "</p>",
                java.util.Collections.emptyList());
        return BankServer.Response.bytes(200, html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
