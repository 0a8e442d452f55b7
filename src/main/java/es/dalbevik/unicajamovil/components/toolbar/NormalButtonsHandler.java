/*
 * Callbacks for the back button and the two right-hand toolbar buttons.
 */
package es.dalbevik.unicajamovil.components.toolbar;

public interface NormalButtonsHandler
{
	void onBackClick();

	void onRightLeftClick();

	void onRightRightClick();

}
