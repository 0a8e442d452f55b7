/*
 * Turns an "updatePeriodicTransfer" web view message into an opening of the new-transference
 * action for editing a periodic transfer. handle unquotes the first entry of the message argument
 * with JsonStringUtils.unquote and parses it as a TransferStepResponse. render maps the object's
 * non-empty transfer reference and step into dispatch parameters and requires at least one of them
 * to be non-empty.
 */
package es.dalbevik.unicajamovil.messages.handlers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.util.JsonStringUtils;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;
import es.dalbevik.unicajamovil.transfer.model.TransferStepResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UpdatePeriodicTransferHandler implements JsHandler<TransferStepResponse> {
    @Override
    public TransferStepResponse handle(JsMessage msg) {
        TransferStepResponse transferStepResponse = null;
        if ("updatePeriodicTransfer".equals(msg.getType())) {
            try {
                Gson gson = new GsonBuilder().create();
                // Only a JsonSyntaxException is caught; it is logged and leaves the result null,
                // so render returns false.
                transferStepResponse = gson.fromJson(JsonStringUtils.unquote(msg.getArg().get(0)), new TransferStepResponse().getClass());
            } catch (JsonSyntaxException jsone) {
                AppLogger.log("updatePeriodicTransferHandler", "processPostMessage", "JsonSyntaxException ignored");
            }
        }
        return transferStepResponse;
    }

    @Override
    public boolean render(BaseActivity activity, TransferStepResponse transferStepResponse) {
        if (activity != null && transferStepResponse != null && (!transferStepResponse.getTransferReference().isEmpty() || !transferStepResponse.getStep().isEmpty())) {
            Map<String, Serializable> map = new HashMap<>();
            // The transfer reference is sent under the key "refTransference".
            if (transferStepResponse != null && !transferStepResponse.getTransferReference().isEmpty()) {
                map.put("refTransference", transferStepResponse.getTransferReference());
            }
            // A non-empty step switches the action to periodic mode with movement type "E"; for
            // reference "R1" and an empty step, only refTransference is sent, with no periodic
            // flag.
            if (transferStepResponse != null && !transferStepResponse.getStep().isEmpty()) {
                map.put("typeMovProgramMovement", "E");
                map.put("step", transferStepResponse.getStep());
                map.put("doPeriodicFlag", true);
            }
            ActionDispatcher.getInstance(activity).executeAction(activity, null, "transferences_new_transference", map);
            return true;
        }
        // Also returned when both the reference and the step are empty.
        return false;
    }

    @Override
    public String getType() {
        return "updatePeriodicTransfer";
    }
}
