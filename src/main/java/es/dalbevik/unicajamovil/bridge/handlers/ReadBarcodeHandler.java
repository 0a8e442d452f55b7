/*
 * Opens the MainActivity barcode scanner on a "readBarcode" message; handle always yields true.
 */
package es.dalbevik.unicajamovil.bridge.handlers;

import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;

public class ReadBarcodeHandler implements JsHandler<Boolean> {

    @Override
    public Boolean handle(JsMessage layerMessage) {
        return true;
    }

    @Override
    public boolean render(final BaseActivity activity, Boolean outputTransformedMessage) {
        boolean handled = false;
        // A null activity or any other activity type fails the instanceof test, and the message is
        // reported as unhandled. The scanner opens on the calling thread and is not posted.
        if(activity instanceof MainActivity && outputTransformedMessage!=null){
            handled = true;
            ((MainActivity)activity).openBarcodeScanner();
        }
        return handled;
    }

    @Override
    public String getType() {
        return "readBarcode";
    }
}
