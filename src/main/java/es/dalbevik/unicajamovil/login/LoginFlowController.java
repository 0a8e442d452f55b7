/*
 * Routes the outcome of a login request to the next screen or dialog, choosing by the response
 * title string. handleServerCode first closes any open verification dialog for the closing codes.
 * It then starts the next activity or shows an error; for "@OTP" it opens a
 * CompleteLoginScaFragment and remembers the operation id. submitOtp later sends the user's code
 * with that id through the activity-scoped ContractViewModel. Successful logins go through
 * proceedAfterLogin, which saves secret values and contracts, picks the next screen, and calls
 * finishAffinity.
 */
package es.dalbevik.unicajamovil.login;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.BiometricHelper;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.util.TppRedirectManager;
import es.dalbevik.unicajamovil.common.views.ViewStateListener;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;
import es.dalbevik.unicajamovil.common.views.dialog.ErrorDialog;
import es.dalbevik.unicajamovil.common.views.fragments.ResultFragment;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.ChangePassActivity;
import es.dalbevik.unicajamovil.core.views.activities.ContratosActivity;
import es.dalbevik.unicajamovil.core.views.activities.FirstAccessActivity;
import es.dalbevik.unicajamovil.core.views.activities.NotificationActivity;
import es.dalbevik.unicajamovil.core.views.activities.biometric.BiometricWizardActivity;
import es.dalbevik.unicajamovil.core.views.fragments.CompleteLoginScaFragment;
import es.dalbevik.unicajamovil.biometric.SecurityKeyManager;
import es.dalbevik.unicajamovil.core.viewmodel.ContractViewModel;

import java.util.List;

public class LoginFlowController {

    private BaseActivity activity;
    private CompleteLoginScaFragment loginDialog = null;
    /**
     * Obtained with ViewModelProviders.of(activity), so it is the same ContractViewModel instance
     * that other code asking for it in this activity receives.
     */
    private ContractViewModel viewModel;
    private LoginFlowListener listener = null;

    private AppPreferences prefs;
    private String pendingOperationId = null;

    public LoginFlowController(BaseActivity activity) {
        this.activity = activity;
        this.prefs = AppPreferences.getInstance(this.activity);
        this.viewModel = ViewModelProviders.of(activity).get(ContractViewModel.class);
    }

    private void showChangePasswordDialog() {
        // A null result makes the result screen only dismiss itself in onShow, without carrying
        // the login on.
        showPasswordChangedResult(null, null, null);
    }

    private void showAlternativeScaDialog() {
        showAlertDialog(activity.getString(R.string.complete_login_with_sca_dialog_title_alternative),
                activity.getString(R.string.complete_login_with_sca_dialog_mensaje_alternative),
                activity.getString(R.string.complete_login_with_sca_dialog_button_alternative));
    }

    private void showScaDialog() {
        showAlertDialog(activity.getString(R.string.complete_login_with_sca_dialog_title),
                activity.getString(R.string.complete_login_with_sca_dialog_mensaje),
                activity.getString(R.string.complete_login_with_sca_dialog_button));
    }

    public boolean isDialogVisible() {
        // Checks isVisible as well as null, because the reference survives dismissal.
        return loginDialog != null && loginDialog.isVisible();
    }

    public void dismissLoginDialog() {
        // Cleared even when no dialog exists, so a later submitOtp sends a null id.
        pendingOperationId = null;

        // With no dialog ever created, the listener is not told anything.
        if (loginDialog != null) {

            if (listener != null) {
                listener.onDialogHidden();
            }

            loginDialog.dismissWithDelay();
        }
    }

    public void setListener(LoginFlowListener listener) {
        this.listener = listener;
    }

    public void handleLoginResponse(Configuration result, Boolean biometricAsked) {
        // Same as handleServerCode with a null tppFlow, which proceedAfterLogin treats as false.
        handleServerCode(result, biometricAsked, null);
    }

    public void handleServerCode(final Configuration result,
                                 final Boolean biometricAsked, final Boolean tppFlow) {
        pendingOperationId = null;
        // Con estos códigos se cierra el diálogo de verificación si estaba abierto
        switch (result.getTitle()) {
            case "@CON":
            case "@INF":
            case "@INV":
            case "@PWD":
            case "@TCT":
                pendingOperationId = null;
                // runOnUiThread runs the dismissal at once when already on the UI thread and posts
                // it from any other thread; the second switch does not wait for it.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loginDialog != null) {

                                if (listener != null) {
                                    listener.onDialogHidden();
                                }

                                loginDialog.dismissWithAnimation();
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
        switch (result.getTitle()) {
            case "@CON":
                // While TppRedirectManager reports active, the header is stored as the first
                // secret value and the contracts are kept before ContratosActivity opens directly,
                // without the screen choice in proceedAfterLogin.
                if (TppRedirectManager.isTppActive()) {
                    prefs.setSecretValueOne(result.getHeader());
                    storeContracts(result.getItems());
                    Intent intent = new Intent(activity, ContratosActivity.class);
                    activity.startActivity(intent);
                } else if ("cambioPassword".equals(result.getSubtitle())) {
                    showPasswordChangedResult(result, null, biometricAsked);
                } else {
                    proceedAfterLogin(result, null, biometricAsked, tppFlow);
                }
                break;
            case "@INF":
                // Here the anonymous screen is opened before the header is stored and the TPP
                // confirmation is opened.
                if (TppRedirectManager.isTppActive()) {
                    TppRedirectManager.redirectToAnonymous(activity);
                    prefs.setSecretValueOne(result.getHeader());
                    TppRedirectManager.openTppConfirmation(activity);
                } else if ("cambioPassword".equals(result.getSubtitle())) {
                    // "@INF" responses must carry at least one item, since the first is passed on
                    // as the chosen contract; an empty list throws IndexOutOfBoundsException.
                    showPasswordChangedResult(result, result.getItems().get(0),
                            biometricAsked);
                } else {
                    proceedAfterLogin(result, result.getItems().get(0),
                            biometricAsked, tppFlow);
                }
                break;
            // "NOOK" is not among the closing codes above, so an open verification dialog stays up
            // until the accept button of this dialog calls dismissLoginDialog.
            case "NOOK":
                showScaDialog();
                break;
            // "@INV" and "@TCT" both only show the session error, after the verification dialog
            // was closed above.
            case "@INV":
                FloatingMessage.showError(activity,
                        activity.getString(R.string.session_error));
                break;

            case "@TCT":
                FloatingMessage.showError(activity,
                        activity.getString(R.string.session_error));
                break;

            case "@PWD":
                // The header is stored before ChangePassActivity starts.
                prefs.setSecretValueOne(result.getHeader());
                Intent intent = new Intent(activity, ChangePassActivity.class);
                activity.startActivity(intent);
                break;
            case "@OTP":
                if ("login".equals(result.getSubtitle()) || "cambioPassword".equals(result.getSubtitle())) {
                    // This header becomes the operation id that submitOtp sends with the code.
                    pendingOperationId = result.getHeader();

                    loginDialog = (CompleteLoginScaFragment) Fragment.instantiate(activity,
                            CompleteLoginScaFragment.class.getName());
                    // Not cancelable, so the back key or a touch outside does not close it.
                    loginDialog.setCancelable(false);
                    loginDialog.setListener(this);

                    // The listener hears onDialogShown before show is called.
                    if (listener != null) {
                        listener.onDialogShown();
                    }

                    loginDialog.show(activity.getSupportFragmentManager(), null);

                    // For a password change the result screen is shown on top with no result, so
                    // it only dismisses itself.
                    if ("cambioPassword".equals(result.getSubtitle())) {
                        showChangePasswordDialog();
                    }

                }
        }
    }

    private void navigateToFirstAccess(final Movement contract) {
        if (activity != null) {
            final Intent intent = new Intent(activity, FirstAccessActivity.class);
            // finishAffinity then closes this activity and those below it with the same affinity,
            // so back does not return to the login screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Both the first-access and notification screens receive BEFORE as false from this
            // controller.
            intent.putExtra("BEFORE", false);
            if (contract != null) {
                intent.putExtra("contract", contract);
            }
            activity.startActivity(intent);
            activity.finishAffinity();

        }
    }

    public void submitOtp(String value) {
        // The id goes in the second slot with the first left null; it is read before being
        // cleared, so each id is sent at most once.
        viewModel.setParams(new String[]{null, pendingOperationId});
        pendingOperationId = null;
        viewModel.submitCode(value);
    }

    public void handleLoginError(ServiceError error) {
        pendingOperationId = null;
        if (error != null) {
            String errorCode = error.getCode();
            // The code is trimmed before comparing. Any other code, or a null code, gets the
            // alternative dialog, and a null error shows nothing.
            if (errorCode != null && "MBE0887".equals(errorCode.trim())) {
                showScaDialog();
            } else {
                showAlternativeScaDialog();
            }
        }
    }

    /**
     * Differs from dismissLoginDialog only in reporting onCancelled instead of onDialogHidden.
     */
    public void cancelLogin() {
        pendingOperationId = null;
        if (loginDialog != null) {

            if (listener != null) {
                listener.onCancelled();
            }

            loginDialog.dismissWithDelay();
        }
    }

    private void proceedAfterLogin(final Configuration result,
                                   final Movement contract, final Boolean biometricAsked, final Boolean tppFlow) {
        if (activity != null) {
            // Secret values are saved before any screen change, since each navigation below
            // finishes this activity.
            viewModel.saveSecretValues(result, contract);
            // Biometric data is deleted only when tppFlow is true and the host is
            // AnonymousActivity.
            if (tppFlow != null && tppFlow
                    && activity instanceof AnonymousActivity) {
                ((AnonymousActivity) activity).deleteBiometricData();
            }
            storeContracts(result.getItems());
            // A false first-access flag is set to true and leads to FirstAccessActivity, so later
            // logins skip this branch while the stored flag stays true.
            if (!prefs.getFirstAccess()) {
                prefs.setFirstAccess(true);
                navigateToFirstAccess(contract);
            } else if (prefs.isSecureFlagTwo() && !BiometricHelper.isBiometricAvailable() || !SecurityKeyManager.isGooglePlayServicesAvailable(activity)) {
                navigateToContracts(contract, biometricAsked);
            } else {
                navigateToNotification(contract);
            }
        }
    }

    private void navigateToNotification(Movement contract) {
        if (activity != null) {
            final Intent intent = new Intent(activity, NotificationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("BEFORE", false);
            if (contract != null) {
                intent.putExtra("contract", contract);
            }
            activity.startActivity(intent);
            activity.finishAffinity();
        }
    }

    /**
     * Navega a la pantalla de contratos, o al asistente biométrico si procede
     */
    private void navigateToContracts(Movement contract, Boolean biometricAsked) {
        // The screen opens only when the host is AnonymousActivity or ChangePassActivity
        // (instanceof is false for null); from any other host nothing happens.
        if (activity != null && activity instanceof AnonymousActivity || activity instanceof ChangePassActivity) {
            final Intent intent;
            // The wizard opens only when the caller asked for biometrics and the stored flag says
            // they were not asked yet; a null biometricAsked counts as false. Unlike the other
            // screens, no SINGLE_TOP flag or BEFORE extra is set.
            if (biometricAsked != null && biometricAsked && !prefs.isBiometricAsked()) {
                intent = new Intent(activity, BiometricWizardActivity.class);
            } else {
                intent = new Intent(activity, ContratosActivity.class);
            }
            if (contract != null) {
                intent.putExtra("contract", contract);
            }
            activity.startActivity(intent);
            activity.finishAffinity();
        }
    }

    private void showPasswordChangedResult(final Configuration result, final Movement movement,
                                           final Boolean biometricAsked) {
        final Bundle bundle = new Bundle();
        bundle.putInt("RESULT_RESOURCE_ID", R.raw.result_change_password_ok);
        final ResultFragment resultFragment = (ResultFragment)
                Fragment.instantiate(activity, ResultFragment.class.getName(), bundle);
        resultFragment.setListener(new ViewStateListener() {
            @Override
            public void onReset() {
            }

            @Override
            public void onShow() {
                // The result screen closes as soon as it reports shown, and only a non-null result
                // carries the login on.
                resultFragment.dismiss();
                if (result != null) {
                    proceedAfterLogin(result, movement, biometricAsked, null);
                }
            }

            @Override
            public void onHide() {
            }
        });
        resultFragment.show(this.activity.getSupportFragmentManager(), null);
    }

    private void storeContracts(List<Movement> items) {
        // A null list, or an Application of another type, leaves the stored accounts unchanged.
        if (activity != null && items != null) {
            Application application = activity.getApplication();
            if (application instanceof UnicajaApplication) {
                ((UnicajaApplication) application).setAccounts(items);
            }
        }
    }

    private void showAlertDialog(final String title, final String message, final String buttonText) {
        final ErrorDialog dialog = ErrorDialog.newInstance();
        dialog.setTitleWithCloseButton(false);
        // Not cancelable, so the accept button is the way out; its onAccept also closes the
        // verification dialog and clears the pending id.
        dialog.setCancelable(false);
        dialog.setActivity(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setAcceptButtonText(buttonText);
        dialog.setDrawableId(R.drawable.oval_alert);
        dialog.setListener(new DialogActionListener() {
            @Override
            public void onAccept(String tag) {
                dismissLoginDialog();
            }

            @Override
            public void onCancel(String tag) {
            }

            @Override
            public void onClose(String tag) {
            }
        });
        dialog.show("");
    }

    /**
     * Callbacks around the verification dialog; every call is skipped when no listener is set.
     */
    public interface LoginFlowListener {

        void onDialogShown();

        /**
         * Called by cancelLogin, and only when a dialog has been created.
         */
        void onCancelled();

        /**
         * Called by dismissLoginDialog, and on the UI thread for the closing response codes, in
         * both cases only when a dialog exists.
         */
        void onDialogHidden();
    }
}
