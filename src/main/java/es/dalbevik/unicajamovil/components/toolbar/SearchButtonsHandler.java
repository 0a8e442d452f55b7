/*
 * Callback the toolbar calls when its close control is clicked.
 */
package es.dalbevik.unicajamovil.components.toolbar;

public interface SearchButtonsHandler
{
	void onCloseClick();
}
