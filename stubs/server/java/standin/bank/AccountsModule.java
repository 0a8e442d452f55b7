/*
 * Stand-in for the bank's account services (/services/rest/api/productos/listacuentas, /api/cuentas/detallecuenta,
 * /api/cuentas/movimientos and its ultimos, paginacion (the next page of the session's last search),
 * detallemovimiento, recibomovimiento and modificaCategoria steps, /api/cuentas/retenciones/listado, /api/modalias),
 * which can't be had here.
 * Accounts live in BankServer.state() (stubs/server/data/accounts.json):
 *   accounts[] {contrato, ppp, tipoproducto, descripcion, alias, iban, ccc, estadocuenta, fechaalta, divisa,
 *               saldoInicial, limite, opcfav, titulares[{nombre, relacion, nif}],
 *               retenciones[{fechaini, codoper, concepto, importe, fechavencimiento, cuotacliente, interesesdevengados}],
 *               movimientos[{nummov, fechaoper, fechavalor, horaoper, concepto, importe, categoria, tipomov, codoper,
 *                            oficina, recibo}]}
 * The balance of an account is saldoInicial plus its movements; each movement's "saldo" is the balance after it;
 * the available balance is the balance less the retentions. Only the accounts of the session's contract are served.
 * Other modules: AccountsModule.accountsOf(req), byIban(iban), byPpp(ppp), balance(account) and
 * post(account, concept, amount, category, type, code) (a new movement: transfers move the money through it).
 */
package standin.bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class AccountsModule implements BankServer.Module {

    static final String BASE = "/services/rest";
    /** Movements per page of the lists. */
    static final int PAGE = 15;

    @Override
    public void install(BankServer server) {
        server.handle("GET", BASE + "/api/productos/listacuentas", this::listAccounts);
        server.handle("GET", BASE + "/api/cuentas/detallecuenta", this::accountDetail);
        server.handle("POST", BASE + "/api/cuentas/movimientos", this::searchMovements);
        server.handle("GET", BASE + "/api/cuentas/movimientos/ultimos", this::pageOfMovements);
        server.handle("GET", BASE + "/api/cuentas/movimientos/paginacion", this::nextPage);
        server.handle("GET", BASE + "/api/cuentas/movimientos/detallemovimiento", this::movementDetail);
        server.handle("GET", BASE + "/api/cuentas/movimientos/recibomovimiento", this::receipt);
        server.handle("POST", BASE + "/api/cuentas/movimientos/modificaCategoria", this::changeCategory);
        server.handle("GET", BASE + "/api/cuentas/retenciones/listado", this::retentions);
        server.handle("POST", BASE + "/api/modalias", this::changeAlias);
    }

    // ---------------------------------------------------------------- helpers for other modules

    /** The accounts of the session's contract (empty when nobody is logged in). */
    public static List<JsonObject> accountsOf(BankServer.Request req) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject contract = LoginModule.contract(req);
        if (contract == null || !BankServer.state().has("accounts")) return out;
        String number = contract.get("numcontrato").getAsString();
        for (JsonElement e : BankServer.state().getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (number.equals(str(a, "contrato"))) out.add(a);
        }
        return out;
    }

    /** Any account of the bank by IBAN (spaces ignored), or null. */
    public static JsonObject byIban(String iban) {
        if (iban == null || !BankServer.state().has("accounts")) return null;
        String wanted = iban.replace(" ", "").toUpperCase();
        for (JsonElement e : BankServer.state().getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (wanted.equals(str(a, "iban"))) return a;
        }
        return null;
    }

    /** The session's account whose ppp, ccc or IBAN is the given one, or null. */
    public static JsonObject byPpp(BankServer.Request req, String id) {
        if (id == null) return null;
        String wanted = id.replace(" ", "");
        for (JsonObject a : accountsOf(req)) {
            if (wanted.equals(str(a, "ppp")) || wanted.equals(str(a, "ccc")) || wanted.equalsIgnoreCase(str(a, "iban"))) {
                return a;
            }
        }
        return null;
    }

    public static BigDecimal balance(JsonObject account) {
        synchronized (BankServer.state()) {
            BigDecimal b = account.get("saldoInicial").getAsBigDecimal();
            for (JsonElement m : account.getAsJsonArray("movimientos")) {
                b = b.add(m.getAsJsonObject().get("importe").getAsBigDecimal());
            }
            return b.setScale(2, RoundingMode.HALF_UP);
        }
    }

    public static BigDecimal retained(JsonObject account) {
        BigDecimal r = BigDecimal.ZERO;
        if (account.has("retenciones")) {
            for (JsonElement e : account.getAsJsonArray("retenciones")) {
                r = r.add(e.getAsJsonObject().get("importe").getAsBigDecimal());
            }
        }
        return r.setScale(2, RoundingMode.HALF_UP);
    }

    public static BigDecimal available(JsonObject account) {
        return balance(account).subtract(retained(account)).add(account.get("limite").getAsBigDecimal());
    }

    /** Books a new movement on the account today and returns it (amount negative for a charge). */
    public static JsonObject post(JsonObject account, String concept, BigDecimal amount, String category, String type,
                                  String code) {
        synchronized (BankServer.state()) {
            JsonArray list = account.getAsJsonArray("movimientos");
            int next = 1;
            for (JsonElement e : list) next = Math.max(next, e.getAsJsonObject().get("nummov").getAsInt() + 1);
            Date now = new Date();
            JsonObject m = new JsonObject();
            m.addProperty("nummov", next);
            m.addProperty("fechaoper", new SimpleDateFormat("yyyy-MM-dd").format(now));
            m.addProperty("fechavalor", new SimpleDateFormat("yyyy-MM-dd").format(now));
            m.addProperty("horaoper", new SimpleDateFormat("HH:mm").format(now));
            m.addProperty("concepto", concept);
            m.addProperty("importe", amount.setScale(2, RoundingMode.HALF_UP));
            m.addProperty("categoria", category);
            m.addProperty("tipomov", type);
            m.addProperty("codoper", code);
            m.addProperty("oficina", "0100");
            m.addProperty("recibo", "N");
            list.add(m);
            return m;
        }
    }

    // ---------------------------------------------------------------- endpoints

    private BankServer.Response listAccounts(BankServer.Request req) {
        if (LoginModule.contract(req) == null) return BankServer.Response.unauthorized();
        JsonArray list = new JsonArray();
        for (JsonObject a : accountsOf(req)) {
            JsonObject o = new JsonObject();
            o.addProperty("ppp", str(a, "ppp"));
            o.addProperty("tipoproducto", str(a, "tipoproducto"));
            o.addProperty("descripcion", str(a, "descripcion"));
            o.addProperty("alias", str(a, "alias"));
            o.addProperty("iban", str(a, "iban"));
            List<JsonObject> movs = withBalances(a);
            o.addProperty("fechaultoper", movs.isEmpty() ? str(a, "fechaalta") : str(movs.get(0), "fechaoper"));
            o.addProperty("estadocuenta", str(a, "estadocuenta"));
            o.add("saldo", amount(balance(a), a));
            o.add("disponible", amount(available(a), a));
            o.addProperty("numRetenciones", a.getAsJsonArray("retenciones").size());
            o.add("importeRetenciones", amount(retained(a), a));
            // The carousel shows the last three movements of each account.
            JsonArray last = new JsonArray();
            for (int i = 0; i < Math.min(3, movs.size()); i++) last.add(movementEntry(movs.get(i), a));
            o.add("movimientos", last);
            o.addProperty("opcfav", str(a, "opcfav"));
            o.addProperty("movpendlectura", "0");
            o.addProperty("desparticipe", str(a.getAsJsonArray("titulares").get(0).getAsJsonObject(), "relacion"));
            list.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("cuentas", list);
        body.add("cuentasDalbevik", new JsonArray());
        return BankServer.Response.json(body);
    }

    private BankServer.Response accountDetail(BankServer.Request req) {
        if (LoginModule.contract(req) == null) return BankServer.Response.unauthorized();
        JsonObject a = byPpp(req, req.param("ppp"));
        if (a == null) return error("CTA001", "La cuenta no existe");
        List<JsonObject> movs = withBalances(a);
        JsonObject c = new JsonObject();
        c.addProperty("ppp", str(a, "ppp"));
        c.addProperty("tipoproducto", str(a, "tipoproducto"));
        c.addProperty("alias", str(a, "alias"));
        c.addProperty("descripcion", str(a, "descripcion"));
        c.addProperty("estado", str(a, "estadocuenta"));
        c.addProperty("fechaalta", str(a, "fechaalta"));
        c.addProperty("fechaultoper", movs.isEmpty() ? str(a, "fechaalta") : str(movs.get(0), "fechaoper"));
        c.addProperty("iban", str(a, "iban"));
        c.addProperty("ccc", str(a, "ccc"));
        c.add("saldo", amount(balance(a), a));
        c.add("disponible", amount(available(a), a));
        c.add("retenciones", amount(retained(a), a));
        BigDecimal b = balance(a);
        c.add("excedido", amount(b.signum() < 0 ? b.negate() : BigDecimal.ZERO.setScale(2), a));
        c.add("limite", amount(a.get("limite").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP), a));
        c.add("saldofechavalor", amount(b, a));
        JsonObject body = new JsonObject();
        body.add("cuenta", c);
        body.add("clientes", a.getAsJsonArray("titulares").deepCopy());
        return BankServer.Response.json(body);
    }

    /** The search's filters, as the query string names them. */
    private static final String[] FILTERS = {"ppp", "fechadesde", "fechahasta", "importedesde", "importehasta",
            "concepto", "tipomov", "categoria"};

    /**
     * The movement search: every filter is optional and goes in the query string. The session keeps it as its last
     * search ("busqueda"), whose later pages the paginacion step gives.
     */
    private BankServer.Response searchMovements(BankServer.Request req) {
        if (LoginModule.contract(req) == null) return BankServer.Response.unauthorized();
        JsonObject a = byPpp(req, req.param("ppp"));
        if (a == null) return error("CTA001", "La cuenta no existe");
        JsonObject search = new JsonObject();
        for (String key : FILTERS) search.addProperty(key, req.param(key));
        String from = str(search, "fechadesde");
        String to = str(search, "fechahasta");
        BigDecimal min = decimal(str(search, "importedesde"));
        BigDecimal max = decimal(str(search, "importehasta"));
        if (from != null && to != null && from.compareTo(to) > 0) return error("MOV002", "Rango de fechas incorrecto");
        if (min != null && max != null && min.compareTo(max) > 0) return error("MOV003", "Rango de importes incorrecto");
        req.session().data().add("busqueda", search);
        return page(a, found(a, search), req.param("nummov"));
    }

    /** The movements of the account that pass the search's filters, newest first. */
    private static List<JsonObject> found(JsonObject a, JsonObject search) {
        String from = str(search, "fechadesde");
        String to = str(search, "fechahasta");
        BigDecimal min = decimal(str(search, "importedesde"));
        BigDecimal max = decimal(str(search, "importehasta"));
        String concept = str(search, "concepto");
        String type = str(search, "tipomov");
        String category = str(search, "categoria");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : withBalances(a)) {
            String date = str(m, "fechaoper");
            BigDecimal abs = m.get("importe").getAsBigDecimal().abs();
            if (from != null && date.compareTo(from) < 0) continue;
            if (to != null && date.compareTo(to) > 0) continue;
            if (min != null && abs.compareTo(min) < 0) continue;
            if (max != null && abs.compareTo(max) > 0) continue;
            if (concept != null && !str(m, "concepto").toUpperCase().contains(concept.toUpperCase())) continue;
            if (type != null && !matchesType(m, type)) continue;
            if (category != null && !category.equals(str(m, "categoria"))) continue;
            found.add(m);
        }
        return found;
    }

    /** The latest movements (no nummov) or the page that starts at movement nummov and goes back in time. */
    private BankServer.Response pageOfMovements(BankServer.Request req) {
        if (LoginModule.contract(req) == null) return BankServer.Response.unauthorized();
        JsonObject a = byPpp(req, req.param("ppp"));
        if (a == null) return error("CTA001", "La cuenta no existe");
        return page(a, withBalances(a), req.param("nummov"));
    }

    /** The next page of the session's last search of the account (the whole account when it has none), from nummov. */
    private BankServer.Response nextPage(BankServer.Request req) {
        if (LoginModule.contract(req) == null) return BankServer.Response.unauthorized();
        JsonObject a = byPpp(req, req.param("ppp"));
        if (a == null) return error("CTA001", "La cuenta no existe");
        JsonElement search = req.session().data().get("busqueda");
        boolean searched = search != null && a == byPpp(req, str(search.getAsJsonObject(), "ppp"));
        return page(a, searched ? found(a, search.getAsJsonObject()) : withBalances(a), req.param("nummov"));
    }

    private BankServer.Response movementDetail(BankServer.Request req) {
        if (LoginModule.contract(req) == null) return BankServer.Response.unauthorized();
        JsonObject a = byPpp(req, req.param("ppp"));
        JsonObject m = a == null ? null : movement(a, req.param("nummov"));
        if (m == null) return error("MOV001", "El movimiento no existe");
        JsonObject d = new JsonObject();
        d.addProperty("iban", str(a, "iban"));
        d.addProperty("ccc", str(a, "ccc"));
        d.addProperty("codoper", str(m, "codoper"));
        d.add("importe", amount(m.get("importe").getAsBigDecimal(), a));
        d.add("importemonedaorigen", amount(m.get("importe").getAsBigDecimal(), a));
        d.addProperty("fechaoper", str(m, "fechaoper"));
        d.addProperty("horaoper", str(m, "horaoper"));
        d.addProperty("fechaimputacion", str(m, "fechaoper"));
        d.addProperty("horaimputacion", str(m, "horaoper"));
        d.addProperty("fechavalor", str(m, "fechavalor"));
        d.addProperty("oficina", str(m, "oficina"));
        d.add("saldo", amount(m.get("saldo").getAsBigDecimal(), a));
        d.addProperty("recibo", str(m, "recibo"));
        d.addProperty("concepto", str(m, "concepto"));
        d.addProperty("categoria", str(m, "categoria"));
        d.addProperty("nummov", str(m, "nummov"));
        d.addProperty("accion", str(m, "codoper"));
        JsonObject body = new JsonObject();
        body.add("detalle", d);
        return BankServer.Response.json(body);
    }

    /** The receipt of a movement that has one, as a PDF file. */
    private BankServer.Response receipt(BankServer.Request req) {
        if (LoginModule.contract(req) == null) return BankServer.Response.unauthorized();
        JsonObject a = byPpp(req, req.param("ppp"));
        JsonObject m = a == null ? null : movement(a, req.param("nummov"));
        if (m == null || !"S".equals(str(m, "recibo"))) return BankServer.Response.text(404, "no receipt");
        byte[] pdf = pdf(new String[]{
                "RECIBO", str(a, "iban"), str(m, "fechaoper") + " " + str(m, "concepto"),
                m.get("importe").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP) + " " + str(a, "divisa")});
        return BankServer.Response.bytes(200, pdf, "application/pdf")
                .header("Content-Disposition", "attachment; filename=\"recibo_" + str(m, "nummov") + ".pdf\"");
    }

    private BankServer.Response changeCategory(BankServer.Request req) {
        if (LoginModule.contract(req) == null) return BankServer.Response.unauthorized();
        JsonObject a = byPpp(req, req.param("ppp"));
        JsonObject m = a == null ? null : movement(a, req.param("numMovimiento"));
        String category = req.param("categoria");
        if (m == null) return error("MOV001", "El movimiento no existe");
        if (category == null || category.isEmpty()) return error("MOV004", "Categoria no valida");
        synchronized (BankServer.state()) {
            // m is a copy (withBalances): the change goes to the movement the account keeps.
            LoginModule.find(a, "movimientos", "nummov", str(m, "nummov")).addProperty("categoria", category);
        }
        return ok();
    }

    private BankServer.Response retentions(BankServer.Request req) {
        if (LoginModule.contract(req) == null) return BankServer.Response.unauthorized();
        JsonObject a = byPpp(req, req.param("ccc"));
        if (a == null) return error("CTA001", "La cuenta no existe");
        JsonArray list = new JsonArray();
        BigDecimal b = balance(a);
        for (JsonElement e : a.getAsJsonArray("retenciones")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("fechaini", str(r, "fechaini"));
            o.addProperty("codoper", str(r, "codoper"));
            o.addProperty("concepto", str(r, "concepto"));
            o.add("importeretencion", amount(r.get("importe").getAsBigDecimal(), a));
            o.addProperty("fechavencimiento", str(r, "fechavencimiento"));
            o.add("importetotal", amount(retained(a), a));
            o.addProperty("cuotacliente", str(r, "cuotacliente"));
            o.add("saldo", amount(b, a));
            o.addProperty("interesesdevengados", str(r, "interesesdevengados"));
            list.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("retenciones", list);
        return BankServer.Response.json(body);
    }

    private BankServer.Response changeAlias(BankServer.Request req) {
        if (LoginModule.contract(req) == null) return BankServer.Response.unauthorized();
        JsonObject a = byPpp(req, req.param("idproducto"));
        String alias = req.param("alias");
        if (a == null) return error("CTA001", "La cuenta no existe");
        if (alias == null || alias.trim().length() > 30) return error("CTA002", "Alias no valido");
        synchronized (BankServer.state()) {
            a.addProperty("alias", alias.trim());
        }
        return ok();
    }

    // ---------------------------------------------------------------- internals

    /** Copies of the account's movements, newest first, each with the balance after it as "saldo". */
    static List<JsonObject> withBalances(JsonObject account) {
        synchronized (BankServer.state()) {
            List<JsonObject> ordered = new ArrayList<>();
            for (JsonElement e : account.getAsJsonArray("movimientos")) ordered.add(e.getAsJsonObject().deepCopy());
            ordered.sort((x, y) -> Integer.compare(x.get("nummov").getAsInt(), y.get("nummov").getAsInt()));
            BigDecimal b = account.get("saldoInicial").getAsBigDecimal();
            for (JsonObject m : ordered) {
                b = b.add(m.get("importe").getAsBigDecimal());
                m.addProperty("saldo", b.setScale(2, RoundingMode.HALF_UP));
            }
            java.util.Collections.reverse(ordered);
            return ordered;
        }
    }

    private static JsonObject movement(JsonObject account, String number) {
        if (number == null) return null;
        for (JsonObject m : withBalances(account)) {
            if (number.trim().equals(str(m, "nummov"))) return m;
        }
        return null;
    }

    /** "00" is every type; "01"/"02" (expense/income, as the app's chips name them) test the sign; other codes the movement's type. */
    private static boolean matchesType(JsonObject m, String type) {
        int sign = m.get("importe").getAsBigDecimal().signum();
        switch (type) {
            case "00": return true;
            case "01": return sign < 0;
            case "02": return sign > 0;
            default: return type.equals(str(m, "tipomov"));
        }
    }

    /** One page of the given movements (newest first), from nummov backwards when it is given. */
    private static BankServer.Response page(JsonObject account, List<JsonObject> movs, String fromNumber) {
        int start = 0;
        if (fromNumber != null && !fromNumber.trim().isEmpty()) {
            int n = Integer.parseInt(fromNumber.trim());
            while (start < movs.size() && movs.get(start).get("nummov").getAsInt() > n) start++;
        }
        int end = Math.min(movs.size(), start + PAGE);
        JsonArray list = new JsonArray();
        for (int i = start; i < end; i++) list.add(movementEntry(movs.get(i), account));
        JsonObject body = new JsonObject();
        if (!movs.isEmpty()) {
            JsonObject first = movs.get(0);
            JsonObject summary = new JsonObject();
            summary.addProperty("fechaoper", str(first, "fechaoper"));
            summary.addProperty("fechavalor", str(first, "fechavalor"));
            summary.addProperty("concepto", str(first, "concepto"));
            summary.addProperty("nummov", str(first, "nummov"));
            summary.add("importe", amount(first.get("importe").getAsBigDecimal(), account));
            summary.add("saldo", amount(first.get("saldo").getAsBigDecimal(), account));
            body.add("resumen", summary);
        }
        body.add("movimientos", list);
        if (end < movs.size()) {
            JsonObject more = new JsonObject();
            more.addProperty("ultnummov", str(movs.get(end - 1), "nummov"));
            body.add("masmovimientos", more);
        }
        // "noDatos" comes only with an empty answer: the list screen reads its presence as "no movements".
        if (list.size() == 0) body.addProperty("noDatos", "S");
        return BankServer.Response.json(body);
    }

    private static JsonObject movementEntry(JsonObject m, JsonObject account) {
        JsonObject o = new JsonObject();
        o.addProperty("fechaoper", str(m, "fechaoper"));
        o.addProperty("fechavalor", str(m, "fechavalor"));
        o.addProperty("concepto", str(m, "concepto"));
        o.addProperty("nummov", str(m, "nummov"));
        o.add("importe", amount(m.get("importe").getAsBigDecimal(), account));
        o.add("saldo", amount(m.get("saldo").getAsBigDecimal(), account));
        o.add("importemonedaorigen", amount(m.get("importe").getAsBigDecimal(), account));
        o.addProperty("oficina", str(m, "oficina"));
        o.addProperty("recibo", str(m, "recibo"));
        o.addProperty("categoria", str(m, "categoria"));
        return o;
    }

    static JsonObject amount(BigDecimal value, JsonObject account) {
        JsonObject o = new JsonObject();
        o.addProperty("cantidad", value.setScale(2, RoundingMode.HALF_UP).toPlainString());
        o.addProperty("moneda", account == null ? "EUR" : str(account, "divisa"));
        return o;
    }

    static BigDecimal decimal(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        try {
            return new BigDecimal(text.trim().replace(",", "."));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static BankServer.Response ok() {
        JsonObject body = new JsonObject();
        body.addProperty("codigoOK", "OK");
        return BankServer.Response.json(body);
    }

    static BankServer.Response error(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("codigoError", code);
        body.addProperty("mensajeError", message);
        return BankServer.Response.json(body);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A one-page PDF holding the given lines of text. */
    static byte[] pdf(String[] lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String l : lines) {
            text.append('(').append(l == null ? "" : l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"))
                    .append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder doc = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = doc.length();
            doc.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = doc.length();
        doc.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) doc.append(String.format("%010d 00000 n \n", o));
        doc.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        byte[] bytes = doc.toString().getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
        return out.toByteArray();
    }
}
