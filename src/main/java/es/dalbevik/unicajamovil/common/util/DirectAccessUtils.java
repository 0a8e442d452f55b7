/*
 * Builds and stores the user's ordered list of shortcut menu entries from three sources: the
 * enabled CodeEntry list, a saved order, and the full catalog read from the direct_access raw
 * resource. buildDirectAccessList first adjusts the code entries by adding PAGCOB and reconciling
 * UNITARJETA with UNITARJETA_NEW. It then either filters the catalog or keeps the saved order,
 * saves the result under "accesos_directos" plus userNoEJE, and may reposition UNIDOMICIL. Several
 * helpers change the list passed in, so callers see those changes afterwards.
 */
package es.dalbevik.unicajamovil.common.util;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.common.model.CodeEntry;
import es.dalbevik.unicajamovil.core.directaccess.MenuEntry;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class DirectAccessUtils {

    /**
     * The codeEntries list is modified in place. application must be the app's own Application
     * subclass, because it is cast to that type.
     */
    public static List<MenuEntry> buildDirectAccessList(final Application application, final List<CodeEntry> codeEntries, String userNoEJE) {
        final List<MenuEntry> directAccess = FileUtils.loadList(application, "accesos_directos" + userNoEJE, MenuEntry.class.getName());
        List<MenuEntry> directAccessList = new ArrayList<>();
        List<MenuEntry> allDirectAccess = loadAllDirectAccess(application);
        final Set<String> codes = DirectAccessUtils.getCodes(codeEntries);
        // Having CUENTAS implies PAGCOB, so PAGCOB is added to both the set and the caller's list,
        // appended at the end.
        if (codes.contains("CUENTAS") && !codes.contains("PAGCOB")) {
            codes.add("PAGCOB");
            addCodeIfMissing(codeEntries, "PAGCOB");
        }

        reconcileCodes(codes, codeEntries, "UNITARJETA", "UNITARJETA_NEW", "NUEVO", "AMBOS");

        // Mirrors UNITARJETA_NEW into the selected account's items when the code entries have it
        // and the items lack it. Both checks ignore case.
        if (application != null) {
            UnicajaApplication ua = (UnicajaApplication) application;
            if (ua.getSelectedAccount() != null && ua.getSelectedAccount().getItems() != null) {
                boolean hasUnitarjetaNew = DirectAccessUtils.hasCode(codeEntries, "UNITARJETA_NEW");
                if (hasUnitarjetaNew && !DirectAccessUtils.hasCode(ua.getSelectedAccount().getItems(), "UNITARJETA_NEW")) {
                    ua.getSelectedAccount().getItems().add(new CodeEntry("UNITARJETA_NEW", ""));
                }
            }
        }

        // With no saved list, keeps the catalog entries whose id is an enabled code, in catalog
        // order.
        if (directAccess == null || directAccess.isEmpty()) {
            if (allDirectAccess != null) {
                for (MenuEntry directAccessEntry : allDirectAccess) {
                    if (codes.contains(directAccessEntry.getId())) {
                        directAccessList.add(directAccessEntry);
                    }
                }
            }
            DirectAccessUtils.saveDirectAccess(application, directAccessList, userNoEJE);
        } else {

            // With a saved list, each saved entry keeps its position as its order index, and
            // catalog entries missing from it get the next indexes in catalog order. Each enabled
            // code that has an index is then emitted in index order. For example, saved [B, A],
            // catalog [A, B, C] and codes {A, C} give indexes B=0, A=1, C=2, so the result is [A,
            // C]. Codes absent from the catalog are dropped.
            TreeMap<Integer, String> idsByOrder = new TreeMap<>();
            TreeMap<Integer, CodeEntry> entriesByOrder = new TreeMap<>();
            TreeMap<String, Integer> aux = new TreeMap<>();
            TreeMap<String, MenuEntry> ma = new TreeMap<>();
            int i = 0;

            for (MenuEntry entry : allDirectAccess) {
                ma.put(entry.getId(), entry);
            }

            for (final MenuEntry directAccessEntry : directAccess) {
                if (directAccessEntry != null && directAccessEntry.getId() != null) {
                    final String id = directAccessEntry.getId();
                    idsByOrder.put(i, id);
                    aux.put(id, i);
                }
                // The index advances even for null entries, so later entries keep their saved
                // positions.
                i += 1;
            }

            for (final MenuEntry directAccessEntry : allDirectAccess) {
                final String id = directAccessEntry.getId();
                if (!aux.containsKey(id)) {
                    idsByOrder.put(i, id);
                    aux.put(id, i);
                    i += 1;
                }
            }

            for (final CodeEntry codeEntry : codeEntries) {
                final String id = codeEntry.getCode();
                if (aux.containsKey(id)) {
                    int index = aux.get(id);
                    entriesByOrder.put(index, codeEntry);
                }
            }

            for (final int order : entriesByOrder.keySet()) {
                CodeEntry codeEntry = entriesByOrder.get(order);
                final MenuEntry directAccessEntry = ma.get(codeEntry.getCode());
                if (directAccessEntry != null) {
                    directAccessList.add(directAccessEntry);
                }
            }
        }

        // Grabamos
        DirectAccessUtils.saveDirectAccess(application, directAccessList, userNoEJE);

        // Si UNIDOMICIL es el último y no existe UNIDOMICIL_NEW, se mueve a la posición 6.
        int posUNIDOMICIL_NEW = -1;
        // This step runs after the save, so a move here changes only the returned list. For
        // example, with nine entries and UNIDOMICIL last at index 8, it is reinserted at index 6
        // and the entries at 6 and 7 shift up by one. Nothing moves when UNIDOMICIL_NEW is present
        // or the list has six entries or fewer.
        int posUNIDOMICIL = -1;
        for (int i = 0; i < directAccessList.size(); i++) {
            if (directAccessList.get(i).getId().equals("UNIDOMICIL")) {
                posUNIDOMICIL = i;
            } else {
                if (directAccessList.get(i).getId().equals("UNIDOMICIL_NEW")) {
                    posUNIDOMICIL_NEW = i;
                }
            }
        }

        if (posUNIDOMICIL_NEW == -1 && posUNIDOMICIL > -1) {
            if (posUNIDOMICIL == (directAccessList.size() - 1)) {
                if (directAccessList.size() > 6) {
                    MenuEntry unicajaOld = directAccessList.get(posUNIDOMICIL);
                    directAccessList.remove(posUNIDOMICIL);
                    directAccessList.add(6, unicajaOld);
                }
            }
        }
        return directAccessList;
    }

    /**
     * Matches the code ignoring case and stops at the first hit.
     */
    public static boolean hasCode(final List<CodeEntry> codeEntries, final String id) {
        boolean hasCode = false;

        for (CodeEntry codeEntry : codeEntries) {
            if (codeEntry.getCode().equalsIgnoreCase(id)) {
                hasCode = true;
                break;
            }
        }
        return hasCode;
    }

    /**
     * Devuelve el conjunto de códigos de las codeEntries recibidas.
     *
     * @param codeEntries Entradas de código
     */
    public static Set<String> getCodes(final List<CodeEntry> codeEntries) {
        // Duplicate codes collapse into one element. The result is a new mutable HashSet, which
        // buildDirectAccessList extends.
        Set<String> codes = new HashSet<>();
        for (CodeEntry codeEntry : codeEntries) {
            codes.add(codeEntry.getCode());
        }
        return codes;
    }

    public static void saveDirectAccess(final Application application, final List<MenuEntry> directAccessList, String userNoEJE) {

        FileUtils.saveList(application, directAccessList, "accesos_directos" + userNoEJE);

    }

    /**
     * Removes the first PGLOBAL entry from the caller's list and returns a new list with that
     * entry first and the rest in their former order.
     */
    public static List<MenuEntry> moveGlobalFirst(final List<MenuEntry> menuEntries) {
        List<MenuEntry> reordered = new ArrayList<>();
        MenuEntry globalPos = null;

        for (MenuEntry m : menuEntries) {
            if (m.getId().equals("PGLOBAL")) {
                globalPos = m;
                break;
            }
        }

        if (globalPos != null) {
            menuEntries.remove(globalPos);
            reordered.add(globalPos);
        }

        reordered.addAll(menuEntries);
        return reordered;
    }

    /**
     * Stores each FILCUEN description in the preferences. When there are several FILCUEN entries,
     * the last one wins.
     */
    public static void applyFilcuenSetting(final Context context, List<CodeEntry> codeEntries) {

        for (final CodeEntry codeEntry : codeEntries) {
            if (codeEntry.getCode().equals("FILCUEN")) {
                AppPreferences.getInstance(context).setFilterAccountsValues(codeEntry.getDescription());
            }
        }
    }

    /**
     * Finds the first entry whose code matches oldCode ignoring case and whose description is
     * oldValue or newValue. With newValue, the new code is inserted right after it, so both are
     * kept. With oldValue, the new code is inserted in its place and the old entry and code are
     * removed. For example, [X, UNITARJETA "AMBOS", Y] becomes [X, UNITARJETA, UNITARJETA_NEW, Y],
     * while "NUEVO" gives [X, UNITARJETA_NEW, Y].
     */
    private static void reconcileCodes(final Set<String> codes, final List<CodeEntry> codeEntries, final String oldCode, final String newCode, final String oldValue, final String newValue) {

        boolean found = false;
        boolean val = false;
        int pos = -1;

        for (CodeEntry codeEntry : codeEntries) {
            pos++;
            final String code = codeEntry.getCode();
            final String value = codeEntry.getDescription();

            if (code != null && code.equalsIgnoreCase(oldCode)) {
                if (value != null && (value.equals(oldValue) || value.equals(newValue))) {
                    found = true;
                    val = value.equals(oldValue);
                    break;
                }
            }
        }

        // Con el valor "AMBOS" se inserta el código nuevo tras el antiguo (así se tienen ambos en orden)
        if (found && !val) {
            codes.add(newCode);
            codeEntries.add(pos + 1, new CodeEntry(newCode, ""));
        } else if (found && val) {
            // Con el valor "NUEVO" se inserta el código nuevo en su lugar y se borra el antiguo
            codes.add(newCode);
            // Inserting at pos shifts the old entry to pos + 1, which is the index removed next.
            codeEntries.add(pos, new CodeEntry(newCode, ""));

            if (val) {
                codeEntries.remove(pos + 1);
                codes.remove(oldCode);
            }
        } else if (val) {
            codeEntries.remove(pos);
            codes.remove(oldCode);
        }
    }

    /**
     * Checks ignoring case. A missing code is appended at the end with an empty description.
     */
    private static void addCodeIfMissing(final List<CodeEntry> codeEntries, final String code) {
        boolean found = false;

        for (CodeEntry codeEntry : codeEntries) {
            if (codeEntry.getCode().equalsIgnoreCase(code)) {
                found = true;
                break;
            }
        }

        if (!found) {
            codeEntries.add(new CodeEntry(code, ""));
        }
    }

    /**
     * Reads only the first OCUCIFR entry, matched exactly, and its description must read "SI"
     * ignoring case. Without such an entry the result is false.
     */
    public static boolean isOcucifrEnabled(final List<CodeEntry> codeEntries) {
        boolean val = false;
        for (CodeEntry codeEntry : codeEntries) {
            if (codeEntry.getCode().equals("OCUCIFR")) {

                val = codeEntry.getDescription().toUpperCase().equals("SI");
                break;
            }
        }
        return val;
    }

    /**
     * Parses the catalog from the direct_access raw resource. A read failure or null text leaves
     * an empty list.
     */
    private static List<MenuEntry> loadAllDirectAccess(final Application application) {

        final Type type = new TypeToken<ArrayList<MenuEntry>>() {
        }.getType();
        List<MenuEntry> itemList = new ArrayList<>();
        String jsonString;

        try {
            jsonString = FileUtils.readRawResource(application.getResources(), R.raw.direct_access);
            if (jsonString != null) {
                itemList = new Gson().fromJson(jsonString, type);
            }

        } catch (IOException e) {
            // Issue reading the options from json files
            AppLogger.log("IOUtilities", "getAllDirectAccess", "IOException");
        }
        return itemList;
    }

    /**
     * Deletes under the bare "accesos_directos" key, with no userNoEJE suffix.
     */
    public static void clearDirectAccess(final Context context) {

        FileUtils.deleteFile(context, "accesos_directos");
    }

}
