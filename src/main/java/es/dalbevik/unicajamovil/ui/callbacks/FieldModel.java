/*
 * Read-only view of a labelled field: its title, value and visibility.
 */
package es.dalbevik.unicajamovil.ui.callbacks;

public interface FieldModel {
    String getTitle();

    String getValue();

    boolean isVisible();
}
