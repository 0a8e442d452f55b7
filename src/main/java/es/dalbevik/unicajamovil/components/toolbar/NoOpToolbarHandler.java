/*
 * Implements the normal, session and search handler interfaces with empty methods, so it can be
 * registered wherever those callbacks should do nothing.
 */
package es.dalbevik.unicajamovil.components.toolbar;

public class NoOpToolbarHandler implements NormalButtonsHandler, SessionButtonsHandler, SearchButtonsHandler
{

	@Override
	public void onCloseSessionClick()
	{
	}

	@Override
	public void onSwitchClick()
	{
	}

	@Override
	public void onBackClick()
	{
	}

	@Override
	public void onRightLeftClick()
	{
	}

	@Override
	public void onRightRightClick()
	{
	}

	@Override
	public void onCloseClick()
	{
	}

}
