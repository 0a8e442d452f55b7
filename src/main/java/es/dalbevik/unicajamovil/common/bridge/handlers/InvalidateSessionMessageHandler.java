/*
 * Logs the user out when an "invalidateSession" bridge message arrives. handle ignores the message
 * and always returns true. render calls logout with the session-closed string, and true, only when
 * the activity is a SessionActivity.
 */
package es.dalbevik.unicajamovil.common.bridge.handlers;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.views.activities.SessionActivity;

public class InvalidateSessionMessageHandler implements JsHandler<Boolean> {

    @Override
    public Boolean handle(JsMessage jsMessage) {
        return true;
    }

    @Override
    public boolean render(BaseActivity baseActivity, Boolean invalidateSession) {
        // Any activity that is not a SessionActivity returns false without logging out.
        if (baseActivity instanceof SessionActivity && invalidateSession) {
            ((SessionActivity) baseActivity).logout(baseActivity.getString(R.string.session_was_closed_by_remote_message), true);
            return true;
        }
        return false;
    }

    @Override
    public String getType() {
        return "invalidateSession";
    }
}
