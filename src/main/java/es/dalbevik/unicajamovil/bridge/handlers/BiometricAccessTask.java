/*
 * Applies a biometric on/off request on the UI thread, using a BiometricAuthenticator built from
 * the stored secret value. When biometrics are available and the request is to enable, it starts
 * BiometricWizardActivity and schedules a BiometricTypeUpdater one second later. When the request
 * is to disable and the module is active, it unregisters biometrics and reports the new level to
 * the web view at once. A request made without available biometrics, or a disable request while
 * the module is inactive, does nothing.
 */
package es.dalbevik.unicajamovil.bridge.handlers;

import android.content.Intent;
import android.os.Handler;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.biometric.BiometricAuthenticator;
import es.dalbevik.unicajamovil.core.viewmodel.PaymentViewModel;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.webview.SpaMessageHelper;
import es.dalbevik.unicajamovil.core.views.activities.biometric.BiometricWizardActivity;

class BiometricAccessTask implements Runnable{

    final BaseActivity activity;
    /**
     * The first element parsed by BiometricAccessHandler.handle; it is not null here because
     * render filters out null.
     */
    final Boolean enabled;

    BiometricAccessTask(BiometricAccessHandler handler, BaseActivity activity, Boolean enabled){
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        AppPreferences preferences = AppPreferences.getInstance(activity);
        PaymentViewModel paymentViewModel = ViewModelProviders.of(activity).get(PaymentViewModel.class);
        BiometricAuthenticator auth = new BiometricAuthenticator(activity,
                paymentViewModel, preferences.getSecretValueOne());

        boolean hardBio = auth.isBiometricAvailable();
        boolean enrolled = auth.isBiometricAvailable() &&
                auth.isBiometricEnrolled();
        // Active means enrolled with a stored secret; only then is there something to unregister.
        boolean moduleEnabled = enrolled && preferences.getSecretValueOne()!=null;

        if(hardBio) {
            final WebView webView = activity.findViewById(R.id.webView);

            if (enabled) {
                //lanzamos el wizard.
                Intent myAreaTab = new Intent(activity, BiometricWizardActivity.class);
                myAreaTab.putExtra("fromMyArea", true);
                // Request code 100 lets the activity match the wizard's result in
                // onActivityResult.
                activity.startActivityForResult(myAreaTab, 100);
                // Handler() binds to the current thread's looper, which is the UI thread because
                // run is posted there. The level is read again after one second rather than now.
                Handler handler = new Handler();
                handler.postDelayed(new BiometricTypeUpdater(this, auth, webView), 1000);
            } else if (moduleEnabled) {
                //Desactivamos la biometría
                try {
                    auth.unregisterBiometric();
                    FloatingMessage.showSuccess(activity, R.string.message_off_biometric);
                    String modifiedMode = String.valueOf(auth.getBiometricLevel());
                    SpaMessageHelper.sendSpaMessage(webView, "updateBiometricType", modifiedMode, activity);
                } catch (Exception ex) {
                    AppLogger.logError(BiometricAccessHandler.TAG, "processMessageValidMessage", "Exception");
                    FloatingMessage.showError(activity, R.string.message_off_biometric_error);
                }
            }
        }
    }
}
