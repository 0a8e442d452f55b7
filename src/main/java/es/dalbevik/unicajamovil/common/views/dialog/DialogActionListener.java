/*
 * Callbacks for dialog button clicks, each receiving the dialog fragment's tag.
 */
package es.dalbevik.unicajamovil.common.views.dialog;

public interface DialogActionListener {
    void onAccept(String tag);
    void onClose(String tag);
    void onCancel(String tag);
}
