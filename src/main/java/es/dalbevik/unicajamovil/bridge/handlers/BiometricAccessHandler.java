/*
 * Turns an "activateBiometricAccess" bridge message into a Boolean and acts on it. handle parses
 * the message argument as a JSON array of booleans and keeps its first element. render then passes
 * that value to a BiometricAccessTask posted to the activity's UI thread, which does the enabling
 * or disabling. A null result from handle means nothing is rendered.
 */
package es.dalbevik.unicajamovil.bridge.handlers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;

import java.util.List;

/**
 * Esta clase se encarga de procesar el mensaje que se recibe del jsInterface de la vista para activar y desactivar
 * la biometria
 */
public class BiometricAccessHandler implements JsHandler<Boolean> {

    /**
     * Shared with BiometricAccessTask, which logs under the same tag.
     */
    static final String TAG = "f";

    @Override
    public Boolean handle(JsMessage outputJsMessage) {
        Boolean result = null;
        // Only the type that getType returns is parsed; any other type yields null.
        if ("activateBiometricAccess".equals(outputJsMessage.getType())) {
            try {
                Gson gson = new GsonBuilder().create();
                // Example: an argument of "[true, false]" gives true from the first element; "[]"
                // or a JSON null leaves result null.
                List myBiometricObject = gson.fromJson(outputJsMessage.getArg(), new TypeToken<List<Boolean>>() {}.getType());
                if (myBiometricObject != null && !myBiometricObject.isEmpty()) {
                    Boolean enabled = (Boolean) myBiometricObject.get(0);
                    result = enabled ? true : false;
                }
            } catch (JsonSyntaxException e) {
                // Malformed JSON is logged and swallowed, so the method returns null instead of
                // throwing.
                AppLogger.logError(TAG, "processPostMessage", "JsonSyntaxException");
            }
        }

        return result;
    }

    @Override
    public boolean render(BaseActivity activity, Boolean outputTransformedMessage) {
        boolean handled = false;
        // A null value means handle could not parse the message, so nothing is posted and false is
        // reported.
        if (activity != null && outputTransformedMessage != null) {
            handled = true;
            activity.runOnUiThread(new BiometricAccessTask(this, activity, outputTransformedMessage));
        }
        return handled;
    }

    @Override
    public String getType() {
        return "activateBiometricAccess";
    }
}
