/*
 * Turns an "actions" bridge message, a JSON array of strings, into toolbar button icons and a
 * position-keyed map of action keys stored on the activity. handle parses the array. render checks
 * the activity, its loading flag and its toolbar, then posts the work to the UI thread. There, an
 * empty list clears three toolbar buttons. A list of exactly four entries sets the back, inside
 * and outside icons from positions 0, 2 and 3 through resolveIcon, then normalizeIconKey collapses
 * notification variants before the map goes to setErrorMessages.
 */
package es.dalbevik.unicajamovil.common.bridge.handlers;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class ActionsMessageHandler implements JsHandler<List<String>> {

    @Override
    public List<String> handle(JsMessage jsMessage) {
        try {

            // Messages of any other type fall through to the null return at the end.
            if ("actions".equals(jsMessage.getType())) {
                Gson g = new GsonBuilder().create();
                // The anonymous TypeToken subclass keeps the List<String> element type at run
                // time, so Gson builds a list of strings rather than raw objects.
                return g.fromJson(jsMessage.getArg(), new TypeToken<List<String>>() {
                }.getType());
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON is only logged at debug level; the method then returns null, as for
            // an unmatched type.
            AppLogger.logDebug("ActionsMessageHandler", "processPostMessage", "JsonSyntaxException ignored");
        }

        return null;
    }

    @Override
    public boolean render(final BaseActivity baseActivity, final List<String> items) {
        // These guards run on the calling thread; false means nothing was posted to the UI thread.
        if (baseActivity == null || items == null || !baseActivity.getLoadingEnabled()) {
            return false;
        }

        final UnicajaBancoToolBar toolBar = baseActivity.getToolBar();
        if (toolBar == null) {
            return false;
        }

        final Activity activity = baseActivity;

        // Toolbar changes are posted to the UI thread, so the true returned below only means the
        // update was queued, not that any icon changed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TreeMap<Integer, String> colValors = new TreeMap<>();
                // The loading flag is read again here because the runnable runs later than the
                // guard above. An empty list or a disabled flag clears the back, inside and
                // outside drawables.
                if (items == null || items.isEmpty() || !baseActivity.getLoadingEnabled()) {
                    toolBar.setNormalDrawableBackButton(null);
                    toolBar.setNormalDrawableInsideButton(null);
                    toolBar.setNormalDrawableOutsideButton(null);
                } else {
                    // Only a list of exactly four entries is applied; any other non-empty size
                    // leaves both the toolbar and the stored map untouched.
                    if (items.size() == 4) {
                        // Entry order is position order: 0 is the back button, 1 gets no icon, 2
                        // is the inside button and 3 is the outside button.
                        Iterator<String> it = items.iterator();
                        colValors.put(0, it.next());
                        colValors.put(1, it.next());
                        colValors.put(2, it.next());
                        colValors.put(3, it.next());

                        // Icons are resolved from the raw keys before normalization, so dark and
                        // dotted notification variants still get their own drawables. A key that
                        // resolveIcon does not know gives a null drawable.
                        ActionIcon leftIcon = resolveIcon(activity, colValors.get(0));
                        toolBar.setNormalDrawableBackButton(leftIcon.icon);
                        ActionIcon insideIcon = resolveIcon(activity, colValors.get(2));
                        // The inside and outside buttons also receive useSpanavIcon. It is true
                        // for the back, settings and search keys and false for the bell keys.
                        toolBar.setInsideButtonDrawable(insideIcon.icon, insideIcon.useSpanavIcon);
                        ActionIcon outsiteIcon = resolveIcon(activity, colValors.get(3));
                        toolBar.setOutsideButtonDrawable(outsiteIcon.icon, outsiteIcon.useSpanavIcon);

                        // Se normalizan todas las variantes de notificaciones a "showNotifications"
                        colValors.put(0, normalizeIconKey(colValors.get(0)));
                        // For example, ["goBack", "x", "showCorrespondencyNotificationsDark",
                        // "openFilterModal"] shows ic_bell_dot_dark on the inside button but
                        // stores {0=goBack, 1=x, 2=showNotifications, 3=openFilterModal}.
                        colValors.put(1, normalizeIconKey(colValors.get(1)));
                        colValors.put(2, normalizeIconKey(colValors.get(2)));
                        colValors.put(3, normalizeIconKey(colValors.get(3)));

                        // The TreeMap hands the four keys to the activity in ascending order, 0 to
                        // 3.
                        baseActivity.setErrorMessages(colValors);
                    }
                }
            }
        });

        return true;
    }

    /**
     * Maps the six notification keys (plain, correspondency and pending operations, each with or
     * without the Dark suffix) to showNotifications. Null and any other key are returned
     * unchanged.
     */
    private String normalizeIconKey(String value) {
        if (value != null) {
            switch (value) {
                case "showNotifications":
                case "showCorrespondencyNotifications":
                case "showPendingOperationsNotifications":
                case "showNotificationsDark":
                case "showCorrespondencyNotificationsDark":
                case "showPendingOperationsNotificationsDark":
                    return "showNotifications";
            }
        }
        return value;
    }


    @Override
    public String getType() {
        return "actions";
    }

    /**
     * Pairs a drawable with the flag passed to the toolbar for spanav icons; an ActionIcon left
     * unset holds a null drawable and false.
     */
    private class ActionIcon {
        boolean useSpanavIcon;
        Drawable icon;

    }

    /**
     * Looks up the drawable for an action key. Back, settings and search are fetched by resource
     * name with useSpanavIcon true, and the six bell variants by R.drawable id with it false. A
     * null or unrecognized key returns an ActionIcon with a null drawable, which is then passed to
     * the toolbar as is.
     */
    private ActionIcon resolveIcon(Activity activity, String iconKey) {
        ActionIcon actionIcon = new ActionIcon();
        if (iconKey != null) {
            switch (iconKey) {
                case "goBack":
                    actionIcon.icon = ResourceUtils.getDrawable(activity, "spanav_back");
                    actionIcon.useSpanavIcon = true;
                    break;
                case "gotoSettings":
                    actionIcon.icon = ResourceUtils.getDrawable(activity, "spanav_settings");
                    actionIcon.useSpanavIcon = true;
                    break;
                case "openFilterModal":
                    actionIcon.icon = ResourceUtils.getDrawable(activity, "spanav_search");
                    actionIcon.useSpanavIcon = true;
                    break;
                case "showNotifications":
                    actionIcon.icon = ResourceUtils.getDrawableById(activity, R.drawable.ic_bell);
                    actionIcon.useSpanavIcon = false;
                    break;
                case "showCorrespondencyNotifications":
                    actionIcon.icon = ResourceUtils.getDrawableById(activity, R.drawable.ic_bell_dot);
                    actionIcon.useSpanavIcon = false;
                    break;
                case "showPendingOperationsNotifications":
                    actionIcon.icon = ResourceUtils.getDrawableById(activity, R.drawable.ic_bell_alert);
                    actionIcon.useSpanavIcon = false;
                    break;

                case "showNotificationsDark":
                    actionIcon.icon = ResourceUtils.getDrawableById(activity, R.drawable.ic_bell_dark);
                    actionIcon.useSpanavIcon = false;
                    break;
                case "showCorrespondencyNotificationsDark":
                    actionIcon.icon = ResourceUtils.getDrawableById(activity, R.drawable.ic_bell_dot_dark);
                    actionIcon.useSpanavIcon = false;
                    break;
                case "showPendingOperationsNotificationsDark":
                    actionIcon.icon = ResourceUtils.getDrawableById(activity, R.drawable.ic_bell_alert_dark);
                    actionIcon.useSpanavIcon = false;
                    break;
            }
        }
        return actionIcon;
    }
}
