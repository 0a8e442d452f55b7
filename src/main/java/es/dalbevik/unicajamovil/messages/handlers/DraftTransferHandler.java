/*
 * Handles the web view message loadTransferFromDraft. handle reads the message argument as a JSON
 * list of strings and returns its first entry. render then opens the new-transfer action with that
 * value as the draft id extra. handle returns null for any other message type, for malformed JSON
 * or for an empty list, and render returns false without acting when the activity or the value is
 * null.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DraftTransferHandler implements JsHandler<String> {

    private static final String POST_MESSAGE_LOAD = "loadTransferFromDraft";

    @Override
    public String handle(JsMessage message) {
        if (POST_MESSAGE_LOAD.equals(message.getType())) {
            Gson gson = new GsonBuilder().create();
            try {
                // For an argument of ["123","456"] the list has two entries and "123" is returned;
                // a JSON null parses to a null list and falls through to null.
                List<String> ids = gson.fromJson(message.getArg(), new TypeToken<List<String>>(){}.getType());
                if(ids!=null && !ids.isEmpty()){
                    return ids.get(0);
                }
            } catch (JsonSyntaxException e){
                AppLogger.log("DraftToTransferenceHandler", "processPostMessage", "JsonSyntaxException ignored");
            }
        }
        return null;
    }

    @Override
    public boolean render(BaseActivity activity, String arg) {
        if (activity != null && arg != null) {
            Map<String, Serializable> extras = new HashMap<>();
            extras.put("idBorrador", arg);
            ActionDispatcher.getInstance(activity).executeAction(activity, null, "transferences_new_transference", extras);
            return true;
        }
        return false;
    }

    @Override
    public String getType() {
        return POST_MESSAGE_LOAD;
    }
}
