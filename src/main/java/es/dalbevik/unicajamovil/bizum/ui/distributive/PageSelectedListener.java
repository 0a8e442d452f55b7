package es.dalbevik.unicajamovil.bizum.ui.distributive;

/**
 * Given the id of a clicked menu option view. The pager adapter passes one instance to both page
 * fragments.
 */
public interface PageSelectedListener {
    void onMenuOptionClicked(int viewId);
}
