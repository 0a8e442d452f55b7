/*
 * Stand-in for the bank's transfer services (the paths of es.dalbevik.unicajamovil.api2.BankRestApi under
 * /services/rest/api/transferencias and /api/divisas), which can't be had here.
 * State (stubs/server/data/transfers.json, in BankServer.state()):
 *   transferContacts[] {usuario, idContacto, nombreContacto, alias, fechaUltimoUso, listaCuentas[{numCuenta, aliasCuenta,
 *                       nombreBanco, codSwift, domiBanco, poblBanco, codPaisBan, infoAdi}]}
 *   transferFavorites[] {usuario, referencia, nombreFavorita, the transfer's form fields}, transferDrafts[] (the same),
 *   transfersDone[] {usuario, referencia, pppOrigen, cuentaDestino, importe, divisa, concepto, modoEnvio, fecha, ...},
 *   currencies[] {codDivisa, tipoDivisa, valorCompra, valorVenta, ...}, transferFees {estandar, inmediata, urgente,
 *   swiftPorcentaje, swiftMinimo}.
 * A transfer is simulated (simula / periodicas/simula: the origin must be the session's account, the destination IBAN
 * must pass the ISO 13616 check digits, the amount plus the fee must be available), which asks for a coordinate of the
 * user's card (main.json coordinateCards); firma checks it and moves the money through AccountsModule.post: charged to
 * the origin, paid into the destination when the destination is an account of this bank. Periodic transfers are kept
 * in transfersScheduled (session state) instead of being executed.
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
        }
        return BankServer.Response.json(LoginModule.ok());
    }

    private BankServer.Response done(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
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
        JsonObject rate = byId(null, "currencies", "codDivisa", req.param("divisaDestino"));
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

    // ---------------------------------------------------------------- simulate and sign

    private BankServer.Response simulate(BankServer.Request req, boolean periodic) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        JsonObject origin = AccountsModule.byPpp(req, req.param("pppOrigen"));
        if (origin == null) return BankServer.Response.json(LoginModule.error("TRF0006", "La cuenta no pertenece al contrato"));
        String iban = clean(req.param("cuentaDestino"));
        if (iban == null || !validIban(iban)) {
            return BankServer.Response.json(LoginModule.error("TRF0002", "El IBAN indicado no es correcto"));
        }
        if (iban.equalsIgnoreCase(AccountsModule.str(origin, "iban"))) {
            return BankServer.Response.json(LoginModule.error("TRF0008", "La cuenta de destino es la de origen"));
        }
        BigDecimal amount = amount(req.param("importe"));
        if (amount == null || amount.signum() <= 0) {
            return BankServer.Response.json(LoginModule.error("TRF0009", "El importe no es valido"));
        }
        String type = typeOf(req, iban);
        String mode = req.param("modoEnvio") == null ? "B" : req.param("modoEnvio");
        BigDecimal fee = fee(type, mode, amount);
        if (!periodic && AccountsModule.available(origin).compareTo(amount.add(fee)) < 0) {
            return BankServer.Response.json(LoginModule.error("TRF0010", "Saldo insuficiente"));
        }
        JsonObject card = LoginModule.find(BankServer.state(), "coordinateCards", "usuario", AccountsModule.str(user, "usuario"));
        if (card == null) return BankServer.Response.json(LoginModule.error("TRF0011", "El usuario no tiene tarjeta de coordenadas"));
        List<String> positions = new ArrayList<>(card.getAsJsonObject("posiciones").keySet());
        String position = positions.get(RANDOM.nextInt(positions.size()));

        JsonObject pending = new JsonObject();
        pending.addProperty("usuario", AccountsModule.str(user, "usuario"));
        pending.addProperty("referencia", Long.toString(Math.abs(RANDOM.nextLong()) % 1_000_000_000L));
        pending.addProperty("pppOrigen", AccountsModule.str(origin, "ppp"));
        pending.addProperty("cuentaDestino", iban);
        pending.addProperty("importe", amount);
        pending.addProperty("comision", fee);
        pending.addProperty("divisa", req.param("divisa") == null ? "EUR" : req.param("divisa"));
        pending.addProperty("tipoTransferencia", type);
        pending.addProperty("modoEnvio", mode);
        pending.addProperty("coordenada", position);
        pending.addProperty("periodica", periodic ? "S" : "N");
        for (String f : new String[]{"concepto", "nombreBeneficiario", "fechaEnvio", "periodicidad", "fechaVencimiento", "numRecibos"}) {
            if (req.param(f) != null) pending.addProperty(f, req.param(f));
        }
        req.session().put("transferencia", pending.toString());

        JsonObject simulation = new JsonObject();
        simulation.addProperty("comisionEstandar", fee);
        simulation.addProperty("comisionEmision", BigDecimal.ZERO);
        simulation.addProperty("comisionNOSTP", BigDecimal.ZERO);
        simulation.addProperty("gastosSwift", "W".equals(type) ? fee : BigDecimal.ZERO);
        JsonObject sign = new JsonObject();
        sign.addProperty("claveofc", "N");
        sign.addProperty("codoper", periodic ? "TRFPERIODICA" : "TRANSFERENCIA");
        sign.addProperty("indclaves", "01");
        sign.addProperty("coordenada", position);
        sign.addProperty("digitoscoordenada", String.valueOf(AccountsModule.str(card.getAsJsonObject("posiciones"), position).length()));
        sign.addProperty("dobleCanal", "N");
        sign.addProperty("referencia", AccountsModule.str(pending, "referencia"));
        JsonObject o = new JsonObject();
        o.add("simulacion", simulation);
        o.add("datosfirmaoper", sign);
        return BankServer.Response.json(o);
    }

    /** Checks the coordinate of the simulated transfer and executes it (or keeps it, when periodic). */
    private BankServer.Response sign(BankServer.Request req) {
        JsonObject user = LoginModule.user(req);
        if (user == null) return BankServer.Response.unauthorized();
        String text = req.session().get("transferencia");
        if (text == null) return BankServer.Response.json(LoginModule.error("TRF0012", "No hay ninguna transferencia en curso"));
        JsonObject pending = JsonParser.parseString(text).getAsJsonObject();
        JsonObject card = LoginModule.find(BankServer.state(), "coordinateCards", "usuario", AccountsModule.str(user, "usuario"));
        String expected = card == null ? null : AccountsModule.str(card.getAsJsonObject("posiciones"), AccountsModule.str(pending, "coordenada"));
        if (expected == null || !expected.equals(req.param("coordenada"))) {
            return BankServer.Response.json(LoginModule.error("TRF0013", "Coordenada incorrecta"));
        }
        req.session().data().remove("transferencia");
        JsonObject origin = AccountsModule.byPpp(req, AccountsModule.str(pending, "pppOrigen"));
        BigDecimal amount = pending.get("importe").getAsBigDecimal();
        BigDecimal fee = pending.get("comision").getAsBigDecimal();
        String concept = AccountsModule.str(pending, "concepto") == null ? "TRANSFERENCIA" : AccountsModule.str(pending, "concepto");
        synchronized (BankServer.state()) {
            if ("S".equals(AccountsModule.str(pending, "periodica"))) {
                array("transfersScheduled").add(pending);
            } else {
                if (AccountsModule.available(origin).compareTo(amount.add(fee)) < 0) {
                    return BankServer.Response.json(LoginModule.error("TRF0010", "Saldo insuficiente"));
                }
                AccountsModule.post(origin, "TRANSFERENCIA EMITIDA " + concept, amount.negate(), "01", "TRF", "D 04");
                if (fee.signum() > 0) AccountsModule.post(origin, "COMISION TRANSFERENCIA", fee.negate(), "01", "COM", "D 05");
                JsonObject destination = AccountsModule.byIban(AccountsModule.str(pending, "cuentaDestino"));
                if (destination != null) {
                    AccountsModule.post(destination, "TRANSFERENCIA RECIBIDA " + concept, amount, "01", "TRF", "H 04");
                }
                pending.addProperty("fecha", day(new Date()));
                array("transfersDone").add(pending);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("referencia", AccountsModule.str(pending, "referencia"));
        result.addProperty("concepto", concept);
        result.addProperty("importe", amount);
        result.addProperty("comision", fee);
        result.addProperty("saldo", AccountsModule.balance(origin));
        result.addProperty("fecha", day(new Date()));
        JsonObject o = new JsonObject();
        o.add("resultadoFirma", result);
        return BankServer.Response.json(o);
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
