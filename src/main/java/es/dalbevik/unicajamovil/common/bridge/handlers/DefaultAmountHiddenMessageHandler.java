/*
 * Stores the default hidden-amount preference sent in a "defaultAmountHidden" bridge message.
 * handle turns the first string of a JSON array into a Boolean. render saves a non-null value
 * through AppPreferences.
 */
package es.dalbevik.unicajamovil.common.bridge.handlers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;

import java.util.List;

public class DefaultAmountHiddenMessageHandler implements JsHandler<Boolean> {


    @Override
    public Boolean handle(JsMessage jsMessage) {
        Boolean result = null;

        if ("defaultAmountHidden".equals(jsMessage.getType())) {
            try {
                Gson g = new GsonBuilder().create();
                List<String> items = g.fromJson(jsMessage.getArg(), new TypeToken<List<String>>() {
                }.getType());

                // Only an exact, case-sensitive "true" gives true: ["true"] gives true, while
                // ["TRUE"] or ["yes"] gives false. An empty array or [null] leaves the result
                // null.
                if(items != null && items.size() > 0) {
                    String hidden = items.get(0);
                    if(hidden != null) {
                        result = hidden.equals("true");
                    }
                }
            } catch (JsonSyntaxException e) {
                AppLogger.logDebug("ActionsMessageHandler", "processPostMessage", "JsonSyntaxException ignored");
            }
        }

        return result;

    }

    /**
     * Runs on the calling thread and makes no UI change, only writing the preference; a null
     * activity or value returns false.
     */
    @Override
    public boolean render(final BaseActivity baseActivity, final Boolean defaultAmountHidden) {
        if(baseActivity != null && defaultAmountHidden != null) {
            AppPreferences.getInstance(baseActivity).setDefaultAmountHidden(defaultAmountHidden);
            return true;
        }
        return false;
    }

    @Override
    public String getType() {
        return "defaultAmountHidden";
    }
}
