/*
 * Hides screen elements while a web modal is open, on a "modalOpened" message; ModalClosedHandler
 * reverses each change. MainActivity loses its bottom navigation and content top margin, and
 * SPAWebActivity loses its toolbar. The view changes are posted to the UI thread.
 */
package es.dalbevik.unicajamovil.bridge.handlers;

import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.activities.SPAWebActivity;

public class ModalOpenedHandler implements JsHandler<Boolean> {

    @Override
    public Boolean handle(JsMessage layerMessage) {
        return true;
    }

    @Override
    public boolean render(final BaseActivity activity, Boolean outputTransformedMessage) {
        boolean handled = false;
        if (activity != null && outputTransformedMessage) {
            // Reported true for any non-null activity, including types that neither branch
            // touches.
            handled = true;
            if(activity instanceof MainActivity){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) activity).setBottomNavVisible(false);
                        ((MainActivity) activity).setContentTopMargin(false);
                    }
                });
            } else if (activity instanceof SPAWebActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((SPAWebActivity) activity).setToolBarVisible(false);
                    }
                });
            }
        }
        return handled;
    }

    @Override
    public String getType() {
        return "modalOpened";
    }
}
