/*
 * Turns an "updateFavoriteTransfer" web view message into an opening of the new-transference
 * action for editing a favourite. handle takes the first entry of the message argument, runs it
 * through JsonStringUtils.unquote and parses the result as a FavoriteStep object. render copies
 * only the object's non-empty fields into the dispatch parameters.
 */
package es.dalbevik.unicajamovil.messages.handlers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.util.JsonStringUtils;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;
import es.dalbevik.unicajamovil.transfer.model.FavoriteStep;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UpdateFavoriteTransferHandler implements JsHandler<FavoriteStep>{
    @Override
    public FavoriteStep handle(JsMessage msg) {
        FavoriteStep favoriteStep = null;
        if ("updateFavoriteTransfer".equals(msg.getType())) {
            try {
                Gson gson = new GsonBuilder().create();
                // Only a JsonSyntaxException is caught; it is logged and leaves favoriteStep null,
                // so render returns false.
                favoriteStep = gson.fromJson(JsonStringUtils.unquote(msg.getArg().get(0)), new FavoriteStep().getClass());
            } catch (JsonSyntaxException jsone) {
                AppLogger.log("updateFavoriteTransferHandler", "processPostMessage", "JsonSyntaxException ignored");
            }
        }
        return favoriteStep;
    }

    @Override
    public boolean render(BaseActivity activity, FavoriteStep favoriteStep) {
        // At least one of the favourite id and the step must be non-empty; with both empty, render
        // returns false and nothing is dispatched.
        if (activity != null && favoriteStep != null && (!favoriteStep.getFavoriteId().isEmpty() || !favoriteStep.getStep().isEmpty())) {
            Map<String, Serializable> map = new HashMap<>();
            if(!favoriteStep.getFavoriteId().isEmpty()){
                map.put("idFavorite", favoriteStep.getFavoriteId());
            }
            // A step also sets updateFavorite; for id "" and step "2" the map holds only step "2"
            // and updateFavorite true.
            if(!favoriteStep.getStep().isEmpty()) {
                map.put("step", favoriteStep.getStep());
                map.put("updateFavorite", true);
            }
            ActionDispatcher.getInstance(activity).executeAction(activity, null, "transferences_new_transference", map);
            return true;
        }
        return false;
    }

    @Override
    public String getType() {
        return "updateFavoriteTransfer";
    }
}
