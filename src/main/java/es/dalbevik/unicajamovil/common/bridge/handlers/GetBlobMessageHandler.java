/*
 * Turns a "getBlob" bridge message into an Endpoint request submitted to the activity's
 * DocumentViewModel. handle parses a JSON array of strings, reads an Endpoint from the first
 * element and an optional MenuEntry array from the second, and attaches the entries to the
 * endpoint. render marks the view model as loading and submits the endpoint.
 */
package es.dalbevik.unicajamovil.common.bridge.handlers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;
import es.dalbevik.unicajamovil.common.model.Endpoint;
import es.dalbevik.unicajamovil.common.model.MenuEntry;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.viewmodel.DocumentViewModel;

import java.util.List;

public class GetBlobMessageHandler implements JsHandler<Endpoint> {

    @Override
    public Endpoint handle(JsMessage jsMessage) {
        Endpoint endpoint = null;
        MenuEntry[] menuEntries = null;

        if ("getBlob".equals(jsMessage.getType())) {
            try {
                Gson g = new GsonBuilder().create();
                List<String> items = g.fromJson(jsMessage.getArg(), new TypeToken<List<String>>() {}.getType());

                if(items != null && !items.isEmpty()) {
                    // The first array element is parsed as an Endpoint and the second, when
                    // present, as a MenuEntry array.
                    endpoint = new GsonBuilder().create().fromJson(items.get(0), new TypeToken<Endpoint>(){}.getType());
                    if (items.size() > 1) {
                        // If this second element is malformed, the exception comes after the
                        // Endpoint was parsed, so the endpoint is still returned, without entries.
                        menuEntries = new GsonBuilder().create().fromJson(items.get(1), new TypeToken<MenuEntry[]>(){}.getType());
                    }
                }
            } catch (JsonSyntaxException e) {
                AppLogger.logDebug("GetBlobMessageHandler", "processPostMessage", "JsonSyntaxException ignored");
            }
        }

        // Entries are attached only when both parts parsed; a lone Endpoint is returned as it is.
        if(endpoint != null && menuEntries != null) {
            endpoint.setEntries(menuEntries);
        }

        return endpoint;
    }

    @Override
    public boolean render(final BaseActivity baseActivity, final Endpoint endpoint) {
        if(baseActivity == null || endpoint == null) {
            return false;
        }

        DocumentViewModel documentViewModel = baseActivity.getDocumentViewModel();
        if(documentViewModel != null) {

            // Loading is set before the request is submitted, so the flag is already on when
            // submitRequest runs.
            documentViewModel.setLoading(true);

            documentViewModel.submitRequest(endpoint);

            return true;
        }

        // Reached when the activity has no DocumentViewModel; no request is sent.
        return false;
    }

    @Override
    public String getType() {
        return "getBlob";
    }

}
