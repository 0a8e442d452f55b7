/*
 * Resolves which actions apply to a movement and how each is shown. findMatchingAction parses the
 * bundled raw JSON resource into ActionList entries with Gson on every call. It returns the first
 * entry whose code equals the requested one, after both codes are normalised to two
 * space-separated parts with the second padded to two digits. getActionParams then yields that
 * entry's action keys, and getActionIcon and getActionLabel map each key to an icon name and a
 * localized label. getLabel and firstTwoWords are standalone text helpers, and no state is kept
 * between calls.
 */
package es.dalbevik.unicajamovil.chips;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.util.FileUtils;
import es.dalbevik.unicajamovil.movement.model.ActionList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper para la gestion de las acciones sobre un movimiento
 */
public class MovementActions {

    private static final String TAG = "h";

    /**
     * Uses the account number when it is non-null and non-empty, and otherwise the holder name,
     * which may itself be null. A null account gives an empty string.
     */
    public static String getLabel(Account account) {
        if (account != null) {
            if (account.getNumber() != null && !account.getNumber().isEmpty()) {
                return account.getNumber();
            } else {
                return account.getHolderName();
            }

        }
        return "";
    }

    /**
     * Requires str to contain at least one space, because the second token is read
     * unconditionally; "Ana Maria Ruiz" returns "Ana Maria".
     */
    public static String firstTwoWords(String str){
        String[] words = str.split(" ");
        return words[0]+" "+words[1];
    }

    /**
     * Reads and parses the resource again on every call. An IOException is logged and yields an
     * empty list, and so does a null raw string.
     */
    private static List<ActionList> loadActions(Application appContext) {
        List<ActionList> actions = new ArrayList<>();
        try {

            String raw = FileUtils.readRawResource(appContext.getResources(), R.raw.movement_actions);
            if (raw != null) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // ActionList objects instead of generic maps.
                final TypeToken<ArrayList<ActionList>> token = new TypeToken<ArrayList<ActionList>>() {};
                actions = gson.fromJson(raw, token.getType() );
            }

        } catch (IOException e) {
            AppLogger.log(TAG, "getActionsList", "IOException");
        }
        return actions;
    }

    /**
     * Returns null when no entry matches. Null entries in the parsed list are skipped.
     */
    public static ActionList findMatchingAction(String code, final Application appContext) {

        List<ActionList> actions = loadActions(appContext);


        for (ActionList actionList : actions) {
            if (actionList == null){ continue;}
            String codeABuscar = actionList.getCode();
            // Every stored code must have a space separating two parts. For example, "12 3" is
            // rebuilt as "12 03".
            String[] tiposCodAB =  codeABuscar.split(" ");
            if (tiposCodAB[1].length() == 1) {
                // pad with a 0
                tiposCodAB[1] = "0" + tiposCodAB[1];
            }
            codeABuscar = tiposCodAB[0] +" "+ tiposCodAB[1];

            // The requested code is normalised again on each iteration and reassigned. This is
            // harmless because after the first pass its second part already has at least two
            // characters.
            String[] tiposCod =  code.split(" ");
            if (tiposCod[1].length() == 1) {
                // pad with a 0
                tiposCod[1] = "0" + tiposCod[1];
            }
            code = tiposCod[0] +" "+ tiposCod[1];

            // Stored "05 7" and requested "05 07" both normalise to "05 07" and match. The first
            // matching entry in file order wins.
            if (codeABuscar.equals(code)) {
                return actionList;
            }
        }

        return null;
    }

    /**
     * Returns null for a null entry, so callers must check before iterating.
     */
    public static List<String> getActionParams(ActionList actionList) {
        if (actionList != null) {
            return actionList.getActions();
        }
        return null;
    }

    /**
     * The action must be non-null, since a switch on a null String throws NullPointerException.
     * Unknown keys return the literal "movement.action.nothing" rather than an icon name.
     */
    public static String getActionIcon(String action) {
        String icon;
        switch (action) {
            case "movement.action.program":
                icon = "va_arrow_circle";
                break;
            case "movement.action.undo":
                icon = "va_arrow_curved_right";
                break;
            case "movement.action.repeat":
                icon = "va_repeat";
                break;
            case "movement.action.replace":
                icon = "va_share_in";
                break;
            case "movement.action.makeFavourite":
                icon = "va_star_solid";
                break;
            case "movement.action.transfer":
                icon = "va_external";
                break;
            case "movement.action.saveUp":
                icon = "va_ahorrar";
                break;
            case "movement.action.viewMovements":
                icon = "va_eye";
                break;
            default:
                icon = "movement.action.nothing";
                break;
        }
        return icon;
    }

    /**
     * Handles the same eight keys as getActionIcon. Unknown keys return the untranslated literal
     * "movement.action.nothing" instead of a resource string.
     */
    public static String getActionLabel(Context context, String action) {
        String label;
        switch (action) {
            case "movement.action.program":
                label = context.getString(R.string.bottom_sheet_movement_actions_periodic);
                break;
            case "movement.action.undo":
                label = context.getString(R.string.bottom_sheet_movement_actions_undo);
                break;
            case "movement.action.repeat":
                label = context.getString(R.string.bottom_sheet_movement_actions_repeat);
                break;
            case "movement.action.replace":
                label = context.getString(R.string.bottom_sheet_movement_actions_share_in);
                break;
            case "movement.action.makeFavourite":
                label = context.getString(R.string.bottom_sheet_movement_actions_favorite);
                break;
            case "movement.action.transfer":
                label = context.getString(R.string.bottom_sheet_movement_actions_transfer);
                break;
            case "movement.action.saveUp":
                label = context.getString(R.string.bottom_sheet_movement_actions_save_up);
                break;
            case "movement.action.viewMovements":
                label = context.getString(R.string.bottom_sheet_movement_actions_eye);
                break;
            default:
                label = "movement.action.nothing";
                break;
        }
        return label;
    }
}
