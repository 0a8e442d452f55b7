/*
 * Turns an "accountsFilterUpdated" web message into a filter string and hands it to the
 * application through a static call instead of the preferences. handle unquotes the first
 * argument, and render passes the result on unchanged, null included, and reports success every
 * time.
 */
package es.dalbevik.unicajamovil.app.handlers.accounts;

import com.google.gson.JsonSyntaxException;

import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.util.JsonStringUtils;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;

/**
 * Handles "accountsFilterUpdated" messages by passing the received accounts filter to the application.
 */
public class AccountsFilterUpdatedHandler implements JsHandler<String> {

    @Override
    public String handle(JsMessage message) {
        String filter = null;
        // The type is checked again here, so a message of any other type yields null instead of a
        // filter.
        if ("accountsFilterUpdated".equals(message.getType())) {
            try {
                filter = JsonStringUtils.unquote(message.getArg().get(0));
            } catch (JsonSyntaxException e) {
                AppLogger.logError("accountsFilterUpdatedMessageHandler", "processPostMessage", "JsonSyntaxException");
            }
        }
        return filter;
    }

    @Override
    public boolean render(BaseActivity activity, String filter) {
        UnicajaApplication.updateAccountsFilter(filter);
        return true;
    }

    @Override
    public String getType() {
        return "accountsFilterUpdated";
    }
}
