/*
 * Hosts the account screens behind one navigation graph: movement list, account detail, movement
 * detail, retentions, search, other options, favourite and alias. onCreate reads the account,
 * movement, retention and action extras from the intent, sets the layout, takes shared view models
 * from ViewModelHolder and ComponentHolder, and pushes an account/movement filter pair when both
 * keys are given. It then sets up the toolbar and restyles the toolbar, title and two-item options
 * menu on every destination change. The getters and setters hold state for the hosted screens.
 * saveFavorite and searchMovements show a loading indicator, and their results come back through
 * the observers registered in onCreate.
 */
package es.dalbevik.unicajamovil.accounts.view.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.accounts.view.fragments.DetailMovementFrg;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.DensityUtils;
import es.dalbevik.unicajamovil.common.webview.AppWebViewClient;
import es.dalbevik.unicajamovil.common.views.activities.NavigationActivity;
import es.dalbevik.unicajamovil.model.AccountDetail;
import es.dalbevik.unicajamovil.model.MovementSearch;
import es.dalbevik.unicajamovil.model.OperationDetail;
import es.dalbevik.unicajamovil.model.ProductAlias;
import es.dalbevik.unicajamovil.model.Summary;
import es.dalbevik.unicajamovil.movements.viewmodels.DefaultItemListViewModel;
import es.dalbevik.unicajamovil.movements.viewmodels.MovementsViewModel;
import es.dalbevik.unicajamovil.movements.viewmodels.ViewModelHolder;
import es.dalbevik.unicajamovil.di.component.ComponentHolder;
import es.dalbevik.unicajamovil.di.component.AppComponent;

import java.io.Serializable;

public class AccountActivity extends NavigationActivity implements DetailMovementFrg.MovementsNavigationListener {


    private String logTag = AppWebViewClient.class.getSimpleName();

    private Toolbar toolbar;
    private AppCompatTextView titleView;
    private String accountKey;

    private String movementId;

    private Account account;
    private AccountDetail movement;
    private String initialAction;
    private Summary retention;
    private OperationDetail retentionMovement;
    private boolean singleAccount;

    /**
     * Set by openMovements just before it navigates to the movement list; nothing in this class
     * clears it afterwards.
     */
    private String pendingAction = null;
    private String accountName = null;
    protected MovementsViewModel movementPresenter;
    protected DefaultItemListViewModel retentionPresenter;
    protected AppComponent accountViewModel;

    /**
     * Null until onCreateOptionsMenu runs. The menu helpers check it because destination changes
     * can arrive before the menu exists.
     */
    private Menu optionsMenu = null;

    /**
     * Expects the inflated menu to have at least two items, with index 0 as the left option and 1
     * as the right. Hides and disables both and drops their icons.
     */
    private void hideMenuOptions() {
        if (optionsMenu != null) {
            optionsMenu.getItem(0).setVisible(false).setEnabled(false).setIcon(null);
            optionsMenu.getItem(1).setVisible(false).setEnabled(false).setIcon(null);
        }
    }

    public Account getAccount(){
        return account;
    }

    public String getAccountNumber() {
        // Requires an account to be held; if the intent carried none, this call throws
        // NullPointerException.
        return account.getNumber();
    }

    public AccountDetail getMovement() {
        return movement;
    }

    public String getPendingAction() {
        return pendingAction;
    }

    public String getMovementId() {
        return movementId;
    }

    public String getAccountKey() {
        return accountKey;
    }

    public OperationDetail getRetentionMovement() {
        return retentionMovement;
    }

    public Summary getRetention() {
        return retention;
    }

    public boolean isSingleAccount() {
        return singleAccount;
    }

    /**
     * Resolves the action name to an id resource of this package. An unknown name gives 0, which
     * navigate() rejects with IllegalArgumentException, as it does an action not valid from the
     * current destination; both cases are logged and otherwise ignored. Does nothing before
     * onCreate sets navController.
     */
    public void navigateToAction(String action){
        if (navController != null) {
            try {
                int id = getResources().getIdentifier(action, "id", getApplicationContext().getPackageName());
                navController.navigate(id);
            } catch (IllegalArgumentException e) {
                Log.e(logTag, e.getMessage());
            }
        }
    }

    /**
     * The alias is stored in the account's number field and then shown as the title. A null or
     * empty alias falls back to the holder's name; for example, setAlias("") shows the holder
     * name.
     */
    public void setAlias(String alias) {
        account.setNumber(alias);
        String visibleName = account.getNumber() != null && !account.getNumber().isEmpty() ? account.getNumber() : account.getHolderName();
        titleView.setText(visibleName);
    }

    public void setPendingAction(String pendingAction) {
        this.pendingAction = pendingAction;
    }

    @Override
    public void onBackPressed() {
        // limpiamos el filtro de búsqueda y la posición del movimiento seleccionado
        if (navController.getCurrentDestination().getId() == R.id.other_options_frg || navController.getCurrentDestination().getId() == R.id.detail_movement_frg) {
            if (movementPresenter != null) {
                movementPresenter.setFilterState(null);
                movementPresenter.setSearchParams(null);
            }
        }


        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before the layout: its navigation host creates the first screen
        // while the layout is set, and that screen reads the account from here.
        // An account already held is not replaced from the intent.
        if (account == null) {
            Serializable serializable = getIntent().getSerializableExtra("account");
            if (serializable instanceof Account) {
                account = (Account) serializable;
            }
        }

        // Each extra is kept only if it has the expected type; a missing or differently typed
        // extra leaves the field unchanged.
        Serializable serializable = getIntent().getSerializableExtra("movement");
        if (serializable instanceof AccountDetail) {
            movement = (AccountDetail) serializable;
        }

        serializable = getIntent().getSerializableExtra("retention");
        if (serializable instanceof Summary) {
            retention = (Summary) serializable;
        }

        serializable = getIntent().getSerializableExtra("retention_movement");
        if (serializable instanceof OperationDetail) {
            retentionMovement = (OperationDetail) serializable;
        }

        initialAction = getIntent().getStringExtra("action");

        // Defaults to true when the caller does not pass the flag.
        singleAccount = getIntent().getBooleanExtra("singleAccount", true);

        setContentView(R.layout.activity_account);

        StatusBarUtils.setStatusBarColor(this, R.color.white,false);

        // The view models come from shared holders and can outlive this screen, so leftover filter
        // pairs and list items are reset on each creation.
        movementPresenter = ViewModelHolder.getInstance().getMovementsViewModel(this);
        movementPresenter.resetStringPairFilter();

        retentionPresenter = ViewModelHolder.getInstance().getItemListViewModel(this);
        retentionPresenter.resetItems();

        accountViewModel = ComponentHolder.getInstance().getComponent(this);
        accountViewModel.initialize(getApplication());



        // After a favourite is saved: hide the loading started by saveFavorite, go back one
        // screen, then show the success message.
        accountViewModel.getFavoriteSuccess().observe(this, element -> {
            hideLoading();
            onBackPressed();
            FloatingMessage.showSuccess(
                    this,
                    getResources().getString(R.string.fragment_make_favorite_sucess_message));
        });

        // The loading indicator is hidden for every response, including null, before
        // handleResponse inspects it.
        accountViewModel.getResponse().observe(this, response -> {
            hideLoading();
            handleResponse(response);
        });

        accountKey  = null;
        movementId  = null;
        // The movement id is read only when the "ppp" key is present, and a filter pair is pushed
        // only when both values are set.
        accountKey  = getIntent().getStringExtra("ppp");
        if (accountKey != null) {
            movementId  = getIntent().getStringExtra("movement_id");
            if (movementId != null && accountKey != null && movementPresenter != null) {
                movementPresenter.pushStringPairFilter(accountKey, movementId);
            }
        }



        toolbar = findViewById(R.id.toolbar);
        titleView = toolbar.findViewById(R.id.txtToolbarTitle);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setHomeAsUpIndicator(R.drawable.va_angle_left);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        // Must come after setContentView, because the navigation host fragment lives in that
        // layout.
        navController = Navigation.findNavController(findViewById(R.id.nav_host_fragment));
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
                // Most screens get a white toolbar and status bar with a dark title. The
                // retentions list gets the verdeOscuro colour with a white title and a white back
                // arrow. Search, favourite and alias screens hide the toolbar. Only the movement
                // list shows the search icon; every other listed screen hides both menu items.
                switch (destination.getId()) {
                    // This is the only screen whose toolbar elevation is 4dp rather than 0. The
                    // title is the account number field, or the holder name when that field is
                    // empty.
                    case R.id.movements_list_frg:
                        if (toolbar != null) {
                            toolbar.setVisibility(View.VISIBLE);
                            toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                            toolbar.setElevation(DensityUtils.dpToPx(AccountActivity.this,4));
                            StatusBarUtils.setStatusBarColor(AccountActivity.this, R.color.white,false);
                        }
                        if (account != null && titleView != null) {
                            String visibleName = account.getNumber() != null && !account.getNumber().isEmpty() ? account.getNumber() : account.getHolderName();
                            titleView.setText(visibleName);
                            titleView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.negro));
                        }
                        setMenuIcons(null, ResourceUtils.getDrawableById(AccountActivity.this, R.drawable.search));
                        break;

                    case R.id.account_detail_frg:
                        if (toolbar != null) {
                            toolbar.setVisibility(View.VISIBLE);
                            toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                            toolbar.setElevation(DensityUtils.dpToPx(AccountActivity.this,0));
                            StatusBarUtils.setStatusBarColor(AccountActivity.this, R.color.white,false);
                        }
                        if (account != null && titleView != null) {
                            String visibleName = account.getNumber() != null && !account.getNumber().isEmpty() ? account.getNumber() : account.getHolderName();
                            titleView.setText(visibleName);
                            titleView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.negro));
                        }
                        hideMenuOptions();
                        break;
                    case R.id.detail_movement_frg:
                        if (toolbar != null) {
                            toolbar.setVisibility(View.VISIBLE);
                            toolbar.setElevation(DensityUtils.dpToPx(AccountActivity.this,0));
                            toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                            StatusBarUtils.setStatusBarColor(AccountActivity.this, R.color.white,false);
                        }
                        if (titleView != null) {
                            titleView.setText(getString(R.string.fragment_detail_movement_title));
                            titleView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.negro));
                        }
                        hideMenuOptions();
                        break;
                    case R.id.other_options_frg:
                        if (toolbar != null) {
                            toolbar.setVisibility(View.VISIBLE);
                            toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                            toolbar.setElevation(DensityUtils.dpToPx(AccountActivity.this,0));
                            StatusBarUtils.setStatusBarColor(AccountActivity.this, R.color.white,false);
                        }
                        if (titleView != null) {
                            titleView.setText(getString(R.string.account_other_options));
                            titleView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.negro));
                        }
                        hideMenuOptions();
                        if (getSupportActionBar() != null) {
                            // Restores the dark back arrow, which the retentions list replaces
                            // with the white one.
                            getSupportActionBar().setHomeAsUpIndicator(R.drawable.va_angle_left);
                        }
                        break;

                    case R.id.detail_retention_frg:
                        if (toolbar != null) {
                            toolbar.setVisibility(View.VISIBLE);
                            toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                            toolbar.setElevation(DensityUtils.dpToPx(AccountActivity.this,0));
                            StatusBarUtils.setStatusBarColor(AccountActivity.this, R.color.white,false);
                        }
                        if (titleView != null) {
                            titleView.setText(getString(R.string.fragment_detail_movement_title));
                            titleView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.negro));
                        }
                        hideMenuOptions();
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setHomeAsUpIndicator(R.drawable.va_angle_left);
                        }
                        break;

                    case R.id.retentions_list_frg:
                        if (toolbar != null) {
                            toolbar.setVisibility(View.VISIBLE);
                            toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.verdeOscuro));
                            toolbar.setElevation(DensityUtils.dpToPx(AccountActivity.this,0));
                            StatusBarUtils.setStatusBarColor(AccountActivity.this, R.color.verdeOscuro,true);
                        }
                        if (titleView != null) {
                            titleView.setText(getString(R.string.fragment_retentions_title));
                            titleView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        }
                        hideMenuOptions();
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setHomeAsUpIndicator(R.drawable.va_arrow_left_white);
                        }
                        break;
                    case R.id.search_movement_frg:
                        if (toolbar != null) {
                            toolbar.setElevation(DensityUtils.dpToPx(AccountActivity.this,0));
                            // Unlike the other cases, the menu items are hidden only when the
                            // toolbar exists.
                            toolbar.setVisibility(View.GONE);
                            hideMenuOptions();
                        }
                        break;
                    // These two destinations share one branch. As the last case, it needs no
                    // break, and destinations not listed leave the toolbar as it was.
                    case R.id.make_favorite_frg:
                    case R.id.modify_alias_frg:
                        if (toolbar != null) {
                            toolbar.setVisibility(View.GONE);
                            toolbar.setElevation(DensityUtils.dpToPx(AccountActivity.this,0));
                        }
                        hideMenuOptions();
                }
            }
        });

        // Runs after the listener is added, so the first navigation also styles the toolbar.
        if (initialAction != null) {
            navigateToAction(initialAction);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_two_options, menu);
        optionsMenu = menu;

        // The destination listener may have run before the menu existed, so the search icon is set
        // again here for the movement list.
        if (navController!=null && navController.getCurrentDestination().getId() == R.id.movements_list_frg) {
            setMenuIcons(null, ResourceUtils.getDrawableById(AccountActivity.this, R.drawable.search));
        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The left option has no action of its own, and the right one opens search only from the
        // movement list. Both still return true and consume the click.
        switch(item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.menu_option_left:
                break;
            case R.id.menu_option_right:
                if (navController.getCurrentDestination().getId() == R.id.movements_list_frg) {
                    navigateToAction("action_to_search_movement");
                }
                break;

            default:return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * A null icon leaves that item untouched rather than hiding it; for example,
     * setMenuIcons(null, search) keeps whatever state item 0 already had.
     */
    private void setMenuIcons(Drawable leftIcon, Drawable rightIcon) {
        if (optionsMenu != null) {
            if (leftIcon != null) {
                optionsMenu.getItem(0).setVisible(true).setEnabled(true).setIcon(leftIcon);
            }
            if (rightIcon != null) {
                optionsMenu.getItem(1).setVisible(true).setEnabled(true).setIcon(rightIcon);
            }
        }
    }

    @Override
    public void openMovements(String action) {
        // The action is stored before navigating, so it is already set when the movement list
        // screen starts.
        setPendingAction(action);
        navigateToAction("action_to_movements_list");
    }

    public void setRetentionMovement(OperationDetail retentionMovement) {
        this.retentionMovement = retentionMovement;
    }

    public void setMovement(AccountDetail movement) {
        this.movement = movement;
    }

    /**
     * The detail screen refreshes the alias shown as the account number.
     */
    public void setAccountNumber(String accountNumber) {
        // Unlike setAlias, this does not update the toolbar title.
        account.setNumber(accountNumber);
    }

    /**
     * Null unless a name was given for the favourite; MakeFavoriteFrg then uses the account's own.
     */
    public String getAccountName() {
        return accountName;
    }

    /**
     * Saves the account under the alias as a favourite. getFavoriteSuccess() hides the loading.
     */
    public void saveFavorite(String accountNumber, String accountName, String alias) {
        showLoading();
        accountViewModel.saveFavorite(accountNumber, accountName, alias);
    }

    /**
     * The answer to searchMovements(): an answer other than OK is shown as a warning. Errors arrive
     * through the view model's error flow instead.
     */
    private void handleResponse(Result response) {
        // Nothing is shown for a null response or null message. A message equal to the OK label is
        // silent, and any other text becomes a warning.
        if (response != null && response.getMessage() != null
                && !Result.Outcome.OK.getLabel().equals(response.getMessage())) {
            FloatingMessage.showWarning(this, response.getMessage());
        }
    }

    public void searchMovements(String code, String from, String to){
        // The loading is hidden by the getResponse observer registered in onCreate.
        showLoading();
        accountViewModel.searchMovements(code, from, to);

    }
}
