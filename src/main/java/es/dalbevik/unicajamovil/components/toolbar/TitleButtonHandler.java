/*
 * Callback the toolbar calls when either of its title ids is clicked.
 */
package es.dalbevik.unicajamovil.components.toolbar;

public interface TitleButtonHandler
{
	void onTitleClick();
}
