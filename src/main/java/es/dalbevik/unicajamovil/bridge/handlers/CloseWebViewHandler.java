/*
 * Closes the current web screen on a "closeWebView" message. handle ignores the message and always
 * answers true, so render acts whenever the activity is non-null.
 */
package es.dalbevik.unicajamovil.bridge.handlers;

import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;

public class CloseWebViewHandler implements JsHandler<Boolean> {

    @Override
    public Boolean handle(JsMessage layerMessage) {
        return true;
    }

    @Override
    public boolean render(final BaseActivity activity, Boolean outputTransformedMessage) {
        boolean handled = false;
        if (activity != null && outputTransformedMessage) {
            handled = true;
            // MainActivity goes through its back handling, posted to the UI thread; any other
            // activity is finished directly.
            if(activity instanceof MainActivity){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.onBackPressed();
                    }
                });
            }else {
                activity.finish();
            }
        }
        return handled;
    }

    @Override
    public String getType() {
        return "closeWebView";
    }

}
