/*
 * Answers an "accounts" web message by opening the accounts view, which only a MainActivity can
 * do.
 */
package es.dalbevik.unicajamovil.app.handlers.accounts;

import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;

/**
 * Handles "accounts" messages by opening the accounts in the main activity.
 */
public class AccountsMessageHandler implements JsHandler<Boolean> {

    @Override
    public Boolean handle(JsMessage message) {
        // The message content is ignored, and every message yields true.
        return true;
    }

    @Override
    public boolean render(BaseActivity activity, Boolean openAccounts) {
        // From any other activity render returns false and nothing opens. When the value comes
        // from handle it is never null, so the unboxing here has a value to read.
        if (activity instanceof MainActivity && openAccounts) {
            ((MainActivity) activity).openAccounts();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getType() {
        return "accounts";
    }
}
