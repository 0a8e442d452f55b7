/*
 * Adds session handling to the base activity for screens used while logged in. Errors whose code
 * is "ses-caducada" log the user out: it resets the app, clears the HTTP session and restarts at
 * the anonymous screen in a fresh task. Messages from an activity-scoped MainViewModel go through
 * the same check. Results of request code 100 (biometrics) and 200 (PSD2 notifications) are
 * forwarded to web content with SpaMessageHelper.
 */
package es.dalbevik.unicajamovil.common.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.biometric.SecurityKeyManager;
import es.dalbevik.unicajamovil.common.OkHttpClientFactory;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.viewmodel.MainViewModel;
import es.dalbevik.unicajamovil.common.views.fragments.CookieWebFragment;
import es.dalbevik.unicajamovil.common.webview.SpaMessageHelper;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.fragments.ContractWebFragment;

public abstract class SessionActivity extends BaseActivity implements CookieWebFragment.Marker {
    public static final String TAG = SessionActivity.class.getSimpleName();

    private MainViewModel sessionViewModel = null;

    /**
     * Does nothing before onCreate, since the view model is assigned there.
     */
    public final void refreshSession() {
        if(this.sessionViewModel != null) {
            this.sessionViewModel.load();
        }
    }

    /**
     * Runs the application's logout hook when the Application is the app's own subclass, then
     * clears the HTTP client session and shows the anonymous screen with the given message.
     */
    public void logout(String title, boolean fromAsynkTask) {
        if (getApplication() instanceof UnicajaApplication) {
            ((UnicajaApplication) getApplication()).reset();
        }
        OkHttpClientFactory.clearSession();
        showAnonymousError(title, fromAsynkTask);
    }

    /**
     * NEW_TASK with CLEAR_TASK starts the anonymous screen as the root of a fresh task.
     * finishAffinity then ends this activity and those below it in its task. An
     * IllegalStateException from it is logged.
     */
    public void showAnonymousError(String message, boolean fromAsynkTask) {
        Intent intent = new Intent(this, AnonymousActivity.class);
        intent.putExtra("INTENT_KEY_MESSAGE", message);
        intent.putExtra("INTENT_KEY_ERROR", fromAsynkTask);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
        try {
            this.finishAffinity();
        } catch (IllegalStateException e) {
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * Expiry is checked first, so expired sessions never reach the base handling. Loading is
     * hidden here because the superclass call is skipped.
     */
    @Override
    public void showError(ServiceError serviceError) {
        if (this.isSessionExpired(serviceError)) {
            hideLoading();
            logout(getString(R.string.session_was_closed_by_remote_message), true);
        } else {
            super.showError(serviceError);
        }
    }

    public boolean isSessionExpired(ServiceError error) {
        // Exact, case-sensitive code match; a null error is not expired.
        return error != null && "ses-caducada".equals(error.getCode());
    }

    public void showRemoteError(String message) {
        // Same empty-message fallback as the base showError.
        hideLoading();
        if (message != null && !message.isEmpty()) {
            FloatingMessage.showError(this, message);
        } else {
            FloatingMessage.showError(this, this.getResources().getString(R.string.error_remoto_vacio));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the share chooser result (9300) is still handled. The cases below
        // need non-null data.
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            switch (requestCode) {
                case 100:
                    final boolean biometricResult = data.getBooleanExtra("biometric_result", false);
                    if (biometricResult) {
                        // Sends the current biometric level to the view with id webView, and only
                        // when the result reports success.
                        SpaMessageHelper.sendSpaMessage(
                                (WebView) findViewById(R.id.webView),
                                "updateBiometricType",
                                String.valueOf(this.getBiometricType()),
                                this);
                    }
                    break;
                case 200:
                    final boolean isNotificationConfigured = data.getBooleanExtra("psd2_notifications_result", false);

                    // Null when the "callBack" extra is absent; a callback present with a null
                    // value is also null.
                    final String callBack = data.hasExtra("callBack")
                            ? data.getStringExtra("callBack")
                            : null;

                    WebView webView = null;
                    // Uses the first visible ContractWebFragment's WebView; with none visible,
                    // nothing is sent.
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        if (fragment.isVisible() && fragment instanceof ContractWebFragment) {
                            ContractWebFragment contractWebFragment = (ContractWebFragment) fragment;
                            webView = contractWebFragment.getWebView();
                            break;
                        }
                    }

                    if (webView != null) {
                        if (isNotificationConfigured) {
                            SecurityKeyManager securityKeyManager = new SecurityKeyManager(this);
                            // Mode S when the device is registered, N otherwise.
                            String registerNotificationType = (
                                    securityKeyManager.isDeviceRegistered()
                                            ? SpaMessageHelper.SpaMode.S
                                            : SpaMessageHelper.SpaMode.N
                            ).toString();

                            if (callBack != null) {
                                // With a callback, the three-argument overload is used twice:
                                // first the type, then "goTo" with the callback.
                                SpaMessageHelper.sendSpaMessage(webView, "updateRegisterNotifitacionsType", registerNotificationType);
                                SpaMessageHelper.sendSpaMessage(webView, "goTo", callBack);
                            } else {
                                SpaMessageHelper.sendSpaMessage(webView, "updateRegisterNotifitacionsType", registerNotificationType, this);
                            }
                        } else {
                            // A negative or missing result always reports mode N.
                            SpaMessageHelper.sendSpaMessage(
                                    webView,
                                    "updateRegisterNotifitacionsType",
                                    SpaMessageHelper.SpaMode.N.toString(),
                                    this);
                        }
                    }

                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sessionViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        // The load result is observed with an empty callback, which keeps an active observer bound
        // to this lifecycle.
        this.sessionViewModel.getLoadResult().observe(this, value -> {
        });
        this.sessionViewModel.getMessage().observe(this, error -> {
            if (error != null) {
                // Routed through this class's showError, so an expired-session code here also
                // triggers logout.
                this.showError(error);
            }
        });
    }

}
