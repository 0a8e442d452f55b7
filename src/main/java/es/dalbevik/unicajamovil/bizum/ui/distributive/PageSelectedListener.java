package es.dalbevik.unicajamovil.bizum.ui.distributive;

/**
 * Given the position of a selected page. The pager adapter passes one instance to both page
 * fragments.
 */
public interface PageSelectedListener {
    void onPageSelected2(int position);
}
