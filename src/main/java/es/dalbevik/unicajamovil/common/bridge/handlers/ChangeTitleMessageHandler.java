/*
 * Sets the toolbar title text from a "changeTitle" bridge message. handle parses the argument as a
 * JSON array of strings and keeps its first element. render clears the toolbar's drawable title
 * and sets that text in one UI-thread task.
 */
package es.dalbevik.unicajamovil.common.bridge.handlers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

import java.util.List;

public class ChangeTitleMessageHandler implements JsHandler<String> {

    @Override
    public String handle(JsMessage jsMessage) {
        try {
            if ("changeTitle".equals(jsMessage.getType())) {
                Gson g = new GsonBuilder().create();

                List<String> items = g.fromJson(jsMessage.getArg(), new TypeToken<List<String>>() {
                }.getType());

                // A JSON null or an empty array yields null, which render answers with false.
                if (items == null || items.isEmpty()) {
                    return null;
                }

                // return the first item
                return items.get(0);
            }
        } catch (JsonSyntaxException e) {
            AppLogger.logDebug("ChangeTitleMessageHandler", "processPostMessage", "JsonSyntaxException ignored");
        }

        return null;
    }

    @Override
    public boolean render(BaseActivity baseActivity, String newTitle) {
        if (baseActivity == null || newTitle == null) {
            return false;
        }

        // Without a toolbar nothing is posted and false is returned; true means only that the
        // update was queued.
        final UnicajaBancoToolBar toolBar = baseActivity.getToolBar();
        if (toolBar != null) {
            final String title = newTitle;
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both toolbar calls run in the same UI-thread task, the drawable being
                    // cleared before the text is set.
                    toolBar.setNormalDrawableTitle(null);
                    toolBar.setNormalText(title);
                }
            });
            return true;
        }

        return false;
    }

    @Override
    public String getType() {
        return "changeTitle";
    }
}
