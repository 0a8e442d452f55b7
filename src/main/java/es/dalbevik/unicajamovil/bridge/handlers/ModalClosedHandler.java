/*
 * Restores the screen elements hidden while a web modal was open, on a "modalClosed" message,
 * undoing what ModalOpenedHandler does. For MainActivity it shows the bottom navigation and
 * restores the content top margin; for SPAWebActivity it shows the toolbar. Both changes run on
 * the UI thread.
 */
package es.dalbevik.unicajamovil.bridge.handlers;

import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.activities.SPAWebActivity;

public class ModalClosedHandler implements JsHandler<Boolean> {

    @Override
    public Boolean handle(JsMessage layerMessage) {
        return true;
    }

    @Override
    public boolean render(final BaseActivity activity, Boolean outputTransformedMessage) {
        boolean handled = false;
        if (activity != null && outputTransformedMessage) {
            // Set for any non-null activity, so activities of other types also report true even
            // though nothing changes on them.
            handled = true;
            if (activity instanceof MainActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) activity).setBottomNavVisible(true);
                        ((MainActivity) activity).setContentTopMargin(true);
                    }
                });
            }
            else if (activity instanceof SPAWebActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((SPAWebActivity) activity).setToolBarVisible(true);
                    }
                });
            }
        }
        return handled;
    }

    @Override
    public String getType() {
        return "modalClosed";
    }
}
