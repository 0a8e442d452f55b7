/*
 * Hosts every Bizum settings screen in one container view and moves between them by fragment
 * transactions. On first creation it shows SettingsFragment. The fragments then call the public
 * show methods, and each one replaces the container's content with a new fragment and passes any
 * data as arguments. Each also records the step on the back stack under the fragment's tag, so
 * back returns to the previous screen. showSettings empties that stack before showing the menu
 * again. returnToMain leaves for MainActivity with the contract and a message, and activity
 * results are relayed to every attached fragment.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.settings.accountassociate.ChangeAccountAssociateFragment;
import es.dalbevik.unicajamovil.bizum.ui.settings.forgetpassword.ForgetPasswordFragment;
import es.dalbevik.unicajamovil.bizum.ui.settings.forgetpassword.authorization.ForgetPasswordAuthorizationFragment;
import es.dalbevik.unicajamovil.bizum.ui.settings.profile.ProfileFragment;
import es.dalbevik.unicajamovil.bizum.ui.settings.unregister.UnregisterFragment;
import es.dalbevik.unicajamovil.bizum.ui.settings.unregister.authorization.UnregisterAuthorizationFragment;
import es.dalbevik.unicajamovil.bizum.ui.settings.unregister.survey.UnregisterSurveyFragment;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.bizum.domain.model.authorization.AuthorizationData;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.ContentItem;
import es.dalbevik.unicajamovil.data.remote.network.api.mapper.unregister.ContentItemMapper;

public class SettingsActivity extends BizumBaseActivity  {

    /**
     * Tag for the log lines written in onActivityResult.
     */
    private static final String TAG = SettingsActivity.class.getSimpleName();

    /**
     * Every transaction here targets this view through its id; assigned by
     * SettingsActivity_ViewBinding.
     */
    FrameLayout container;

    /**
     * Used by the show methods and showSettings; onCreate and onActivityResult ask for the manager
     * again instead.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Holds the menu fragment created in onCreate on first start; the show methods do not update
     * it.
     */
    Fragment currentFragment;

    /**
     * Contract read from the launch intent in returnToMain and passed on to MainActivity; it stays
     * null if the intent never carried one.
     */
    private Movement contract;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bizum_settings;
    }

    /**
     * Nothing to create here: the settings fragments create their own view models, as
     * SettingsFragment does.
     */
    @Override
    protected void initViewModels() {

    }

    @Override
    public String getScreenName() {
        return "activity_screen_settings";
    }

    public void showChangeAccountAssociate() {
        Fragment accountAssocieteFragment = new ChangeAccountAssociateFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Replacing rather than adding leaves a single fragment in the container, and the
        // back-stack entry lets back restore the previous screen.
        ft.replace(container.getId(), accountAssocieteFragment, ChangeAccountAssociateFragment.TAG);
        ft.addToBackStack(ChangeAccountAssociateFragment.TAG);
        ft.commit();
    }

    public void showForgetPassword() {
        Fragment forgetPasswordFragment = new ForgetPasswordFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(container.getId(), forgetPasswordFragment, ForgetPasswordFragment.TAG);
        ft.addToBackStack(ForgetPasswordFragment.TAG);
        ft.commit();
    }

    public void showProfile() {
        Fragment profileFragment = new ProfileFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(container.getId(), profileFragment, ProfileFragment.TAG);
        ft.addToBackStack(ProfileFragment.TAG);
        ft.commit();
    }

    public void showUnregister(){
        Fragment unregisterFragment = new UnregisterFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(container.getId(), unregisterFragment, UnregisterFragment.TAG);
        ft.addToBackStack(UnregisterFragment.TAG);
        ft.commit();
    }

    public void showSettings() {
        // clear the whole back stack before showing the settings menu again
        fragmentManager.popBackStack(null, 1);
        Fragment settingsFragment = new SettingsFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(container.getId(), settingsFragment, SettingsFragment.TAG);
        ft.addToBackStack(SettingsFragment.TAG);
        ft.commit();
    }

    public void onResult(ContentItem contentItem) {
        UnregisterSurveyFragment urlUnregisterFragment = new UnregisterSurveyFragment();
        Bundle bundle = new Bundle();
        // The ContentItem is mapped first, and the mapped object travels as a serializable
        // argument that the survey fragment reads under this key.
        bundle.putSerializable("intent_key_bizum_setting_url_unregister_survey", new ContentItemMapper().map(contentItem));
        urlUnregisterFragment.setArguments(bundle);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(container.getId(),
                urlUnregisterFragment, UnregisterSurveyFragment.TAG);
        ft.addToBackStack(UnregisterSurveyFragment.TAG);
        ft.commit();
    }

    public void returnToMain(String messageToShowInMainActivity) {

        // The contract comes in under "intent_key_contract" and is passed on under "contract";
        // with no such extra the field keeps its previous value.
        if(getIntent().hasExtra("intent_key_contract")){
            this.contract = (Movement) getIntent().getSerializableExtra("intent_key_contract");
        }

        Intent intent = new Intent(this, MainActivity.class);

        // With CLEAR_TOP, a MainActivity already in the task is brought back and the activities
        // above it are closed, instead of a second one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("contract", contract);
        intent.putExtra("INTENT_KEY_MESSAGE_FOR_SHOW_IN_MAIN_ACTIVITY", messageToShowInMainActivity);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "l> onActivityResult Settings requestCode: " + requestCode + " resultCode: " + resultCode);

        // Each fragment in the manager receives the same request and result codes, so a fragment
        // has to check requestCode before acting.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            Log.d(TAG, "l> avisamos al onActivityResult de este fragment: " + fragment.getClass().getSimpleName());
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The settings menu is the first screen shown; after recreation the restored screens are kept.
        if (savedInstanceState == null) {
        currentFragment = new SettingsFragment();
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.replace(container.getId(),
                currentFragment, SettingsFragment.TAG);
        ft.addToBackStack(SettingsFragment.TAG);
        ft.commit();
        }

    }

    public void showUnregisterAuthorization(AuthorizationData authorizationData) {
        UnregisterAuthorizationFragment unregisterAuthorizationFragment = new UnregisterAuthorizationFragment();
        Bundle bundle = new Bundle();
        // The authorization fragment reads this data from its arguments under this key.
        bundle.putSerializable("intent_key_bizum_setting_url_unregister_authorization", authorizationData);
        unregisterAuthorizationFragment.setArguments(bundle);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(container.getId(),
                unregisterAuthorizationFragment, UnregisterAuthorizationFragment.TAG);
        ft.addToBackStack(UnregisterAuthorizationFragment.TAG);
        ft.commit();
    }

    public void showForgetPasswordAuthorization(AuthorizationData authorizationData, String newPinCode) {
        ForgetPasswordAuthorizationFragment forgetPasswordAuthorizationFragment = new ForgetPasswordAuthorizationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_key_bizum_setting_forget_password_authorization_data_authorization", authorizationData);
        // The new PIN travels as a plain string argument next to the authorization data.
        bundle.putString("intent_key_bizum_setting_forget_password_authorization_pin", newPinCode);
        forgetPasswordAuthorizationFragment.setArguments(bundle);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(container.getId(),
                forgetPasswordAuthorizationFragment, ForgetPasswordAuthorizationFragment.TAG);
        ft.addToBackStack(ForgetPasswordAuthorizationFragment.TAG);
        ft.commit();
    }


}
