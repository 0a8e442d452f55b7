/*
 * Hosts the pre-login screen: a two-tab pager with the login form and services, wired to three
 * view models whose LiveData drive loading, errors and login results. onCreate applies consent and
 * feature flags and may open the cookies page or a rooted-device warning. It then builds the
 * BiometricAuthenticator, the tabs, the keyboard listener and the LoginFlowController. A status
 * reaching handleLoginState either resumes the loading animation, whose end in onAnimationFinished
 * re-reads the latest status, or goes straight to LoginFlowController.handleServerCode. Changing
 * user, or a notification deregistration reply, wipes biometric data, preferences and wallet and
 * relaunches this activity with optional message extras that handleIntentMessage shows.
 */
package es.dalbevik.unicajamovil.core.views.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.obvatro.mpa.MPApplication;
import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.bizum.helpers.AnalyticsTagger;
import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.model.Label;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.TppRedirectManager;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.views.NonSwipeableViewPager;
import es.dalbevik.unicajamovil.common.views.ViewStateListener;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.core.views.adapters.MainPagerAdapter;
import es.dalbevik.unicajamovil.core.views.fragments.BlockedBiometricFragment;
import es.dalbevik.unicajamovil.core.views.fragments.MenuPreLoginDialogFragment;
import es.dalbevik.unicajamovil.biometric.BiometricAuthenticator;
import es.dalbevik.unicajamovil.biometric.RootDetector;
import es.dalbevik.unicajamovil.biometric.SecurityKeyManager;
import es.dalbevik.unicajamovil.core.directaccess.StringHolder;
import es.dalbevik.unicajamovil.login.LoginFlowController;
import es.dalbevik.unicajamovil.login.TabItemStyler;
import es.dalbevik.unicajamovil.ui.widgets.AnimationHost;
import es.dalbevik.unicajamovil.ui.widgets.KeyboardVisibilityListener;
import es.dalbevik.unicajamovil.ui.widgets.MainTabSelectedListener;
import es.dalbevik.unicajamovil.core.viewmodel.ContractViewModel;
import es.dalbevik.unicajamovil.core.viewmodel.PaymentViewModel;
import es.dalbevik.unicajamovil.core.viewmodel.SecurityViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Anonymous entry screen. Shows a tab layout with the login form and the access to services,
 * and handles the login responses.
 */
public class AnonymousActivity extends BaseActivity implements AnimationHost {
    /**
     * Assigned only through setLoadingAnimation and may be null, which handleLoginState checks
     * before resuming it.
     */
    private LottieAnimationView loadingAnimation;
    /**
     * True only when biometricHelper reports biometrics both available and enrolled and secret
     * value one is stored; deleteBiometricData also reads it.
     */
    private boolean biometricLoginAvailable;
    /**
     * True when biometrics are available but not enrolled, or once the blocked-biometric dialog is
     * shown; it is passed on to handleServerCode.
     */
    private boolean passwordLoginAvailable;
    private ContractViewModel loginViewModel;
    private PaymentViewModel accountViewModel;
    private SecurityViewModel notificationViewModel = null;
    private TabLayout tabLayout = null;
    private KeyboardVisibilityListener layoutListener = null;
    private NonSwipeableViewPager viewPager = null;
    /**
     * Set when handleLoginState resumes the loading animation and reported through isPlaying.
     */
    private boolean animationRunning;
    private LoginFlowController screenController = null;
    /**
     * Set only by the blocked-biometric dialog. It makes deleteBiometricData unregister biometrics
     * even without biometric login, and it is passed to handleServerCode.
     */
    private boolean logoutRequested = false;
    private AppPreferences preferences;
    private ImageView logoImage;

    /**
     * Listener for the bio dialog
     */
    ViewStateListener dialogListener = new ViewStateListener() {
        @Override
        public void onShow() {
            // Marks a logout so deleteBiometricData will delete biometric data, forces password-only
            // login and rebuilds the tabs from the first tab.
            AppPreferences.getInstance(AnonymousActivity.this).setBiometricAsked(false);
            logoutRequested = true;
            passwordLoginAvailable = true;
            biometricLoginAvailable = false;
            // With null saved state, setupTabs builds a new adapter and selects the first tab.
            setupTabs(null);
        }

        @Override
        public void onReset() {
        }

        @Override
        public void onHide() {
        }
    };

    /**
     * Returns early while biometricHelper is null, which leaves both flags at their current
     * values.
     */
    private void updateLoginFlags() {
        if (biometricHelper == null) {
            return;
        }

        // Available and not enrolled means password login; available and enrolled means biometric
        // login. With no biometrics at all, both flags stay false.
        this.passwordLoginAvailable = biometricHelper.isBiometricAvailable() && !biometricHelper.isBiometricEnrolled();
        this.biometricLoginAvailable = biometricHelper.isBiometricAvailable() && biometricHelper.isBiometricEnrolled();
        // Without secret value one, biometric login is off even when enrolled. onCreate clears
        // that secret when secret value three is null or blank.
        this.biometricLoginAvailable = this.biometricLoginAvailable && preferences.getSecretValueOne() != null;
    }

    /**
     * Creates the three view models and subscribes to them with this activity as lifecycle owner,
     * so every observer stops when the activity is destroyed.
     */
    private void setupViewModels() {
        Observer<Configuration> stateObserver = new Observer<Configuration>() {
            @Override
            public void onChanged(Configuration status) {
                // Null statuses are ignored; a real status is handled first, and only then is the
                // loading view hidden.
                if (status != null) {
                    handleLoginState(status);
                    hideLoading();
                }
            }
        };

        Observer<ServiceError> errorObserver = new Observer<ServiceError>() {
            @Override
            public void onChanged(ServiceError error) {
                // These error codes show the blocked-biometric dialog
                if (error != null) {
                    // Codes are trimmed and compared ignoring case, so " mbe0828" still matches.
                    if (error.getCode()!=null && (error.getCode().trim().equalsIgnoreCase("MBE0828") ||
                            error.getCode().trim().equalsIgnoreCase("MBE0829") ||
                            error.getCode().trim().equalsIgnoreCase("MBE0147"))) {
                        showBiometricDialog();
                    }
                    // A matching code shows the biometric dialog in addition to this step. The
                    // error goes to the login dialog while that dialog is visible, and to
                    // showError otherwise.
                    if (screenController == null || !screenController.isDialogVisible()) {
                        showError(error);
                    } else {
                        screenController.handleLoginError(error);
                    }
                    hideLoading();
                }
            }
        };

        loginViewModel = ViewModelProviders.of(this).get(ContractViewModel.class);
        loginViewModel.getMessage().observe(this, errorObserver);
        loginViewModel.getStatusLiveData().observe(this, stateObserver);
        // Each non-null label triggers submitPayment with whether a TPP redirect is active.
        loginViewModel.getResultLiveData().observe(this, new Observer<Label>() {
            @Override
            public void onChanged(Label label) {
                if (label != null) {
                    loginViewModel.submitPayment(TppRedirectManager.isTppActive());
                }
            }
        });
        loginViewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null loading value changes nothing.
                if (aBoolean != null) {
                    if (aBoolean) {
                        showLoading();
                    } else {
                        hideLoading();
                    }
                }
            }
        });

        // When checkAndMarkFirstLaunch returns true, stored ContractViewModel data is cleared and
        // the saved banner date is reset to 0.
        if (preferences.checkAndMarkFirstLaunch((UnicajaApplication) getApplication())) {
            ContractViewModel.clearData(this);
            preferences.setDateBannersSaved(0L);
        }

        accountViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        accountViewModel.getMessage().observe(this, errorObserver());
        // Two-factor data shares the status observer, so it also ends in handleLoginState.
        accountViewModel.getTwoFactorData().observe(this, stateObserver);
        accountViewModel.getCardData().observe(this, new Observer<StringHolder>() {
            @Override
            public void onChanged(StringHolder value) {
                // A card value starts biometric authentication with that value. This relies on
                // biometricHelper, which onCreate assigns right after this method returns.
                if (value != null && value.getValue() != null) {
                    biometricHelper.startAuthentication(value.getValue());
                }
            }
        });

        notificationViewModel = ViewModelProviders.of(this).get(SecurityViewModel.class);

        // Any registration result wipes biometrics, preferences and wallet and then restarts. Only
        // an "OK" message adds the disabled-notifications warning to the restart.
        notificationViewModel.getRegistrationResult().observe(this, new Observer<Result>() {
            @Override
            public void onChanged(Result result) {
                if (result != null) {
                    deleteBiometricData();
                    clearSessionAndWallet();

                    Map<String, Object> dataMap = null;

                    if ("OK".equals(result.getMessage())) {
                        dataMap = new HashMap<String, Object>();
                        dataMap.put("INTENT_KEY_MESSAGE", AnonymousActivity.this.getString(R.string.disabled_notifications));
                        dataMap.put("INTENT_KEY_ERROR", false);
                        dataMap.put("INTENT_KEY_WARNING", true);
                    }

                    // A null map restarts the activity with no message extras.
                    restartWithExtras(dataMap);
                }
            }
        });

        // A deregistration error runs the same wipe and restart, but with no message.
        notificationViewModel.getRegistrationError().observe(this, new Observer<ServiceError>() {
            @Override
            public void onChanged(ServiceError error) {
                if (error != null) {
                    deleteBiometricData();
                    clearSessionAndWallet();
                    restartWithExtras(null);
                }
            }
        });
    }

    /**
     * When secure flag one is set, sends the Firebase token and device UUID to
     * notificationViewModel.registerUser, whose result or error observer then wipes data and
     * restarts. The flag is returned so changeUser knows whether that path has taken over.
     */
    private boolean clearRegisteredUser() {
        AppPreferences preferences = AppPreferences.getInstance(AnonymousActivity.this);
        boolean isUserRegistered = preferences.isSecureFlagOne();

        try {
            if (isUserRegistered) {
                SecurityKeyManager securityKeyManager = new SecurityKeyManager(AnonymousActivity.this);
                String pushId = preferences.getFirebaseToken();
                String deviceId = securityKeyManager.getDeviceUuid();
                notificationViewModel.registerUser(pushId, deviceId);
            }
        } catch (Exception e) {
            // The exception is only logged and the flag is still returned as true, so changeUser
            // then does nothing itself.
            AppLogger.logError(AnonymousActivity.class.getSimpleName(), "deleteUser", "An exception ocurrs deleting notifications data");
        }
        return isUserRegistered;
    }

    /**
     * Resets all app preferences before wiping the wallet. A wallet failure is recorded with
     * Crashlytics and does not reach the caller.
     */
    private void clearSessionAndWallet() {
        AppPreferences.getInstance(AnonymousActivity.this).resetPreferences();
        try {
            MPApplication.wipeWallet();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Deletes the biometric data when biometric login was available or a logout was requested.
     */
    public void deleteBiometricData() {
        // Biometric data is removed only when biometric login was available or the blocked dialog
        // set a logout; an unregister failure is logged and swallowed.
        if (this.biometricLoginAvailable || this.logoutRequested) {
            try {
                biometricHelper.unregisterBiometric();
            } catch (Exception e) {
                AppLogger.logError(AnonymousActivity.class.getSimpleName(), "deleteUser", "An exception ocurrs deleting biometric data");
            }
        }
    }

    /**
     * Reloads the login data and, once the result arrives, requests the card data for this device.
     */
    public void initViewModels() {
        // loadAccounts runs before the one-shot observer is added. The observer removes itself
        // after the first non-null label, so each call makes at most one card request from it.
        this.loginViewModel.loadAccounts();
        loginViewModel.getResultLiveData().observe(AnonymousActivity.this, new Observer<Label>() {
            @Override
            public void onChanged(Label label) {
                if (label != null) {
                    accountViewModel.requestCard(biometricHelper.getDeviceUuid());
                    loginViewModel.getResultLiveData().removeObserver(this);
                }
            }
        });
    }

    public void changeUser() {
        // With no registered user, everything is cleared and the activity restarts here. Otherwise
        // the notificationViewModel observers do this once the call replies.
        boolean isLogged = clearRegisteredUser();

        if (!isLogged) {
            deleteBiometricData();
            clearSessionAndWallet();
            restartWithExtras(null);
        }
    }

    public boolean isBiometricLoginAvailable() {
        return biometricLoginAvailable;
    }

    /**
     * The dialog uses dialogListener, so showing it switches the screen to password-only login.
     */
    public void showBiometricDialog() {
        BlockedBiometricFragment modalDialog = new BlockedBiometricFragment();
        modalDialog.setListener(dialogListener);
        modalDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public LottieAnimationView getAnimationView() {
        return loadingAnimation;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the request code onCreate uses for the cookies page, so the rooted-device check
        // that onCreate skipped runs when that page returns.
        if (requestCode == 1001) {
            if (RootDetector.isRooted(this)) {
                // Once isNotificated is true, the rooted-device screen is not opened again.
                if (!this.preferences.isNotificated()) {
                    this.preferences.setNotificated(true);
                    Intent i = new Intent(this, DeviceRootedActivity.class);
                    startActivity(i);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task, so back leaves the
        // app instead of returning to an earlier screen.
        finishAffinity();
        super.onBackPressed();
    }

    /**
     * Initializes the UI (Components and listeners)
     *
     * @param savedInstanceState App saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Preferences are loaded first because the rest of onCreate reads them.
        this.preferences = AppPreferences.getInstance(this);


        // Each switch is copied from its own preference into static fields at every creation: the
        // feature-branch flag into WebViewUtils and the four consents into AnalyticsTagger.
        WebViewUtils.setPdfHandlingEnabled(preferences.isFeatureBranchActive());
        AnalyticsTagger.analyticsEnabled = preferences.isAnalyticsConsent();
        AnalyticsTagger.loggingEnabled = preferences.isTechConsent();
        AnalyticsTagger.debugEnabled = preferences.isPersonConsent();
        AnalyticsTagger.verboseEnabled = preferences.isAdvertisingConsent();


        // Shows the cookies page while it is still pending
        if (this.preferences.isShowAcceptCookiesView()) {
            // The flag is cleared before launching, so the cookies page appears once, and the root
            // check waits for onActivityResult.
            this.preferences.setShowAcceptCookiesView(false);
            Intent intent = new Intent(this, CookiesWebActivity.class);
            String prefix = WebViewUtils.getWebRoot();
            String suffix = WebViewUtils.getLanguageCode(this);
            // The URL is the web root, then the language code, then this fixed page path.
            suffix += "/prvd/soporte-para-pagina-de-cookies-privada";
            intent.putExtra("urlArgument",prefix + suffix);
            startActivityForResult(intent, 1001);
        }else if (RootDetector.isRooted(this)) {
            if (!this.preferences.isNotificated()) {
                this.preferences.setNotificated(true);
                Intent i = new Intent(this, DeviceRootedActivity.class);
                startActivity(i);
            }
        }

        // A null or blank secret value three clears secret value one, which turns biometric login
        // off in updateLoginFlags.
        if (this.preferences.getSecretValueThree() == null ) {
            this.preferences.setSecretValueOne(null);
        }else if (this.preferences.getSecretValueThree().trim().isEmpty()) {
            this.preferences.setSecretValueOne(null);
        }

        setContentView(R.layout.activity_anonymous);
        // The view models come before the BiometricAuthenticator because it takes
        // accountViewModel, and updateLoginFlags must come after it because it returns early while
        // biometricHelper is null.
        this.setupViewModels();
        this.biometricHelper = new BiometricAuthenticator(AnonymousActivity.this, accountViewModel, preferences.getSecretValueOne());
        this.updateLoginFlags();

        /*
         * Toolbar
         */
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (null != toolbar) {
            setSupportActionBar(toolbar);
        }
        // The toolbar, like the tabs, is hidden while a TPP redirect is active.
        toolbar.setVisibility(TppRedirectManager.isTppActive() ? View.GONE : View.VISIBLE);
        setupTabs(savedInstanceState);
        // The keyboard listener watches global layout on the content root, and onDestroy removes
        // the same instance.
        layoutListener = new KeyboardVisibilityListener(this,
                R.id.viewPager);
        findViewById(android.R.id.content).getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutListener);

        // Shows any message that restartWithExtras passed in the launching intent.
        handleIntentMessage(getIntent());

        // FormFieldsHandler receives the pager that setupTabs assigned just above.
        screenController = new LoginFlowController(this);
        screenController.setListener(new FormFieldsHandler(viewPager));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_login, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        findViewById(android.R.id.content).getViewTreeObserver()
                .removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        int id = item.getItemId();

        if (id == R.id.menu) {
            new MenuPreLoginDialogFragment().show(getSupportFragmentManager(),
                    null);
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The selected tab is saved under TAB_SELECTED_KEY, which setupTabs reads back.
        if (tabLayout != null) {
            int currentTab = tabLayout.getSelectedTabPosition();
            outState.putInt("TAB_SELECTED_KEY", currentTab);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean isPlaying() {
        return animationRunning;
    }

    @Override
    public void onAnimationFinished() {
        // Runs when the loading animation ends. Two-factor data takes precedence over the login
        // status, and nothing happens when neither holds a value.
        Configuration status = null;

        if (accountViewModel != null) {
            status = accountViewModel.getTwoFactorData().getValue();
        }

        if (status == null && loginViewModel != null) {
            status = loginViewModel.getStatusLiveData().getValue();
        }

        if (status != null) {
            screenController.handleServerCode(status, passwordLoginAvailable, logoutRequested);
        }
    }

    private void handleIntentMessage(Intent intent) {
        if (intent != null) {
            // These keys match the ones restartWithExtras copies from its map.
            final String message = intent.getStringExtra("INTENT_KEY_MESSAGE");
            final Boolean error = intent.getBooleanExtra("INTENT_KEY_ERROR", false);
            final Boolean warning = intent.getBooleanExtra("INTENT_KEY_WARNING", false);

            if (message != null) {
                // Shown after 500 ms on the calling thread's looper. Error wins over warning, a
                // warning gets the alert icon, and neither flag gives a plain warning.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (error) {
                            FloatingMessage.showError(AnonymousActivity.this, message);
                        } else if (warning) {
                            FloatingMessage.showWarning(AnonymousActivity.this, message, R.drawable.va_alert);
                        } else {
                            FloatingMessage.showWarning(AnonymousActivity.this, message);
                        }
                    }
                }, 500);
            }
        }
    }

    private void setupTabs(Bundle savedInstanceState) {

        // Builds a fresh adapter on every call, including the rebuild triggered by the
        // blocked-biometric dialog.
        viewPager = findViewById(R.id.viewPager);
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), AnonymousActivity.this);
        viewPager.setAdapter(adapter);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setVisibility(TppRedirectManager.isTppActive() ? View.GONE : View.VISIBLE);
        TextView psd2Tv = findViewById(R.id.psd2Text);
        if (TppRedirectManager.isTppActive()) {
            psd2Tv.setText(TppRedirectManager.getTppMessage(this));
            psd2Tv.setVisibility(View.VISIBLE);
        } else {
            psd2Tv.setVisibility(View.GONE);
        }

        tabLayout.setupWithViewPager(viewPager);
        this.logoImage = findViewById(R.id.imgLogo);
        // The selected colour is the state_selected entry of the tab text colours, falling back to
        // the default. Both tabs start with the normal colour and their off icons, and
        // MainTabSelectedListener recolours them on selection.
        ColorStateList colorTextTabs = tabLayout.getTabTextColors();
        Integer colorSelected = colorTextTabs.getColorForState(
                new int[]{android.R.attr.state_selected},
                colorTextTabs.getDefaultColor());
        Integer colorNormal = colorTextTabs.getDefaultColor();
        TabLayout.Tab tab1 = tabLayout.getTabAt(0);
        TabLayout.Tab tab2 = tabLayout.getTabAt(1);
        TabItemStyler.configureTab(tab1, this,
                R.string.selector_acceso_servicios_acceder,
                R.string.selector_acceso_servicios_acceder_descripcion,
                colorNormal, R.drawable.va_tabitem_access_off);
        TabItemStyler.configureTab(tab2, this,
                R.string.selector_acceso_servicios_servicios,
                R.string.selector_acceso_servicios_servicios_descripcion,
                colorNormal, R.drawable.va_tabitem_services_off);

        tabLayout.addOnTabSelectedListener(new MainTabSelectedListener(this, R.id.viewPager, colorSelected, colorNormal));

        // Without saved state the first tab is selected; an out-of-range saved index gives a null
        // tab, so nothing is selected.
        int defaultTab = 0;

        if (savedInstanceState != null) {
            defaultTab = savedInstanceState.getInt("TAB_SELECTED_KEY", 0);
        }

        TabLayout.Tab savedTab = tabLayout.getTabAt(defaultTab);

        if (savedTab != null) {
            savedTab.select();
        }
        // If the loading animation is already set, its progress is set to 0.43.
        if (getAnimationView() != null) {
            getAnimationView().setProgress(0.43f);
        }
    }

    /**
     * Relaunches this activity with CLEAR_TOP and no transition. Only Boolean and String values
     * are copied as extras, and any other type is dropped.
     */
    private void restartWithExtras(Map<String, Object> dataMap) {
        Intent i = new Intent(this, AnonymousActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (dataMap != null) {
            for (String key : dataMap.keySet()) {
                Object property = dataMap.get(key);

                if (property instanceof Boolean) {
                    i.putExtra(key, ((Boolean) property).booleanValue());
                } else if (property instanceof String) {
                    i.putExtra(key, (String) property);
                }
            }
        }
        // finishAffinity closes the current stack before the new instance starts.
        finishAffinity();

        startActivity(i);
        overridePendingTransition(0, 0);
    }

    /**
     * Username and password go to the login view model as a two-element array before loading
     * starts.
     */
    public void storeCredentials(String username, String password) {
        loginViewModel.setParams(new String[]{username, password});
        loginViewModel.loadAccounts();
    }

    public void handleLoginState(Configuration configuration) {
        // An enabled status empties the user and password fields of the current pager page.
        if (configuration.getEnabled()) {
            NonSwipeableViewPager viewPager = findViewById(R.id.viewPager);
            TextInputLayout userWrapper = viewPager.getChildAt(viewPager.getCurrentItem()).findViewById(R.id.userWrapper);
            TextInputLayout passWrapper = viewPager.getChildAt(viewPager.getCurrentItem()).findViewById(R.id.passWrapper);

            userWrapper.getEditText().setText("");
            passWrapper.getEditText().setText("");
        }

        // If the loading animation is visible and below 0.98 progress, it resumes and
        // onAnimationFinished handles the status later; otherwise the status goes straight to the
        // controller.
        if (loadingAnimation != null && loadingAnimation.isShown() && loadingAnimation.getProgress()<0.98f) {
            animationRunning = true;
            loadingAnimation.resumeAnimation();
        } else {
            screenController.handleServerCode(configuration, passwordLoginAvailable, logoutRequested);
        }
    }

    /**
     * The logo is appended to a copy, so the caller's list is not changed, and the copy is handed
     * to the keyboard listener.
     */
    public void registerAnimatedViews(List<View> coordinatedAnimatedViews) {
        final List<View> animatedViews = new ArrayList<View>(coordinatedAnimatedViews);
        animatedViews.add(logoImage);
        if (layoutListener != null) {
            layoutListener.setViews(animatedViews);
        }
    }

    public void setLoadingAnimation(LottieAnimationView anim) {
        this.loadingAnimation = anim;
    }

    /**
     * Clears login form fields in response to the login flow dialog. The fields are looked up on
     * the first callback and cached.
     */
    private class FormFieldsHandler implements LoginFlowController.LoginFlowListener {

        private TextInputLayout userLayout = null;
        private TextInputLayout passLayout = null;
        private TextInputLayout mediumPassLayout = null;
        private boolean initialized;

        private ViewPager pager;

        public FormFieldsHandler(ViewPager pager) {
            this.pager = pager;
        }

        /**
         * Looks only in the first pager child. initialized is set even when nothing is found, so a
         * missed lookup is never retried.
         */
        private void loadFormFields() {
            if (pager != null) {
                View fullForm = pager.getChildAt(0);

                if (fullForm != null) {
                    View view = fullForm.findViewById(R.id.full_form);
                    View mediumForm = fullForm.findViewById(R.id.medium_form);

                    if (view != null) {
                        userLayout = view.findViewById(R.id.userWrapper);
                        passLayout = view.findViewById(R.id.passWrapper);
                    }
                    if (mediumForm != null) {
                        mediumPassLayout = mediumForm.findViewById(R.id.passWrapper);
                    }
                }
            }
            initialized = true;
        }

        @Override
        public void onDialogShown() {
            // Showing the dialog clears both password fields but keeps the username.
            if (!initialized) {
                loadFormFields();
            }
            if (passLayout != null) {
                passLayout.getEditText().setText("");
            }
            if (mediumPassLayout != null) {
                mediumPassLayout.getEditText().setText("");
            }
        }

        @Override
        public void onDialogHidden() {
        }

        @Override
        public void onCancelled() {
            // Cancelling clears only the username field.
            if (!initialized) {
                loadFormFields();
            }
            if (userLayout != null) {
                userLayout.getEditText().setText("");
            }
        }
    }

}  // AnonymousActivity
