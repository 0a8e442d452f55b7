/*
 * Turns a "repeatTransfer" web view message into an opening of the new-transference action
 * preloaded with a saved transfer. handle reads the message argument as a JSON list of strings and
 * keeps only the first entry as the saved transfer id. render needs that id and a non-null
 * activity; it then passes the id under "idSavedTransference" and reports true.
 */
package es.dalbevik.unicajamovil.messages.handlers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepeatTransferHandler implements JsHandler<String> {
    @Override
    public String handle(JsMessage msg) {
        String idSavedTransference = null;

        // Any other message type skips parsing, so null comes back.
        if ("repeatTransfer".equals(msg.getType())) {
            try {
                Gson gson = new GsonBuilder().create();
                final Type stringListType = new TypeToken<List<String>>() {
                }.getType();
                List<String> arguments = gson.fromJson(msg.getArg(), stringListType);
                if (arguments != null && !arguments.isEmpty()) {
                    // For ["42","x"] the id is "42"; a null or empty list keeps it null.
                    idSavedTransference = arguments.get(0);
                }
            } catch (JsonSyntaxException jsone) {
                AppLogger.log("RepeatTransferHandler", "processPostMessage", "JsonSyntaxException ignored");
            }
        }

        return idSavedTransference;
    }

    @Override
    public boolean render(BaseActivity activity, String idSavedTransference) {
        if (activity != null && idSavedTransference != null) {
            Map<String, Serializable> map = new HashMap<>();
            map.put("idSavedTransference", idSavedTransference);
            ActionDispatcher.getInstance(activity).executeAction(activity, null, "transferences_new_transference", map);
            return true;
        }

        // Reached when the activity or the id is null, including after a parse failure in handle.
        return false;
    }

    @Override
    public String getType() {
        return "repeatTransfer";
    }
}
