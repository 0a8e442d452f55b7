package es.dalbevik.unicajamovil.common.views;

/**
 * Avisos del estado de una vista (diálogo o pantalla de resultado): mostrada, reiniciada u ocultada.
 */
public interface ViewStateListener {

    void onShow();

    void onReset();

    void onHide();
}
