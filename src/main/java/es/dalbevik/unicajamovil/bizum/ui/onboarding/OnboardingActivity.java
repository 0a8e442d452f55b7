/*
 * Hosts the onboarding flow in one container, swapping in a fragment per step and passing view
 * model state to the base activity. onCreate creates the OnboardingFlowState, subscribes to it,
 * hands over any user query from the intent, and on a fresh start opens the user-sign step.
 * navigateToStep turns the step numbers posted by the view model into screens and then resets the
 * step to 0. Leaving through exitOnboarding or the back button clears the global bizum-in-progress
 * flag. Moving to the distributive screen starts that activity and finishes this one.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import java.util.List;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.activationsuccess.ActivationNewUserBizumSuccessFragment;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.activeuser.ActiveNewUserBizumFragment;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.cancelpendingoperationsportability.CancelPendingOperationsPortabilityFragment;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.codeportability.CodePortabilityFragment;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.configurepin.ConfigurePinFragment;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.confirmdatauser.ConfirmDataUserFragment;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.selectaccount.SelectAccountFragment;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.usersign.UserSignFragment;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

public class OnboardingActivity extends BizumBaseActivity {

    private static final String TAG5 = OnboardingActivity.class.getSimpleName();

    /**
     * Shared by every show method; obtained once, when the activity instance is constructed.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();
    public OnboardingFlowState viewModel;
    private BizumUserQuery userQuery;

    /**
     * Maps the step codes 1 to 8 to screens and sets the step back to 0 after each one; 0 and any
     * other code match no case, so the reset re-enters this method without effect. Example: a
     * posted 3 opens the account selection, then setValue(0) delivers 0 here and nothing happens.
     * Step 4 finishes the activity. Steps 5 and 8 open their screens with the modify flag false
     * and true respectively.
     */
    private void navigateToStep(int categoryID) {
        switch (categoryID) {
            case 1: {
                showConfirmDataUser();
                viewModel.getStep().setValue(0);
                break;
            }


            case 2: {
                showConfigurePin();
                viewModel.getStep().setValue(0);
                break;
            }

            // Seleccion de cuenta por defecto.
            case 3: {
                showSelectAccount();
                viewModel.getStep().setValue(0);
                break;
            }

            // Ir a Distributiva
            case 4: {
                openDistributiveMain();
                viewModel.getStep().setValue(0);
                break;
            }


            case 5: {
                showDefaultActiveUser();
                viewModel.getStep().setValue(0);
                break;
            }
            case 6: {
                showActivationSuccess();
                viewModel.getStep().setValue(0);
                break;
            }
            case 7: {
                showCodePortability();
                viewModel.getStep().setValue(0);
                break;
            }

            case 8: {
                showConfigurePinModify();
                viewModel.getStep().setValue(0);
                break;
            }
        }
    }

    /**
     * Observers are bound to this activity's lifecycle. The step stream starts at 0, so its first
     * delivery is 0, which navigateToStep ignores.
     */
    private void observeViewModel() {
        viewModel.getErrorData().observe(this, this::handleError);

        viewModel.getResultData().observe(this, this::showError);

        viewModel.getLoading().observe(this, this::setLoading);

        // Session validation results are handed to SessionValidator together with this activity.
        viewModel.getUiEvent().observe(this, s -> {
            SessionValidator.handleSessionResult(this, s);
        });

        viewModel.getStep().observe(this, this::navigateToStep);
    }

    /**
     * The view model is scoped to this activity, so it outlives configuration changes and keeps
     * the current step and user query.
     */
    private void initOnboardingViewModel() {
        viewModel = ViewModelProviders.of(
                this, ViewModelFactory.create(this)).get(OnboardingFlowState.class);
    }

    // ------------------------------------------------------------------------------ TRANSITION METHODS

    public void exitOnboarding() {
        // Clears the global in-progress flag before closing, as the back button also does.
        ActionDispatcher.bizumInProgress = false;
        finish();
    }

    public OnboardingFlowState getViewModel() {
        return viewModel;
    }

    /**
     * Each show method replaces the single content container and records the step on the back
     * stack under the fragment's tag, so back returns to the previous step. The commit runs the
     * change later, not immediately.
     */
    public void showActivationSuccess() {
        ActivationNewUserBizumSuccessFragment activationSuccessFragment = new ActivationNewUserBizumSuccessFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.flContentOnboarding, activationSuccessFragment, ActivationNewUserBizumSuccessFragment.TAG);
        transaction.addToBackStack(ActivationNewUserBizumSuccessFragment.TAG);
        transaction.commit();
    }

    /**
     * Active-user screen without the modify flag; step 5 lands here.
     */
    public void showDefaultActiveUser() {
        showActiveNewUser(false);
    }

    public void showCancelPendingPortability() {
        CancelPendingOperationsPortabilityFragment cancelPendingPortabilityFragment = new CancelPendingOperationsPortabilityFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.flContentOnboarding, cancelPendingPortabilityFragment, CancelPendingOperationsPortabilityFragment.TAG);
        transaction.addToBackStack(CancelPendingOperationsPortabilityFragment.TAG);
        transaction.commit();
    }

    public void showConfigurePin() {
        ConfigurePinFragment fragment = new ConfigurePinFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.flContentOnboarding, fragment, ConfigurePinFragment.TAG);
        transaction.addToBackStack(ConfigurePinFragment.TAG);
        transaction.commit();
    }

    /**
     * Same fragment as showConfigurePin, with the modify flag set under the key that
     * showActiveNewUser also uses; step 8 lands here.
     */
    public void showConfigurePinModify() {
        Fragment fragment = new ConfigurePinFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_key_onboarding_config_pin_modify_user", true);
        fragment.setArguments(bundle);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.flContentOnboarding, fragment, ConfigurePinFragment.TAG);
        transaction.addToBackStack(ConfigurePinFragment.TAG);
        transaction.commit();
    }

    /**
     * Passes modifyUser to the active-user fragment under the shared modify key; the fragment's
     * tag names both the transaction and the back-stack entry.
     */
    public void showActiveNewUser(boolean modifyUser) {
        Fragment fragment = new ActiveNewUserBizumFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_key_onboarding_config_pin_modify_user", modifyUser);

        fragment.setArguments(bundle);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.flContentOnboarding, fragment, ActiveNewUserBizumFragment.TAG);
        transaction.addToBackStack(ActiveNewUserBizumFragment.TAG);
        transaction.commit();
    }

    public void showConfirmDataUser() {
        ConfirmDataUserFragment confirmDataUserFragment = new ConfirmDataUserFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.flContentOnboarding, confirmDataUserFragment, ConfirmDataUserFragment.TAG);
        transaction.addToBackStack(ConfirmDataUserFragment.TAG);
        transaction.commit();
    }

    /**
     * Plays a slide transition and finishes, so the onboarding activity is removed once the
     * distributive screen starts.
     */
    public void openDistributiveMain() {
        Intent intent = new Intent(this, DistributiveMainActivity.class);
        startActivity(intent);

        // Definimos la transicion
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        // Cerramos
        finish();
    }

    public void showCodePortability() {
        CodePortabilityFragment codePortabilityFragment = new CodePortabilityFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.flContentOnboarding, codePortabilityFragment, CodePortabilityFragment.TAG);
        transaction.addToBackStack(CodePortabilityFragment.TAG);
        transaction.commit();
    }

    public void showSelectAccount() {
        SelectAccountFragment selectCountFragment = new SelectAccountFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.flContentOnboarding, selectCountFragment, SelectAccountFragment.TAG);
        transaction.addToBackStack(SelectAccountFragment.TAG);
        transaction.commit();
    }

    /**
     * The first step opened by onCreate on a fresh start.
     */
    public void showUserSign() {
        UserSignFragment userSignFragment = new UserSignFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.flContentOnboarding, userSignFragment, UserSignFragment.TAG);
        transaction.addToBackStack(UserSignFragment.TAG);
        transaction.commit();
    }

    /**
     * The view model is created in onCreate instead, so it exists before the observers are
     * attached there.
     */
    @Override
    protected void initViewModels() {
        // Intentionally left blank.
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bizum_onboarding;
    }

    @Override
    public String getScreenName() {
        return "firebase_tag_activity_screen_onboarding";
    }

    /**
     * Passes every result on to each fragment the support manager currently holds, so fragments
     * that rely on results delivered to the activity receive them too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG5, "l> onActivityResult Onboarding requestCode: " + requestCode + " resultCode: " + resultCode);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            Log.d(TAG5, "l> avisamos al onActivityResult de este fragment: " + fragment.getClass().getSimpleName());
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Clears the flag before the base class pops the back stack or finishes.
     */
    @Override
    public void onBackPressed() {
        ActionDispatcher.bizumInProgress = false;

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initOnboardingViewModel();
        observeViewModel();

        // Both extras must be present, and the user query is then passed on only when it is not
        // null. Example: an intent with the query but no contract leaves the view model's query
        // unset.
        if (getIntent().hasExtra("intent_key_contract") && getIntent().hasExtra("intent_key_bizum_user_query")) {
            Movement contract = (Movement) getIntent().getSerializableExtra("intent_key_contract");
            userQuery = (BizumUserQuery) getIntent().getSerializableExtra("intent_key_bizum_user_query");

            if (userQuery != null) {
                viewModel.setUserQuery(userQuery);
            }
        }

        // The user sign step opens first on a fresh start, whatever the extras held.
        if (savedInstanceState == null) {
            showUserSign();
        }
    }
}
