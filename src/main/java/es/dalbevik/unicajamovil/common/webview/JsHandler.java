/*
 * Contract for a typed handler: JsBridge picks it by getType, calls handle, and passes any
 * non-null result to render.
 */
package es.dalbevik.unicajamovil.common.webview;

import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;

public interface JsHandler<T> {
    T handle(JsMessage message);
    boolean render(BaseActivity activity, T response);
    String getType();
}
