/*
 * Turns a "makeTransferPeriodic" web view message into an opening of the new-transference action
 * in periodic mode. handle decodes the message argument as a JSON list of strings and keeps its
 * first entry as the id, otherwise null. render then needs both that id and a non-null activity
 * before it dispatches. getType returns the same string that handle checks, so messages of any
 * other type yield null.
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

public class MakeTransferPeriodicHandler implements JsHandler<String> {
    @Override
    public String handle(JsMessage msg) {
        String idMakePeriodicTransference = null;

        if ("makeTransferPeriodic".equals(msg.getType())) {
            try {
                Gson gson = new GsonBuilder().create();
                final Type stringListType = new TypeToken<List<String>>() {
                }.getType();
                // For an argument ["123","abc"] the id is "123"; a null or empty list leaves it
                // null.
                List<String> arguments = gson.fromJson(msg.getArg(), stringListType);
                if (arguments != null && !arguments.isEmpty()) {
                    idMakePeriodicTransference = arguments.get(0);
                }
            } catch (JsonSyntaxException jsone) {
                // Malformed JSON is only logged, so null is returned and render later declines.
                AppLogger.log("MakeTransferPeriodicHandler", "processPostMessage", "JsonSyntaxException ignored");
            }
        }

        return idMakePeriodicTransference;
    }

    @Override
    public boolean render(BaseActivity activity, String idMakePeriodicTransference) {
        if (activity != null && idMakePeriodicTransference != null) {
            Map<String, Serializable> map = new HashMap<>();
            map.put("idMakePeriodicTransference", idMakePeriodicTransference);
            // Every dispatch from this handler also sends the periodic flag and the movement type
            // "E".
            map.put("doPeriodicFlag", true);
            map.put("typeMovProgramMovement", "E");
            ActionDispatcher.getInstance(activity).executeAction(activity, null, "transferences_new_transference", map);
            return true;
        }

        return false;
    }

    @Override
    public String getType() {
        return "makeTransferPeriodic";
    }
}
