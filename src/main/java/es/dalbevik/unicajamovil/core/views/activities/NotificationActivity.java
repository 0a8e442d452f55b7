/*
 * Runs the notification enable or disable step, chosen by the int extra
 * notification_activity_type_param (default 0). Types 0 and 3 register the device through
 * SecurityViewModel, show loading, and swap in ActivateNotificationsFragment when a session result
 * arrives. Every other type shows DeactivateNotificationsFragment at once. Both paths enable auth
 * in SecurityKeyManager. The screen is left through initViewModels (also used for back) or
 * finishWithResult. For type 2 on Xiaomi devices, both first show an autostart dialog and then
 * carry on the same way whichever button is chosen.
 */
package es.dalbevik.unicajamovil.core.views.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.biometric.SecurityKeyManager;
import es.dalbevik.unicajamovil.core.directaccess.ServiceResult;
import es.dalbevik.unicajamovil.core.viewmodel.SecurityViewModel;
import es.dalbevik.unicajamovil.common.util.AutostartUtils;
import es.dalbevik.unicajamovil.common.util.BiometricHelper;
import es.dalbevik.unicajamovil.core.views.fragments.ActivateNotificationsFragment;
import es.dalbevik.unicajamovil.core.views.fragments.DeactivateNotificationsFragment;

public class NotificationActivity extends ContractRouterActivity {

    /**
     * Static, so it is shared by every instance; when true, the next non-null session result is
     * dropped and the flag resets, which suppresses one fragment swap.
     */
    public static boolean skipNextResult = false;
    private SecurityViewModel viewModel = null;
    private Intent resultIntent = new Intent();
    private boolean requiresAuth = false;
    private int notificationType;
    private String callBack;

    @Override
    public void initViewModels() {
        if (AutostartUtils.isXiaomiDevice() && notificationType == 2) {
            AutostartUtils.showAutostartPermissionsDialog(this, new AutostartUtils.AutostartCallback() {
                @Override
                public void onConfirmed() {
                    // When fromMyArea is set, the activity only finishes; otherwise types 0 and 2
                    // open the main or contracts screen first, while types 1 and 3 just finish.
                    if (!fromMyArea) {
                        if (notificationType == 0 || notificationType == 2) {
                            openMainOrContracts();
                        }
                    }
                    finish();
                }

                @Override
                public void onCancelled() {
                    if (!fromMyArea) {
                        if (notificationType == 0 || notificationType == 2) {
                            openMainOrContracts();
                        }
                    }
                    finish();
                }
            });
        } else {
            if (!fromMyArea) {
                if (notificationType == 0 || notificationType == 2) {
                    openMainOrContracts();
                }
            }
            finish();
        }
    }

    @Override
    public void finishWithResult() {
        if (AutostartUtils.isXiaomiDevice() && notificationType == 2) {
            AutostartUtils.showAutostartPermissionsDialog(this, new AutostartUtils.AutostartCallback() {
                @Override
                public void onConfirmed() {
                    if (callBack != null) resultIntent.putExtra("callBack", callBack);
                    // Result code 200 is used instead of RESULT_OK, and callBack from the
                    // launching intent is echoed back when present.
                    setResult(200, resultIntent);
                    finish();
                }

                @Override
                public void onCancelled() {
                    if (callBack != null) resultIntent.putExtra("callBack", callBack);
                    setResult(200, resultIntent);
                    finish();
                }
            });
        } else {
            if (callBack != null) resultIntent.putExtra("callBack", callBack);
            setResult(200, resultIntent);
            finish();
        }
    }

    public Intent getResultIntent() {
        return resultIntent;
    }

    public boolean isDismissed() {
        return fromMyArea;
    }

    public int getNotificationType() {
        return notificationType;
    }


    /**
     * Created lazily on first call and scoped to this activity, so repeated calls return the same
     * instance.
     */
    public SecurityViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(SecurityViewModel.class);
        }
        return viewModel;
    }

    public boolean getRequiresAuth() {
        return requiresAuth;
    }

    /**
     * Registers nothing while viewModel is null; onCreate calls getViewModel first so the observer
     * is attached.
     */
    public void observeErrors() {

        if (viewModel != null) {
            viewModel.getMessage().observe(this, error -> {
                if (error != null) {
                    showError(error);
                }
            });
        }
    }

    public void setNotificationType(int type) {
        notificationType = type;
    }

    @Override
    public void onBackPressed() {
        // Back runs the same exit path as initViewModels instead of the default behaviour.
        initViewModels();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        BiometricHelper.setEnabled(false);

        notificationType = getIntent().getIntExtra("notification_activity_type_param", 0);

        if (getIntent().hasExtra("callBack")) {
            this.callBack = getIntent().getStringExtra("callBack");
        }

        // Example: types 1 and 2 show the deactivate fragment, while 0, 3 or a missing extra take
        // the registration branch.
        if (notificationType != 0 && notificationType != 3) {
            showFragment(new DeactivateNotificationsFragment());
            SecurityKeyManager skm = new SecurityKeyManager(this);
            skm.setAuthEnabled(true);
        } else {
            viewModel = getViewModel();
            observeErrors();
            if (viewModel != null) {
                showLoading();
                // When registerDevice returns false, routing finishes, but the session observer
                // below is still attached.
                if(!viewModel.registerDevice())
                    finishRouting();

                viewModel.getSessionStatus().observe(this, new Observer<ServiceResult>() {
                    @Override
                    public void onChanged(ServiceResult vResult) {
                        hideLoading();
                        if (vResult != null) {
                            if (!skipNextResult) {
                                // The session result's success flag decides whether the activate
                                // step requires authentication.
                                requiresAuth = vResult.getSuccess();
                                ActivateNotificationsFragment vFragment = new ActivateNotificationsFragment();
                                showFragment(vFragment);
                                SecurityKeyManager skm = new SecurityKeyManager(NotificationActivity.this);
                                skm.setAuthEnabled(true);
                            } else {
                                skipNextResult = false;
                            }
                        }
                    }
                });

            }
        }
    }

    /**
     * This replaces the whole intent, so extras added to the previous one are lost.
     * finishWithResult later adds callBack to the new intent.
     */
    public void setResultIntent(Intent intent) {
        this.resultIntent = intent;
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction vFragmentManager = getSupportFragmentManager().beginTransaction();
        vFragmentManager.replace(R.id.frameContainer, fragment);
        // commitNow applies the replacement synchronously, so the fragment is attached before this
        // method returns.
        vFragmentManager.commitNow();
    }
}
