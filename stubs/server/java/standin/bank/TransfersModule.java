/*
 * Stand-in for the bank's transfer services (the paths of es.dalbevik.unicajamovil.api.BankRestApi under
 * /services/rest/api/transferencias and /api/divisas, and the SMS of /api/firmaoperaciones/enviosms), which can't be had
 * here.
 * State (stubs/server/data/transfers.json, in BankServer.state()):
 *   transferContacts[] {usuario, idContacto, nombreContacto, alias, fechaUltimoUso, listaCuentas[{numCuenta, aliasCuenta,
 *                       nombreBanco, codSwift, domiBanco, poblBanco, codPaisBan, infoAdi}]}
 *   transferFavorites[] {usuario, referencia, nombreFavorita, the transfer's form fields}, transferDrafts[] (the same),
 *   transfersDone[] {usuario, referencia, pppOrigen, cuentaDestino, importe, divisa, concepto, modoEnvio, fecha, numMovimiento
 *                    (the origin's movement that charged it), ...},
 *   transfersScheduled[] (dated and periodic transfers kept to run later: fechaProx, periodicidad, estado, ...),
 *   currencies[] {codDivisa, tipoDivisa (kind: D, a currency), valorCompra, valorVenta, ...}, transferFees {estandar, inmediata, urgente,
 *   swiftPorcentaje, swiftMinimo}, bankDirectory[] {codBanco, nombre, bic, direccion, provincia},
 *   transferSignature[] {usuario, modo: COORDENADA | COORDENADA_SMS | SMS} (a user not listed signs with the
 *   coordinate card of main.json coordinateCards), sms[] (the SMS outbox shared with the login module).
 * A transfer is simulated (simula / periodicas/simula: the origin must be the session's account, the destination IBAN
 * must pass the ISO 13616 check digits, the amount plus the fee must be available), which asks for the user's signature;
 * firma checks it and moves the money through AccountsModule.post: charged to the origin, paid into the destination
 * when the destination is an account of this bank. Periodic transfers and transfers dated later are kept in
 * transfersScheduled and run (runDue) when their date comes. A transfer paid by card (an origin among the user's cards
 * of nfc.json) becomes a payment of the card (what it can pay is its limit less its payments), with the fee
 * transferFees tarjetaPorcentaje / tarjetaMinimo; the ways a card can pay it are listed by /api/tarjetas/consultaModTarj.
 */
package standin.bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class TransfersModule implements BankServer.Module {

    static final String BASE = "/services/rest/api";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String SEPA = "AT BE BG CH CY CZ DE DK EE ES FI FR GB GI GR HR HU IE IS IT LI LT LU LV MC MT NL NO PL PT RO SE SI SK SM";

    @Override
    public void install(BankServer server) {
        server.handle("GET", BASE + "/transferencias/contactos", this::contacts);
        server.handle("POST", BASE + "/transferencias/contactos/altacontacto", req -> saveContact(req, true));
        server.handle("POST", BASE + "/transferencias/contactos/modificacontacto", req -> saveContact(req, false));
        server.handle("POST", BASE + "/transferencias/contactos/marcauso", this::markUsed);
        server.handle("POST", BASE + "/transferencias/contactos/bajacontacto", this::deleteContact);
        server.handle("POST", BASE + "/transferencias/contactos/bajacuenta", this::deleteContactAccount);
        server.handle("GET", BASE + "/transferencias/favoritas", req -> listOf(req, "transferFavorites", "favoritas", "idFavorita"));
        server.handle("POST", BASE + "/transferencias/favoritas/baja", req -> remove(req, "transferFavorites"));
        server.handle("POST", BASE + "/transferencias/favoritas/alta", req -> saveOperation(req, "transferFavorites", null));
        server.handle("POST", BASE + "/transferencias/favoritas/modifica", req -> saveOperation(req, "transferFavorites", "idFavorita"));
        server.handle("POST", BASE + "/transferencias/borradores/alta", req -> saveOperation(req, "transferDrafts", null));
        server.handle("GET", BASE + "/transferencias/borradores", req -> listOf(req, "transferDrafts", "borradores", "idBorrador"));
        server.handle("POST", BASE + "/transferencias/borradores/baja", req -> remove(req, "transferDrafts"));
        server.handle("GET", BASE + "/transferencias/listado", this::done);
        server.handle("POST", BASE + "/transferencias/tipotransferencia", this::transferType);
        server.handle("GET", BASE + "/transferencias/fechallegada", this::arrivalDates);
        server.handle("GET", BASE + "/transferencias/intervinientes", this::parties);
        server.handle("POST", BASE + "/transferencias/simula", req -> simulate(req, false));
        server.handle("POST", BASE + "/transferencias/periodicas/simula", req -> simulate(req, true));
        server.handle("POST", BASE + "/transferencias/firma", this::sign);
        server.handle("GET", BASE + "/divisas", this::currencies);
        server.handle("GET", BASE + "/divisas/contravalor", this::counterValue);
        server.handle("GET", BASE + "/transferencias/tipocuenta", this::accountType);
        server.handle("GET", BASE + "/transferencias/datosiban", this::ibanData);
        server.handle("POST", BASE + "/transferencias/extranjero/catalogo", this::catalogue);
        server.handle("GET", BASE + "/transferencias/datos", this::transferData);
        server.handle("GET", BASE + "/transferencias/periodicas", this::scheduled);
        server.handle("POST", BASE + "/transferencias/anulaoperacion", this::cancelScheduled);
        server.handle("POST", BASE + "/transferencias/confirmaoperacion", this::checkPeriod);
        server.handle("POST", BASE + "/transferencias/firmadiferida", this::signDeferred);
        server.handle("GET", BASE + "/transferencias/justificante", this::receipt);
        server.handle("GET", BASE + "/transferencias/periodicas/justificante", this::scheduledReceipt);
        server.handle("POST", BASE + "/firmaoperaciones/enviosms", this::resendSms);
        server.handle("POST", BASE + "/tarjetas/consultaModTarj", this::cardPaymentMethods);
    }

    // ---------------------------------------------------------------- contacts, favourites, drafts

    private BankServer.Response contacts(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        JsonArray list = new JsonArray();
        synchronized (BankServer.state()) {
            for (JsonObject c : mine(user, "transferContacts")) list.add(c.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.addProperty("noDatos", list.size() == 0 ? "S" : "N");
        o.add("listaContactos", list);
        return BankServer.Response.json(o);
    }

    /** Adds a contact (or an account to it) or changes one; the account number must be a valid IBAN. */
    private BankServer.Response saveContact(BankServer.Request req, boolean create) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        String iban = clean(req.param("numCuenta"));
        if (iban != null && !iban.isEmpty() && !validIban(iban)) {
            return BankServer.Response.json(LoginModule.error("TRF0002", "El IBAN indicado no es correcto"));
        }
        String name = req.param("nombre");
        synchronized (BankServer.state()) {
            JsonObject contact = byId(user, "transferContacts", "idContacto", req.param("idContacto"));
            if (contact == null) {
                if (!create) return BankServer.Response.json(LoginModule.error("TRF0003", "El contacto no existe"));
                if (name == null || name.trim().isEmpty() || iban == null || iban.isEmpty()) {
                    return BankServer.Response.json(LoginModule.error("TRF0004", "Faltan el nombre o la cuenta del contacto"));
                }
                contact = new JsonObject();
                contact.addProperty("usuario", AccountsModule.str(user, "usuario"));
                contact.addProperty("idContacto", "C" + (1000 + RANDOM.nextInt(9000)) + System.nanoTime() % 1000);
                contact.add("listaCuentas", new JsonArray());
                array("transferContacts").add(contact);
            }
            if (name != null) contact.addProperty("nombreContacto", name);
            if (req.param("alias") != null) contact.addProperty("alias", req.param("alias"));
            if (iban != null && !iban.isEmpty()) {
                JsonObject account = null;
                for (JsonElement e : contact.getAsJsonArray("listaCuentas")) {
                    if (iban.equals(AccountsModule.str(e.getAsJsonObject(), "numCuenta"))) account = e.getAsJsonObject();
                }
                if (account == null) {
                    account = new JsonObject();
                    account.addProperty("numCuenta", iban);
                    contact.getAsJsonArray("listaCuentas").add(account);
                }
                String[][] fields = {{"aliasCuenta"}, {"nombreBanco"}, {"codSwift"}, {"domiBanco"}, {"poblBanco"}, {"codPaisBan"}, {"infoAdi"}};
                for (String[] f : fields) {
                    if (req.param(f[0]) != null) account.addProperty(f[0], req.param(f[0]));
                }
                if (!account.has("codPaisBan")) account.addProperty("codPaisBan", iban.substring(0, 2));
            }
        }
        return BankServer.Response.json(LoginModule.ok());
    }

    private BankServer.Response markUsed(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        synchronized (BankServer.state()) {
            JsonObject contact = byId(user, "transferContacts", "idContacto", req.param("idContacto"));
            if (contact == null) return BankServer.Response.json(LoginModule.error("TRF0003", "El contacto no existe"));
            contact.addProperty("fechaUltimoUso", day(new Date()));
        }
        return BankServer.Response.json(LoginModule.ok());
    }

    /** Deletes one of the user's contacts (idContacto) with its accounts. */
    private BankServer.Response deleteContact(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        synchronized (BankServer.state()) {
            JsonObject contact = byId(user, "transferContacts", "idContacto", req.param("idContacto"));
            if (contact == null) return BankServer.Response.json(LoginModule.error("TRF0003", "El contacto no existe"));
            array("transferContacts").remove(contact);
        }
        return BankServer.Response.json(LoginModule.ok());
    }

    /**
     * Deletes one account (referencia, the account number) of a contact of the user (numContrato, its id); a contact
     * keeps at least one account, so the contact goes with its last one.
     */
    private BankServer.Response deleteContactAccount(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        String iban = clean(req.param("referencia"));
        synchronized (BankServer.state()) {
            JsonObject contact = byId(user, "transferContacts", "idContacto", req.param("numContrato"));
            if (contact == null) return BankServer.Response.json(LoginModule.error("TRF0003", "El contacto no existe"));
            JsonArray accounts = contact.getAsJsonArray("listaCuentas");
            for (JsonElement e : accounts) {
                if (iban != null && iban.equals(clean(AccountsModule.str(e.getAsJsonObject(), "numCuenta")))) {
                    accounts.remove(e);
                    if (accounts.size() == 0) array("transferContacts").remove(contact);
                    return BankServer.Response.json(LoginModule.ok());
                }
            }
        }
        return BankServer.Response.json(LoginModule.error("TRF0007", "La cuenta no pertenece al contacto"));
    }

    private BankServer.Response listOf(BankServer.Request req, String key, String answerKey, String idKey) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        JsonArray list = new JsonArray();
        synchronized (BankServer.state()) {
            for (JsonObject c : mine(user, key)) list.add(view(req, c, idKey));
        }
        JsonObject o = new JsonObject();
        o.addProperty("noDatos", list.size() == 0 ? "S" : "N");
        o.add(answerKey, list);
        return BankServer.Response.json(o);
    }

    private BankServer.Response remove(BankServer.Request req, String key) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        synchronized (BankServer.state()) {
            JsonObject item = byId(user, key, "referencia", req.param("referencia"));
            if (item == null) return BankServer.Response.json(LoginModule.error("TRF0005", "La operacion no existe"));
            array(key).remove(item);
        }
        return BankServer.Response.json(LoginModule.ok());
    }

    /** The form fields of a transfer that a favourite or a draft keeps. */
    private static final String[] OPERATION_FIELDS = {"nombreFavorita", "tipoRegistro", "pppOrigen", "tipoProducto",
            "cuentaDestino", "importe", "divisa", "fechaEnvio", "modoEnvio", "modalidadPagoTarjeta",
            "indTransferenciaPeriodica", "periodicidad", "ordenante", "porCuentaDe", "concepto", "observacionesCargo",
            "bicswiftBancoDestino", "nombreBancoDestino", "direccionBancoDestino", "poblacionBancoDestino",
            "paisBancoDestino", "infoBancoDestino", "indGastosCompartidos", "nombreBeneficiario",
            "direccionBeneficiario", "poblacionBeneficiario", "paisBeneficiario"};

    /**
     * Saves a transfer as a favourite (a name is required) or a draft, or changes the favourite named by idKey. The
     * origin must be the session's account and the destination a valid IBAN.
     */
    private BankServer.Response saveOperation(BankServer.Request req, String key, String idKey) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        if (req.param("pppOrigen") != null && AccountsModule.byPpp(req, req.param("pppOrigen")) == null) {
            return BankServer.Response.json(LoginModule.error("TRF0006", "La cuenta no pertenece al contrato"));
        }
        String iban = clean(req.param("cuentaDestino"));
        if (iban != null && !iban.isEmpty() && !validIban(iban)) {
            return BankServer.Response.json(LoginModule.error("TRF0002", "El IBAN indicado no es correcto"));
        }
        synchronized (BankServer.state()) {
            JsonObject item;
            if (idKey != null) {
                item = byId(user, key, "referencia", req.param(idKey));
                if (item == null) return BankServer.Response.json(LoginModule.error("TRF0005", "La operacion no existe"));
            } else {
                if ("transferFavorites".equals(key) && (req.param("nombreFavorita") == null || req.param("nombreFavorita").trim().isEmpty())) {
                    return BankServer.Response.json(LoginModule.error("TRF0014", "Indique un nombre para la favorita"));
                }
                item = new JsonObject();
                item.addProperty("usuario", AccountsModule.str(user, "usuario"));
                item.addProperty("referencia", (key.equals("transferDrafts") ? "B" : "F") + (100000 + RANDOM.nextInt(900000)));
                item.addProperty("fechaAlta", day(new Date()));
                array(key).add(item);
            }
            for (String f : OPERATION_FIELDS) {
                if (req.param(f) != null) item.addProperty(f, req.param(f));
            }
            // drafts name the BIC bicSwiftBancoDestino, favourites bicswiftBancoDestino
            if (req.param("bicSwiftBancoDestino") != null) item.addProperty("bicswiftBancoDestino", req.param("bicSwiftBancoDestino"));
        }
        return BankServer.Response.json(LoginModule.ok());
    }

    private BankServer.Response done(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        runDue();
        JsonObject account = AccountsModule.byPpp(req, req.param("ppp"));
        String from = req.param("fechadesde");
        String to = req.param("fechahasta");
        JsonArray list = new JsonArray();
        synchronized (BankServer.state()) {
            for (JsonObject t : mine(user, "transfersDone")) {
                String date = AccountsModule.str(t, "fecha");
                if (account != null && !AccountsModule.str(account, "ppp").equals(AccountsModule.str(t, "pppOrigen"))) continue;
                if (from != null && date.compareTo(from) < 0 || to != null && date.compareTo(to) > 0) continue;
                JsonObject v = view(req, t, "refTransferencia");
                v.addProperty("numTransferencia", AccountsModule.str(t, "referencia"));
                v.addProperty("estadoTransferencia", "EJECUTADA");
                v.addProperty("tipoTransferencia", AccountsModule.str(t, "tipoTransferencia"));
                v.addProperty("pppCargo", AccountsModule.str(t, "pppOrigen"));
                v.addProperty("numMovimiento", AccountsModule.str(t, "numMovimiento"));
                list.add(v);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("noDatos", list.size() == 0 ? "S" : "N");
        o.add("transferencias", list);
        return BankServer.Response.json(o);
    }

    // ---------------------------------------------------------------- transfer type, dates, parties, currencies

    /** T: between the contract's own accounts; P: to another account of this bank; S: SEPA; W: SWIFT. */
    private BankServer.Response transferType(BankServer.Request req) {
        if (LoginModule.user(req) == null) return BankServer.Response.unauthorized();
        String iban = clean(req.param("cuentaDestino"));
        if (iban == null || !validIban(iban)) {
            return BankServer.Response.json(LoginModule.error("TRF0002", "El IBAN indicado no es correcto"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("tipoTransferencia", typeOf(req, iban));
        return BankServer.Response.json(o);
    }

    private BankServer.Response arrivalDates(BankServer.Request req) {
        if (LoginModule.user(req) == null) return BankServer.Response.unauthorized();
        Date send = parseDay(req.param("fechaEnvio"));
        Calendar base = Calendar.getInstance();
        base.setTime(send);
        do {
            base.add(Calendar.DAY_OF_MONTH, 1);
        } while (base.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || base.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        JsonObject o = new JsonObject();
        o.addProperty("fechaLlegadaBase", day(base.getTime()));
        o.addProperty("fechaLlegadInmediata", day(send));
        o.addProperty("fechaLlegadaUrgente", day(send));
        return BankServer.Response.json(o);
    }

    private BankServer.Response parties(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        JsonObject account = AccountsModule.byPpp(req, req.param("ppp"));
        if (account == null) return BankServer.Response.json(LoginModule.error("TRF0006", "La cuenta no pertenece al contrato"));
        JsonArray list = new JsonArray();
        if (account.has("titulares")) {
            for (JsonElement e : account.getAsJsonArray("titulares")) {
                JsonObject h = e.getAsJsonObject();
                JsonObject p = new JsonObject();
                p.addProperty("nifTitular", h.has("nif") ? AccountsModule.str(h, "nif") : AccountsModule.str(user, "usuario"));
                p.addProperty("nombreTitular", AccountsModule.str(h, "nombre"));
                list.add(p);
            }
        }
        JsonObject o = new JsonObject();
        o.add("listaIntervinientes", list);
        return BankServer.Response.json(o);
    }

    private BankServer.Response currencies(BankServer.Request req) {
        if (LoginModule.user(req) == null) return BankServer.Response.unauthorized();
        synchronized (BankServer.state()) {
            return BankServer.Response.json(array("currencies").deepCopy());
        }
    }

    /** Converts an amount in euros into the target currency at the bank's selling rate. */
    private BankServer.Response counterValue(BankServer.Request req) {
        if (LoginModule.user(req) == null) return BankServer.Response.unauthorized();
        BigDecimal amount = amount(req.param("importe"));
        // Without a target currency the amount is valued in its own currency (divisa).
        JsonObject rate = byId(null, "currencies", "codDivisa",
                req.param("divisaDestino") != null ? req.param("divisaDestino") : req.param("divisa"));
        if (amount == null || rate == null) return BankServer.Response.json(LoginModule.error("TRF0007", "Divisa o importe no validos"));
        BigDecimal r = rate.get("valorVenta").getAsBigDecimal();
        JsonObject value = new JsonObject();
        value.addProperty("cantidad", amount.multiply(r).setScale(2, RoundingMode.HALF_UP).toPlainString());
        value.addProperty("moneda", AccountsModule.str(rate, "codDivisa"));
        JsonObject o = new JsonObject();
        o.add("contravalor", value);
        o.addProperty("tipoCambio", r.toPlainString());
        return BankServer.Response.json(o);
    }

    // ---------------------------------------------------------------- IBAN data, send methods, kept transfers

    /** The bank of an IBAN by its bank code (bankDirectory), or null. Spanish IBANs carry it in characters 5 to 8. */
    private static JsonObject bankOf(String iban) {
        String code = iban.startsWith("ES") && iban.length() >= 8 ? iban.substring(4, 8) : iban.substring(0, 2);
        return byId(null, "bankDirectory", "codBanco", code);
    }

    /** tipoCuenta: I (an account inside SEPA, national scope) or X (outside SEPA, international). */
    private BankServer.Response accountType(BankServer.Request req) {
        if (LoginModule.user(req) == null) return BankServer.Response.unauthorized();
        String iban = clean(req.param("cuenta"));
        if (iban == null || !validIban(iban)) {
            return BankServer.Response.json(LoginModule.error("TRF0002", "El IBAN indicado no es correcto"));
        }
        JsonObject o = new JsonObject();
        // The app's transfer scopes (FavoriteCode.TransferScope): I national/SEPA, X international.
        o.addProperty("tipoCuenta", SEPA.contains(iban.substring(0, 2)) ? "I" : "X");
        return BankServer.Response.json(o);
    }

    /**
     * The data of an IBAN's bank, for the user to confirm a new destination: one datosIBAN entry with the IBAN (nombre),
     * the BIC (valor), the bank's name (codigo), address (tipo) and province (infoAdi). A wrong IBAN is refused.
     */
    private BankServer.Response ibanData(BankServer.Request req) {
        if (LoginModule.user(req) == null) return BankServer.Response.unauthorized();
        String iban = clean(req.param("referencia"));
        if (iban == null || !validIban(iban)) {
            return BankServer.Response.json(LoginModule.error("TRF0002", "El IBAN indicado no es correcto"));
        }
        JsonObject bank = bankOf(iban);
        JsonObject d = new JsonObject();
        d.addProperty("nombre", iban);
        d.addProperty("valor", bank == null ? "" : AccountsModule.str(bank, "bic"));
        d.addProperty("codigo", bank == null ? "" : AccountsModule.str(bank, "nombre"));
        d.addProperty("tipo", bank == null ? "" : AccountsModule.str(bank, "direccion"));
        d.addProperty("infoAdi", bank == null ? "" : AccountsModule.str(bank, "provincia"));
        JsonArray list = new JsonArray();
        list.add(d);
        JsonObject o = new JsonObject();
        o.add("datosIBAN", list);
        return BankServer.Response.json(o);
    }

    /**
     * The send methods of a transfer with their fees (in the transfer's currency, divisa) and dates: standard (arrives the next working day), urgent
     * (today, not between own accounts) and immediate (today, only to Spanish accounts up to 15000).
     */
    private BankServer.Response catalogue(BankServer.Request req) {
        if (LoginModule.user(req) == null) return BankServer.Response.unauthorized();
        if (AccountsModule.byPpp(req, req.param("pppOrigen")) == null
                && cardOf(LoginModule.user(req), req.param("pppOrigen")) == null) {
            return BankServer.Response.json(LoginModule.error("TRF0006", "La cuenta no pertenece al contrato"));
        }
        String iban = clean(req.param("cuentaDestino"));
        if (iban == null || !validIban(iban)) {
            return BankServer.Response.json(LoginModule.error("TRF0002", "El IBAN indicado no es correcto"));
        }
        BigDecimal amount = amount(req.param("importe"));
        if (amount == null || amount.signum() <= 0) amount = BigDecimal.ONE;
        String type = typeOf(req, iban);
        Date send = parseDay(req.param("fechaEjecucion"));
        Calendar next = Calendar.getInstance();
        next.setTime(send);
        do {
            next.add(Calendar.DAY_OF_MONTH, 1);
        } while (next.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || next.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        JsonObject o = new JsonObject();
        o.addProperty("tipoTransferencia", type);
        o.add("transferenciaBase", method(type, "B", amount, req.param("divisa"), send, "T".equals(type) ? send : next.getTime(), true));
        o.add("transferenciaUrgente", method(type, "U", amount, req.param("divisa"), send, send, !"T".equals(type)));
        o.add("transferenciaInmediata", method(type, "I", amount, req.param("divisa"), send, send,
                iban.startsWith("ES") && !"T".equals(type) && amount.compareTo(BigDecimal.valueOf(15000)) <= 0));
        return BankServer.Response.json(o);
    }

    private static JsonObject method(String type, String mode, BigDecimal amount, String currency, Date departure, Date arrival, boolean available) {
        BigDecimal fee = inCurrency(fee(type, mode, amount), currency);
        JsonObject m = new JsonObject();
        m.addProperty("indDisponible", available ? "S" : "N");
        m.addProperty("comision", BigDecimal.ZERO);
        m.addProperty("comisionCambioDivisa", BigDecimal.ZERO);
        m.addProperty("comisionEmision", fee);
        m.addProperty("comisionNOSTP", BigDecimal.ZERO);
        m.addProperty("comisionPeriodica", BigDecimal.ZERO);
        m.addProperty("gastosSwift", BigDecimal.ZERO); // a SWIFT transfer's one fee is its comisionEmision, as firma charges it once
        m.addProperty("fechaSalida", day(departure));
        m.addProperty("fechaLlegada", day(arrival));
        return m;
    }

    /** A periodic transfer, or one dated after today, is kept for later on its own date. */
    private static boolean forLater(JsonObject pending, String today) {
        return "S".equals(AccountsModule.str(pending, "periodica")) || AccountsModule.str(pending, "fechaEnvio").compareTo(today) > 0;
    }

    /**
     * The form data of a done, favourite, draft or kept transfer by its reference (nombre, beside its type in referencia; or
     * codigo), or of the done transfer behind a movement: its account (codigo) and movement number (swift).
     */
    private BankServer.Response transferData(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        String id = req.param("nombre") != null ? req.param("nombre") : req.param("codigo");
        JsonObject item = null;
        synchronized (BankServer.state()) {
            for (String key : new String[]{"transfersDone", "transferFavorites", "transferDrafts", "transfersScheduled"}) {
                if (item == null) item = byId(user, key, "referencia", id);
            }
            for (JsonObject t : mine(user, "transfersDone")) {
                if (item == null && req.param("nombre") == null && AccountsModule.str(t, "pppOrigen").equals(id)
                        && AccountsModule.str(t, "numMovimiento") != null && AccountsModule.str(t, "numMovimiento").equals(req.param("swift"))) item = t;
            }
        }
        JsonObject o = new JsonObject();
        if (item == null) {
            o.addProperty("noDatos", "S");
            return BankServer.Response.json(o);
        }
        JsonObject d = view(req, item, "referencia");
        d.addProperty("observaciones", AccountsModule.str(item, "observacionesCargo"));
        o.addProperty("noDatos", "N");
        o.add("datosTransferencia", d);
        return BankServer.Response.json(o);
    }

    /** The user's kept transfers (dated and periodic) still to run, of the given product type (CU accounts when absent). */
    private BankServer.Response scheduled(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        runDue();
        JsonArray list = new JsonArray();
        synchronized (BankServer.state()) {
            for (JsonObject t : mine(user, "transfersScheduled")) {
                if (!"PENDIENTE".equals(AccountsModule.str(t, "estado"))) continue;
                JsonObject v = view(req, t, "refTransferencia");
                v.addProperty("numTransferencia", AccountsModule.str(t, "referencia"));
                v.addProperty("estadoTransferencia", AccountsModule.str(t, "estado"));
                v.addProperty("tipoTransferencia", AccountsModule.str(t, "tipoTransferencia"));
                v.addProperty("fechaEnvio", AccountsModule.str(t, "fechaProx"));
                v.addProperty("pppCargo", AccountsModule.str(t, "pppOrigen"));
                v.addProperty("tipoProducto", "CU");
                list.add(v);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("noDatos", list.size() == 0 ? "S" : "N");
        o.add("transferenciasProgramadas", list);
        return BankServer.Response.json(o);
    }

    /** Cancels a kept transfer (referencia) of the user. */
    private BankServer.Response cancelScheduled(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        synchronized (BankServer.state()) {
            JsonObject t = byId(user, "transfersScheduled", "referencia", req.param("referencia"));
            if (t == null || !"PENDIENTE".equals(AccountsModule.str(t, "estado"))) {
                return BankServer.Response.json(LoginModule.error("TRF0005", "La operacion no existe"));
            }
            t.addProperty("estado", "ANULADA");
        }
        return BankServer.Response.json(LoginModule.ok());
    }

    /** Checks a period of an account of the session (ppp, fechadesde, fechahasta, in order). */
    private BankServer.Response checkPeriod(BankServer.Request req) {
        if (LoginModule.user(req) == null) return BankServer.Response.unauthorized();
        if (AccountsModule.byPpp(req, req.param("ppp")) == null) {
            return BankServer.Response.json(LoginModule.error("TRF0006", "La cuenta no pertenece al contrato"));
        }
        String from = req.param("fechadesde");
        String to = req.param("fechahasta");
        if (from != null && to != null && day(parseDay(from)).compareTo(day(parseDay(to))) > 0) {
            return BankServer.Response.json(LoginModule.error("TRF0017", "La fecha de fin es anterior a la de inicio"));
        }
        return BankServer.Response.json(LoginModule.ok());
    }

    /**
     * Signs the change of a kept transfer (refTransferencia) that was simulated again: the new data replace the kept
     * ones once the signature matches.
     */
    private BankServer.Response signDeferred(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        String text = req.session().get("transferencia");
        if (text == null) return BankServer.Response.json(LoginModule.error("TRF0012", "No hay ninguna transferencia en curso"));
        JsonObject pending = JsonParser.parseString(text).getAsJsonObject();
        if (!signed(req, pending)) {
            return BankServer.Response.json(LoginModule.error("TRF0013", "Firma incorrecta"));
        }
        JsonObject result = new JsonObject();
        synchronized (BankServer.state()) {
            JsonObject kept = byId(user, "transfersScheduled", "referencia", req.param("refTransferencia"));
            if (kept == null || !"PENDIENTE".equals(AccountsModule.str(kept, "estado"))) {
                return BankServer.Response.json(LoginModule.error("TRF0005", "La operacion no existe"));
            }
            req.session().data().remove("transferencia");
            for (String f : new String[]{"cuentaDestino", "importe", "comision", "concepto", "nombreBeneficiario", "periodicidad",
                    "fechaVencimiento", "numRecibos"}) {
                if (pending.has(f)) kept.add(f, pending.get(f));
            }
            // a change for today sends no date (the stand-in's default is today): the order keeps its next date
            if (forLater(pending, day(new Date()))) {
                kept.add("fechaProx", pending.get("fechaEnvio"));
            }
            result.addProperty("referencia", AccountsModule.str(kept, "referencia"));
            result.addProperty("concepto", AccountsModule.str(kept, "concepto"));
            result.add("importe", kept.get("importe"));
            result.add("comision", kept.get("comision"));
            result.addProperty("fechaValor", AccountsModule.str(kept, "fechaProx"));
            result.addProperty("fecha", day(new Date()));
        }
        JsonObject o = new JsonObject();
        o.add("resultadoFirma", result);
        return BankServer.Response.json(o);
    }

    /** The voucher (PDF) of a done transfer, found by its reference in any of the query values. */
    private BankServer.Response receipt(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        JsonObject t = null;
        synchronized (BankServer.state()) {
            for (String q : new String[]{"cuenta", "tipo", "sucursal", "codBanco"}) {
                if (t == null) t = byId(user, "transfersDone", "referencia", req.param(q));
            }
        }
        if (t == null) return BankServer.Response.json(404, LoginModule.error("TRF0005", "La operacion no existe"));
        return voucher("Justificante de transferencia", t);
    }

    private BankServer.Response scheduledReceipt(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        JsonObject t;
        synchronized (BankServer.state()) {
            t = byId(user, "transfersScheduled", "referencia", req.param("referencia"));
        }
        if (t == null) return BankServer.Response.json(404, LoginModule.error("TRF0005", "La operacion no existe"));
        return voucher("Orden de transferencia", t);
    }

    private static BankServer.Response voucher(String title, JsonObject t) {
        String[] lines = {title, "Referencia: " + AccountsModule.str(t, "referencia"), "Cuenta de cargo: " + AccountsModule.str(t, "pppOrigen"),
                "Cuenta de destino: " + AccountsModule.str(t, "cuentaDestino"), "Beneficiario: " + AccountsModule.str(t, "nombreBeneficiario"),
                "Importe: " + AccountsModule.str(t, "importe") + " " + AccountsModule.str(t, "divisa"),
                "Comision: " + AccountsModule.str(t, "comision"), "Concepto: " + AccountsModule.str(t, "concepto"),
                "Fecha: " + (t.has("fecha") ? AccountsModule.str(t, "fecha") : AccountsModule.str(t, "fechaProx"))};
        return BankServer.Response.bytes(200, AccountsModule.pdf(lines), "application/pdf")
                .header("Content-Disposition", "attachment; filename=\"transferencia-" + AccountsModule.str(t, "referencia") + ".pdf\"");
    }

    // ---------------------------------------------------------------- simulate and sign

    /**
     * Simulates a transfer. The card/one-off form (simula) names the origin pppOrigen and the destination cuentaDestino;
     * the periodic-order form (periodicas/simula) numCuentaOrigen and ibanAbono. A transfer is kept for later (instead
     * of executed at signature) when it is periodic or its send date is after today.
     */
    private BankServer.Response simulate(BankServer.Request req, boolean periodicForm) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        String originId = req.param("pppOrigen") != null ? req.param("pppOrigen") : req.param("numCuentaOrigen");
        JsonObject origin = AccountsModule.byPpp(req, originId);
        JsonObject card = origin == null ? cardOf(user, originId) : null;
        if (origin == null && card == null) return BankServer.Response.json(LoginModule.error("TRF0006", "La cuenta no pertenece al contrato"));
        String iban = clean(req.param("cuentaDestino") != null ? req.param("cuentaDestino") : req.param("ibanAbono"));
        if (iban == null || !validIban(iban)) {
            return BankServer.Response.json(LoginModule.error("TRF0002", "El IBAN indicado no es correcto"));
        }
        if (origin != null && iban.equalsIgnoreCase(AccountsModule.str(origin, "iban"))) {
            return BankServer.Response.json(LoginModule.error("TRF0008", "La cuenta de destino es la de origen"));
        }
        BigDecimal amount = amount(req.param("importe"));
        if (amount == null || amount.signum() <= 0) {
            return BankServer.Response.json(LoginModule.error("TRF0009", "El importe no es valido"));
        }
        String frequency = req.param("periodicidad");
        boolean periodic = "S".equals(req.param("indPeriodica")) || periodicForm && frequency != null && !frequency.isEmpty();
        if (periodic && (frequency == null || nextDate(new Date(), frequency) == null)) {
            return BankServer.Response.json(LoginModule.error("TRF0015", "Indique una periodicidad valida"));
        }
        String today = day(new Date());
        String sendDate = req.param("fechaEnvio") != null ? req.param("fechaEnvio") : req.param("fechaProx");
        sendDate = sendDate == null || sendDate.isEmpty() ? today : day(parseDay(sendDate));
        if (sendDate.compareTo(today) < 0) {
            return BankServer.Response.json(LoginModule.error("TRF0016", "La fecha de envio no puede ser anterior a hoy"));
        }
        String end = req.param("fechaVencimiento");
        if (periodic && end != null && !end.isEmpty() && day(parseDay(end)).compareTo(sendDate) < 0) {
            return BankServer.Response.json(LoginModule.error("TRF0017", "La fecha de fin es anterior a la de inicio"));
        }
        String type = typeOf(req, iban);
        String mode = req.param("modoEnvio") == null || req.param("modoEnvio").isEmpty() ? "B" : req.param("modoEnvio");
        BigDecimal fee = card != null ? cardFee(amount) : fee(type, mode, amount);
        boolean later = periodic || sendDate.compareTo(today) > 0;
        if (!later && available(origin, card).compareTo(euros(amount, req.param("divisa")).add(fee)) < 0) {
            return BankServer.Response.json(LoginModule.error("TRF0010", "Saldo insuficiente"));
        }

        JsonObject pending = new JsonObject();
        pending.addProperty("usuario", AccountsModule.str(user, "usuario"));
        pending.addProperty("referencia", Long.toString(Math.abs(RANDOM.nextLong()) % 1_000_000_000L));
        pending.addProperty("pppOrigen", AccountsModule.str(origin != null ? origin : card, "ppp"));
        if (card != null) pending.addProperty("tarjeta", "S");
        pending.addProperty("cuentaDestino", iban);
        pending.addProperty("importe", amount);
        pending.addProperty("comision", fee);
        pending.addProperty("divisa", req.param("divisa") == null ? "EUR" : req.param("divisa"));
        pending.addProperty("tipoTransferencia", type);
        pending.addProperty("modoEnvio", mode);
        pending.addProperty("periodica", periodic ? "S" : "N");
        pending.addProperty("fechaEnvio", sendDate);
        if (periodic) pending.addProperty("periodicidad", frequency);
        if (periodic && end != null && !end.isEmpty()) pending.addProperty("fechaVencimiento", day(parseDay(end)));
        String concept = req.param("concepto") != null ? req.param("concepto") : req.param("obsAbono");
        if (concept != null) pending.addProperty("concepto", concept);
        String beneficiary = req.param("nombreBeneficiario") != null ? req.param("nombreBeneficiario") : req.param("beneficiario");
        if (beneficiary != null) pending.addProperty("nombreBeneficiario", beneficiary);
        // the intervener who orders the transfer, the one it is made on behalf of, and who pays a SWIFT transfer's charges
        for (String party : new String[]{"ordenante", "porCuentaDe", "indGastosCompartidos"}) {
            if (req.param(party) != null && !req.param(party).isEmpty()) pending.addProperty(party, req.param(party));
        }
        if (req.param("numRecibos") != null && !req.param("numRecibos").isEmpty()) pending.addProperty("numRecibos", req.param("numRecibos"));

        JsonObject sign = challenge(req, user, pending, periodic ? "TRFPERIODICA" : "TRANSFERENCIA");
        if (sign == null) return BankServer.Response.json(LoginModule.error("TRF0011", "El usuario no tiene tarjeta de coordenadas"));
        req.session().put("transferencia", pending.toString());

        JsonObject simulation = new JsonObject();
        simulation.addProperty("comisionEstandar", fee);
        simulation.addProperty("comisionEmision", card != null ? fee : BigDecimal.ZERO);
        simulation.addProperty("comisionNOSTP", BigDecimal.ZERO);
        simulation.addProperty("gastosSwift", "W".equals(type) ? fee : BigDecimal.ZERO);
        JsonObject o = new JsonObject();
        o.add("simulacion", simulation);
        o.add("datosfirmaoper", sign);
        return BankServer.Response.json(o);
    }

    /**
     * Asks for the user's signature of a pending operation by the user's method (transferSignature; a user not listed
     * uses the coordinate card): COORDENADA a random position of the card (dobleCanal 01), COORDENADA_SMS that and a
     * six-digit key sent by SMS (02), SMS the SMS key alone (03). The key is sent when the app asks for it
     * (/api/firmaoperaciones/enviosms). The typed coordinate travels through a digit map (claveofc): for each digit d
     * the app sends the character at position d of the map. Null when a coordinate is needed and the user has no card.
     */
    private static JsonObject challenge(BankServer.Request req, JsonObject user, JsonObject pending, String operation) {
        String usuario = AccountsModule.str(user, "usuario");
        JsonObject method = LoginModule.find(BankServer.state(), "transferSignature", "usuario", usuario);
        String mode = method == null ? "COORDENADA" : AccountsModule.str(method, "modo");
        JsonObject sign = new JsonObject();
        sign.addProperty("codoper", operation);
        sign.addProperty("indclaves", "01");
        sign.addProperty("referencia", AccountsModule.str(pending, "referencia"));
        sign.addProperty("telefono", AccountsModule.str(user, "telefono"));
        pending.addProperty("codoper", operation);
        pending.addProperty("modoFirma", mode);
        List<Character> digits = new ArrayList<>();
        for (char c = '0'; c <= '9'; c++) digits.add(c);
        java.util.Collections.shuffle(digits, RANDOM);
        StringBuilder map = new StringBuilder();
        for (char c : digits) map.append(c);
        sign.addProperty("claveofc", map.toString());
        if ("SMS".equals(mode)) {
            sign.addProperty("dobleCanal", "03");
            sign.addProperty("coordenada", "");
            sign.addProperty("digitoscoordenada", "6");
            return sign;
        }
        JsonObject card = LoginModule.find(BankServer.state(), "coordinateCards", "usuario", usuario);
        if (card == null) return null;
        List<String> positions = new ArrayList<>(card.getAsJsonObject("posiciones").keySet());
        String position = positions.get(RANDOM.nextInt(positions.size()));
        String value = AccountsModule.str(card.getAsJsonObject("posiciones"), position);
        StringBuilder expected = new StringBuilder();
        for (char c : value.toCharArray()) expected.append(map.charAt(c - '0'));
        pending.addProperty("esperado", expected.toString());
        sign.addProperty("dobleCanal", "COORDENADA_SMS".equals(mode) ? "02" : "01");
        sign.addProperty("coordenada", position);
        sign.addProperty("digitoscoordenada", String.valueOf(value.length()));
        return sign;
    }

    /** Sends a new six-digit key for the pending operation to the user's phone (the "sms" outbox), replacing any earlier one. */
    private static void sendSms(JsonObject user, JsonObject pending) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        pending.addProperty("sms", code);
        LoginModule.sendSms(AccountsModule.str(user, "telefono"), code,
                "Clave para firmar la operacion " + AccountsModule.str(pending, "referencia") + ": " + code);
    }

    /** POST /api/firmaoperaciones/enviosms: sends the SMS key of the operation being signed (referencia, codoper). */
    private BankServer.Response resendSms(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        String text = req.session().get("transferencia");
        BankServer.Response bizum = text == null ? BizumModule.resendSms(req) : null;
        if (bizum != null) return bizum;
        BankServer.Response nfc = text == null ? NfcModule.resendSms(req) : null;
        if (nfc != null) return nfc;
        JsonObject pending = text == null ? null : JsonParser.parseString(text).getAsJsonObject();
        if (pending == null || req.param("referencia") != null && !req.param("referencia").equals(AccountsModule.str(pending, "referencia"))
                || "COORDENADA".equals(AccountsModule.str(pending, "modoFirma"))) {
            return BankServer.Response.json(LoginModule.error("TRF0012", "No hay ninguna operacion en curso"));
        }
        sendSms(user, pending);
        req.session().put("transferencia", pending.toString());
        JsonObject o = new JsonObject();
        o.addProperty("referencia", AccountsModule.str(pending, "referencia"));
        return BankServer.Response.json(o);
    }

    /** The signature of the pending operation: the mapped coordinate (coordenada) and/or the SMS key (dobleCanal, or coordenada alone). */
    private static boolean signed(BankServer.Request req, JsonObject pending) {
        String expected = AccountsModule.str(pending, "esperado");
        String sms = AccountsModule.str(pending, "sms");
        String mode = AccountsModule.str(pending, "modoFirma");
        if ("SMS".equals(mode)) {
            return sms != null && (sms.equals(req.param("dobleCanal")) || sms.equals(req.param("coordenada")));
        }
        if (expected == null || !expected.equals(req.param("coordenada"))) return false;
        return !"COORDENADA_SMS".equals(mode) || sms != null && sms.equals(req.param("dobleCanal"));
    }

    /** Checks the signature of the simulated transfer and executes it, or keeps it when it is periodic or dated later. */
    private BankServer.Response sign(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        String text = req.session().get("transferencia");
        if (text == null) return BankServer.Response.json(LoginModule.error("TRF0012", "No hay ninguna transferencia en curso"));
        JsonObject pending = JsonParser.parseString(text).getAsJsonObject();
        if (!signed(req, pending)) {
            return BankServer.Response.json(LoginModule.error("TRF0013", "Firma incorrecta"));
        }
        req.session().data().remove("transferencia");
        for (String f : new String[]{"esperado", "sms", "modoFirma"}) pending.remove(f);
        JsonObject origin = AccountsModule.byPpp(req, AccountsModule.str(pending, "pppOrigen"));
        JsonObject card = "S".equals(AccountsModule.str(pending, "tarjeta")) ? cardOf(user, AccountsModule.str(pending, "pppOrigen")) : null;
        BigDecimal amount = pending.get("importe").getAsBigDecimal();
        BigDecimal fee = pending.get("comision").getAsBigDecimal();
        String concept = AccountsModule.str(pending, "concepto") == null ? "TRANSFERENCIA" : AccountsModule.str(pending, "concepto");
        String today = day(new Date());
        synchronized (BankServer.state()) {
            if (forLater(pending, today)) {
                pending.addProperty("fechaProx", AccountsModule.str(pending, "fechaEnvio"));
                pending.addProperty("estado", "PENDIENTE");
                pending.addProperty("fechaAlta", today);
                array("transfersScheduled").add(pending);
                runDue();
            } else {
                String refused = card != null ? chargeCard(pending, card, today) : execute(pending, origin, today);
                if (refused != null) return BankServer.Response.json(LoginModule.error("TRF0010", refused));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("referencia", AccountsModule.str(pending, "referencia"));
        result.addProperty("concepto", concept);
        result.addProperty("importe", amount);
        result.addProperty("comision", inCurrency(fee, AccountsModule.str(pending, "divisa")));
        result.addProperty("importeTotal", euros(amount, AccountsModule.str(pending, "divisa")).add(card == null && "B".equals(AccountsModule.str(pending, "indGastosCompartidos")) ? BigDecimal.ZERO : fee));
        result.addProperty("saldo", card != null ? available(null, card) : AccountsModule.balance(origin));
        result.addProperty("fechaValor", AccountsModule.str(pending, "fechaEnvio"));
        result.addProperty("fecha", today);
        JsonObject o = new JsonObject();
        o.add("resultadoFirma", result);
        return BankServer.Response.json(o);
    }

    /** Moves the money of one transfer (charged to the origin, its fee too unless the beneficiary pays it (B); paid into the destination when it is of this bank). */
    private static String execute(JsonObject transfer, JsonObject origin, String date) {
        BigDecimal amount = euros(transfer.get("importe").getAsBigDecimal(), AccountsModule.str(transfer, "divisa"));
        BigDecimal fee = "B".equals(AccountsModule.str(transfer, "indGastosCompartidos")) ? BigDecimal.ZERO : transfer.get("comision").getAsBigDecimal();
        String concept = AccountsModule.str(transfer, "concepto") == null ? "TRANSFERENCIA" : AccountsModule.str(transfer, "concepto");
        if (AccountsModule.available(origin).compareTo(amount.add(fee)) < 0) return "Saldo insuficiente";
        // the emitted transfers' code (D 07 between the contract's own accounts), kept on the done transfer with its number
        JsonObject charge = AccountsModule.post(origin, "TRANSFERENCIA EMITIDA " + concept, amount.negate(), "06", "TRF",
                "T".equals(AccountsModule.str(transfer, "tipoTransferencia")) ? "D 07" : "D 06");
        if (fee.signum() > 0) AccountsModule.post(origin, "COMISION TRANSFERENCIA", fee.negate(), "01", "COM", "D 05");
        JsonObject destination = AccountsModule.byIban(AccountsModule.str(transfer, "cuentaDestino"));
        if (destination != null) {
            AccountsModule.post(destination, "TRANSFERENCIA RECIBIDA " + concept, amount, "01", "TRF", "D 04");
        }
        JsonObject done = transfer.deepCopy();
        done.addProperty("fecha", date);
        done.addProperty("numMovimiento", AccountsModule.str(charge, "nummov"));
        if ("S".equals(AccountsModule.str(transfer, "periodica")) || transfer.has("fechaProx")) {
            done.addProperty("referencia", AccountsModule.str(transfer, "referencia") + "-" + date);
            done.addProperty("refProgramada", AccountsModule.str(transfer, "referencia"));
        }
        array("transfersDone").add(done);
        return null;
    }

    /**
     * The ways a card can pay a transfer (opcion 05), each with the least it costs (the card fee's minimum): at once,
     * for every card, or deferred, for a credit card (codtipotarjeta 2); none when the card can't pay that minimum.
     */
    private BankServer.Response cardPaymentMethods(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        JsonObject card = cardOf(user, req.param("ppp"));
        if (card == null || !"05".equals(req.param("opcion"))) {
            return BankServer.Response.json(LoginModule.error("TRF0018", "La tarjeta no admite esta operacion"));
        }
        BigDecimal minimum = BankServer.state().getAsJsonObject("transferFees").get("tarjetaMinimo").getAsBigDecimal();
        JsonArray list = new JsonArray();
        if (available(null, card).compareTo(minimum) >= 0) {
            list.add(paymentMethod("CONTADO", "Pago al contado", minimum));
            if ("2".equals(AccountsModule.str(card, "codtipotarjeta"))) {
                list.add(paymentMethod("APLAZADO", "Pago aplazado", minimum));
            }
        }
        JsonObject o = new JsonObject();
        o.add("datosModTarjeta", list);
        return BankServer.Response.json(o);
    }

    private static JsonObject paymentMethod(String code, String name, BigDecimal fee) {
        JsonObject m = new JsonObject();
        m.addProperty("nombre", code);
        m.addProperty("iban", name);
        m.addProperty("direccion", fee.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return m;
    }

    /** A card of the user (nfc.json cards) by its ppp or its number. */
    private static JsonObject cardOf(JsonObject user, String id) {
        JsonObject nfc = BankServer.state().getAsJsonObject("nfc");
        if (id == null || nfc == null || !nfc.has("cards")) return null;
        for (JsonElement e : nfc.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (!AccountsModule.str(user, "usuario").equals(AccountsModule.str(c, "usuario"))) continue;
            if (id.equals(AccountsModule.str(c, "ppp")) || id.replace(" ", "").equals(AccountsModule.str(c, "numtarjeta"))) return c;
        }
        return null;
    }

    /** What an account (available balance) or a card (its limit less what was paid with it) can pay. */
    private static BigDecimal available(JsonObject account, JsonObject card) {
        if (account != null) return AccountsModule.available(account);
        BigDecimal spent = BigDecimal.ZERO;
        if (card.has("pagos")) {
            for (JsonElement e : card.getAsJsonArray("pagos")) spent = spent.add(e.getAsJsonObject().get("importe").getAsBigDecimal());
        }
        BigDecimal limit = card.has("limite") ? card.get("limite").getAsBigDecimal() : BigDecimal.ZERO;
        return limit.subtract(spent).setScale(2, RoundingMode.HALF_UP);
    }

    /** A transfer paid by card costs a percentage of its amount, with a minimum (transferFees tarjetaPorcentaje, tarjetaMinimo). */
    private static BigDecimal cardFee(BigDecimal amount) {
        JsonObject fees = BankServer.state().getAsJsonObject("transferFees");
        BigDecimal pct = amount.multiply(fees.get("tarjetaPorcentaje").getAsBigDecimal()).divide(BigDecimal.valueOf(100));
        return pct.max(fees.get("tarjetaMinimo").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
    }

    /** Pays a transfer with a card: the amount and its fee become a payment of the card; the destination is paid as usual. */
    private static String chargeCard(JsonObject transfer, JsonObject card, String date) {
        BigDecimal amount = transfer.get("importe").getAsBigDecimal();
        BigDecimal fee = transfer.get("comision").getAsBigDecimal();
        String concept = AccountsModule.str(transfer, "concepto") == null ? "TRANSFERENCIA" : AccountsModule.str(transfer, "concepto");
        if (available(null, card).compareTo(amount.add(fee)) < 0) return "Saldo insuficiente";
        JsonObject payment = new JsonObject();
        payment.addProperty("importe", amount.add(fee));
        payment.addProperty("concepto", "TRANSFERENCIA " + concept);
        payment.addProperty("fecha", date);
        if (!card.has("pagos")) card.add("pagos", new JsonArray());
        card.getAsJsonArray("pagos").add(payment);
        JsonObject destination = AccountsModule.byIban(AccountsModule.str(transfer, "cuentaDestino"));
        if (destination != null) {
            AccountsModule.post(destination, "TRANSFERENCIA RECIBIDA " + concept, amount, "01", "TRF", "D 04");
        }
        JsonObject done = transfer.deepCopy();
        done.addProperty("fecha", date);
        array("transfersDone").add(done);
        return null;
    }

    /**
     * Executes the kept transfers whose next date has come: a dated one once (then it is done), a periodic one on each
     * date of its periodicity until its end date or its number of receipts. A date the origin cannot pay is skipped.
     */
    static void runDue() {
        String today = day(new Date());
        synchronized (BankServer.state()) {
            if (!BankServer.state().has("transfersScheduled") || !BankServer.state().has("accounts")) return;
            for (JsonElement e : array("transfersScheduled")) {
                JsonObject t = e.getAsJsonObject();
                while ("PENDIENTE".equals(AccountsModule.str(t, "estado")) && AccountsModule.str(t, "fechaProx").compareTo(today) <= 0) {
                    String date = AccountsModule.str(t, "fechaProx");
                    JsonObject origin = byPppAny(AccountsModule.str(t, "pppOrigen"));
                    if (origin != null) {
                        execute(t, origin, date);
                    } else if ("S".equals(AccountsModule.str(t, "tarjeta"))) {
                        JsonObject owner = new JsonObject();
                        owner.addProperty("usuario", AccountsModule.str(t, "usuario"));
                        JsonObject card = cardOf(owner, AccountsModule.str(t, "pppOrigen"));
                        if (card != null) chargeCard(t, card, date);
                    }
                    int made = t.has("recibosEmitidos") ? t.get("recibosEmitidos").getAsInt() + 1 : 1;
                    t.addProperty("recibosEmitidos", made);
                    Date next = "S".equals(AccountsModule.str(t, "periodica")) ? nextDate(parseDay(date), AccountsModule.str(t, "periodicidad")) : null;
                    String end = AccountsModule.str(t, "fechaVencimiento");
                    String count = AccountsModule.str(t, "numRecibos");
                    if (next == null || end != null && day(next).compareTo(end) > 0
                            || count != null && !count.isEmpty() && made >= Integer.parseInt(count.trim())) {
                        t.addProperty("estado", "FINALIZADA");
                    } else {
                        t.addProperty("fechaProx", day(next));
                    }
                }
            }
        }
    }

    /** The next date of a periodicity code (W weekly, D ten days, Q fortnightly, M, B two months, T quarterly, S half-yearly, A yearly). */
    static Date nextDate(Date from, String code) {
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        switch (code == null ? "" : code.trim().toUpperCase()) {
            case "W": c.add(Calendar.DAY_OF_MONTH, 7); break;
            case "D": c.add(Calendar.DAY_OF_MONTH, 10); break;
            case "Q": c.add(Calendar.DAY_OF_MONTH, 15); break;
            case "M": c.add(Calendar.MONTH, 1); break;
            case "B": c.add(Calendar.MONTH, 2); break;
            case "T": c.add(Calendar.MONTH, 3); break;
            case "S": c.add(Calendar.MONTH, 6); break;
            case "A": c.add(Calendar.YEAR, 1); break;
            default: return null;
        }
        return c.getTime();
    }

    private static JsonObject byPppAny(String ppp) {
        for (JsonElement e : BankServer.state().getAsJsonArray("accounts")) {
            if (ppp != null && ppp.equals(AccountsModule.str(e.getAsJsonObject(), "ppp"))) return e.getAsJsonObject();
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    /** A kept favourite, draft or done transfer as the app reads it: ids, the origin's IBAN, the amount as {cantidad, moneda}. */
    private static JsonObject view(BankServer.Request req, JsonObject item, String idKey) {
        JsonObject v = new JsonObject();
        for (String f : OPERATION_FIELDS) {
            if (item.has(f)) v.add(f, item.get(f));
        }
        v.remove("bicswiftBancoDestino");
        if (item.has("bicswiftBancoDestino")) v.add("bic-swiftBancoDestino", item.get("bicswiftBancoDestino"));
        v.addProperty(idKey, AccountsModule.str(item, "referencia"));
        if (item.has("fechaAlta")) v.add("fechaAlta", item.get("fechaAlta"));
        if (item.has("fecha")) v.addProperty("fechaEnvio", AccountsModule.str(item, "fecha"));
        v.addProperty("indPeriodica", "S".equals(AccountsModule.str(item, "periodica")) ? "S" : "N");
        v.addProperty("pppCuentaOrigen", AccountsModule.str(item, "pppOrigen"));
        JsonObject origin = AccountsModule.byPpp(req, AccountsModule.str(item, "pppOrigen"));
        if (origin != null) {
            v.addProperty("numCuentaOrigen", AccountsModule.str(origin, "iban"));
            v.addProperty("aliasCuentaOrigen", AccountsModule.str(origin, "alias"));
        }
        v.addProperty("numCuentaDestino", AccountsModule.str(item, "cuentaDestino"));
        JsonObject amount = new JsonObject();
        BigDecimal value = item.has("importe") ? amount(item.get("importe").getAsString()) : null;
        amount.addProperty("cantidad", value == null ? null : value.toPlainString());
        amount.addProperty("moneda", item.has("divisa") ? AccountsModule.str(item, "divisa") : "EUR");
        v.add("importe", amount);
        return v;
    }

    private static String typeOf(BankServer.Request req, String iban) {
        if (AccountsModule.byPpp(req, iban) != null) return "T";
        if (AccountsModule.byIban(iban) != null) return "P";
        return SEPA.contains(iban.substring(0, 2)) ? "S" : "W";
    }

    /** The fee of a send method (B standard, I immediate, U urgent); SWIFT pays a percentage with a minimum. */
    private static BigDecimal fee(String type, String mode, BigDecimal amount) {
        JsonObject fees = BankServer.state().getAsJsonObject("transferFees");
        if ("T".equals(type)) return BigDecimal.ZERO.setScale(2);
        if ("W".equals(type)) {
            BigDecimal pct = amount.multiply(fees.get("swiftPorcentaje").getAsBigDecimal()).divide(BigDecimal.valueOf(100));
            return pct.max(fees.get("swiftMinimo").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
        }
        String key = "I".equals(mode) ? "inmediata" : "U".equals(mode) ? "urgente" : "estandar";
        return fees.get(key).getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
    }

    /** ISO 13616 check: the country and check digits moved to the end, letters as numbers, modulo 97 is 1. */
    static boolean validIban(String iban) {
        if (!iban.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}")) return false;
        StringBuilder digits = new StringBuilder();
        for (char c : (iban.substring(4) + iban.substring(0, 4)).toCharArray()) {
            digits.append(Character.isDigit(c) ? String.valueOf(c) : String.valueOf(c - 'A' + 10));
        }
        return new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue() == 1;
    }

    private static String clean(String iban) {
        return iban == null ? null : iban.replace(" ", "").toUpperCase();
    }

    /** The euros an amount in a currency costs at the bank's selling rate, as the app shows its counter-value (amount / valorVenta, rounded half-even). */
    private static BigDecimal euros(BigDecimal amount, String currency) {
        JsonObject rate = byId(null, "currencies", "codDivisa", currency);
        return rate == null ? amount : new BigDecimal(amount.doubleValue() / rate.get("valorVenta").getAsDouble()).setScale(2, RoundingMode.HALF_EVEN);
    }

    /** A fee in euros as an amount in a currency at the bank's selling rate (euros x valorVenta, unrounded, so its counter-value is the euros again). */
    private static BigDecimal inCurrency(BigDecimal euros, String currency) {
        JsonObject rate = byId(null, "currencies", "codDivisa", currency);
        return rate == null ? euros : euros.multiply(rate.get("valorVenta").getAsBigDecimal());
    }

    private static BigDecimal amount(String text) {
        if (text == null) return null;
        try {
            return new BigDecimal(text.trim().replace(",", ".")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static List<JsonObject> mine(JsonObject user, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(key)) {
            JsonObject o = e.getAsJsonObject();
            if (AccountsModule.str(user, "usuario").equals(AccountsModule.str(o, "usuario"))) out.add(o);
        }
        return out;
    }

    private static JsonObject byId(JsonObject user, String key, String idKey, String id) {
        if (id == null) return null;
        for (JsonElement e : array(key)) {
            JsonObject o = e.getAsJsonObject();
            if (user != null && !AccountsModule.str(user, "usuario").equals(AccountsModule.str(o, "usuario"))) continue;
            if (id.equalsIgnoreCase(AccountsModule.str(o, idKey))) return o;
        }
        return null;
    }

    private static JsonArray array(String key) {
        JsonObject state = BankServer.state();
        if (!state.has(key)) state.add(key, new JsonArray());
        return state.getAsJsonArray(key);
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    private static Date parseDay(String text) {
        try {
            return text == null ? new Date() : new SimpleDateFormat("yyyy-MM-dd").parse(text);
        } catch (java.text.ParseException e) {
            return new Date();
        }
    }
}
