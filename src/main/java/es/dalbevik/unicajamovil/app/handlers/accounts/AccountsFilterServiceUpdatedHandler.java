/*
 * Turns an "accountsFilterServiceUpdated" web message into a filter string and saves it in the app
 * preferences. handle unquotes the first message argument, and render writes that value. render
 * receives whatever handle produced, including null when the type does not match or the argument
 * fails to parse, and it returns true in every case.
 */
package es.dalbevik.unicajamovil.app.handlers.accounts;

import com.google.gson.JsonSyntaxException;

import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.JsonStringUtils;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;

/**
 * Handles "accountsFilterServiceUpdated" messages by storing the received accounts filter in the preferences.
 */
public class AccountsFilterServiceUpdatedHandler implements JsHandler<String> {

    @Override
    public String handle(JsMessage message) {
        String filter = null;
        if ("accountsFilterServiceUpdated".equals(message.getType())) {
            try {
                // Only the first argument is read. A JsonSyntaxException while unquoting is logged
                // and leaves filter null, so the message does not fail; other exceptions are not
                // caught here.
                filter = JsonStringUtils.unquote(message.getArg().get(0));
            } catch (JsonSyntaxException e) {
                AppLogger.logError("accountsFilterServiceUpdatedMessageHandler", "processPostMessage", "JsonSyntaxException");
            }
        }
        return filter;
    }

    @Override
    public boolean render(BaseActivity activity, String filter) {
        AppPreferences.getInstance(activity).setFilterAccountsValues(filter);
        return true;
    }

    @Override
    public String getType() {
        return "accountsFilterServiceUpdated";
    }
}
