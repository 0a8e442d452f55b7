/*
 * Builds the Bizum settings menu and routes taps to the hosting SettingsActivity. initViews sets
 * up a vertical RecyclerView and fills it with four rows: profile, change account, forget PIN and
 * unregister. It also creates a BizumSettingsViewModel whose state is passed to SessionValidator,
 * and refreshData restyles the status bar and toolbar. A tap is matched to its screen by comparing
 * the row title with the same string resources used to build the rows. The host must therefore be
 * a SettingsActivity, and the titles must stay distinct.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.ui.base.AppViewModelFactory;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import es.dalbevik.unicajamovil.bizum.domain.model.settings.SettingsItem;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SettingsFragment extends BizumBaseViewFragment
        implements SettingsAdapter.OnItemClickListener {


    public static final String TAG = SettingsFragment.class.getSimpleName();

    /**
     * Assigned by SettingsFragment_ViewBinding.
     */
    RecyclerView rvSettingsOptions;
    private SettingsAdapter adapter;

    private BizumSettingsViewModel viewModel;

    /**
     * Unlike the profile row, these rows are fields so their subtitles can be set while the list
     * is built.
     */
    private SettingsItem accountItem =  new SettingsItem();
    private SettingsItem forgetPinItem =  new SettingsItem();
    private SettingsItem unregisterItem =  new SettingsItem();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_settings;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvSettingsOptions.setLayoutManager(linearLayoutManager);
        // The menu has a fixed number of rows, so the RecyclerView need not re-measure itself for
        // content changes.
        rvSettingsOptions.setHasFixedSize(true);

        setupOptions();
        // The view model must exist before observeState subscribes to it.
        initViewModel();
        observeState();

    }

    private void setupOptions() {

        // The account comes from the host activity's launch intent and may be null; requireNonNull
        // throws if the fragment is not attached.
        Account ibanEntity = (Account) Objects.requireNonNull(getActivity()).getIntent().getSerializableExtra("intent_key_bizum_settings_menu");

        List<SettingsItem> settingsOptions = new ArrayList<>();

        SettingsItem options = new SettingsItem();
        options.setTitle(getString(R.string.settings_label_profile));
        settingsOptions.add(options);

        accountItem.setTitle(getString(R.string.settings_label_change_account));
        settingsOptions.add(accountItem);

        // For example, alias "Main" and a number ending in 1234 give "Main ...1234", and with no
        // alias the description is used the same way. With neither, the row has no subtitle, while
        // a missing account or number shows the not-found text. The number needs at least four
        // characters for the substring.
        if(ibanEntity!=null && TextFormatUtils.isNotEmptyOrNull(ibanEntity.getAccountNumber())){
            if(ibanEntity!=null && TextFormatUtils.isNotEmptyOrNull(ibanEntity.getAlias())){
                accountItem.setSubtitle(ibanEntity.getAlias()+" ..."+ibanEntity.getAccountNumber().substring(ibanEntity.getAccountNumber().length() - 4));
            }else if(ibanEntity!=null && TextFormatUtils.isNotEmptyOrNull(ibanEntity.getDescription())){
                accountItem.setSubtitle(ibanEntity.getDescription()+" ..."+ibanEntity.getAccountNumber().substring(ibanEntity.getAccountNumber().length() - 4));
            }
        }else{
            accountItem.setSubtitle(getString(R.string.settings_label_change_account_iban_not_found));
        }

        forgetPinItem.setTitle(getString(R.string.settings_label_forget_pin));
        settingsOptions.add(forgetPinItem);

        unregisterItem.setTitle(getString(R.string.settings_label_modify_drop_out));
        unregisterItem.setSubtitle(getString(R.string.settings_label_modify_drop_out_text));
        settingsOptions.add(unregisterItem);

        // This fragment acts as the adapter's click listener.
        adapter = new SettingsAdapter(getContext(), settingsOptions, this);
        rvSettingsOptions.setAdapter(adapter);

    }


    private void observeState() {
        viewModel.getState().observe(this, result -> {
            // The cast needs the host to be a BizumBaseActivity.
            SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), result);
        });
    }

    private void initViewModel() {
        AppViewModelFactory viewModelFactory = ViewModelFactory.create(getContext());
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(BizumSettingsViewModel.class);
    }

    @Override
    protected void refreshData() {

        // Without a toolbar only the status bar is recoloured.
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);

        if (toolbar == null) return;

        toolbar.setNormalText(getString(R.string.settings_label_toolbar));
        toolbar.setNormalDrawableBackButton(null);
        // The back button is hidden, and the right-hand close button finishes the whole settings
        // activity, not just this fragment.
        toolbar.setNormalShowBack(false);
        toolbar.setNormalDrawableOutsideButton(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.va_close));
        toolbar.setNormalBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.verdeOscuro));
        toolbar.setNormalForegroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.white));
        toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {

            @Override
            public void onRightLeftClick() {
            }

            @Override
            public void onRightRightClick() {
                getActivity().finish();
            }

            @Override
            public void onBackClick() {}
        });
    }

    @Override
    public void onItemClick(SettingsItem settingsItem) {
        // Titles are matched case-insensitively, and the checks are separate ifs, so a title equal
        // to two labels would open both screens.
        if(settingsItem.getTitle().equalsIgnoreCase(getString(R.string.settings_label_profile))){
            ((SettingsActivity) Objects.requireNonNull(getActivity())).showProfile();
        }
        if(settingsItem.getTitle().equalsIgnoreCase(getString(R.string.settings_label_change_account))){
            ((SettingsActivity) Objects.requireNonNull(getActivity())).showChangeAccountAssociate();
        }
        if(settingsItem.getTitle().equalsIgnoreCase(getString(R.string.settings_label_forget_pin))){
            ((SettingsActivity) Objects.requireNonNull(getActivity())).showForgetPassword();
        }
        if(settingsItem.getTitle().equalsIgnoreCase(getString(R.string.settings_label_modify_drop_out))){
            ((SettingsActivity) Objects.requireNonNull(getActivity())).showUnregister();
        }
    }
}
