/*
 * Stand-in for the bank's Bizum services (https://mobile-banking.example/services/rest/api/bizum/...), which can't be
 * had here. State (stubs/server/data/bizum.json, key "bizum"): users[{usuario?, movil, nombre, apellidos, alias, estado
 * (ACTV/REGT/BAJA), ind (M = Bizum user here, N = not a user, P = pending service, O = user at another bank), iban,
 * pin, codigoPortabilidad}], operations[], contents[], ongs[], limiteSinFirma, sesionMinutos (the Bizum session's
 * life without a refresh). Each answer is computed from it: a PIN
 * arrives RSA-OAEP encrypted with the key of ckAsimetrico and is kept decrypted; signatures check a coordinate of the
 * user's card (digitoscoordenada = how many digits it has) and the SMS key sent to the user's phone (state "sms"); payments move
 * money between the linked accounts (accounts[].movimientos of AccountsModule).
 */
package standin.bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;

public final class BizumModule implements BankServer.Module {

    static final String BASE = "/services/rest/api/bizum";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int PAGE = 10;
    private static KeyPair keys;

    @Override
    public void install(BankServer s) {
        s.handle("POST", BASE + "/sesion/abreSesionCECA", this::openSession);
        s.handle("POST", BASE + "/sesion/refrescaSesion", this::refreshSession);
        s.handle("POST", BASE + "/usuario/consultaUsuarioBizum", this::userQuery);
        s.handle("POST", BASE + "/productos/listaCuentas", this::accounts);
        s.handle("POST", BASE + "/ckAsimetrico", this::publicKey);
        s.handle("POST", BASE + "/usuario/simulaAltaUsuario", req -> simulate(req, "ALTA"));
        s.handle("POST", BASE + "/usuario/altaUsuario", this::addUser);
        s.handle("POST", BASE + "/usuario/altaUsuarioServicio", this::enableService);
        s.handle("POST", BASE + "/usuario/altaUsuarioPortabilidad", this::portability);
        s.handle("POST", BASE + "/usuario/simulaModificaUsuario", req -> simulate(req, req.param("tipoOperacion")));
        s.handle("POST", BASE + "/usuario/modificaUsuario", this::modifyUser);
        s.handle("POST", BASE + "/usuario/solicitaQRBizum", this::qr);
        s.handle("POST", BASE + "/operaciones/consultaOperacionesBizum", this::operations);
        s.handle("POST", BASE + "/operaciones/simulaEnviaPago", this::simulatePayment);
        s.handle("POST", BASE + "/operaciones/enviaPago", this::sendPayment);
        s.handle("POST", BASE + "/operaciones/solicitaPago", this::requestPayment);
        s.handle("POST", BASE + "/operaciones/anulaOperacion", this::cancel);
        s.handle("POST", BASE + "/operaciones/analizaOperacion", this::analyze);
        s.handle("POST", BASE + "/consultas/consultaContactos", this::contacts);
        s.handle("POST", BASE + "/consultas/listaONG", req -> guarded(req, u -> {
            JsonObject o = new JsonObject();
            o.add("listaONG", bizum().getAsJsonArray("ongs"));
            return BankServer.Response.json(o);
        }));
        s.handle("POST", BASE + "/contenido/cargaContenidoBizum", this::upload);
        s.handle("POST", BASE + "/contenido/descargaContenidoBizum", this::download);
    }

    // ------------------------------------------------------------------ session

    private interface UserHandler {
        BankServer.Response handle(JsonObject bizumUser) throws Exception;
    }

    /** Needs the bank session of the login and, for every call but the session ones, an open Bizum (CECA) session. */
    private BankServer.Response guarded(BankServer.Request req, UserHandler h) throws Exception {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        if (req.session().get("ceca") == null) return error(401, "BZM0001", "Sesion Bizum no iniciada");
        if (expired(req)) return error(401, "ses-caducada", "La sesion de Bizum ha caducado");
        synchronized (BankServer.state()) {
            return h.handle(bizumUserOf(user));
        }
    }

    private BankServer.Response openSession(BankServer.Request req) {
        if (LoginModule.user(req) == null) return BankServer.Response.unauthorized();
        req.session().put("ceca", now());
        return BankServer.Response.json(LoginModule.ok());
    }

    private BankServer.Response refreshSession(BankServer.Request req) {
        if (LoginModule.user(req) == null) return BankServer.Response.unauthorized();
        if (req.session().get("ceca") == null) return error(401, "BZM0001", "Sesion Bizum no iniciada");
        if (expired(req)) return error(401, "ses-caducada", "La sesion de Bizum ha caducado");
        req.session().put("ceca", now());
        return BankServer.Response.json(LoginModule.ok());
    }

    /** The Bizum session lapses after bizum.sesionMinutos (15 by default) without being opened or refreshed. */
    private static boolean expired(BankServer.Request req) {
        long minutes = bizum().has("sesionMinutos") ? bizum().get("sesionMinutos").getAsLong() : 15;
        return LocalDateTime.parse(req.session().get("ceca")).plusMinutes(minutes).isBefore(LocalDateTime.now());
    }

    // ------------------------------------------------------------------ user

    private BankServer.Response userQuery(BankServer.Request req) throws Exception {
        return guarded(req, u -> {
            JsonObject q = new JsonObject();
            // A user of another bank is not a user here until the number is ported.
            q.addProperty("indUsuarioBizum", "O".equals(str(u, "ind")) ? "N" : str(u, "ind"));
            q.addProperty("nombre", str(u, "nombre"));
            q.addProperty("apellidos", str(u, "apellidos"));
            q.addProperty("alias", str(u, "alias"));
            q.addProperty("docIdentidad", str(u, "usuario"));
            q.addProperty("tipoDocumento", "NIF");
            q.addProperty("estadoUsuario", str(u, "estado"));
            q.addProperty("motivoEstado", str(u, "estado"));
            q.addProperty("movil", str(u, "movil"));
            q.addProperty("iban", str(u, "iban"));
            q.addProperty("indPinBizum", u.has("pin") && !u.get("pin").isJsonNull() ? "S" : "N");
            JsonObject o = new JsonObject();
            o.add("consultaUsuario", q);
            return BankServer.Response.json(o);
        });
    }

    private BankServer.Response accounts(BankServer.Request req) throws Exception {
        return guarded(req, u -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : accountsOf(str(u, "usuario"))) {
                JsonObject o = new JsonObject();
                o.addProperty("ppp", str(a, "ppp"));
                o.addProperty("iban", str(a, "iban"));
                o.addProperty("descripcion", str(a, "descripcion"));
                o.addProperty("alias", str(a, "alias"));
                JsonObject bal = new JsonObject();
                bal.addProperty("cantidad", balance(a).toPlainString());
                bal.addProperty("moneda", "EUR");
                o.add("saldo", bal);
                o.add("disponible", bal);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("listaCuentas", list);
            return BankServer.Response.json(o);
        });
    }

    private BankServer.Response publicKey(BankServer.Request req) throws Exception {
        return guarded(req, u -> {
            JsonObject o = new JsonObject();
            o.addProperty("ckAsimetrico", "-----BEGIN PUBLIC KEY-----\n"
                    + Base64.getEncoder().encodeToString(keys().getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----");
            return BankServer.Response.json(o);
        });
    }

    /** First step of a signed user operation (ALTA, MODF, BAJA): keeps it in the session and asks for a coordinate. */
    private BankServer.Response simulate(BankServer.Request req, String type) throws Exception {
        return guarded(req, u -> {
            JsonObject sign = signature(req, u, type);
            JsonObject o = new JsonObject();
            o.add("datosfirmaoper", sign);
            return BankServer.Response.json(o);
        });
    }

    private BankServer.Response addUser(BankServer.Request req) throws Exception {
        return guarded(req, u -> {
            BankServer.Response bad = checkSignature(req, u, "ALTA");
            if (bad != null) return bad;
            String pin = decrypt(req.param("pinBizum"));
            if (pin == null || pin.length() != 4) return error(400, "BZM0010", "PIN no valido");
            JsonObject account = accountByPpp(str(u, "usuario"), req.param("ppp"));
            if (account == null) return error(400, "BZM0011", "Cuenta no valida");
            boolean portability = "O".equals(str(u, "ind"));
            u.addProperty("pin", pin);
            u.addProperty("iban", str(account, "iban"));
            u.addProperty("ind", portability ? "O" : "M");
            u.addProperty("estado", portability ? "REGT" : "ACTV");
            JsonObject o = new JsonObject();
            o.addProperty("indPortabilidad", portability ? "S" : "N");
            return BankServer.Response.json(o);
        });
    }

    private BankServer.Response enableService(BankServer.Request req) throws Exception {
        return guarded(req, u -> {
            if (!"P".equals(str(u, "ind"))) return error(400, "BZM0012", "El usuario no tiene el servicio pendiente");
            u.addProperty("ind", "M");
            u.addProperty("estado", "ACTV");
            return BankServer.Response.json(LoginModule.ok());
        });
    }

    private BankServer.Response portability(BankServer.Request req) throws Exception {
        return guarded(req, u -> {
            String code = str(u, "codigoPortabilidad");
            if (code == null || !code.equals(req.param("codigoPortabilidad"))) {
                return error(400, "BZM0013", "Codigo de portabilidad incorrecto");
            }
            // Pending operations at the other bank are cancelled with the move.
            for (JsonElement e : bizum().getAsJsonArray("operations")) {
                JsonObject op = e.getAsJsonObject();
                if (str(u, "movil").equals(str(op, "ordenante")) && str(op, "estado").startsWith("SOL")) {
                    op.addProperty("estado", "ANLO");
                }
            }
            u.addProperty("ind", "M");
            u.addProperty("estado", "ACTV");
            u.remove("codigoPortabilidad");
            return BankServer.Response.json(LoginModule.ok());
        });
    }

    private BankServer.Response modifyUser(BankServer.Request req) throws Exception {
        return guarded(req, u -> {
            String type = req.param("tipoOperacion");
            // Changing the linked account alone is not signed; a new PIN or leaving the service is.
            boolean accountOnly = !"BAJA".equals(type) && (req.param("pinBizum") == null || req.param("pinBizum").isEmpty());
            BankServer.Response bad = accountOnly ? null : checkSignature(req, u, type);
            if (bad != null) return bad;
            if ("BAJA".equals(type)) {
                u.addProperty("ind", "N");
                u.addProperty("estado", "BAJA");
                u.remove("pin");
            } else {
                String ppp = req.param("ppp");
                if (ppp != null && !ppp.isEmpty()) {
                    JsonObject account = accountByPpp(str(u, "usuario"), ppp);
                    if (account == null) return error(400, "BZM0011", "Cuenta no valida");
                    u.addProperty("iban", str(account, "iban"));
                }
                String encrypted = req.param("pinBizum");
                if (encrypted != null && !encrypted.isEmpty()) {
                    String pin = decrypt(encrypted);
                    if (pin == null || pin.length() != 4) return error(400, "BZM0010", "PIN no valido");
                    u.addProperty("pin", pin);
                }
            }
            return BankServer.Response.json(LoginModule.ok());
        });
    }

    private BankServer.Response qr(BankServer.Request req) throws Exception {
        return guarded(req, u -> {
            String ref = Long.toString(Math.abs(RANDOM.nextLong()) % 1_000_000_000_000L);
            u.addProperty("qr", ref);
            JsonObject o = new JsonObject();
            o.addProperty("data", "BIZUM:" + str(u, "movil") + ":" + ref);
            o.addProperty("referencia", ref);
            return BankServer.Response.json(o).header("Content-Language", "en-US"); // the language of the Date header, which the app parses
        });
    }

    // ------------------------------------------------------------------ operations

    private BankServer.Response operations(BankServer.Request req) throws Exception {
        return guarded(req, u -> {
            String phone = str(u, "movil");
            String reference = req.param("referencia");
            List<JsonObject> mine = new ArrayList<>();
            JsonArray all = bizum().getAsJsonArray("operations");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject op = all.get(i).getAsJsonObject();
                if (!phone.equals(str(op, "ordenante")) && !phone.equals(str(op, "beneficiario"))) continue;
                if (reference != null && !reference.equals(str(op, "id"))) continue;
                mine.add(op);
            }
            // Newest first, as the bank lists them (the latest added first within the same moment).
            mine.sort((x, y) -> (str(y, "fecha") + str(y, "hora")).compareTo(str(x, "fecha") + str(x, "hora")));
            int page = 1;
            try {
                if (req.param("numPaginaActual") != null) page = Math.max(1, Integer.parseInt(req.param("numPaginaActual")));
            } catch (NumberFormatException ignored) {
                page = 1;
            }
            // tipoPeticion: PRI the first page, SIG the one after the page the app holds, TOD every movement at once.
            String kind = req.param("tipoPeticion");
            if ("PRI".equals(kind)) page = 1;
            if ("SIG".equals(kind)) page++;
            int size = "TOD".equals(kind) ? Math.max(1, mine.size()) : PAGE;
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                list.add(asMovement(mine.get(i), phone));
            }
            JsonObject o = new JsonObject();
            o.addProperty("numMovimientosTotales", mine.size());
            o.addProperty("numMovimientosDevueltos", list.size());
            o.addProperty("numPaginaDevuelta", page);
            o.add("listaMovimientos", list);
            return BankServer.Response.json(o);
        });
    }

    /** The operation as the given phone sees it: PAEM/PARE (payment sent/received), SOEM/SORE (request sent/received). */
    private JsonObject asMovement(JsonObject op, String phone) {
        boolean sent = phone.equals(str(op, "ordenante"));
        boolean request = "SOLICITUD".equals(str(op, "clase"));
        String other = sent ? str(op, "beneficiario") : str(op, "ordenante");
        JsonObject otherUser = userByPhone(other);
        String status = str(op, "estado");
        JsonObject m = new JsonObject();
        JsonObject amount = new JsonObject();
        amount.addProperty("cantidad", op.get("importe").getAsDouble());
        amount.addProperty("moneda", "EUR");
        m.add("importe", amount);
        m.addProperty("idOperacion", str(op, "id"));
        m.addProperty("idTransaccion", str(op, "id"));
        m.addProperty("referenciaOperacionBizum", str(op, "id"));
        m.addProperty("referenciaOperacionMultiple", str(op, "multiple"));
        m.addProperty("tipoPago", request ? (sent ? "SOEM" : "SORE") : (sent ? "PAEM" : "PARE"));
        JsonObject ong = LoginModule.find(bizum(), "ongs", "codigoONG", other);
        // in the form the app keeps numbers in: prefix-number; an NGO by its bare code, as listaONG names it
        m.addProperty("movil", ong != null ? other : "+34-" + other);
        m.addProperty("nombre", ong != null ? str(ong, "nombreONG") : otherUser == null ? str(op, "nombre") : str(otherUser, "nombre"));
        m.addProperty("ibanOrdenante", str(op, "ibanOrdenante"));
        // What the row and the detail download: the operation's photo, else the other user's avatar (kept under his number).
        m.addProperty("idDescargaImagen", op.has("imagen") ? str(op, "imagen") : content("USU", "IMG", other) != null ? other : null);
        m.addProperty("concepto", str(op, "concepto"));
        m.addProperty("tipoOperacion", str(op, "tipoOperacion"));
        m.addProperty("estadoOperacionBizum", status);
        String right = "";
        String left = "";
        if (request && "SOLP".equals(status)) {
            if (sent) {
                left = "ANUL";
            } else {
                right = "PAGA";
                left = "RECH";
            }
        } else if (!request && !sent && "ACCP".equals(status)) {
            left = "DEVO";
        } else if (sent && "ACCP".equals(status)) {
            // What the user sent and was done can be done again: pay again, or ask again.
            left = request ? "VSOL" : "VPAG";
        }
        m.addProperty("accionDerecha", right);
        m.addProperty("accionIzquierda", left);
        m.addProperty("fechaOperacion", str(op, "fecha"));
        m.addProperty("horaOperacion", str(op, "hora"));
        return m;
    }

    /** Payment simulation: checks the recipients and the amount and keeps the payment in the session. */
    private BankServer.Response simulatePayment(BankServer.Request req) throws Exception {
        return guarded(req, u -> {
            if (!"M".equals(str(u, "ind"))) return error(400, "BZM0020", "Usuario no registrado en Bizum");
            double amount = parseAmount(req.param("importe"));
            JsonArray to = new JsonArray();
            for (int i = 1; i <= 10; i++) {
                String phone = req.param("movilBeneficiario." + i);
                String name = req.param("nombreBeneficiario." + i);
                // A name alone is the payer of the request being paid (referenciaOperacion), not a recipient.
                if (phone == null) continue;
                JsonObject r = new JsonObject();
                r.addProperty("movil", phone == null ? name : phone);
                r.addProperty("nombre", name);
                to.add(r);
            }
            if (to.size() == 0) {
                // A received request that is being paid: the reference names the request.
                JsonObject op = findOperation(req.param("referenciaOperacion"));
                if (op == null || !str(u, "movil").equals(str(op, "beneficiario"))) {
                    return error(400, "BZM0021", "Sin destinatarios");
                }
                JsonObject r = new JsonObject();
                // the requester's number as the movement list gave it to the app (prefix-number)
                r.addProperty("movil", "+34-" + str(op, "ordenante"));
                r.addProperty("solicitud", str(op, "id"));
                to.add(r);
            }
            // The app sends the total of a payment to several recipients: each gets his share.
            double total = amount;
            amount = perPerson(total, to.size());
            if (amount < 0.5 || amount > 1000) return error(400, "BZM0022", "Importe fuera de los limites");
            if (total > 2000) return error(400, "BZM0022", "Importe fuera de los limites");
            JsonObject pending = new JsonObject();
            pending.addProperty("importe", amount);
            pending.addProperty("concepto", req.param("concepto"));
            pending.addProperty("ppp", req.param("ppp")); // the account the user picked to pay from
            pending.addProperty("tipoOperacion", req.param("tipoPago") == null ? "P2P" : req.param("tipoPago"));
            pending.add("destinatarios", to);
            req.session().put("pago", pending.toString());
            boolean sign = total > bizum().get("limiteSinFirma").getAsDouble();
            JsonObject o = new JsonObject();
            o.addProperty("indFirma", sign ? "S" : "N");
            o.add("datosfirmaoper", sign ? signature(req, u, "PAGO") : new JsonObject());
            if (!sign) req.session().put("firmaPAGO", "{}");
            return BankServer.Response.json(o);
        });
    }

    /** Executes the simulated payment: each recipient that is a Bizum user gets the money (ACCP), others RECH. */
    private BankServer.Response sendPayment(BankServer.Request req) throws Exception {
        return guarded(req, u -> {
            String text = req.session().get("pago");
            if (text == null) return error(400, "BZM0023", "No hay pago en curso");
            if (!"{}".equals(req.session().get("firmaPAGO"))) {
                BankServer.Response bad = checkSignature(req, u, "PAGO");
                if (bad != null) return bad;
            }
            req.session().data().remove("pago");
            req.session().data().remove("firmaPAGO");
            JsonObject pending = JsonParser.parseString(text).getAsJsonObject();
            double amount = pending.get("importe").getAsDouble();
            JsonObject picked = accountByPpp(str(u, "usuario"), str(pending, "ppp"));
            JsonObject from = picked != null ? picked : accountByIban(str(u, "iban"));
            JsonArray results = new JsonArray();
            String multiple = newId();
            for (JsonElement e : pending.getAsJsonArray("destinatarios")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject payee = userByPhone(str(r, "movil"));
                // The app sends the number with its country prefix (+34-6...): the bank keeps its user's number.
                JsonObject op = newOperation("PAGO", str(u, "movil"), payee != null ? str(payee, "movil") : str(r, "movil"), amount, pending);
                op.addProperty("multiple", multiple);
                op.addProperty("ibanOrdenante", str(from != null ? from : u, "iban"));
                boolean ong = LoginModule.find(bizum(), "ongs", "codigoONG", str(r, "movil")) != null;
                boolean reachable = ong || payee != null && ("M".equals(str(payee, "ind")) || "O".equals(str(payee, "ind")));
                if (!reachable) {
                    op.addProperty("estado", "RECH");
                } else if (from == null || balance(from).compareTo(BigDecimal.valueOf(amount)) < 0) {
                    op.addProperty("estado", "DEBE");
                } else {
                    book(from, -amount, "BIZUM A " + str(r, "movil"));
                    JsonObject to = accountByIban(str(payee, "iban"));
                    if (to != null) book(to, amount, "BIZUM DE " + str(u, "movil"));
                    op.addProperty("estado", "ACCP");
                    String request = str(r, "solicitud");
                    if (request != null) findOperation(request).addProperty("estado", "ACCP");
                }
                bizum().getAsJsonArray("operations").add(op);
                results.add(result(op, payee, str(r, "movil")));
            }
            JsonObject o = new JsonObject();
            o.addProperty("resultado", "OK");
            o.add("operaciones", results);
            return BankServer.Response.json(o);
        });
    }

    private BankServer.Response requestPayment(BankServer.Request req) throws Exception {
        return guarded(req, u -> {
            // A request to several asks each for his share of the total the app sends.
            List<Integer> recipients = new ArrayList<>();
            for (int i = 1; i <= 10; i++) if (req.param("movilDestinatario." + i) != null) recipients.add(i);
            double amount = perPerson(parseAmount(req.param("importeOperacion")), Math.max(1, recipients.size()));
            if (amount < 0.5 || amount > 1000) return error(400, "BZM0022", "Importe fuera de los limites");
            JsonObject data = new JsonObject();
            data.addProperty("concepto", req.param("conceptoSolicitud"));
            data.addProperty("tipoOperacion", req.param("tipoPago") == null ? "P2P" : req.param("tipoPago"));
            JsonArray results = new JsonArray();
            String multiple = newId();
            for (int i : recipients) {
                String phone = req.param("movilDestinatario." + i);
                JsonObject payer = userByPhone(phone);
                // A request is sent by the requester (ordenante) to whoever will pay it (beneficiario).
                JsonObject op = newOperation("SOLICITUD", str(u, "movil"), payer != null ? str(payer, "movil") : phone, amount, data);
                op.addProperty("multiple", multiple);
                op.addProperty("nombre", req.param("nombreDestinatario." + i));
                op.addProperty("estado", payer != null && "M".equals(str(payer, "ind")) ? "SOLP" : "RECH");
                bizum().getAsJsonArray("operations").add(op);
                results.add(result(op, payer, phone));
            }
            if (results.size() == 0) return error(400, "BZM0021", "Sin destinatarios");
            JsonObject o = new JsonObject();
            o.addProperty("resultado", "OK");
            o.add("operaciones", results);
            return BankServer.Response.json(o);
        });
    }

    /** Cancels a request the user sent (ANLO) or rejects one the user received (ANLB), while it is pending. */
    private BankServer.Response cancel(BankServer.Request req) throws Exception {
        return guarded(req, u -> {
            JsonObject op = findOperation(req.param("idOperacionOriginal"));
            if (op == null || !"SOLP".equals(str(op, "estado"))) return error(400, "BZM0030", "Operacion no anulable");
            String phone = str(u, "movil");
            if (phone.equals(str(op, "ordenante"))) {
                op.addProperty("estado", "ANLO");
            } else if (phone.equals(str(op, "beneficiario"))) {
                op.addProperty("estado", "ANLB");
            } else {
                return error(400, "BZM0030", "Operacion no anulable");
            }
            return BankServer.Response.json(LoginModule.ok());
        });
    }

    private BankServer.Response analyze(BankServer.Request req) throws Exception {
        return guarded(req, u -> {
            String phone = req.param("movilDestinatario");
            // An NGO of listaONG is named by its code: donations go to it.
            JsonObject ong = LoginModule.find(bizum(), "ongs", "codigoONG", phone);
            if (ong != null) {
                JsonObject o = new JsonObject();
                o.addProperty("referencia", newId());
                o.addProperty("tipoOperacion", req.param("tipoOperacion"));
                o.addProperty("nombre", str(ong, "nombreONG"));
                o.addProperty("alias", str(ong, "nombreONG"));
                return BankServer.Response.json(o);
            }
            JsonObject other = userByPhone(phone);
            if (other == null) {
                return error(400, "BZM0040", "El destinatario no es usuario de Bizum");
            }
            // One who can take the operation here is marked by its type (EAPI a payment, PPII a request); one who
            // can't (a request to another bank's user, anything to one whose service is not active) keeps the type
            // asked for, and the app tells him he is not a Bizum user.
            boolean request = "SOLP".equals(req.param("tipoOperacion"));
            boolean takes = "MO".contains(String.valueOf(str(other, "ind")))
                    && (request ? "M".equals(str(other, "ind")) && "ACTV".equals(str(other, "estado")) : true);
            JsonObject o = new JsonObject();
            o.addProperty("referencia", newId());
            o.addProperty("tipoOperacion", takes ? (request ? "PPII" : "EAPI") : req.param("tipoOperacion"));
            o.addProperty("nombre", str(other, "nombre"));
            o.addProperty("alias", str(other, "alias"));
            o.addProperty("idImagen", content("USU", "IMG", phone) != null ? phone : null);
            return BankServer.Response.json(o);
        });
    }

    private BankServer.Response contacts(BankServer.Request req) throws Exception {
        return guarded(req, u -> {
            JsonArray list = new JsonArray();
            for (int i = 1; i <= 6; i++) {
                String phone = req.param("movil." + i);
                if (phone == null || phone.isEmpty()) continue;
                JsonObject other = userByPhone(phone);
                JsonObject c = new JsonObject();
                c.addProperty("movil", phone);
                c.addProperty("estadoContacto", other != null && "MO".contains(String.valueOf(str(other, "ind"))) ? "S" : "N");
                list.add(c);
            }
            JsonObject o = new JsonObject();
            o.add("listaContactosValidados", list);
            return BankServer.Response.json(o);
        });
    }

    // ------------------------------------------------------------------ contents

    /** USU contents are the user's avatar (id = phone); OPE contents are the photo of an operation (id = operation). */
    private BankServer.Response upload(BankServer.Request req) throws Exception {
        return guarded(req, u -> {
            String type = req.param("tipoCarga");
            String id = "USU".equals(type) ? str(u, "movil") : req.param("idCarga");
            if (id == null || req.param("data") == null) return error(400, "BZM0050", "Contenido incompleto");
            JsonObject c = content(type, req.param("tipoDato"), id);
            if (c == null) {
                c = new JsonObject();
                c.addProperty("tipo", type);
                c.addProperty("dato", req.param("tipoDato"));
                c.addProperty("id", id);
                bizum().getAsJsonArray("contents").add(c);
            }
            c.addProperty("data", req.param("data"));
            c.addProperty("nombreFichero", req.param("nombreFichero"));
            c.addProperty("extensionFichero", req.param("extensionFichero"));
            if ("OPE".equals(type)) {
                JsonObject op = findOperation(id);
                if (op != null) op.addProperty("imagen", id);
            }
            return BankServer.Response.json(LoginModule.ok());
        });
    }

    private BankServer.Response download(BankServer.Request req) throws Exception {
        return guarded(req, u -> {
            String id = req.param("idDescarga");
            if ("USU".equals(req.param("tipoDescarga")) && (id == null || id.isEmpty())) id = str(u, "movil");
            JsonObject c = content(req.param("tipoDescarga"), req.param("tipoDato"), id);
            if (c == null) return error(404, "BZM0051", "Contenido no encontrado");
            JsonObject o = new JsonObject();
            o.addProperty("data", str(c, "data"));
            o.addProperty("nombreFichero", str(c, "nombreFichero"));
            o.addProperty("extensionFichero", str(c, "extensionFichero"));
            return BankServer.Response.json(o);
        });
    }

    // ------------------------------------------------------------------ signature

    private JsonObject signature(BankServer.Request req, JsonObject u, String type) {
        JsonObject card = LoginModule.find(BankServer.state(), "coordinateCards", "usuario", str(u, "usuario"));
        List<String> positions = card == null ? new ArrayList<>() : new ArrayList<>(card.getAsJsonObject("posiciones").keySet());
        String position = positions.isEmpty() ? "" : positions.get(RANDOM.nextInt(positions.size()));
        String value = card == null || position.isEmpty() ? "" : str(card.getAsJsonObject("posiciones"), position);
        String sms = String.format("%06d", RANDOM.nextInt(1_000_000));
        String reference = newId();
        JsonObject pending = new JsonObject();
        pending.addProperty("coordenada", position);
        pending.addProperty("sms", sms);
        pending.addProperty("referencia", reference);
        req.session().put("firma" + type, pending.toString());
        sendSms(u, sms);
        String phone = str(u, "movil");
        JsonObject sign = new JsonObject();
        sign.addProperty("coordenada", position);
        sign.addProperty("digitoscoordenada", String.valueOf(value.length()));
        sign.addProperty("claveofc", "N");
        sign.addProperty("dobleCanal", "02");
        sign.addProperty("telefono", "*****" + phone.substring(Math.max(0, phone.length() - 4)));
        sign.addProperty("referencia", reference);
        sign.addProperty("codoper", type);
        sign.addProperty("indclaves", "01");
        return sign;
    }

    private static void sendSms(JsonObject u, String sms) {
        LoginModule.sendSms(str(u, "movil"), sms, "Clave de seguridad Bizum: " + sms);
    }

    /**
     * The app asks for the SMS key of a Bizum signature again through /api/firmaoperaciones/enviosms (referencia and
     * codoper of the signature data): the key of that pending signature goes to the phone again. Null when the
     * session has no such signature, so the transfers' own handling answers.
     */
    static BankServer.Response resendSms(BankServer.Request req) {
        String text = req.param("codoper") == null ? null : req.session().get("firma" + req.param("codoper"));
        if (text == null || "{}".equals(text)) return null;
        JsonObject pending = JsonParser.parseString(text).getAsJsonObject();
        if (!String.valueOf(str(pending, "referencia")).equals(req.param("referencia"))) return null;
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        synchronized (BankServer.state()) {
            sendSms(bizumUserOf(user), str(pending, "sms"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("referencia", str(pending, "referencia"));
        return BankServer.Response.json(o);
    }

    /** Checks the coordinate and the SMS key of the pending signature of that type. */
    private BankServer.Response checkSignature(BankServer.Request req, JsonObject u, String type) {
        String text = req.session().get("firma" + type);
        if (text == null) return error(400, "BZM0060", "No hay operacion pendiente de firma");
        JsonObject pending = JsonParser.parseString(text).getAsJsonObject();
        JsonObject card = LoginModule.find(BankServer.state(), "coordinateCards", "usuario", str(u, "usuario"));
        String value = card == null ? null : str(card.getAsJsonObject("posiciones"), str(pending, "coordenada"));
        if (value == null) return error(400, "BZM0061", "El usuario no tiene tarjeta de coordenadas");
        if (!value.equals(req.param("coordenada"))) return error(400, "BZM0062", "Coordenada incorrecta");
        // the payment sends the SMS key as its second channel (dobleCanal); the user calls name it claveSeguridad
        String key = req.param("claveSeguridad") != null ? req.param("claveSeguridad") : req.param("dobleCanal");
        if (!str(pending, "sms").equals(key)) return error(400, "BZM0063", "Clave de seguridad incorrecta");
        req.session().data().remove("firma" + type);
        return null;
    }

    // ------------------------------------------------------------------ data

    static JsonObject bizum() {
        return BankServer.state().getAsJsonObject("bizum");
    }

    /** The Bizum record of a bank user; a user the service has never seen starts as not registered (N). */
    private static JsonObject bizumUserOf(JsonObject bankUser) {
        String usuario = str(bankUser, "usuario");
        for (JsonElement e : bizum().getAsJsonArray("users")) {
            if (usuario.equals(str(e.getAsJsonObject(), "usuario"))) return e.getAsJsonObject();
        }
        JsonObject u = new JsonObject();
        u.addProperty("usuario", usuario);
        u.addProperty("movil", str(bankUser, "telefono"));
        u.addProperty("nombre", str(bankUser, "nombre"));
        u.addProperty("apellidos", "");
        u.addProperty("alias", "");
        u.addProperty("ind", "N");
        u.addProperty("estado", "BAJA");
        u.addProperty("iban", "");
        bizum().getAsJsonArray("users").add(u);
        return u;
    }

    private static JsonObject userByPhone(String phone) {
        if (phone == null) return null;
        String p = phone.replaceAll("[^0-9]", "");
        if (p.startsWith("0034")) p = p.substring(4);
        if (p.length() == 11 && p.startsWith("34")) p = p.substring(2);
        for (JsonElement e : bizum().getAsJsonArray("users")) {
            if (p.equals(str(e.getAsJsonObject(), "movil"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static List<JsonObject> accountsOf(String usuario) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject bankUser = LoginModule.find(BankServer.state(), "users", "usuario", usuario);
        if (bankUser == null || !BankServer.state().has("accounts")) return out;
        JsonArray contracts = bankUser.getAsJsonArray("contratos");
        for (JsonElement e : BankServer.state().getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            for (JsonElement c : contracts) {
                if (c.getAsString().equals(str(a, "contrato"))) out.add(a);
            }
        }
        return out;
    }

    private static JsonObject accountByPpp(String usuario, String ppp) {
        for (JsonObject a : accountsOf(usuario)) {
            // The app names the account by its ppp or by its number (IBAN).
            if (ppp != null && (ppp.equals(str(a, "ppp")) || ppp.equals(str(a, "iban")))) return a;
        }
        return null;
    }

    private static JsonObject accountByIban(String iban) {
        return LoginModule.find(BankServer.state(), "accounts", "iban", iban);
    }

    static BigDecimal balance(JsonObject account) {
        BigDecimal b = account.get("saldoInicial").getAsBigDecimal();
        if (account.has("movimientos")) {
            for (JsonElement m : account.getAsJsonArray("movimientos")) {
                b = b.add(m.getAsJsonObject().get("importe").getAsBigDecimal());
            }
        }
        return b;
    }

    /** Adds a movement to a bank account, in the form AccountsModule reads. */
    private static void book(JsonObject account, double amount, String concept) {
        if (!account.has("movimientos")) account.add("movimientos", new JsonArray());
        JsonArray list = account.getAsJsonArray("movimientos");
        int number = 0;
        for (JsonElement m : list) {
            JsonObject mo = m.getAsJsonObject();
            if (mo.has("nummov")) number = Math.max(number, mo.get("nummov").getAsInt());
        }
        LocalDateTime t = LocalDateTime.now();
        JsonObject m = new JsonObject();
        m.addProperty("nummov", number + 1);
        m.addProperty("fechaoper", t.format(DateTimeFormatter.ISO_LOCAL_DATE));
        m.addProperty("fechavalor", t.format(DateTimeFormatter.ISO_LOCAL_DATE));
        m.addProperty("horaoper", t.format(DateTimeFormatter.ofPattern("HH:mm")));
        m.addProperty("concepto", concept);
        m.addProperty("importe", BigDecimal.valueOf(amount));
        m.addProperty("categoria", "BIZUM");
        m.addProperty("tipomov", amount < 0 ? "CARGO" : "ABONO");
        m.addProperty("codoper", "BIZ");
        list.add(m);
    }

    private static JsonObject newOperation(String kind, String from, String to, double amount, JsonObject data) {
        LocalDateTime t = LocalDateTime.now();
        JsonObject op = new JsonObject();
        op.addProperty("id", newId());
        op.addProperty("clase", kind);
        op.addProperty("ordenante", from);
        op.addProperty("beneficiario", to);
        op.addProperty("importe", amount);
        op.addProperty("concepto", str(data, "concepto"));
        op.addProperty("tipoOperacion", str(data, "tipoOperacion"));
        op.addProperty("fecha", t.format(DateTimeFormatter.ISO_LOCAL_DATE));
        op.addProperty("hora", t.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        return op;
    }

    /** One recipient's result; his number as the app sent it (prefix-number), which its summary matches each status by. */
    private static JsonObject result(JsonObject op, JsonObject other, String phone) {
        JsonObject r = new JsonObject();
        r.addProperty("nombreBeneficiario", other == null ? str(op, "nombre") : str(other, "nombre"));
        r.addProperty("movilBeneficiario", phone);
        // a recipient without Bizum is answered by its reason code (NENB), which the summary's reason table knows; a
        // request that reached its recipient is answered as done (ACCP), its record staying SOLP for the lists
        r.addProperty("estadoOperacionBizum", "RECH".equals(str(op, "estado")) ? "NENB" : "SOLP".equals(str(op, "estado")) ? "ACCP" : str(op, "estado"));
        r.addProperty("idOperacion", str(op, "id"));
        r.addProperty("idTransaccion", str(op, "id"));
        r.addProperty("referenciaOperacionBizum", str(op, "id"));
        return r;
    }

    private static JsonObject findOperation(String id) {
        return LoginModule.find(BankServer.state().getAsJsonObject("bizum"), "operations", "id", id);
    }

    private static JsonObject content(String type, String kind, String id) {
        if (id == null) return null;
        for (JsonElement e : bizum().getAsJsonArray("contents")) {
            JsonObject c = e.getAsJsonObject();
            if (id.equals(str(c, "id")) && String.valueOf(type).equals(str(c, "tipo"))
                    && String.valueOf(kind).equals(str(c, "dato"))) return c;
        }
        return null;
    }

    private static synchronized KeyPair keys() throws Exception {
        if (keys == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            keys = g.generateKeyPair();
        }
        return keys;
    }

    /** Decrypts a PIN the app encrypted with the key of ckAsimetrico (RSA, OAEP with SHA-1 and MGF1). */
    static String decrypt(String base64) {
        if (base64 == null) return null;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            c.init(Cipher.DECRYPT_MODE, keys().getPrivate());
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static double parseAmount(String text) {
        if (text == null) return 0;
        try {
            return Double.parseDouble(text.replace(",", "."));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One recipient's share of a total, in cents. */
    private static double perPerson(double total, int recipients) {
        return BigDecimal.valueOf(total).divide(BigDecimal.valueOf(recipients), 2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String newId() {
        return Long.toString(Math.abs(RANDOM.nextLong()) % 1_000_000_000_000L);
    }

    private static String now() {
        return LocalDateTime.now().toString();
    }

    private static BankServer.Response error(int status, String code, String message) {
        return BankServer.Response.json(status, LoginModule.error(code, message));
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
