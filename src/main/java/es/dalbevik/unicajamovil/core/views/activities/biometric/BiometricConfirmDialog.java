/*
 * Result-dialog listener that dismisses its presenter as soon as the view is shown; subclasses
 * extend onShow to carry on.
 */
package es.dalbevik.unicajamovil.core.views.activities.biometric;

import es.dalbevik.unicajamovil.common.views.BasePresenterView;
import es.dalbevik.unicajamovil.common.views.fragments.ResultFragment;

public abstract class BiometricConfirmDialog extends BasePresenterView
{

	protected BiometricConfirmDialog(ResultFragment fragment)
	{
		super(fragment);
	}

	@Override
	public void onShow()
	{
		super.onShow();
		getPresenter().dismiss();
	}
}
