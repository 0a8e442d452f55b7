/*
 * Gson model of a message the page posts: a type that selects the handler, a JSON array of
 * arguments, and a callback name. Each field is null when its key is absent from the JSON.
 */
package es.dalbevik.unicajamovil.common.webview;

import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JsMessage {

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("arg")
    private JsonArray arg;

    @Expose
    @SerializedName("callBack")
    private String callBack;

    public JsonArray getArg() {
        return arg;
    }

    public String getCallBack() {
        return callBack;
    }

    public String getType() {
        return type;
    }
}
