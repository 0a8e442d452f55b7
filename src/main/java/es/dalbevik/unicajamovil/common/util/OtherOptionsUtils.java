/*
 * Builds the options shown for one account by combining a per-account list saved through FileUtils
 * with a default list that Gson parses from a raw JSON resource. loadAccountOptions either seeds
 * storage with the defaults or takes the first saved entry and reconciles it against the first
 * default entry. In that case the favorite must be one of the default items, mergeOptions reorders
 * the option list, and account options and direct debits are copied from the defaults.
 * findItemById is a separate lookup over menu entries.
 */
package es.dalbevik.unicajamovil.common.util;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.core.directaccess.NotificationItem;
import es.dalbevik.unicajamovil.core.directaccess.MenuEntry;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.model.AccountOptions;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Utility class for Others options.
 */
public class OtherOptionsUtils {

    /**
     * Load options for one account. If not saved config, load and save default config (from json in raw folder) and
     * return first favorite options
     */
    public static AccountOptions loadAccountOptions(Application pApplication, String pAccountId) {
        List<AccountOptions> options = FileUtils.loadList(pApplication, "options_" + pAccountId, AccountOptions.class.getName());
        List<AccountOptions> defaultOptions = loadDefaultOptions(pApplication);

        AccountOptions recoverOptions;
        // A missing or empty saved list seeds the file with all defaults. Both branches call
        // get(0) on the default list, so the raw resource must yield at least one entry.
        if (options == null || options.isEmpty()) {
            // Save default options and return first option
            saveAccountOptions(pApplication, defaultOptions, pAccountId);
            recoverOptions = defaultOptions.get(0);
        } else {
            recoverOptions = options.get(0);

            // Clean unavailable options
            AccountOptions availableOptionsAccount = defaultOptions.get(0);
            // TreeSet membership, including the contains check below, uses NotificationItem's
            // ordering rather than equals, so the items must be mutually comparable.
            Set<NotificationItem> availableOptions = new TreeSet<>();
            availableOptions.add(availableOptionsAccount.getFavorite());
            availableOptions.addAll(availableOptionsAccount.getOptions());
            if (!availableOptions.contains(recoverOptions.getFavorite())) {
                // Not available, set default
                recoverOptions.setFavorite(availableOptionsAccount.getFavorite());
            } else {
                // When the saved favorite is available, it is swapped for the default item with
                // the same id, compared ignoring case, so the returned favorite carries the
                // default's current data.
                for (NotificationItem item : availableOptions) {
                    if (item.getId().equalsIgnoreCase(recoverOptions.getFavorite().getId())) {
                        recoverOptions.setFavorite(item);
                    }
                }
            }
            availableOptions.remove(recoverOptions.getFavorite());
            // Keeps the saved order for ids still offered by the defaults, drops ids no longer
            // offered and appends new default ones. The reconciled object is returned but not
            // saved back here.
            recoverOptions.setOptions(mergeOptions((recoverOptions.getOptions()), availableOptionsAccount.getOptions()));
            recoverOptions.setAccountOptions(availableOptionsAccount.getAccountOptions());

            // Any non-null Application must be the app's own subclass, because of the cast below.
            // With no selected account, the default direct-debits value is kept. The defaults are
            // re-read on every call, so clearing them has no lasting effect.
            if (pApplication != null) {
                UnicajaApplication unicajaApplication = (UnicajaApplication) pApplication;
                Movement movementDebit = unicajaApplication.getSelectedAccount();
                // Without "UNIDOMICIL" the direct debits option is not offered
                if (movementDebit != null && !DirectAccessUtils.hasCode(movementDebit.getItems(), "UNIDOMICIL")) {
                    availableOptionsAccount.setDirectDebits(null);
                }
                recoverOptions.setDirectDebits(availableOptionsAccount.getDirectDebits());
            }
        }
        return recoverOptions;
    }

    /**
     * Method mergeOptions to merge origin and destination lists
     *
     * @param pOrigin Origin to merge
     * @param pDestination Destination to merge
     * @return List<NotificationItem> The result list
     */
    private static List<NotificationItem> mergeOptions(List<NotificationItem> pOrigin, List<NotificationItem> pDestination) {
        // Example: origin ids [B, X, A] and destination ids [A, B, C] give [B, A, C]. B and A
        // follow origin order, X is dropped, and the leftover C is appended. Every returned item
        // is the destination's instance, leftovers come in TreeMap id order, a duplicate id in the
        // destination keeps its last item, and a null destination yields an empty list.
        List<NotificationItem> destinationResult = new ArrayList<>();
        if (pDestination != null) {
            Map<String, NotificationItem> destination = new TreeMap<>();
            for (NotificationItem item : pDestination) {
                destination.put(item.getId(), item);
            }

            if (pOrigin != null) {
                for (NotificationItem originItem : pOrigin) {
                    if (destination.containsKey(originItem.getId())) {
                        destinationResult.add(destination.get(originItem.getId()));
                        destination.remove(originItem.getId());
                    }
                }
            }
            if (!destination.isEmpty()) {
                for (String keyNotFoundOrigin : destination.keySet()) {
                    destinationResult.add(destination.get(keyNotFoundOrigin));
                }
            }
        }
        return destinationResult;
    }

    /**
     * Save options of one account
     */
    public static void saveAccountOptions(Application application, List<AccountOptions> options, String pAccountId) {
        FileUtils.saveList(application,  options, "options_" + pAccountId);
    }

    /**
     * Load default list of AccountOptions from json in raw resource
     */
    private static List<AccountOptions> loadDefaultOptions(Application application) {
        List<AccountOptions> result = new ArrayList<>(0);

        InputStream in = null;

        try {
            in = application.getResources().openRawResource(R.raw.account_options);
            String jsonString = FileUtils.readStream(in, "UTF-8");
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<AccountOptions>>() {}.getType();
            // On IOException, the empty list created above is returned instead.
            result = gson.fromJson(jsonString, listType);
        } catch (IOException e) {
            AppLogger.logError("OtherOptionsUtils", "loadDefaultData", "IOException");
        } finally {
            // The stream is closed in finally whether or not parsing succeeded, and a failure to
            // close is only logged.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    AppLogger.logError("OtherOptionsUtils", "loadDefaultData", "IOException");
                }
            }
        }

        return result;
    }

    public static MenuEntry findItemById(List<MenuEntry> list, String id) {
        // A null or empty id or list yields null without scanning. Otherwise the method returns
        // the first entry whose id equals id exactly, case included, or null if none does.
        if(id == null || id.isEmpty() || list == null || list.size() <= 0) {
            return null;
        }

        for (MenuEntry menuEntry : list) {
            if(menuEntry.getId() != null && menuEntry.getId().equals(id)) {
                return menuEntry;
            }
        }

        return null;
    }
}
