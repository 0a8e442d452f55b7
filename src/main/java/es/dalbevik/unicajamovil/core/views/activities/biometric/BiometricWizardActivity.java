/*
 * Two-step screen that introduces biometric login and then registers the device. onCreate inflates
 * the layout, links a PaymentViewModel to a BiometricAuthenticator held in biometricHelper and
 * shows the fingerprint step. Accepting that step opens the legal warning, and accepting the
 * warning calls registerBiometric. The view model's error and summary outputs open a
 * ResultFragment whose listener calls finishRouting. Cancel also calls finishRouting, after
 * marking biometrics as asked. Each exit writes biometric_result into the shared resultIntent,
 * which routing either returns to the caller or follows by opening the next screen.
 */
package es.dalbevik.unicajamovil.core.views.activities.biometric;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.SimpleScreenBinding;
import es.dalbevik.unicajamovil.biometric.BiometricAuthenticator;
import es.dalbevik.unicajamovil.biometric.SecurityKeyManager;
import es.dalbevik.unicajamovil.core.viewmodel.PaymentViewModel;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.views.BasePresenterView;
import es.dalbevik.unicajamovil.common.views.fragments.ResultFragment;
import es.dalbevik.unicajamovil.core.views.activities.ContractRouterActivity;
import es.dalbevik.unicajamovil.core.views.activities.NotificationActivity;

/**
 * Actividad wizard que guiará al usuario en el registro biometrico.
 * Hereda de ContractRouterActivity para redirigir al terminar.
 */
public class BiometricWizardActivity extends ContractRouterActivity {
	/**
	 * step decides what positiveClickListener does; before showFingerprintStep runs it is
	 * INVALID_STEP, and accept then does nothing.
	 */
	private static final int INVALID_STEP = -1;
	private static final int STEP_FINGERPRINT = 0;
	private static final int STEP_LEGAL_WARNING = 1;

	/**
	 * Static, so extras put by one run of the wizard remain for the next. finishWithResult returns
	 * it with result code 100.
	 */
	public static Intent resultIntent = new Intent();
	private SimpleScreenBinding binding = null;
	private int step = INVALID_STEP;
	private PaymentViewModel viewModel;
	/**
	 * Listener para detectar cuando se llega al final del contenido de la vista
	 */
	private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener()
	{
		@Override
		public void onScrollChanged()
		{
			if (binding.scrollView != null)
			{
				final View contentView = binding.scrollView.getChildAt(0);
				// Enables accept once the bottom of the content is inside the visible area. For
				// example, content bottom 1800, view height 1200 and scrollY 600 give 1800 <=
				// 1800, so the button turns on. Nothing here turns it off again.
				if (contentView.getBottom() <= binding.scrollView.getHeight() + binding.scrollView.getScrollY())
				{
					binding.acceptButton.setEnabled(true);
					// Until this runs in the fingerprint step, accept has no click listener,
					// because showFingerprintStep clears it.
					binding.acceptButton.setOnClickListener(positiveClickListener);
				}
			}
		}
	};

	/**
	 * Listener que detecta que button se ha pulsado
	 */
	private final View.OnClickListener positiveClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View view)
		{
			// Values other than the two steps are ignored.
			switch (step)
			{
				case STEP_FINGERPRINT:
					showLegalWarning();
					break;

				case STEP_LEGAL_WARNING:
					startRegistration();
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Listener que detecta que button de cancelar se ha pulsado
	 */
	private final View.OnClickListener cancelClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View view)
		{
			// Cancelling marks biometrics as asked, reports false and routes out through
			// finishRouting.
			AppPreferences.getInstance(BiometricWizardActivity.this).setBiometricAsked(true);
			resultIntent.putExtra("biometric_result", false);
			finishRouting();
		}
	};


	/**
	 * Funcion que indica si el contenido cabe entero en la vista
	 *
	 * @return boleano indicando si el contenido entra en su totalidad en la vista
	 */
	private boolean isContentScrollable()
	{
		// Compares the first child's height with the inner height, which is the height minus top
		// and bottom padding. For example, child 900, height 1200 and padding 50+50 give 900 <
		// 1100, so the result is true. With no child the result is false.
		if (binding.scrollView.getChildCount() > 0)
		{
			return binding.scrollView.getChildAt(0).getHeight() < binding.scrollView.getHeight() - binding.scrollView.getPaddingBottom() -
					binding.scrollView.getPaddingTop();
		}
		return false;
	}

	// MARK: Ciclo de vida de la actividad y vista
	@Override
	public void initViewModels()
	{
		// With Play services available, NotificationActivity takes over with the same contract and
		// this screen closes; otherwise the main or contracts screen opens directly.
		if(SecurityKeyManager.isGooglePlayServicesAvailable(this))
		{
		Intent intent = new Intent(BiometricWizardActivity.this, NotificationActivity.class);
		intent.putExtra("contract", contract);
		startActivity(intent);
		finish();
		} else
		{
		    openMainOrContracts();
		}
	}

    @Override
    public void finishWithResult() {
        // Callers get result code 100, with whatever biometric_result was last written into
        // resultIntent.
        setResult(100, resultIntent);
        finish();
    }

    /**
	 * Se procede a iniciar el proceso de registrar el terminal
	 */
	public void startRegistration()
	{
		// The helper is created in onCreate with the view model whose observers show the outcome.
		if (biometricHelper != null)
			biometricHelper.registerBiometric();
	}

	// MARK: Metodos de gestion de presentacion

	/**
	 * Funcion para mostrar la paso de aviso de Huella Digital
	 */
	public void showFingerprintStep()
	{
		step = STEP_FINGERPRINT;
		if (binding != null)
		{
			// Accept starts without a click listener; it is wired later by scrollListener or by
			// the post below.
			binding.acceptButton.setEnabled(isContentScrollable());
			binding.acceptButton.setOnClickListener(null);
			binding.cancelButton.setOnClickListener(cancelClickListener);
			binding.scrollView.fullScroll(View.FOCUS_UP);
			binding.fingerPrintImage.setImageDrawable(ResourceUtils.getDrawableById(this, R.drawable.oval_finger_print));
			binding.faceIdImage.setImageDrawable(ResourceUtils.getDrawableById(this, R.drawable.oval_face_id));
			// With more than one biometric type, both images and the generic texts are shown;
			// otherwise the face image is hidden and fingerprint-only texts are used.
			if (biometricHelper.hasMultipleBiometrics())
			{
				binding.faceIdImage.setVisibility(View.VISIBLE);
				binding.faceIdImage.setVisibility(View.VISIBLE);
				binding.titleText.setText(getString(R.string.biometric_wizard_title));
				binding.bodyText.setText(getString(R.string.biometric_wizard_body));
				binding.acceptButton.setText(getString(R.string.biometric_wizard_config));
			} else
			{
			    binding.faceIdImage.setVisibility(View.VISIBLE);
				binding.faceIdImage.setVisibility(View.GONE);
				binding.titleText.setText(getString(R.string.biometric_wizard_finger_print_title));
				binding.bodyText.setText(getString(R.string.biometric_wizard_finger_print_body));
				binding.acceptButton.setText(getString(R.string.biometric_wizard_finger_print_btn_config));
			}
			binding.cancelButton.setText(getString(R.string.biometric_wizard_finger_print_btn_cancel));
			// Posted so it runs after layout, when heights are measured. Content no taller than
			// the view can never fire a scroll to the bottom, so accept is enabled here instead.
			binding.scrollView.post(new Runnable()
			{
				@Override
				public void run()
				{
					if (binding.scrollView.getChildAt(0).getHeight() <= binding.scrollView.getHeight())
					{
						binding.acceptButton.setEnabled(true);
						binding.acceptButton.setOnClickListener(positiveClickListener);
					}
				}
			});
		}
	}

	/**
	 * Funcion para mostrar la paso de legal
	 */
	public void showLegalWarning()
	{
		step = STEP_LEGAL_WARNING;
		if (binding != null)
		{
			binding.acceptButton.setEnabled(!isContentScrollable());
			binding.acceptButton.setOnClickListener(null);
			binding.cancelButton.setOnClickListener(cancelClickListener);
			// Scrolls back to the top so the new text starts from its beginning.
			binding.scrollView.fullScroll(View.FOCUS_UP);
			binding.titleText.setText(getString(R.string.biometric_wizard_legal_warning_title));
			binding.fingerPrintImage.setImageDrawable(ResourceUtils.getDrawableById(this, R.drawable.oval_finger_print_info));
			binding.faceIdImage.setImageDrawable(ResourceUtils.getDrawableById(this, R.drawable.oval_face_id_info));
			if (biometricHelper.hasMultipleBiometrics())
			{
				binding.faceIdImage.setVisibility(View.VISIBLE);
				binding.faceIdImage.setVisibility(View.VISIBLE);
				binding.bodyText.setText(getString(R.string.biometric_wizard_legal_warning_body));
			} else
			{
			    binding.faceIdImage.setVisibility(View.VISIBLE);
				binding.faceIdImage.setVisibility(View.GONE);
				binding.bodyText.setText(getString(R.string.biometric_wizard_finger_print_legal_warning_body));
			}
			binding.acceptButton.setText(getString(R.string.biometric_wizard_legal_warning_btn_ok));
			binding.cancelButton.setText(getString(R.string.biometric_wizard_legal_warning_btn_cancel));
			// This step ends with accept enabled and wired whatever the scroll position.
			binding.acceptButton.setEnabled(true);
			binding.acceptButton.setOnClickListener(positiveClickListener);
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_biometric);
		viewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
		//Controlar el scrolling de la vista y encajar la vista
		if (binding != null)
		{
			// Runs once after the first layout, then removes itself, to set the accept state from
			// measured sizes.
			binding.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					binding.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					binding.acceptButton.setEnabled(isContentScrollable());
				}
			});
			// Stays registered for the activity's whole life and serves both steps.
			binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
		}

		viewModel.getMessage().observe(BiometricWizardActivity.this, new Observer<ServiceError>()
		{
			@Override
			public void onChanged(final ServiceError we)
			{
				if (we != null)
				{
					// An error during the legal step is shown as a failed registration result; at
					// any other step it goes to the generic error display.
					if (step == STEP_LEGAL_WARNING)
					{
						showResultFragment(false, R.raw.result_register_fingerprint_ko);
					} else
						showError(we);
				}
			}
		});

		viewModel.getSummaryData().observe(BiometricWizardActivity.this, new Observer<Result>()
		{
			@Override
			public void onChanged(final Result result)
			{
				if (result != null)
				{
					boolean resultBoolean = false;
					// Only a message of exactly "OK" counts as success and completes the
					// registration; any other message shows the failure result.
					if ("OK".equals(result.getMessage()))
					{
						resultBoolean = true;
						biometricHelper.completeRegistration();
					}
					showResult(resultBoolean);
				}
			}
		});
		// Created after the observers are attached and before the first step, which calls
		// hasMultipleBiometrics on it.
		biometricHelper = new BiometricAuthenticator(BiometricWizardActivity.this, viewModel);
		showFingerprintStep();
	}

	private void showResultFragment(final Boolean success, final int resultResourceId)
	{
		Bundle params = new Bundle();
		// The raw resource id chooses the result content the fragment displays.
		params.putInt("RESULT_RESOURCE_ID", resultResourceId);

		final Fragment fragment = Fragment.instantiate(BiometricWizardActivity.this.getApplication(), ResultFragment.class.getName(), params);
		// The check guards the cast to ResultFragment.
		if (fragment instanceof ResultFragment)
		{
			// The outcome is written to resultIntent before the dialog opens, so a later
			// finishWithResult returns it.
			final ResultFragment resultFragment = (ResultFragment) fragment;

			// Set biometric_wizard_result
			resultIntent.putExtra("biometric_result", success);

			// Set listener on biometric_wizard_result fragment
			final BasePresenterView presenterView = success
					// Success fragment listener
					? new BiometricConfirmDialog(resultFragment)
					{
						// On success, routing starts as soon as the result is shown, right after
						// the base class dismisses the presenter.
						@Override
						public void onShow()
						{
							super.onShow();
							BiometricWizardActivity.this.finishRouting();
						}
					}
					// Error fragment listener
					: new BiometricCancelDialog(resultFragment)
					{
						// On failure, routing waits until the result view is reset, after the base
						// class dismisses the presenter.
						@Override
						public void onReset()
						{
							super.onReset();
							BiometricWizardActivity.this.finishRouting();
						}
					};

			resultFragment.setListener(presenterView);
			resultFragment.show(getSupportFragmentManager(), null);
		}
	}

	private void showResult(Boolean success)
	{
		// Picks the OK or KO result resource from success.
		showResultFragment(success, success ? R.raw.result_register_fingerprint_ok : R.raw.result_register_fingerprint_ko);
	}
}
