/*
 * Decides where the user goes after the first-access screen. onCreate reads the BEFORE and
 * AVOID_BIOMETRIC extras, works out whether biometric setup is needed, and shows
 * FirstAccessWrapperFragment. initViewModels then routes using those flags, so it depends on
 * onCreate having run first. BEFORE goes to AnonymousActivity. Otherwise it goes to the biometric
 * wizard, then to notification setup when Google Play services are available, and falls back to
 * openMainOrContracts.
 */
package es.dalbevik.unicajamovil.core.views.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.biometric.BiometricAuthenticator;
import es.dalbevik.unicajamovil.biometric.SecurityKeyManager;
import es.dalbevik.unicajamovil.core.views.activities.biometric.BiometricWizardActivity;
import es.dalbevik.unicajamovil.core.views.fragments.FirstAccessWrapperFragment;

public class FirstAccessActivity extends ContractRouterActivity {

    private boolean needsBiometric;
    private boolean beforeFlag;
    /**
     * Intent extra key that forces needsBiometric to false in onCreate.
     */
    public static String AVOID_BIOMETRIC_EXTRA = "AVOID_BIOMETRIC";
    private boolean avoidBiometric = false;

    @Override
    public void initViewModels() {
        Intent vTargetIntent = null;
        // The check order sets the priority: with BEFORE and needsBiometric both true, the target
        // is AnonymousActivity, and no contract extra is added.
        if(beforeFlag){
            vTargetIntent = new Intent(FirstAccessActivity.this,AnonymousActivity.class);
        }else if(needsBiometric) {
            vTargetIntent = new Intent(this, BiometricWizardActivity.class);
            vTargetIntent.putExtra("contract", contract);
        } else {
            if (SecurityKeyManager.isGooglePlayServicesAvailable(this)) {
                vTargetIntent = new Intent(this, NotificationActivity.class);
                vTargetIntent.putExtra("contract", contract);
            } else {
                // No target intent is built on this branch, so the block below neither starts an
                // activity nor finishes this one.
                openMainOrContracts();
            }
        }

        if(vTargetIntent != null) {
            // The activity is started and this screen is then finished, which removes it from the
            // back stack.
            vTargetIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(vTargetIntent);
            finish();
        }
    }

    @Override
    public void finishWithResult() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_access);

        if(getIntent() != null && getIntent().getExtras() != null){
            // Without extras both flags keep their default of false.
            beforeFlag = getIntent().getExtras().getBoolean("BEFORE");
            avoidBiometric = getIntent().getExtras().getBoolean(AVOID_BIOMETRIC_EXTRA, false);
        }

        biometricHelper = new BiometricAuthenticator(this);
        // Setup is needed when biometric hardware is available but nothing is enrolled yet.
        needsBiometric = biometricHelper.isBiometricAvailable() && !biometricHelper.isBiometricEnrolled();

        if(biometricHelper.isBiometricAvailable()) {
            biometricHelper.isBiometricEnrolled();
        }

        // The extra overrides the hardware check.
        if(avoidBiometric) {
            needsBiometric = false;
        }

        Fragment fragment = Fragment.instantiate(this, FirstAccessWrapperFragment.class.getName());
        FragmentTransaction vFragmentManager = getSupportFragmentManager().beginTransaction();
        vFragmentManager.replace(R.id.frameLayout , fragment);
        vFragmentManager.commit();
    }
}
