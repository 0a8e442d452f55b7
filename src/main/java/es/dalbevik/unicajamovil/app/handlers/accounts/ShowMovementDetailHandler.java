/*
 * Parses a "showMovementDetail" web message into a MovementCounter with Gson, then opens the
 * movement detail for the account whose label matches the counter's ppp. handle gives null on a
 * wrong type or bad JSON. render searches the item list that the shared ViewModelHolder keeps for
 * the MainActivity.
 */
package es.dalbevik.unicajamovil.app.handlers.accounts;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import es.dalbevik.unicajamovil.movements.viewmodels.ViewModelHolder;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.MovementCounter;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.util.JsonStringUtils;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;

import java.util.List;

/**
 * Handles "showMovementDetail" messages by showing the movement detail of the matching account.
 */
public class ShowMovementDetailHandler implements JsHandler<MovementCounter> {

    @Override
    public MovementCounter handle(JsMessage message) {
        MovementCounter counter = null;
        if ("showMovementDetail".equals(message.getType())) {
            try {
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                // The first argument is unquoted before parsing. A syntax error is logged and
                // leaves counter null.
                String arg = JsonStringUtils.unquote(message.getArg().get(0));
                counter = gson.fromJson(arg, new MovementCounter().getClass());
            } catch (JsonSyntaxException e) {
                AppLogger.logError("ShowMovementDetailMessageHandler", "processPostMessage", "JsonSyntaxException");
            }
        }
        return counter;
    }

    @Override
    public boolean render(BaseActivity activity, MovementCounter arg) {
        if (activity instanceof MainActivity) {
            MainActivity main = (MainActivity) activity;
            // The view model's current value can be null; then no account is searched and false is
            // returned.
            List<Account> accountList = ViewModelHolder.getInstance().getItemListViewModel(main).getItems().getValue();
            if (accountList != null) {
                for (Account account : accountList) {
                    // The first match wins. With labels ["A", "B"] and a ppp of "B", the second
                    // account opens with "B" and the counter's movement count, and true is
                    // returned. A null counter or no match returns false.
                    if (arg != null && account.getLabel().equals(arg.getPpp())) {
                        main.openMovementDetail(account, arg.getPpp(), arg.getNumMovements());
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public String getType() {
        return "showMovementDetail";
    }
}
