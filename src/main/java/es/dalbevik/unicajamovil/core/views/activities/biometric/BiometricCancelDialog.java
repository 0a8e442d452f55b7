/*
 * Result-dialog listener that dismisses its presenter when the view is hidden or reset; subclasses
 * add what happens next.
 */
package es.dalbevik.unicajamovil.core.views.activities.biometric;

import es.dalbevik.unicajamovil.common.views.BasePresenterView;
import es.dalbevik.unicajamovil.common.views.fragments.ResultFragment;

public abstract class BiometricCancelDialog extends BasePresenterView
{

	protected BiometricCancelDialog(ResultFragment fragment)
	{
		super(fragment);
	}

	@Override
	public void onHide()
	{
		super.onHide();
		getPresenter().dismiss();
	}

	@Override
	public void onReset()
	{
		super.onReset();
		getPresenter().dismiss();
	}
}
