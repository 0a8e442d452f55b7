/*
 * Callbacks for the session close and switch clicks in the toolbar.
 */
package es.dalbevik.unicajamovil.components.toolbar;

public interface SessionButtonsHandler
{
	void onCloseSessionClick();

	void onSwitchClick();

}
