/*
 * Turns a "launchTransferences" web message into a launch of the "transferences_new_transference"
 * action. handle parses the message argument as a JSON array of strings. render turns that list
 * into the parameter map for the launch and accepts the null that handle returns for other message
 * types or malformed JSON.
 */
package es.dalbevik.unicajamovil.messages.handlers;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handler de mensajes para el mensaje de paquete "launchTransferences".
 */
public class LaunchTransferencesHandler implements JsHandler<List<String>> {

	@Override
	public List<String> handle(JsMessage message) {
		List<String> params = null;
		// Messages of any other type leave params null, and so does a JsonSyntaxException, which
		// is logged and swallowed.
		if (getType().equals(message.getType())) {
			// Recibir mensaje "launchTransferences"
			try {
				params = new GsonBuilder().create().fromJson(message.getArg(),
						new TypeToken<List<String>>() {
						}.getType());
			} catch (JsonSyntaxException ex) {
				AppLogger.logError("LaunchTransferencesMessageHandler", "processPostMessage", "JsonSyntaxException ignored");
			}
		}
		return params;
	}

	@Override
	public boolean render(BaseActivity activity, List<String> params) {
		boolean res = true;
		if (activity == null) {
			res = false;
		} else {
			Map<String, Serializable> map = new HashMap<>();
			if (params != null) {
				// The list size picks the map contents. ["A1"] gives {ppp=A1}. ["A1","x"] gives
				// {ppp=A1, inter_accounts_transference=true}, and the second value is never read.
				// An empty list, or three or more items, leaves the map empty.
				switch (params.size()) {
					case 1:
						// Solo se recibe el PPP
						if (params.get(0) != null && !params.get(0).isEmpty()) {
							map.put("ppp", params.get(0));
						}
						break;
					case 2:
						// Se recibe el PPP y se marca la transferencia entre cuentas
						map.put("ppp", params.get(0));
						map.put("inter_accounts_transference", true);
						break;

				}
			}
			// Lanzar nueva transferencia con el mapa generado
			ActionDispatcher.getInstance(activity).executeActionForResult(activity, null, "transferences_new_transference", map, 3);
		}
		// Returns false only when there is no activity; a null or unmatched list still launches
		// the action with whatever map was built.
		return res;
	}

	@Override
	public String getType() {
		return "launchTransferences";
	}
}
