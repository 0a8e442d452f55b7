package es.dalbevik.unicajamovil.common.views;

/**
 * Told when a web screen has finished loading its page.
 */
public interface OnReadyCallback {

    void onReady();
}
