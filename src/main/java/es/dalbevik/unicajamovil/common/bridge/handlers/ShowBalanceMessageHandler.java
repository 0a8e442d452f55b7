/*
 * Stores the show-balance preference sent in a "showBalance" bridge message. handle parses the
 * argument as a JSON array of booleans and takes the first element. render writes a non-null value
 * through AppPreferences on the calling thread.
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

public class ShowBalanceMessageHandler implements JsHandler<Boolean> {

    @Override
    public Boolean handle(JsMessage jsMessage) {

        Boolean result = null;
        if ("showBalance".equals(jsMessage.getType())) {
            try {
                Gson g = new GsonBuilder().create();
                // Elements are read as Boolean, so [true] gives true and [false] gives false; an
                // empty array or JSON null leaves the result null.
                List<Boolean> items = g.fromJson(jsMessage.getArg(), new TypeToken<List<Boolean>>() {
                }.getType());
                if (items != null && !items.isEmpty()) {
                    result = items.get(0).booleanValue();
                }
            } catch (JsonSyntaxException e) {
                AppLogger.logDebug("ShowBalanceMessageHandler", "processPostMessage", "JsonSyntaxException");
            }
        }
        return result;

    }

    @Override
    public boolean render(BaseActivity baseActivity, Boolean balanceShowed) {
        // A null activity or value returns false and nothing is saved.
        if (baseActivity != null && balanceShowed != null) {
            AppPreferences.getInstance(baseActivity).setShowBalance(balanceShowed);
            return true;
        }
        return false;
    }

    @Override
    public String getType() {
        return "showBalance";
    }

}
