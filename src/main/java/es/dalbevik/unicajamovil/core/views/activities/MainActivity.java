/*
 * Runs the main screen shown after login: a bottom bar of up to five tabs, each backed by its own
 * fragment stack in a FragmentStackNavigator keyed "OPT_1" to "OPT_5". onCreate takes the selected
 * contract from the intent or the application, builds the favourite direct-access list from its
 * items, fills the first four tabs from it, and records each tab's direct-access id in
 * optionContractIds, which createFragment later turns into that tab's root fragment. Taps travel
 * from BottomNavListener through optionKeyForMenuId to fragmentStack.navigateTo, and the navigator
 * reports each change back through onFragmentChanged. Several activity-scoped view models feed
 * Bizum steps, advertising campaigns, notification status and biometric results into observers
 * registered in onCreate. onActivityResult dispatches on the request codes used by the start
 * methods here (1, 3, 4, 5, 6 and 1000), and back navigation pops within a stack, then between
 * stacks, then offers to log out.
 */
package es.dalbevik.unicajamovil.core.views.activities;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.accounts.view.fragments.AccountActivityFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.AccountsPagerFrg;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.distributive.webinfo.WebBizumActivity;
import es.dalbevik.unicajamovil.bizum.ui.nfc.NFCActivity;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.OnboardingActivity;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.NfcUtils;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.ContentItem;
import es.dalbevik.unicajamovil.bizum.viewmodel.BizumViewModel;
import es.dalbevik.unicajamovil.common.FragmentStackNavigator;
import es.dalbevik.unicajamovil.common.callbacks.Condition;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.CodeEntry;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.util.BiometricHelper;
import es.dalbevik.unicajamovil.common.util.CallbackUrls;
import es.dalbevik.unicajamovil.common.util.DirectAccessUtils;
import es.dalbevik.unicajamovil.common.util.OtherOptionsUtils;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.views.ViewStateListener;
import es.dalbevik.unicajamovil.common.views.activities.SessionActivity;
import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;
import es.dalbevik.unicajamovil.common.views.dialog.AdvertisementTextDialog;
import es.dalbevik.unicajamovil.common.views.dialog.AdvertisementUrlDialog;
import es.dalbevik.unicajamovil.common.views.dialog.CloseSessionDialog;
import es.dalbevik.unicajamovil.common.views.dialog.ConfirmBarcodeDialog;
import es.dalbevik.unicajamovil.common.views.dialog.DialogBuilder;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.common.views.fragments.ResultFragment;
import es.dalbevik.unicajamovil.common.views.fragments.WebFragment;
import es.dalbevik.unicajamovil.components.toolbar.TitleButtonHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.core.views.fragments.GlobalPositionFragment;
import es.dalbevik.unicajamovil.core.views.fragments.MenuFragment;
import es.dalbevik.unicajamovil.core.views.fragments.MiAreaFragment;
import es.dalbevik.unicajamovil.core.views.fragments.OtherServicesFragment;
import es.dalbevik.unicajamovil.core.views.fragments.SurveyFragment;
import es.dalbevik.unicajamovil.biometric.BiometricAuthenticator;
import es.dalbevik.unicajamovil.biometric.SecurityKeyManager;
import es.dalbevik.unicajamovil.core.directaccess.Campaign;
import es.dalbevik.unicajamovil.core.directaccess.MenuEntry;
import es.dalbevik.unicajamovil.core.directaccess.NotificationItem;
import es.dalbevik.unicajamovil.core.viewmodel.AdvertisingViewModel;
import es.dalbevik.unicajamovil.core.viewmodel.ContractViewModel;
import es.dalbevik.unicajamovil.core.viewmodel.FlagViewModel;
import es.dalbevik.unicajamovil.core.viewmodel.SecurityViewModel;
import es.dalbevik.unicajamovil.core.viewmodel.SessionViewModel;
import es.dalbevik.unicajamovil.model.MovementSearch;
import es.dalbevik.unicajamovil.model.ProductAlias;
import es.dalbevik.unicajamovil.movements.viewmodels.ItemListViewModel;
import es.dalbevik.unicajamovil.movements.viewmodels.MovementsViewModel;
import es.dalbevik.unicajamovil.movements.viewmodels.ViewModelHolder;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;
import es.dalbevik.unicajamovil.transferences.view.fragments.TransferencesLauncherFrg;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends SessionActivity {

    /**
     * Intent extra key that initViewModels puts with the value true when opening
     * ContratosActivity; the field is public, static and not final, so any code can reassign it.
     */
    public static String fromMenu = "FromMenu";
    /**
     * Log tag shared by every Log call in this activity.
     */
    public static final String TAG8 = MainActivity.class.getSimpleName();
    /**
     * Contract item picked by findEntry: the last UNITARJETA_NEW item while the biometric type is
     * 0, otherwise the last OPINICIAL item, or null when none matches. getCurrentOptionKey and the
     * start-up branches in onCreate read it straight after it is set.
     */
    CodeEntry selectedItem;
    /**
     * Set by showSecondaryBars and cleared by hideSecondaryBars; while true, onBackPressed resets
     * the movement search and calls condition instead of navigating back.
     */
    private boolean secondaryBarsVisible = false;
    private RelativeLayout secondaryToolBar;
    private RelativeLayout secondaryBottomBar;
    RelativeLayout mainContentLayout;
    /**
     * Items of the selected contract, as code and description pairs; onCreate and the helpers here
     * read feature switches from them, such as CUENTAS, NOTIFICA or the entry that chooses the
     * first screen.
     */
    private List<CodeEntry> contracts;
    private AppPreferences preferences;
    private AdvertisingViewModel advertisingViewModel;
    private FlagViewModel bannerViewModel;
    /**
     * Supplied through setCondition; onBackPressed calls isValid on it while the secondary bars
     * are showing, so it must be set before those bars are shown.
     */
    private Condition condition;
    private BottomNavigationView bottomNavigation;
    /**
     * Built in onCreate after the tabs are filled; holds one back stack per tab key and is saved
     * and restored through the instance-state bundle.
     */
    private FragmentStackNavigator<BaseFragment> fragmentStack;
    /**
     * Latest Bizum user query and operation received from mainViewModel's observers; handed to the
     * onboarding and distributive screens, which open only once the query is non-null.
     */
    private BizumUserQuery bizumUserQuery;
    private Movement contract;
    private es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement movement;
    private BizumViewModel mainViewModel;
    private ContractViewModel notificationViewModel;
    private SecurityViewModel alertsViewModel;
    private SessionViewModel contractViewModel;
    // OPT_5 is always 'all options' menu button
    final String[] optionKeys = {null, null, null, null, "OPT_5"};
    /**
     * Parallel to optionKeys by index: slot i holds the direct-access id shown in bottom tab i.
     * onCreate fills slots 0 to 3 only for as many favourites as exist, so unused slots stay null,
     * and slot 4 keeps "OPT_5" so a lookup of that key gives index 4, the menu tab.
     */
    final String[] optionContractIds = {null, null, null, null, "OPT_5"};
    /**
     * Direct-access entries built in onCreate; their order decides which favourite fills which
     * tab, and getCurrentOptionKey, buildFragment and openSectionFromKey look entries up in it by
     * id.
     */
    private List<MenuEntry> favouriteContracts;
    /**
     * Time in milliseconds that navigateToMenuItem keeps a tapped tab disabled, so repeated taps
     * within two seconds do not navigate again.
     */
    final Long reselectDelayMs = 2000L;
    /**
     * Makes checkGlobalPositionOnce return true at most once for each activity instance.
     */
    private boolean globalPositionShown = false;

    /**
     * Listener for advertisement dialogs whose campaign code is not "01": cancelling sends NO_FLAG
     * and accepting sends YES_FLAG to bannerViewModel, while closing sends nothing.
     */
    DialogActionListener bannerListener = new DialogActionListener() {

        @Override
        public void onClose(String tag) {

        }

        @Override
        public void onCancel(String tag) {
            bannerViewModel.requestFlag(FlagViewModel.NO_FLAG);

        }

        @Override
        public void onAccept(String tag) {
            bannerViewModel.requestFlag(FlagViewModel.YES_FLAG);

        }
    };

    /**
     * Tapping the toolbar title while the global position screen is current switches to the last
     * tab. The index is the array length 5 minus 1, so 4, the menu tab; selecting it fires the
     * navigation listener, which disables the item, and re-enabling it straight after lets the tab
     * be used again at once.
     */
    private TitleButtonHandler titleButtonHandler = new TitleButtonHandler() {

        @Override
        public void onTitleClick() {
            BaseFragment currentFragment = null;
            try {
                // The navigator can throw when no fragment is current; the error is logged and the
                // title tap then does nothing.
                currentFragment = fragmentStack.getCurrentFragment();
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    Log.e(TAG8, e.getMessage());
                }
            }
            if (currentFragment != null && currentFragment instanceof GlobalPositionFragment) {
                int index = Arrays.asList(optionContractIds).size() - 1;
                if (index > -1 && index < optionKeys.length) {
                    // Menu changes are posted to the UI thread, and the size check keeps getItem
                    // inside the menu when it has fewer than five items.
                    runOnUiThread(() -> {
                        if (bottomNavigation != null && bottomNavigation.getMenu() != null && bottomNavigation.getMenu().size() > index) {
                            bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(index).getItemId());
                            bottomNavigation.getMenu().getItem(index).setEnabled(true);
                        }
                    });
                }
            }
        }
    };

    /**
     * Resets the shared item list view model held by ViewModelHolder and switches auto-loading on.
     * When the items contain CUENTAS the list is refreshed at once, and if the chosen start
     * entry's description is "cuentas", auto-loading is switched off again after that explicit
     * refresh. It also sets selectedItem as a side effect, before onCreate sets it again.
     */
    private void configureAccountsToolbar() {
        final ItemListViewModel listViewModel = ViewModelHolder.getInstance().getItemListViewModel(this);
        listViewModel.setAutoLoad(true);
        listViewModel.resetItems();
        if (DirectAccessUtils.hasCode(contracts, "CUENTAS")){
            listViewModel.refresh();
            selectedItem = findEntry(contracts);
            if (this.selectedItem != null && this.selectedItem.getDescription().equals("cuentas")) {
                listViewModel.setAutoLoad(false);
            }
        }
    }

    /**
     * Only a contract with a company role asks for the distribution content; its answer reaches
     * saveBizumUrl through the observer registered in observeViewModels, which is why onCreate
     * registers the observers first.
     */
    private void resetBizumIfNeeded() {
        if (BizumHelper.hasCompanyRole(getContract())) {
            this.mainViewModel.requestDistribution();
        }
    }

    /**
     * Maps the start entry to a tab key. The key is the entry's description, or its code when the
     * description is empty, in upper case; "posicion-global" or the first favourite's id gives
     * OPT_1, and the second to fourth favourites give OPT_2 to OPT_4. For example code "CUENTAS"
     * with favourites [PGLOBAL, CUENTAS] gives OPT_2; no match falls to OPT_5. selectedItem and
     * favouriteContracts must both be set before the call.
     */
    private String getCurrentOptionKey() {
        String key = selectedItem.getDescription().isEmpty() ? selectedItem.getCode() : selectedItem.getDescription();
        key = key.toUpperCase();
        if (key.equalsIgnoreCase("posicion-global") ||
                (favouriteContracts.size() > 0 &&
                        key.toUpperCase().equalsIgnoreCase(favouriteContracts.get(0).getId()))) {
            return "OPT_1";
        } else if (favouriteContracts.size() > 1 && key.toUpperCase().equalsIgnoreCase(favouriteContracts.get(1).getId())) {
            return "OPT_2";
        } else if (favouriteContracts.size() > 2 && key.toUpperCase().equalsIgnoreCase(favouriteContracts.get(2).getId())) {
            return "OPT_3";
        } else if (favouriteContracts.size() > 3 && key.toUpperCase().equalsIgnoreCase(favouriteContracts.get(3).getId())) {
            return "OPT_4";
        } else {
            return "OPT_5";
        }
    }

    /**
     * Opens the NFC payment screen when Google Play services and NFC are both present, first
     * clearing the stored Bizum session-open flag and its timestamp and moving the Bizum view
     * model's step. Missing Play services shows the HCE-unavailable result message, and missing
     * NFC shows the no-NFC message, each in a ResultFragment dialog.
     */
    private void startNfcOrShowError() {
        if (SecurityKeyManager.isGooglePlayServicesAvailable(this)) {
            if (NfcUtils.isNfcAvailable(this)) {
                Log.d(TAG8, "l> vamos a entrar en NFC, reseteamos los valores de CECA");
                AppPreferences prefs = AppPreferences.getInstance(this);
                prefs.setCecaSessionOpenBizum(false);
                prefs.setCecaSessionLastTimestampOpenBizum(0L);
                mainViewModel.setStep(1);
                mainViewModel.resetStep();
                this.startActivity(new Intent(this, NFCActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                Bundle params = new Bundle();
                params.putInt("RESULT_RESOURCE_ID", R.raw.device_without_nfc_message);
                ResultFragment resultFragment = (ResultFragment) Fragment.instantiate(this, ResultFragment.class.getName(), params);
                resultFragment.setListener(new ViewStateListener() {
                    @Override
                    public void onShow() {
                        resultFragment.dismiss();
                    }

                    @Override
                    public void onHide() {

                    }

                    @Override
                    public void onReset() {

                    }
                });
                resultFragment.show(getSupportFragmentManager(), null);
            }
        } else {
            Bundle params = new Bundle();
            params.putInt("RESULT_RESOURCE_ID", R.raw.hce_not_aviable_message);
            ResultFragment resultFragment = (ResultFragment) Fragment.instantiate(this, ResultFragment.class.getName(), params);
            resultFragment.setListener(new ViewStateListener() {
                @Override
                public void onShow() {
                    resultFragment.dismiss();
                }

                @Override
                public void onHide() {

                }

                @Override
                public void onReset() {

                }
            });
            resultFragment.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Registers lifecycle-bound observers on the Bizum view model: errors and result details are
     * shown as remote errors, the distribution content is stored as the company Bizum URL, the
     * payment query and selected operation are kept in fields, and each step value drives
     * handleOnboardingOption.
     */
    private void observeViewModels() {
        mainViewModel.getErrorData().observe(this, this::reportError);
        mainViewModel.getResultData().observe(this, response -> showRemoteError(response.getDetail()));
        mainViewModel.getDistributionData().observe(this, this::saveBizumUrl);
        mainViewModel.getPaymentData().observe(this, payment -> bizumUserQuery = payment);
        mainViewModel.getSelectedItem().observe(this, ticket -> movement = ticket);
        // The step value is cast to int, and the fields set by the two observers above must
        // already hold data when steps 0 or 2 open their screens.
        mainViewModel.getStepData().observe(this, step -> handleOnboardingOption((int) step));
    }

    /**
     * Clears the Bizum session-open flag and its timestamp through the preferences field, so it
     * needs onCreate to have set that field; logout calls it.
     */
    private void resetCecaValues() {
        preferences.setCecaSessionOpenBizum(false);
        preferences.setCecaSessionLastTimestampOpenBizum(0L);
    }

    /**
     * The view model comes from the app's factory and is scoped to this activity, so it survives
     * configuration changes.
     */
    private void initMainViewModel() {
        mainViewModel = androidx.lifecycle.ViewModelProviders.of(this, ViewModelFactory.create(this)).get(BizumViewModel.class);
    }

    /**
     * Opens a section on top of the current tab's stack without switching tabs. PGLOBAL, CUENTAS,
     * PAGCOB and COMERCIO push their screens, BIZUM-APP and ON-HCE start flows without pushing,
     * the card, deposit and other option keys push OtherServicesFragment with the matching
     * favourite entry, and any other key does nothing.
     */
    private void openSectionFromKey(String key) {
        Bundle params = new Bundle();
        switch (key) {
            case "PGLOBAL":
                params.putString("contractId", this.contract.getReference());
                fragmentStack.pushFragment((BaseFragment) Fragment.instantiate(this, GlobalPositionFragment.class.getName(), params));
                break;
            case "CUENTAS":
                params.putBoolean("MENU", true);
                fragmentStack.pushFragment((BaseFragment) Fragment.instantiate(this, AccountActivityFrg.class.getName(), params));
                break;
            case "PAGCOB":
                params.putBoolean("MENU", true);
                fragmentStack.pushFragment((BaseFragment) Fragment.instantiate(this, TransferencesLauncherFrg.class.getName(), params));
                break;
            case "COMERCIO":
                fragmentStack.pushFragment((BaseFragment) Fragment.instantiate(this, SurveyFragment.class.getName(), params));
                break;
            case "BIZUM-APP":
                ActionDispatcher.getInstance(this).executeAction(this, null, "action_open_bizum", null);
                break;
            case "ON-HCE":
                startNfcOrShowError();
                break;
            // Cards, deposits or others
            case "UNITARJETA":
            case "UNITARJETA_NEW":
            case "UNIDOMICIL":
            case "UNIFINPRE":
            case "UNIAHOINVE":
            case "UNIRECIMPU":
            case "UNISEGUROS":
            case "UNIM-EMPRE":
            case "UNICONTRAT":
            case "UNIOTRASOP":
                params.putSerializable("directAccess", OtherOptionsUtils.findItemById(favouriteContracts, key));
                fragmentStack.pushFragment((BaseFragment) Fragment.instantiate(this, OtherServicesFragment.class.getName(), params));
                break;
            default:
                break;
        }
    }

    /**
     * Switches to the tab showing a given direct-access id; for example "CUENTAS" stored in slot 1
     * gives index 1 and selects the second tab. An id that is not a favourite gives -1 and nothing
     * happens, and nothing happens either before a contract is known.
     */
    private void selectBottomNavItemByKey(String key) {
        if (this.contract != null) {
            int index = Arrays.asList(this.optionContractIds).indexOf(key);
            if (index > -1 && index < this.optionKeys.length) {
                runOnUiThread(() -> {
                    if (bottomNavigation != null && bottomNavigation.getMenu() != null && bottomNavigation.getMenu().size() > index) {
                        bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(index).getItemId());
                        bottomNavigation.getMenu().getItem(index).setEnabled(true);
                    }
                });
            }
        }
    }

    @SuppressWarnings("Convert2MethodRef")
    private void showPendingMessage(String message) {
        if (TextFormatUtils.isNotEmptyOrNull(message)) {
            // The no-argument Handler uses the calling thread's looper, here the main thread, and
            // the 200 ms delay shows the message once the screen is up; empty or null messages
            // show nothing.
            new Handler().postDelayed(() -> FloatingMessage.showSuccess(MainActivity.this, message), 200);
        }
    }

    /**
     * Opens ContratosActivity in edition mode with request code 4; when it returns,
     * onActivityResult reloads the contract in the menu fragment.
     */
    public void initViewModels() {
        Intent intent = new Intent(this, ContratosActivity.class);
        intent.putExtra(ContratosActivity.EDITION_MODE_PARAM, true);
        intent.putExtra(MainActivity.fromMenu, true);
        startActivityForResult(intent, 4);
    }

    public Movement getContract() {
        return this.contract;
    }

    public List<MenuEntry> getFavouriteContracts() {
        return favouriteContracts;
    }

    /**
     * Returns the tag of the stack shown now, or null before onCreate has built the navigator.
     */
    public String getCurrentFragmentKey() {
        if (this.fragmentStack != null) {
            return this.fragmentStack.getCurrentTag();
        }
        return null;
    }

    /**
     * Slides the secondary toolbar up by its own height and the secondary bottom bar down by its
     * own height over 300 ms; the views keep their visibility and are only moved out of sight.
     */
    public void hideSecondaryBars() {
        this.secondaryBarsVisible = false;
        this.secondaryToolBar.animate().translationY(-secondaryToolBar.getHeight()).setDuration(300).start();
        this.secondaryBottomBar.animate().translationY(secondaryBottomBar.getHeight()).setDuration(300).start();
    }

    /**
     * Starts the ZXing scanner for CODE_128 barcodes only, with camera 0, a beep and no saved
     * barcode image; the result comes back under request code 5.
     */
    public void openBarcodeScanner() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setDesiredBarcodeFormats(Collections.singleton(IntentIntegrator.CODE_128));
        integrator.setPrompt(getString(R.string.zxing_msg_default_status));
        integrator.setCameraId(0);
        integrator.setBeepEnabled(true);
        integrator.setBarcodeImageEnabled(false);
        startActivityForResult(integrator.createScanIntent(), 5);
    }

    /**
     * Opens the direct-access editor with request code 1; a RESULT_OK answer makes
     * onActivityResult restart this activity with the same contract so the tabs are rebuilt.
     */
    public void openDirectAccess() {
        Intent intent = new Intent(this, DirectAccessActivity.class);
        intent.putExtra("contract", this.contract);
        startActivityForResult(intent, 1);
    }

    /**
     * True only on the first call made while the start entry is the global position entry; later
     * calls return false.
     */
    public boolean checkGlobalPositionOnce() {
        if (selectedItem != null && !globalPositionShown && selectedItem.getDescription().equals("posicion-global")) {
            globalPositionShown = true;
            return true;
        } else {
            return false;
        }
    }

    public void openDocumentation() {
        ActionDispatcher.getInstance(this).executeAction(this, null, "documentation", null);
    }

    public void openHelp() {
        ActionDispatcher.getInstance(this).executeAction(this, null, "ayuda", null);
    }

    /**
     * Pushes the personal area screen for the current contract onto the current stack, mapping the
     * contract's reference to the id, its amount field to the avatar id and its status, used as
     * the alias, to the name when non-empty, otherwise its concept. Does nothing when no contract
     * is set.
     */
    public void openContractDetail() {
        if (this.contract != null) {
            Bundle params = new Bundle();
            params.putString("contractId", this.contract.getReference());
            params.putString("contractAvatarId", this.contract.getAmount());
            params.putString("contractName", this.contract.getStatus() != null && !this.contract.getStatus().isEmpty() ? this.contract.getStatus() : this.contract.getConcept());
            params.putString("contractDescription", this.contract.getConcept() == null ? "" : this.contract.getConcept());
            params.putString("contractAlias", this.contract.getStatus() != null ? this.contract.getStatus() : "");
            params.putString("accountsFilter", UnicajaApplication.getAccountsFilter());
            params.putString("serviceAccountsFilter", AppPreferences.getInstance(this).getFilterAccountsValues());
            final BaseFragment newFragment = (BaseFragment) Fragment.instantiate(this.getBaseContext(), MiAreaFragment.class.getName(), params);
            fragmentStack.pushFragment(newFragment);
        }
    }

    public void openNotifications() {
        // Needs a contract, as it passes the contract's reference to the notifications action;
        // onCreate calls it only after the contract is loaded.
        ActionDispatcher.getInstance(this).executeAction(this, this.contract.getReference(), "action_view_notifications", null);
    }

    public void openAtms() {
        ActionDispatcher.getInstance(this).executeAction(this, null, "cajeros", null);
    }

    public void openTools() {
        ActionDispatcher.getInstance(this).executeAction(this, null, "tools", null);
    }

    public void openTransferences() {
        openTransferencesActivity(false);
    }

    public void openAccounts() {
        selectBottomNavItemByKey("CUENTAS");
    }

    /**
     * Dispatches on request code: 1 direct-access editor, 1000 notification status reload, 4
     * contract edition, 3 transferences, 5 barcode scanner, and 6 in the default branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Restarts this activity with the same contract: finishing before starting the
                    // new one leaves a single instance, and the zero transition hides the swap.
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("contract", this.contract);
                    finish();
                    this.startActivity(intent);
                    overridePendingTransition(0, 0);
                }
                break;
            case 1000:
                // The reloaded status arrives at selectContract through the observer registered in
                // onCreate, which refreshes the bell icon.
                this.notificationViewModel.loadStatus();
                break;
            case 4:
                // Only the first MenuFragment found among the attached fragments reloads its
                // contract.
                final List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (final Fragment fragment : fragments) {
                    if (fragment instanceof MenuFragment) {
                        final MenuFragment frag = (MenuFragment) fragment;
                        frag.reloadContract();
                        break;
                    }
                }
                break;
            case 3:
                // Result code 10001 hides the current fragment through onHiding and 10002 shows
                // the draft-saved message; either way the code then runs on into the barcode case
                // below.
                if (resultCode == 10001) {

                    BaseFragment currentFragment = null;
                    try {
                        currentFragment = fragmentStack.getCurrentFragment();
                    } catch (Exception e) {
                        Log.e(TAG8, e.getMessage());
                    }
                    if (currentFragment != null)
                        currentFragment.onHiding();
                } else if (resultCode == 10002) {
                    FloatingMessage.showSuccess(this, getString(R.string.activity_transferences_floating_title_success_draft), R.drawable.va_ok_small);
                }
                // falls through: the scanned barcode result is checked as well
            case 5:
                // Only a result with non-null scanned contents opens the confirmation dialog; any
                // other result ends here.
                IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
                if (result != null) {
                    String contents = result.getContents();
                    if (contents != null) {
                        ConfirmBarcodeDialog dialog = ConfirmBarcodeDialog.newInstance();
                        dialog.setCancelButtonText(getString(R.string.dialog_barcode_cancel_text));
                        dialog.setTitle(getString(R.string.dialog_barcode_title));
                        // The dialog shows the fixed message followed by the scanned code on its
                        // own line.
                        dialog.setMessage(getString(R.string.dialog_barcode_message) + "\n" + contents);
                        dialog.setActivity(this);
                        dialog.setAcceptButtonText(getString(R.string.dialog_barcode_accept_text));
                        dialog.setListener(new DialogActionListener() {
                            @Override
                            public void onClose(String tag) {

                            }

                            @Override
                            public void onCancel(String tag) {
                                // Cancelling reopens the scanner so the user can scan again.
                                MainActivity.this.openBarcodeScanner();
                            }

                            @Override
                            public void onAccept(String tag) {
                                // Accepting rebuilds the current fragment from its own class and
                                // arguments, adding argName "barCodeResult" and argValue set to
                                // the scanned code, so the new instance receives the scan. The
                                // arguments bundle is changed in place.
                                BaseFragment currentFragment = null;
                                try {
                                    currentFragment = fragmentStack.getCurrentFragment();
                                } catch (Exception e) {
                                    Log.e(TAG8, e.getMessage());
                                }
                                if (currentFragment != null) {
                                    Bundle params = currentFragment.getArguments();
                                    params.putString("argName", "barCodeResult");
                                    params.putString("argValue", contents);
                                    BaseFragment newFragment = (BaseFragment) Fragment.instantiate(MainActivity.this.getBaseContext(),
                                            currentFragment.getClass().getName(), params);
                                    // Popping before pushing replaces the top fragment and keeps
                                    // the stack depth unchanged.
                                    fragmentStack.popFragment();
                                    fragmentStack.pushFragment(newFragment);
                                }
                            }
                        });
                        dialog.show("");
                    }
                }
                break;
            default:
                try {
                    // Request code 6 with result 10001 renavigates to the current tab when the
                    // accounts screen is showing; any error is printed and ignored.
                    if (requestCode == 6 && resultCode == 10001) {
                        BaseFragment currentFragment = fragmentStack.getCurrentFragment();
                        if (currentFragment instanceof AccountActivityFrg) {
                            fragmentStack.navigateTo(fragmentStack.getCurrentTag());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // With the secondary bars shown, back clears the shared movements view model's filter and
        // search parameters and then calls condition, which must already be set; this branch does
        // not clear secondaryBarsVisible.
        if (this.secondaryBarsVisible) {
            MovementsViewModel viewModel = ViewModelHolder.getInstance().getMovementsViewModel(this, false);
            viewModel.setFilterState((MovementSearch) null);
            viewModel.setSearchParams((ProductAlias) null);
            this.condition.isValid();
        } else {
            // Extra check, if this action did not restore the previous bottom control bar
            if (bottomNavigation != null && bottomNavigation.getVisibility() == View.GONE) {
                // Showing the bar and restoring the top margin together returns the layout to its
                // normal state.
                setBottomNavVisible(true);
                setContentTopMargin(true);
            }
            BaseFragment currentFragment = null;
            try {
                currentFragment = fragmentStack.getCurrentFragment();
            } catch (Exception e) {
                Log.e(TAG8, e.getMessage() != null ? e.getMessage() : "");
            }
            // The stack is used only when the fragment's onBackPressed returns false. It pops
            // within the current stack first; otherwise it asks to log out when only one stack
            // exists; otherwise it returns to the previous tab's stack.
            if (currentFragment != null && !currentFragment.onBackPressed()) {
                if (fragmentStack.hasBackStackEntries()) {
                    fragmentStack.popFragment();
                } else if (!fragmentStack.hasMultipleStacks()) {
                    // Exit from the app using logout
                    DialogActionListener closeSessionListener = new DialogActionListener() {
                        @Override
                        public void onClose(String tag) {

                        }

                        @Override
                        public void onCancel(String tag) {

                        }

                        @Override
                        public void onAccept(String tag) {
                            // Advertising is reloaded before logout runs.
                            advertisingViewModel.loadAdvertising();
                            logout(getString(R.string.close_session_message), false);
                        }
                    };
                    DialogBuilder dialog = CloseSessionDialog.newInstance();
                    dialog.setActivity(MainActivity.this);
                    dialog.setDrawableId(R.drawable.oval_alert);
                    dialog.setListener(closeSessionListener);
                    dialog.show("");
                } else {
                    // We are on one of the bottom navigation bar item stack, we should jump back to the previous one
                    fragmentStack.popStackLevel();
                    // Finds the bar position of the stack now on top after popping a level, for
                    // example OPT_3 gives 2; the second switch maps each value to itself and
                    // leaves index unchanged.
                    int index;
                    switch (fragmentStack.getCurrentTag()) {
                        case "OPT_1":
                            index = 0;
                            break;
                        case "OPT_2":
                            index = 1;
                            break;
                        case "OPT_3":
                            index = 2;
                            break;
                        case "OPT_4":
                            index = 3;
                            break;
                        case "OPT_5":
                            index = 4;
                            break;
                        default:
                            index = -1;
                    }
                    switch (index) {
                        case 0:
                            index = 0;
                            break;
                        case 1:
                            index = 1;
                            break;
                        case 2:
                            index = 2;
                            break;
                        case 3:
                            index = 3;
                            break;
                        case 4:
                            index = 4;
                            break;
                        default:
                            index = -1;
                    }
                    try {
                        currentFragment = fragmentStack.getCurrentFragment();
                    } catch (Exception e) {
                        Log.e(TAG8, e.getMessage());
                        currentFragment = null;
                    }
                    if (currentFragment != null) {
                        currentFragment.onShowing();
                        // The tab is only marked checked to match the stack now shown; the
                        // fragment was already told it is showing on the line above.
                        bottomNavigation.getMenu().getItem(index).setChecked(true);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the contract is read before its items, preferences before the view
        // models, observers before the Bizum reset, favourites before the navigator, and the
        // navigator before restoring state and picking the first tab.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Clear the account view pager saved position in order to start again bringing back first page
        AccountsPagerFrg.setSavedPageIndex(0);
        // A contract passed in the intent, as in the restart after the direct-access editor, takes
        // priority over the application's selected account.
        this.contract = (Movement) getIntent().getSerializableExtra("contract");
        if (this.contract == null) {
            this.contract = ((UnicajaApplication) this.getApplication()).getSelectedAccount();
        }
        this.contracts = contract.getItems();
        DirectAccessUtils.applyFilcuenSetting(this, this.contracts);
        preferences = AppPreferences.getInstance(this);
        initMainViewModel();
        observeViewModels();
        resetBizumIfNeeded();
        // Entering Bizum straight after login clears the pending navigation, so the block below is
        // skipped and the Bizum flow starts further down instead.
        if (preferences.isEnterBizumAfterLogin()) {
            preferences.setNavigateMain("");
        }
        // Balances are shown exactly when isOcucifrEnabled is false for the items, and hidden
        // default amounts follow the same check.
        preferences.setShowBalance(!DirectAccessUtils.isOcucifrEnabled(contracts));
        preferences.setDefaultAmountHidden(DirectAccessUtils.isOcucifrEnabled(contracts));
        // A pending navigation stored in the preferences opens the Bizum operation or the notifications
        if (preferences != null) {
            if (preferences.getNavigateMain() != null && !preferences.getNavigateMain().equals("")) {
                // A message code and an operation number both present flag entry from a Bizum
                // notification and load that operation; otherwise the notifications screen opens.
                // The stored navigation is then cleared so it runs once.
                if (!preferences.getCodMensaje().isEmpty() && !preferences.getNumOperacion().isEmpty()) {
                    preferences.setEnterNotificationBizum(true);
                    loadContractId(preferences.getNumOperacion());
                } else {
                    openNotifications();
                }
                preferences.setNavigateMain("");
            }
        }
        // This also sets selectedItem when the items contain CUENTAS.
        configureAccountsToolbar();
        // The toolbar is set only when the view is a UnicajaBancoToolBar; the next line uses
        // getToolBar without a null check.
        View top = findViewById(R.id.unicajaBancoToolBar);
        if (top instanceof UnicajaBancoToolBar) {
            setToolBar((UnicajaBancoToolBar) top);
        }
        getToolBar().setTitleButtonHandler(this.titleButtonHandler);
        this.secondaryToolBar = (RelativeLayout) this.findViewById(R.id.secondaryToolbar);
        this.secondaryBottomBar = (RelativeLayout) this.findViewById(R.id.secondarBottomBar);
        this.bottomNavigation = (BottomNavigationView) this.findViewById(R.id.navigation);
        this.mainContentLayout = (RelativeLayout) this.findViewById(R.id.mainContentLayout);
        // Favourites come from the contract's items and its note field; the intent may also carry
        // a message to show once the screen is ready.
        favouriteContracts = DirectAccessUtils.buildDirectAccessList(getApplication(), this.contracts, contract.getNote());
        if (this.getIntent().getStringExtra("INTENT_KEY_MESSAGE_FOR_SHOW_IN_MAIN_ACTIVITY") != null) {
            showPendingMessage(this.getIntent().getStringExtra("INTENT_KEY_MESSAGE_FOR_SHOW_IN_MAIN_ACTIVITY"));
        }
        // Take the 4 first items as the the user selected direct options
        if (favouriteContracts != null && !favouriteContracts.isEmpty()) {
            // Reordered by moveGlobalFirst before tabs are assigned, so the order it returns
            // decides the first tab. Each title is a string resource name and each icon a drawable
            // name, both resolved by name; with two favourites only tabs 1 and 2 are filled and
            // slots 2 and 3 of both arrays stay null.
            favouriteContracts = DirectAccessUtils.moveGlobalFirst(favouriteContracts);
            MenuEntry directOption1 = favouriteContracts.get(0);
            setupBottomItem(this.bottomNavigation, R.id.main_fav1_option, ResourceUtils.getStringByName(getResources(), directOption1.getTitle()), directOption1.getResourceName());
            this.optionKeys[0] = "OPT_1";
            this.optionContractIds[0] = directOption1.getId();
            if (favouriteContracts.size() > 1) {
                MenuEntry directOption2 = favouriteContracts.get(1);
                setupBottomItem(bottomNavigation, R.id.main_fav2_option, ResourceUtils.getStringByName(getResources(), directOption2.getTitle()), directOption2.getResourceName());
                this.optionKeys[1] = "OPT_2";
                this.optionContractIds[1] = directOption2.getId();
            }
            if (favouriteContracts.size() > 2) {
                MenuEntry directOption3 = favouriteContracts.get(2);
                setupBottomItem(bottomNavigation, R.id.main_fav3_option, ResourceUtils.getStringByName(getResources(), directOption3.getTitle()), directOption3.getResourceName());
                this.optionKeys[2] = "OPT_3";
                this.optionContractIds[2] = directOption3.getId();
            }
            if (favouriteContracts.size() > 3) {
                MenuEntry directOption4 = favouriteContracts.get(3);
                setupBottomItem(bottomNavigation, R.id.main_fav4_option, ResourceUtils.getStringByName(getResources(), directOption4.getTitle()), directOption4.getResourceName());
                this.optionKeys[3] = "OPT_4";
                this.optionContractIds[3] = directOption4.getId();
            }
        }
        // Initialize the fragment stack navigator with the known option menu keys
        this.fragmentStack = new FragmentStackNavigator<BaseFragment>(this, R.id.main_fragment_host, this.optionKeys) {

            // Builds a tab's root fragment from a direct-access id. BIZUM-APP, ON-HCE and PGLOBAL
            // all root their tab in the global position screen, because the listener opens the
            // Bizum and NFC flows instead of navigating; an unknown id returns null.
            private BaseFragment buildFragment(String contractId) {
                Fragment baseFragment = null;
                Bundle params = new Bundle();
                switch (contractId) {
                    case "CUENTAS":
                        params.putString("contractId", contract.getReference());
                        params.putString("accountsFilter", UnicajaApplication.getAccountsFilter());
                        params.putString("serviceAccountsFilter", AppPreferences.getInstance(MainActivity.this).getFilterAccountsValues());
                        baseFragment = Fragment.instantiate(getBaseContext(), AccountActivityFrg.class.getName(), params);
                        break;
                    case "PAGCOB":
                        baseFragment = Fragment.instantiate(getBaseContext(), TransferencesLauncherFrg.class.getName(), params);
                        break;
                    case "COMERCIO":
                        baseFragment = Fragment.instantiate(getBaseContext(), SurveyFragment.class.getName(), params);
                        break;
                    case "BIZUM-APP":
                    case "ON-HCE":
                    case "PGLOBAL":
                        params.putString("contractId", contract.getReference());
                        baseFragment = Fragment.instantiate(getBaseContext(), GlobalPositionFragment.class.getName(), params);
                        break;
                    // Cards, deposits o others
                    case "UNITARJETA":
                    case "UNITARJETA_NEW":
                    case "UNIDOMICIL":
                    case "UNIFINPRE":
                    case "UNIAHOINVE":
                    case "UNIRECIMPU":
                    case "UNISEGUROS":
                    case "UNIM-EMPRE":
                    case "UNICONTRAT":
                    case "UNIOTRASOP":
                        params.putString("contractId", contract.getReference());
                        params.putSerializable("directAccess", OtherOptionsUtils.findItemById(favouriteContracts, contractId));
                        baseFragment = Fragment.instantiate(getBaseContext(), OtherServicesFragment.class.getName(), params);
                        break;
                }
                return (BaseFragment) baseFragment;
            }

            // Called by the navigator when the shown fragment changes and only while a toolbar
            // exists: the fragment is told it is showing, the accounts pager is shown for the
            // global position, accounts and personal area screens and hidden for the transfers
            // launcher and survey screens, and the menu screen reloads its contract.
            @Override
            public void onFragmentChanged(BaseFragment newFragment) {
                if (getToolBar() != null) {
                    newFragment.onShowing();
                    if (newFragment instanceof GlobalPositionFragment) {
                        setAccountsVisibility(true);
                    } else
                        if (newFragment instanceof TransferencesLauncherFrg) {
                            setAccountsVisibility(false);
                        } else if (newFragment instanceof AccountActivityFrg) {
                            setAccountsVisibility(true);
                        } else if (newFragment instanceof SurveyFragment) {
                            setAccountsVisibility(false);
                        } else if (newFragment instanceof MiAreaFragment) {
                            setAccountsVisibility(true);
                        } else if (newFragment instanceof MenuFragment) {
                            ((MenuFragment) newFragment).reloadContract();
                        }
                }
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public BaseFragment createFragment(final String contractId) {
                BaseFragment baseFragment = null;
                int contractIndex;
                switch (contractId) {
                    case "OPT_1":
                        contractIndex = 0;
                        break;
                    case "OPT_2":
                        contractIndex = 1;
                        break;
                    case "OPT_3":
                        contractIndex = 2;
                        break;
                    case "OPT_4":
                        contractIndex = 3;
                        break;
                    case "OPT_5":
                        contractIndex = 4;
                        break;
                    default:
                        contractIndex = -1;

                }
                switch (contractIndex) {
                    case 0:
                        baseFragment = buildFragment(optionContractIds[0]);
                        break;
                    case 1:
                        baseFragment = buildFragment(optionContractIds[1]);
                        break;
                    case 2:
                        baseFragment = buildFragment(optionContractIds[2]);
                        break;
                    case 3:
                        baseFragment = buildFragment(optionContractIds[3]);
                        break;
                    case 4:
                        Bundle params = new Bundle();
                        params.putSerializable("contract", MainActivity.this.contract);
                        // The Boolean is autoboxed and stored as a Serializable.
                        params.putSerializable("multiplesContracts", ((UnicajaApplication) getApplication()).getAccounts().size() > 1 ? true : false);
                        Fragment fragment = Fragment.instantiate(getBaseContext(), MenuFragment.class.getName(), params);
                        if (fragment instanceof BaseFragment) {
                            baseFragment = (BaseFragment) fragment;
                        }
                        break;
                }
                if (baseFragment != null) {
                    return baseFragment;
                }
                throw new IllegalStateException("Need to send an index that we know");
            }
        }; // end of the fragment stack navigator

        // One listener object handles both first selection and reselection of a tab.
        final BottomNavListener navListener = new BottomNavListener();
        this.bottomNavigation.setOnNavigationItemReselectedListener(navListener);
        this.bottomNavigation.setOnNavigationItemSelectedListener(navListener);

        // Recomputed here because configureAccountsToolbar sets it only when the items contain
        // CUENTAS; the key derived from it picks the tab whose stack is restored.
        selectedItem = findEntry(contracts);

        // Find out which of the 5 options should be the current one
        final String selectedContract = getCurrentOptionKey();
        // And restore its navigation stack
        this.fragmentStack.restoreState(savedInstanceState, selectedContract);

        // When the start tab is the menu, the entry decides what opens on top of it: EFACTURA or
        // REMESAS entries have their description rewritten to UNIM-EMPRE and open that option
        // screen, UNIPOST opens notifications, and any other entry found in the items opens the
        // section named by its description, or its code when the description is empty.
        if ("OPT_5".equals(selectedContract)) {
            if (this.selectedItem.getDescription().toUpperCase().equals("EFACTURA") || this.selectedItem.getDescription().toUpperCase().equals("REMESAS")) {
                this.selectedItem.setDescription("UNIM-EMPRE");
                openSectionFromKey(this.selectedItem.getDescription().toUpperCase());
            } else if (this.selectedItem.getDescription().toUpperCase().equals("UNIPOST")) {
                openNotifications();
            } else {
                if (this.contracts.contains(this.selectedItem)) {
                    openSectionFromKey((this.selectedItem.getDescription().isEmpty() ? this.selectedItem.getCode() : this.selectedItem.getDescription()).toUpperCase());
                }
            }
        }
        // Marks the start tab checked and tells its current fragment it is showing.
        checkBottomNavItem(selectedContract);

        // With biometric type 0 and a UNITARJETA_NEW start entry, a web screen on top gets the
        // success URL when advertising consent is stored, otherwise the failure URL. The type is
        // then set to 1, after which findEntry looks for OPINICIAL entries.
        if (BiometricHelper.getBiometricType() == 0 && this.selectedItem.getCode().equals("UNITARJETA_NEW")) {
            BaseFragment currentFragment = null;
            try {
                currentFragment = this.fragmentStack.getCurrentFragment();
            } catch (Exception e) {
                Log.e(TAG8, e.getMessage());
            }
            if (currentFragment != null && currentFragment instanceof WebFragment) {
                if (this.preferences != null && this.preferences.isAdvertisingConsent()) {
                    ((WebFragment) currentFragment).setUrl(CallbackUrls.getSuccessUrl());
                } else {
                    ((WebFragment) currentFragment).setUrl(CallbackUrls.getFailureUrl());
                }
            }
        }
        BiometricHelper.setBiometricType(1);

        // These view models use the default factory and are scoped to this activity.
        this.advertisingViewModel = androidx.lifecycle.ViewModelProviders.of(this).get(AdvertisingViewModel.class);
        this.bannerViewModel = androidx.lifecycle.ViewModelProviders.of(this).get(FlagViewModel.class);
        this.notificationViewModel = androidx.lifecycle.ViewModelProviders.of(this).get(ContractViewModel.class);
        this.alertsViewModel = androidx.lifecycle.ViewModelProviders.of(this).get(SecurityViewModel.class);
        this.contractViewModel = androidx.lifecycle.ViewModelProviders.of(this).get(SessionViewModel.class);
        // Banner data is requested only when hasAdvertising accepts the items.
        if (advertisingViewModel.hasAdvertising(this.contracts)) {
            if (bannerViewModel != null) {
                bannerViewModel.refreshData();
            }
        }
        // A campaign with a code shows a text dialog for FLAG_T, or a web dialog for FLAG_G with a
        // non-empty URL. Code "02" gives yes and no buttons, other codes an accept button with
        // empty cancel text, and code "01" sets no listener, so no flag is sent back; the text
        // dialog shows the first text or an empty message.
        this.bannerViewModel.getResultData().observe(this, campaign -> {
            if (campaign.getCampaignCode() != null) {
                if (campaign.getIndicator().equals(Campaign.FLAG_T)) {
                    final AdvertisementTextDialog dialog = AdvertisementTextDialog.newInstance();
                    dialog.setSubtitle(campaign.getPurpose());
                    dialog.setCancelButtonText(campaign.getCampaignCode().equals("02") ? MainActivity.this.getResources().getString(R.string.dialog_advertisement_no) : "");
                    dialog.setActivity(MainActivity.this);
                    dialog.setActivity(MainActivity.this);
                    dialog.setMessage(campaign.getTexts().length > 0 ? campaign.getTexts()[0] : "");
                    dialog.setTitle(MainActivity.this.getResources().getString(R.string.app_name));
                    dialog.setAcceptButtonText(campaign.getCampaignCode().equals("02") ? MainActivity.this.getResources().getString(R.string.dialog_advertisement_yes) : MainActivity.this.getResources().getString(R.string.dialog_advertisement_accept));
                    dialog.setListener(campaign.getCampaignCode().equals("01") ? null : bannerListener);
                    dialog.show("bannerTag");
                } else if (campaign.getIndicator().equals(Campaign.FLAG_G) && campaign.getUrl() != null && !campaign.getUrl().isEmpty()) {
                    AdvertisementUrlDialog dialog = AdvertisementUrlDialog.newInstance();
                    dialog.setUrl(campaign.getUrl());
                    dialog.setCancelButtonText(campaign.getCampaignCode().equals("02") ? MainActivity.this.getResources().getString(R.string.dialog_advertisement_no) : "");
                    dialog.setActivity(MainActivity.this);
                    dialog.setAcceptButtonText(campaign.getCampaignCode().equals("02") ? MainActivity.this.getResources().getString(R.string.dialog_advertisement_yes) : MainActivity.this.getResources().getString(R.string.dialog_advertisement_accept));
                    dialog.setListener(campaign.getCampaignCode().equals("01") ? null : bannerListener);
                    dialog.show("bannerTag");
                }
            }
        });
        // Each notification status update replaces the contract with the matching one and
        // refreshes the bell icon.
        this.notificationViewModel.getStatusLiveData().observe(this, configuration -> selectContract(configuration));
        if (preferences.isEnterBizumAfterLogin()) {
            ActionDispatcher.getInstance(this).startBizumFlow(this);
        }
        // An operation result with message "OK" clears the stored user.
        this.alertsViewModel.getOperationResult().observe(this, res -> {
            if (res != null && "OK".equals(res.getMessage())) {
                this.alertsViewModel.clearStoredUser();
            }
        });
        this.alertsViewModel.setListener(new BiometricAuthenticator(this, null, null, this.alertsViewModel));
        // Requests the session for the contract's note once start-up is done.
        contractViewModel.requestSession(contract.getNote());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each resume takes the application's selected account again, replacing the contract from
        // the intent or from selectContract.
        super.onResume();
        this.contract = ((UnicajaApplication) this.getApplication()).getSelectedAccount();
    }

    @Override
    protected void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (this.fragmentStack != null) {
            // The stack state saved here is what restoreState receives through savedInstanceState
            // in onCreate.
            this.fragmentStack.saveState(savedInstanceState);
        }
    }

    /**
     * Adds the view filling the secondary bottom bar; each call adds another child without
     * removing earlier ones.
     */
    public void setSecondaryBottomBarView(final View mControlView) {
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.secondaryBottomBar.addView(mControlView, params);
    }

    /**
     * Adds the view filling the secondary toolbar; each call adds another child without removing
     * earlier ones.
     */
    public void setSecondaryToolBarView(final View mControlView) {
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.secondaryToolBar.addView(mControlView, params);
    }

    /**
     * Reads the first NOTIFICA item's description, trimmed and in upper case: NO gives 0, SI gives
     * 1 and EX gives 2, so " si " gives 1. Any other description or no NOTIFICA item leaves -1,
     * and items after the first NOTIFICA are not checked.
     */
    private int getNotificationState(Movement contract) {
        Integer notifState = -1;
        for (final CodeEntry entry : contract.getItems()) {
            if (!entry.getCode().equals("NOTIFICA")) {
                continue;
            }
            if (entry.getDescription().trim().toUpperCase().equals("NO")) {
                notifState = 0;
            } else if (entry.getDescription().trim().toUpperCase().equals("SI")) {
                notifState = 1;
            } else if (entry.getDescription().trim().toUpperCase().equals("EX")) {
                notifState = 2;
            }
            break;
        }
        return notifState;
    }

    /**
     * Step 0 opens onboarding and step 2 opens the distributive screen, and steps 0, 1 and 2 then
     * post 9, a value no branch handles, so LiveData re-delivering the latest value to a new
     * observer does not reopen the screen.
     */
    private void handleOnboardingOption(int onboardingValue) {
        if (onboardingValue == 0) {
            openOnboarding(bizumUserQuery, contract, movement);
            mainViewModel.getStepData().postValue(9);
        } else if (onboardingValue == 1) {
            mainViewModel.getStepData().postValue(9);
        } else if (onboardingValue == 2) {
            openDistributive(bizumUserQuery, contract, movement);
            mainViewModel.getStepData().postValue(9);
        }
    }

    /**
     * Maps a tab key to its bar position, checks that tab, tells the current fragment it is
     * showing and puts the accounts screen into loading state; the second switch maps each index
     * to itself.
     */
    private void checkBottomNavItem(String selectedContract) {
        int contractIndex = -1;
        switch (selectedContract) {
            case "OPT_1":
                contractIndex = 0;
                break;
            case "OPT_2":
                contractIndex = 1;
                break;
            case "OPT_3":
                contractIndex = 2;
                break;
            case "OPT_4":
                contractIndex = 3;
                break;
            case "OPT_5":
                contractIndex = 4;
                break;
            default:
                contractIndex = -1;
        }
        switch (contractIndex) {
            case 0:
                contractIndex = 0;
                break;
            case 1:
                contractIndex = 1;
                break;
            case 2:
                contractIndex = 2;
                break;
            case 3:
                contractIndex = 3;
                break;
            case 4:
                contractIndex = 4;
                break;
            default:
                contractIndex = -1;
        }
        bottomNavigation.getMenu().getItem(contractIndex).setChecked(true);
        BaseFragment currentFragment = null;
        try {
            currentFragment = this.fragmentStack.getCurrentFragment();
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e(TAG8, e.getMessage());
            }
        }
        if (currentFragment != null) {
            currentFragment.onShowing();
            if (currentFragment instanceof AccountActivityFrg) {
                ((AccountActivityFrg) currentFragment).setLoading(true);
            }
        }
    }
    
    /**
     * Starts a transfer load for the operation number stored by a pending Bizum notification.
     */
    private void loadContractId(String contractId) {
        this.mainViewModel.startTransfer(contractId);
    }

    /**
     * Opens transfers with request code 3; result codes 10001 and 10002 are handled in
     * onActivityResult, which then also tries to read a barcode result.
     */
    public void openTransferencesActivity(boolean isPeriodic) {
        Intent intent = new Intent(this, TransferencesActivity.class);
        intent.putExtra("periodic_transference", isPeriodic);
        startActivityForResult(intent, 3);
    }

    /**
     * GONE also frees the bar's space; onBackPressed brings the bar back if it is still gone.
     */
    public void setBottomNavVisible(boolean visible) {
        if (visible) {
            this.bottomNavigation.setVisibility(View.VISIBLE);
        } else {
            this.bottomNavigation.setVisibility(View.GONE);
        }
    }

    /**
     * Moves both secondary bars back to translation 0 over 300 ms, undoing the offsets from
     * hideSecondaryBars; the title is set and the bars made visible when each animation starts.
     */
    public void showSecondaryBars(final String title) {
        this.secondaryBarsVisible = true;
        this.secondaryToolBar.animate().translationY(0).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                    ((AppCompatTextView) MainActivity.this.secondaryToolBar.findViewById(R.id.txtToolbarTitle)).setText(title);
                    MainActivity.this.secondaryToolBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        }).start();
        this.secondaryBottomBar.animate().translationY(0).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                MainActivity.this.secondaryBottomBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        }).start();
    }

    /**
     * Replaces the contract with the entry from the configuration that has the same reference;
     * with no match the current contract stays. The bell icon is refreshed either way.
     */
    private void selectContract(Configuration configuration) {
        for (Movement contract : configuration.getItems()) {
            if (contract.getReference().equals(getContract().getReference())) {
                this.contract = contract;
                break;
            }
        }
        this.updateNotificationIcon(this.contract);
    }

    private void openBizum(Movement contract) {
        // A company role opens the web screen. Otherwise Bizum opens as the menu's BIZUM-APP entry
        // does: the session-open flag and its timestamp are reset, and the user's state at the bank
        // leads to the Bizum home (with the user's data) or to the sign-up.
        if (BizumHelper.hasCompanyRole(contract)) {
            startActivity(new Intent(this, WebBizumActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            ActionDispatcher.getInstance(this).executeAction(this, null, "action_open_bizum", null);
        }
    }

    /**
     * Sets the top margin to the theme's action bar height in pixels, or 0 when the attribute does
     * not resolve; for example 56 dp at density 3 gives 168 px. Hiding sets every margin to 0.
     */
    public void setContentTopMargin(final boolean show) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainContentLayout.getLayoutParams();
        TypedValue typedValue = new TypedValue();
        int actionBarHeight = 0;
        if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data,
                    getResources().getDisplayMetrics());
        }
        if (show) {
            params.setMargins(0, actionBarHeight, 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Picks the bell drawable from the NOTIFICA state: 0 plain, 1 with a dot, 2 with an alert;
     * state -1 passes a null drawable.
     */
    public void updateNotificationIcon(Movement contract) {
        UnicajaBancoToolBar unicajaBancoToolBar = getToolBar();
        if (unicajaBancoToolBar != null) {
            Integer notifState = getNotificationState(contract);
            Drawable imgDrawable = null;
            if (notifState == 0) {
                imgDrawable = getResources().getDrawable(R.drawable.ic_bell, null);
            } else if (notifState == 1) {
                imgDrawable = getResources().getDrawable(R.drawable.ic_bell_dot, null);
            } else if (notifState == 2) {
                imgDrawable = getResources().getDrawable(R.drawable.ic_bell_alert, null);
            }
            unicajaBancoToolBar.setOutsideButtonDrawable(imgDrawable, false);
        }
    }

    /**
     * Shows or hides the accounts pager only when the current fragment is the accounts screen and
     * its list fragment is a pager; in any other case nothing changes.
     */
    public void setAccountsVisibility(Boolean isVisible) {
        BaseFragment currentFragment = null;
        try {
            currentFragment = fragmentStack.getCurrentFragment();
        } catch (Exception e) {
            if (e.getMessage() != null && !e.getMessage().isEmpty()) {
                Log.e(TAG8, e.getMessage());
            }
        }
        // The tab adds its list once the accounts reach it started: a tab shown from onCreate (a contract whose first
        // screen is its accounts) has none yet, the pager starts visible, and three or more accounts show a web list.
        if (currentFragment instanceof AccountActivityFrg && ((AccountActivityFrg) currentFragment).getListFragment() instanceof AccountsPagerFrg) {
            ((AccountsPagerFrg) ((AccountActivityFrg) currentFragment).getListFragment()).setContentVisible(isVisible);
        }
    }

    /**
     * Pads the title with four spaces on each side, resolves the icon by drawable name and makes
     * the item visible and enabled.
     */
    private void setupBottomItem(BottomNavigationView bottomNavigation, int menuItemId, String title, String drawableResName) {
        if (bottomNavigation != null) {
            MenuItem menuItem = bottomNavigation.getMenu().findItem(menuItemId);
            menuItem
                    .setTitle("    " + title + "    ")
                    .setVisible(true)
                    .setIcon(ResourceUtils.getDrawableId(getApplication().getResources(), drawableResName))
                    .setEnabled(true);
        }
    }

    /**
     * Opens a movement's detail through the action dispatcher with the account, ppp and movement
     * id, marked as not single-account; with no contract reference nothing happens and no loading
     * is shown.
     */
    public void openMovementDetail(Account account, String ppp , String movementId) {
        if (contract != null && contract.getReference() != null) {
            HashMap<String,Serializable> params = new HashMap<>();
            params.put("account", account);
            params.put("ppp", ppp);
            params.put("movement_id", movementId);
            params.put("singleAccount", false);
            showLoading();
            ActionDispatcher.getInstance(MainActivity.this).executeAction(MainActivity.this, contract.getReference(), "action_to_movement_detail", params);
        }
    }

    @Override
    public void logout(String message, boolean showStartPages) {
        // The parent logout runs first and shows the message. The stack is then cleared on the UI
        // thread, and session data, advertising and the session-open flag are reset.
        super.logout(message, showStartPages);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.fragmentStack.clearAll();
            }
        });
        // Session data, advertising and the Bizum session-open values are reset after the stack
        // clear is posted, so the clear may run after them.
        BizumHelper.clearSessionData(this);
        advertisingViewModel.loadAdvertising();
        resetCecaValues();
    }

    /**
     * Stores the condition that onBackPressed calls while the secondary bars are visible.
     */
    public void setCondition(Condition _condition) {
        this.condition = _condition;
    }

    /**
     * If the product id is stored in a tab slot, the first such slot's tab is selected by its menu
     * id, for example "PAGCOB" in slot 2 selects the third tab; a match in slot 4 selects nothing
     * but still counts. Otherwise the section opens on the current stack.
     */
    public void selectFavouriteItem(NotificationItem product) {
        boolean directOption = false;
        String value = null;
        for (int j = 0; j < optionContractIds.length; j++) {
            if (optionContractIds[j] != null && optionContractIds[j].equals(product.getId()) && !directOption) {
                value = optionKeys[j];
                switch (value) {
                    case "OPT_1":
                        bottomNavigation.setSelectedItemId(R.id.main_fav1_option);
                        break;
                    case "OPT_2":
                        bottomNavigation.setSelectedItemId(R.id.main_fav2_option);
                        break;
                    case "OPT_3":
                        bottomNavigation.setSelectedItemId(R.id.main_fav3_option);
                        break;
                    case "OPT_4":
                        bottomNavigation.setSelectedItemId(R.id.main_fav4_option);
                        break;
                    default:
                }
                directOption = true;
            }
        }
        if (!directOption) {
            openSectionFromKey(product.getId());
        }
    }

    /**
     * Only errors that carry a cause are shown, using the cause's string form.
     */
    private void reportError(Throwable error) {
        if (error != null && error.getCause() != null) {
            this.showRemoteError(error.getCause().toString());
        }
    }

    /**
     * Stores the distribution content as the company Bizum URL.
     */
    private void saveBizumUrl(ContentItem contentItem) {
        this.preferences.setUrlBizumCompany(contentItem.getContent());
    }

    /**
     * Sends the movement to the make-favourite action with the same parameters as
     * openMovementDetail; nothing happens without a contract reference.
     */
    public void makeFavoriteMovement(Account account, String ppp, String movementId) {
        if (contract != null && contract.getReference() != null) {
            HashMap<String,Serializable> params = new HashMap<>();
            params.put("account", account);
            params.put("ppp", ppp);
            params.put("movement_id", movementId);
            params.put("singleAccount", false);
            showLoading();
            ActionDispatcher.getInstance(MainActivity.this).executeAction(MainActivity.this, contract.getReference(), "action_to_make_favorite_movement", params);
        }
    }

    /**
     * The notification flags are changed even when no user query has arrived; the screen opens
     * only once the payment observer has stored one.
     */
    private void openDistributive(BizumUserQuery bizumUserQuery, Movement contract, es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement movement) {
        preferences.setEnterNotificationBizum(false);
        preferences.setEnterNotificationBizumNeedReloadWebview(true);
        if (bizumUserQuery != null) {
            Intent intent = new Intent(MainActivity.this, DistributiveMainActivity.class);
            intent.putExtra("intent_key_contract", contract);
            intent.putExtra("intent_key_bizum_user_query", bizumUserQuery);
            intent.putExtra("intent_key_transaction", movement);
            MainActivity.this.startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Scans every item without stopping, so the last match wins; for example two OPINICIAL items
     * return the second. Returns null when nothing matches.
     */
    private CodeEntry findEntry(List<CodeEntry> contracts) {
        CodeEntry found = null;
        for (CodeEntry contract : contracts) {
            if (BiometricHelper.getBiometricType() == 0) {
                if (contract.getCode().equals("UNITARJETA_NEW")) {
                    found = contract;
                }
            } else  if (contract.getCode().equals("OPINICIAL")) {
                found = contract;
            }
        }
        return found;
    }

    /**
     * Maps a bar menu id to its tab key; an unknown id gives null, and navigateToMenuItem then
     * skips navigation.
     */
    private String optionKeyForMenuId(int menuId) {

        switch (menuId) {
            case R.id.main_fav1_option:
                return "OPT_1";
            case R.id.main_fav2_option:
                return "OPT_2";
            case R.id.main_fav3_option:
                return "OPT_3";
            case R.id.main_fav4_option:
                return "OPT_4";
            case R.id.main_menu_option:
                return "OPT_5";
            default:
                return null;
        }
    }

    /**
     * Opens onboarding only once a user query has arrived; otherwise nothing happens.
     */
    private void openOnboarding(BizumUserQuery bizumUserQuery, Movement contract, es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement movement) {
        if (bizumUserQuery != null) {
            Intent intent = new Intent(MainActivity.this, OnboardingActivity.class);
            intent.putExtra("intent_key_contract", contract);
            intent.putExtra("intent_key_bizum_user_query", bizumUserQuery);
            intent.putExtra("intent_key_transaction", movement);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Handles both tab selection and reselection. A tab whose title contains the Bizum or NFC
     * option text, ignoring case, starts that flow instead of navigating.
     */
    protected class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener,
            BottomNavigationView.OnNavigationItemReselectedListener {

        /**
         * Disables the tab, navigates to its stack, and re-enables it after reselectDelayMs on the
         * main thread's handler, so taps inside that window are ignored.
         */
        private void navigateToMenuItem(MenuItem item, boolean fresh) {
            item.setEnabled(false);
            final String contractId = optionKeyForMenuId(item.getItemId());
            if (contractId != null) {
                fragmentStack.navigateTo(contractId);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    item.setEnabled(true);
                }
            }, reselectDelayMs);
        }

        @Override
        public void onNavigationItemReselected(MenuItem item) {
            // Reselection uses the same title checks as selection.
            if ((item.getTitle().toString().toLowerCase()).contains(getString(R.string.account_option_bizum).toLowerCase()) ) {
                openBizum(MainActivity.this.contract);
            } else
            if ( (item.getTitle().toString().toLowerCase()).contains(getString(R.string.account_option_nfc).toLowerCase()) ) {
                startNfcOrShowError();
            } else {
                navigateToMenuItem(item, true);
            }
        }

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            if ((item.getTitle().toString().toLowerCase()).contains(getString(R.string.account_option_bizum).toLowerCase()) ) {
                openBizum(MainActivity.this.contract);
            } else
            if ( (item.getTitle().toString().toLowerCase()).contains(getString(R.string.account_option_nfc).toLowerCase()) ) {
                startNfcOrShowError();
            } else {
                navigateToMenuItem(item, false);
            }
            // Returning true lets the bar show the tapped item as selected.
            return true;
        }
    }
}
