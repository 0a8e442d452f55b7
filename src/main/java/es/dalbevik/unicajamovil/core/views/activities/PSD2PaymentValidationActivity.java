/*
 * Runs the screen where a user confirms a payment signature request that arrived as a PSD2 push
 * notification. The "datos" and "datos_cifrados" extras are copied into dataMap by loadExtras and
 * handed to SecurityViewModel. The decoded SignatureRequest builds the form and picks which
 * validation controls show, and the user then validates by password, biometrics or the sign button
 * through bind. Outcomes come back through the LiveData streams observed in initViewModels, which
 * either show a ResultFragment that finishes the activity or finish directly. operationState and
 * validationMode are shared between click handling and the error observer, and userIdentifier
 * comes from preferences or from the third and fourth inputs.
 */
package es.dalbevik.unicajamovil.core.views.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.BaseScreenBinding;
import es.dalbevik.unicajamovil.common.OkHttpClientFactory;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.model.Label;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.views.BasePresenterView;
import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;
import es.dalbevik.unicajamovil.common.views.dialog.DialogBuilder;
import es.dalbevik.unicajamovil.common.views.dialog.InformationDialog;
import es.dalbevik.unicajamovil.common.views.fragments.ResultFragment;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.core.views.adapters.PaymentSignatureAdapter;
import es.dalbevik.unicajamovil.biometric.BiometricAuthenticator;
import es.dalbevik.unicajamovil.core.directaccess.FormField;
import es.dalbevik.unicajamovil.core.directaccess.PushMessage;
import es.dalbevik.unicajamovil.core.directaccess.SignatureForm;
import es.dalbevik.unicajamovil.core.directaccess.SignatureRequest;
import es.dalbevik.unicajamovil.core.directaccess.StringHolder;
import es.dalbevik.unicajamovil.form.state.ToggleState;
import es.dalbevik.unicajamovil.core.viewmodel.SecurityViewModel;

public class PSD2PaymentValidationActivity extends ShowNotificationActivity implements ViewBinder<Void> {

    /**
     * Created lazily by getAuthenticator. The same instance is the view model's listener and
     * answers the biometric enrolment check in onResultObject.
     */
    private BiometricAuthenticator authenticator = null;
    private SecurityViewModel viewModel = null;
    private BaseScreenBinding screenBinding = null;
    private ToggleState validationModeSelector = null;
    /**
     * Reset to 0 when a validation starts and set to 1 once device info or user data arrives. It
     * is passed with validationMode to buildErrorMessageFromResult, so the error message reflects
     * how far the flow got.
     */
    private int operationState = 0;
    // 0: password, 1: biometric, 2: sign button
    private int validationMode = 0;
    /**
     * Holds the last password read from the first or second input. It is kept after the field is
     * cleared so the device-info observer can send it with validateScaPayment.
     */
    private String password = "";
    /**
     * Seeded in onCreate from the stored secret values, and overwritten with trimmed text whenever
     * the third or fourth input changes.
     */
    private String userIdentifier = "";
    /**
     * While true, loginValidation and securityError emissions close the activity directly. The
     * validation-result observer sets it to false, after which those emissions only stop the
     * loading state and leave the KO result screen to finish the activity.
     */
    private boolean finishOnError = true;

    /**
     * First called from initViewModels right after viewModel is assigned, so the authenticator is
     * built with that view model; later calls reuse the same instance.
     */
    private BiometricAuthenticator getAuthenticator() {
        if(authenticator == null) {
            authenticator = new BiometricAuthenticator(this, null, null, viewModel);
        }

        return authenticator;
    }

    /**
     * Accepting shows the cancelable KO result, whose handler reports the cancellation to the view
     * model and then finishes. Close and cancel leave the user on the screen.
     */
    private void showExitConfirmation() {
        DialogBuilder dialog = InformationDialog.newInstance();
        dialog.setActivity(this);
        dialog.setTitle(getString(R.string.title_dialog_before_close));
        dialog.setMessage(getString(R.string.message_dialog_before_close));
        dialog.setAcceptButtonText(getString(R.string.btn_dialog_before_close));

        dialog.setListener(new DialogActionListener() {
            @Override
            public void onAccept(String action) {
                showCancelableResult(Boolean.FALSE, R.raw.result_sign_operation_ko);
            }

            @Override
            public void onClose(String action) {
            }

            @Override
            public void onCancel(String action) {
            }
        });

        dialog.show("showInformation");
    }

    @Override
    protected void initViewModels() {
        // Set-up runs only for a PSD2 notification with a data map; the signature observers are
        // registered only when that map is not empty.
        if(super.notification != null && super.dataMap != null && PushMessage.PushType.PSD2.equals(super.notification.getType())) {
            if(!dataMap.isEmpty()) {
                viewModel = ViewModelProviders.of(this).get(SecurityViewModel.class);
                // The authenticator is the listener that notifyListener reaches with the user data
                // below.
                viewModel.setListener(getAuthenticator());

                // Each decoded request that carries a form is bound by onResultObject; requests
                // without a form are ignored.
                LiveData<SignatureRequest> requestData = viewModel.getEncryptedData();
                requestData.observe(this, new Observer<SignatureRequest>() {
                    @Override
                    public void onChanged(SignatureRequest request) {
                        if (request != null && request.getForm() != null) {
                            onResultObject(request.getForm());
                        }
                    }
                });

                // Decoding starts only after the request observer is registered, using the two
                // values saved by loadExtras.
                viewModel.handleEncryptedNotification(dataMap.get("datos"), dataMap.get("datos_cifrados"));

                // Device info arrives after a password button calls loadDeviceInfo, and it
                // triggers validateScaPayment. When userIdentifier is empty, it falls back to the
                // third input and then the fourth. For example, with nothing stored and only the
                // fourth input holding "abc", "abc" is sent.
                LiveData<Label> deviceData = viewModel.getDeviceInfo();
                deviceData.observe(this, new Observer<Label>() {
                    @Override
                    public void onChanged(Label deviceId) {
                        PSD2PaymentValidationActivity.this.operationState = 1;
                        if(deviceId != null) {
                            if(userIdentifier.isEmpty()) {
                                userIdentifier = screenBinding.thirdInput.getText().toString();
                            }

                            if(userIdentifier.isEmpty()) {
                                userIdentifier = screenBinding.fourthInput.getText().toString();
                            }

                            viewModel.validateScaPayment(userIdentifier, deviceId.getText(), password);
                        }
                    }
                });

                // The user data value is forwarded to the view model's listener, which is the
                // authenticator set above.
                LiveData<StringHolder> userData = viewModel.getUserData();
                userData.observe(this, new Observer<StringHolder>() {
                    @Override
                    public void onChanged(StringHolder userInfo) {
                        PSD2PaymentValidationActivity.this.operationState = 1;
                        if(userInfo != null) {
                            viewModel.notifyListener(userInfo.getValue());
                        }
                    }
                });

                LiveData<Configuration> fingerprintResult = viewModel.getFingerprintResult();
                fingerprintResult.observe(this, new Observer<Configuration>() {
                    @Override
                    public void onChanged(Configuration result) {
                        if(result != null) {
                            // Storing the identifier as secret value two means a later onCreate
                            // hides the first and second input layouts and reuses this identifier.
                            AppPreferences.getInstance(getApplication()).setSecretValueTwo(userIdentifier);
                            viewModel.authenticateWithFingerprint();
                        }
                    }
                });

                // A result whose message is exactly "OK" shows the OK screen; any other message
                // shows the KO screen.
                LiveData<Result> loginOperation = viewModel.getLoginOperation();
                loginOperation.observe(this, new Observer<Result>() {
                    @Override
                    public void onChanged(Result result) {
                        if(result != null) {
                            viewModel.setLoadingState(Boolean.FALSE);
                            if("OK".equals(result.getMessage())) {
                                showResult(Boolean.TRUE, R.raw.result_sign_operation_ok);
                            } else {
                                showResult(Boolean.FALSE, R.raw.result_sign_operation_ko);
                            }
                        }
                    }
                });

                LiveData<Result> loginValidation = viewModel.getLoginValidation();
                loginValidation.observe(this, new Observer<Result>() {
                    @Override
                    public void onChanged(Result result) {
                        if(result != null) {
                            viewModel.setLoadingState(Boolean.FALSE);

                            if(finishOnError) {
                                finish();
                            }
                        }
                    }
                });

                LiveData<ServiceError> validationResult = viewModel.getValidationResult();
                validationResult.observe(this, new Observer<ServiceError>() {
                    @Override
                    public void onChanged(ServiceError error) {
                        // A cancelled biometric prompt is ignored so the user can choose again.
                        // Any other error reports a message built from the error, operationState
                        // and validationMode through loginWithSecureData, then shows the KO
                        // screen.
                        if(error != null && !ServiceError.ErrorType.CANCEL_BIOMETRIC_VALIDATION.equals(error.getType())) {
                            // Cleared before loginWithSecureData so that later loginValidation or
                            // securityError emissions do not finish the activity behind the KO
                            // screen.
                            finishOnError = false;
                            String message;
                            if(ServiceError.ErrorType.CONNECTION_TIME_OUT.equals(error.getType())) {
                                message = viewModel.buildErrorMessageFromResult(error, operationState, validationMode);
                                viewModel.loginWithSecureData(message);
                            } else if(ServiceError.ErrorType.UNEXPECTED_RESPONSE.equals(error.getType())) {
                                message = viewModel.buildErrorMessageFromResult(error, operationState, validationMode);
                                viewModel.loginWithSecureData(message);
                            } else {
                                message = viewModel.buildErrorMessageFromResult(error, operationState, validationMode);
                                viewModel.loginWithSecureData(message);
                            }

                            viewModel.setLoadingState(Boolean.FALSE);
                            showResult(Boolean.FALSE, R.raw.result_sign_operation_ko);
                        }
                    }
                });

                // Any remote error ends loading and shows the generic KO screen.
                LiveData<ServiceError> remoteError = viewModel.getMessage();
                remoteError.observe(this, new Observer<ServiceError>() {
                    @Override
                    public void onChanged(ServiceError error) {
                        if(error != null) {
                            viewModel.setLoadingState(Boolean.FALSE);
                            showResult(Boolean.FALSE, R.raw.result_sign_operation_ko);
                        }
                    }
                });

                LiveData<ServiceError> validationError = viewModel.getValidationError();
                validationError.observe(this, new Observer<ServiceError>() {
                    @Override
                    public void onChanged(ServiceError error) {
                        if(error != null) {
                            viewModel.setLoadingState(Boolean.FALSE);
                            // The code is trimmed before comparing, so padded codes still match; a
                            // null code falls through to the generic KO screen.
                            String errorCode = error.getCode();
                            // MBE0465 is shown as a timed-out operation
                            if(errorCode != null && "MBE0465".equals(errorCode.trim())) {
                                showResult(Boolean.FALSE, R.raw.result_sign_operation_ko_time_out);
                            } else {
                                showResult(Boolean.FALSE, R.raw.result_sign_operation_ko);
                            }
                        }
                    }
                });

                LiveData<ServiceError> securityError = viewModel.getSecurityError();
                securityError.observe(this, new Observer<ServiceError>() {
                    @Override
                    public void onChanged(ServiceError error) {
                        if(error != null) {
                            viewModel.setLoadingState(Boolean.FALSE);
                            if(finishOnError) {
                                finish();
                            }
                        }
                    }
                });
            }

            // Drives the loading overlay from the view model's loading flag; null values are
            // ignored.
            LiveData<Boolean> busyData = viewModel.getLoading();
            busyData.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isBusy) {
                    if(isBusy != null) {
                        if(isBusy) {
                            PSD2PaymentValidationActivity.this.showLoading();
                        } else {
                            PSD2PaymentValidationActivity.this.hideLoading();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it asks for exit confirmation first.
        showExitConfirmation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both sign buttons start disabled, and the field watchers enable each one only once a
        // password and a user identifier are both present.
        if(binding != null & binding instanceof BaseScreenBinding) {
            ((BaseScreenBinding)binding).firstInput.addTextChangedListener(firstFieldWatcher);
            ((BaseScreenBinding)binding).secondInput.addTextChangedListener(secondFieldWatcher);
            ((BaseScreenBinding)binding).thirdInput.addTextChangedListener(firstFieldSyncWatcher);
            ((BaseScreenBinding)binding).fourthInput.addTextChangedListener(secondFieldSyncWatcher);
            ((BaseScreenBinding)binding).fifthButton.setEnabled(Boolean.FALSE);
            ((BaseScreenBinding)binding).sixthButton.setEnabled(Boolean.FALSE);

            String secretValue = AppPreferences.getInstance(getApplication()).getSecretValueOne();
            String secretValueTwo = AppPreferences.getInstance(getApplication()).getSecretValueTwo();
            // If either stored secret value is non-empty, the first and second input layouts are
            // hidden. For example, with value one "" and value two "x", the layouts are hidden and
            // userIdentifier becomes "x".
            if((secretValue != null && !secretValue.isEmpty()) || (secretValueTwo != null && !secretValueTwo.isEmpty())) {
                ((BaseScreenBinding)binding).firstInputLayout.setVisibility(View.GONE);
                ((BaseScreenBinding)binding).secondInputLayout.setVisibility(View.GONE);
            } else {
                ((BaseScreenBinding)binding).firstInputLayout.setVisibility(View.VISIBLE);
                ((BaseScreenBinding)binding).secondInputLayout.setVisibility(View.VISIBLE);
            }

            // Secret value one takes precedence over value two; with neither stored, the
            // identifier starts empty and must be typed.
            if(secretValue != null && !secretValue.isEmpty()) {
                userIdentifier = secretValue;
            } else if(secretValueTwo != null && !secretValueTwo.isEmpty()) {
                userIdentifier = secretValueTwo;
            } else {
                userIdentifier = "";
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume: OkHttpClientFactory backs the session up while this screen is in
        // front and restores it when the screen pauses.
        OkHttpClientFactory.restoreSession();
    }

    @Override
    public void onResume() {
        super.onResume();
        OkHttpClientFactory.backupSession();
    }

    /**
     * Works like showResult, except the handler is built with canceled set to true. That sends the
     * cancellation to the view model as soon as the handler is created, before the fragment is
     * shown.
     */
    private void showCancelableResult(Boolean isAccepted, int resulRes) {
        Bundle information = new Bundle();
        information.putInt("RESULT_RESOURCE_ID", resulRes);
        information.putBoolean("HIDE_CONTINUE_BUTTON", Boolean.TRUE);
        Fragment fragment = Fragment.instantiate(this.getApplication(), ResultFragment.class.getName(), information);
        if (fragment instanceof ResultFragment) {
            ResultFragment dialogfragment = (ResultFragment) fragment;
            dialogfragment.setListener(new ResultDialogHandler(dialogfragment, true));
            dialogfragment.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    protected void loadExtras(Bundle bundle) {
        // Copies the two notification extras into dataMap under the keys initViewModels reads; an
        // absent extra is stored as null.
        super.loadExtras(bundle);
        dataMap.put("datos", bundle.getString("datos"));
        dataMap.put("datos_cifrados", bundle.getString("datos_cifrados"));
    }

    /**
     * Clicks do nothing until onResultObject has set screenBinding. Each validation resets
     * operationState to 0 and sets validationMode (0 password, 1 biometric, 2 sign button).
     */
    @Override
    public void bind(View view, Void data) {
        if(screenBinding != null) {
            switch (view.getId()) {
                case R.id.btnValidateBiometric:
                    operationState = 0;
                    validationMode = 1;
                    // Biometric path: the view model logs in with the stored user, and user data
                    // then flows to the authenticator.
                    viewModel.loginWithStoredUser();
                    break;
                case R.id.btnValidatePassword:
                    operationState = 0;
                    validationMode = 0;
                    password = screenBinding.firstInput.getText().toString();

                    // An empty password only shows an error; no request starts, and operationState
                    // and validationMode are already reset.
                    if(password.isEmpty()) {
                        FloatingMessage.showError(this, R.string.access_message_empty_pass);
                    } else {
                        // The field is cleared before requesting device info; the password stays
                        // in the password field of this class until the device-info observer sends
                        // it.
                        screenBinding.firstInput.setText("");
                        viewModel.loadDeviceInfo();
                    }
                    break;
                case R.id.btnValidatePassword2:
                    operationState = 0;
                    validationMode = 0;
                    password = screenBinding.secondInput.getText().toString();

                    if(password.isEmpty()) {
                        FloatingMessage.showError(this, R.string.access_message_empty_pass);
                    } else {
                        // Same flow as the first password button, but it reads the second input.
                        screenBinding.secondInput.setText("");
                        viewModel.loadDeviceInfo();
                    }
                    break;
                case R.id.btnSign:
                    operationState = 0;
                    validationMode = 2;
                    // Sign-button path authenticates by PIN through the view model.
                    viewModel.authenticateWithPin();
                    break;
                case R.id.btnSwitchToBiometric:
                    // The other flag is cleared first so only one of the two biometric/password
                    // flags is set at a time.
                    validationModeSelector.setSecondFlag(Boolean.FALSE);
                    validationModeSelector.setFirstFlag(Boolean.TRUE);
                    break;
                case R.id.btnSwitchToPassword:
                    validationModeSelector.setFirstFlag(Boolean.FALSE);
                    validationModeSelector.setSecondFlag(Boolean.TRUE);
                    break;
            }
        }
    }

    /**
     * Binds the form and makes bind active by setting screenBinding and the click listener. It
     * picks one ToggleState flag: "B" with enrolled biometrics sets the first, "C" with enrolled
     * biometrics the second, "B" or "C" without enrolment the third, and any other type the
     * fourth. For example, type "C" on a device without enrolment sets the third flag.
     */
    private void onResultObject(SignatureForm form) {
        if(binding instanceof BaseScreenBinding) {
            screenBinding = (BaseScreenBinding)binding;
            screenBinding.setItemClickListener(this);

            if(form != null) {
                screenBinding.toolbar.setNormalText(form.getTitle());
                screenBinding.titleText.setText(Html.fromHtml(form.getHeader()));

                FormField[] fields = form.getFields();
                PaymentSignatureAdapter adapter = new PaymentSignatureAdapter(fields);

                screenBinding.itemList.setAdapter(adapter);

                validationModeSelector = new ToggleState();
                if("B".equals(form.getSignatureType()) && getAuthenticator().isBiometricEnrolled()) {
                    validationModeSelector.setFirstFlag(Boolean.TRUE);
                } else if("C".equals(form.getSignatureType()) && getAuthenticator().isBiometricEnrolled()) {
                    validationModeSelector.setSecondFlag(Boolean.TRUE);
                } else if("B".equals(form.getSignatureType()) || "C".equals(form.getSignatureType())) {
                    validationModeSelector.setThirdFlag(Boolean.TRUE);
                } else {
                    validationModeSelector.setFourthFlag(Boolean.TRUE);
                }

                screenBinding.setScreenPresenter(validationModeSelector);
            }

            // Only the right-right toolbar button acts, opening the exit confirmation; back and
            // right-left are ignored.
            screenBinding.toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {

                @Override
                public void onBackClick() {
                }

                @Override
                public void onRightLeftClick() {
                }

                @Override
                public void onRightRightClick() {
                    showExitConfirmation();
                }
            });

            // Moves the flipper to its next child once the form has been filled.
            screenBinding.flipper.showNext();
        }
    }


    /**
     * Shows a ResultFragment with the given raw result resource and the continue button hidden.
     * Its handler dismisses it and finishes the activity as soon as it is shown.
     */
    private void showResult(Boolean isAccepted, int resulRes) {
        Bundle information = new Bundle();
        information.putInt("RESULT_RESOURCE_ID", resulRes);
        information.putBoolean("HIDE_CONTINUE_BUTTON", Boolean.TRUE);
        Fragment fragment = Fragment.instantiate(this.getApplication(), ResultFragment.class.getName(), information);
        if (fragment instanceof ResultFragment) {
            ResultFragment dialogfragment = (ResultFragment) fragment;
            dialogfragment.setListener(new ResultDialogHandler(dialogfragment));
            dialogfragment.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Both onShow and onHide dismiss the fragment and finish the activity, so any result screen
     * ends this activity.
     */
    class ResultDialogHandler extends BasePresenterView {

        protected ResultDialogHandler(ResultFragment presenter) {
            super(presenter);
        }

        private void closeAndFinish() {
            getPresenter().dismiss();
            PSD2PaymentValidationActivity.this.finish();
        }

        @Override
        public void onShow() {
            super.onShow();
            closeAndFinish();
        }

        @Override
        public void onHide() {
            super.onHide();
            closeAndFinish();
        }

        /**
         * With canceled set to true, the view model receives "Canceled by the USER" through
         * loginWithSecureData at construction time.
         */
        protected ResultDialogHandler(ResultFragment presenter, boolean canceled) {
            super(presenter);
            if(canceled) {
                viewModel.loginWithSecureData("Canceled by the USER");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_psd2_payment_validation;
    }

    /**
     * The fifth button is enabled only when the first input and userIdentifier are both non-empty.
     * For example, typing "a" while userIdentifier is "" keeps it disabled.
     */
    TextWatcher firstFieldWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence cs, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(final Editable editable) {
            if (!editable.toString().isEmpty() && !userIdentifier.isEmpty()) {
                screenBinding.fifthButton.setEnabled(Boolean.TRUE);
            }
            else {
                screenBinding.fifthButton.setEnabled(Boolean.FALSE);
            }
        }
    };

    /**
     * Updates userIdentifier from the third input and re-checks the fifth button against the first
     * input's text, so the two watchers agree whichever field changes last. Whitespace-only text
     * trims to empty and disables the button.
     */
    TextWatcher firstFieldSyncWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence cs, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            userIdentifier = editable.toString().trim();
            if (!screenBinding.firstInput.getText().toString().isEmpty() && !userIdentifier.isEmpty()) {
                screenBinding.fifthButton.setEnabled(Boolean.TRUE);
            }
            else {
                screenBinding.fifthButton.setEnabled(Boolean.FALSE);
            }
        }
    };

    /**
     * Mirrors the first watcher for the second input and the sixth button.
     */
    TextWatcher secondFieldWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence cs, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(final Editable editable) {
            if (!editable.toString().isEmpty() && !userIdentifier.isEmpty()) {
                screenBinding.sixthButton.setEnabled(Boolean.TRUE);
            }
            else {
                screenBinding.sixthButton.setEnabled(Boolean.FALSE);
            }
        }
    };

    /**
     * Mirrors the third-input watcher: the fourth input sets userIdentifier and re-checks the
     * sixth button against the second input.
     */
    TextWatcher secondFieldSyncWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence cs, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            userIdentifier = editable.toString().trim();
            if (!screenBinding.secondInput.getText().toString().isEmpty() && !userIdentifier.isEmpty()) {
                screenBinding.sixthButton.setEnabled(Boolean.TRUE);
            }
            else {
                screenBinding.sixthButton.setEnabled(Boolean.FALSE);
            }
        }
    };
}
