/*
 * Callbacks through which a message fragment reports an action code being finished, chosen or
 * cancelled.
 */
package es.dalbevik.unicajamovil.bizum.ui.message;

public interface MessageEventListener {
    void onFinished(String actionResult);
    void onAction(String action);
    void onCancel(String actionResult);

}
