/*
 * Handles a "launchBizum" message by posting ActionDispatcher.startBizumFlow to the UI thread.
 * handle always yields true, so render only checks that an activity is present before reporting
 * the message handled.
 */
package es.dalbevik.unicajamovil.bridge.handlers;

import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;

public class LaunchBizumHandler implements JsHandler<Boolean> {

    @Override
    public Boolean handle(JsMessage layerMessage) {
        return true;
    }

    @Override
    public boolean render(final BaseActivity activity, Boolean outputTransformedMessage) {
        boolean handled = false;
        if (activity != null && outputTransformedMessage) {
            handled = true;
            // The call is posted rather than made directly, so render returns before the flow
            // starts.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ActionDispatcher.getInstance(activity).startBizumFlow(activity);
                }
            });
        }
        return handled;
    }

    @Override
    public String getType() {
        return "launchBizum";
    }
}
