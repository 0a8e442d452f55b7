/*
 * Applies an "aliasAvatarUpdated" bridge message to the application's cached accounts. handle
 * reads a JSON array of strings and parses its first element, itself a JSON object string, into a
 * ContractInfo. render writes that object's alias and avatar into the selected account and into
 * the matching entry of the account list.
 */
package es.dalbevik.unicajamovil.common.bridge.handlers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;
import es.dalbevik.unicajamovil.common.model.ContractInfo;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;

import java.util.List;
import java.util.regex.Pattern;

public class AliasAvatarUpdatedMessageHandler implements JsHandler<ContractInfo> {
    private static final Pattern hexColorPattern = Pattern.compile("#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})");

    @Override
    public ContractInfo handle(JsMessage jsMessage) {
        ContractInfo contractInfo = null;
        String jsonData;

        try {
            if ("aliasAvatarUpdated".equals(jsMessage.getType())) {
                Gson g = new GsonBuilder().create();

                List<String> items = g.fromJson(jsMessage.getArg(), new TypeToken<List<String>>() {
                }.getType());
                // An empty array leaves contractInfo null; only the first element is read.
                if (items.size() > 0) {
                    jsonData = items.get(0);
                    contractInfo = new GsonBuilder().create().fromJson(jsonData, new ContractInfo().getClass());
                }
            }
        } catch (JsonSyntaxException e) {
            AppLogger.logDebug("aliasAvatarUpdatedMessageHandler", "processPostMessage", "JsonSyntaxException ignored");
        } catch (Exception ex) {
            // Failures other than malformed JSON are logged as errors; after either catch the
            // method returns null, since contractInfo is only assigned on a successful parse.
            AppLogger.logError("aliasAvatarUpdatedMessageHandler", "processPostMessage", "could not processed successfully");
        }

        return contractInfo;
    }

    @Override
    public boolean render(BaseActivity baseActivity, ContractInfo contractInfo) {
        // The alias is stored through setStatus and the avatar through setAmount, first on the
        // selected account.
        Movement aliasAvatarUpdated = ((UnicajaApplication)baseActivity.getApplication()).getSelectedAccount();
        aliasAvatarUpdated.setStatus(contractInfo.getAlias());
        aliasAvatarUpdated.setAmount(contractInfo.getAvatar());
        // The account list is searched by reference and only the first match is updated before the
        // loop stops. A null list skips this step, and true is still returned.
        List<Movement> movements = ((UnicajaApplication)baseActivity.getApplication()).getAccounts();
        if(movements != null) {
            for (Movement movement : movements) {
                if (aliasAvatarUpdated.getReference().equals(movement.getReference())) {
                    movement.setStatus(contractInfo.getAlias());
                    movement.setAmount(contractInfo.getAvatar());
                    break;
                }
            }
        }
        return true;
    }

    @Override
    public String getType() {
        return "aliasAvatarUpdated";
    }

}
