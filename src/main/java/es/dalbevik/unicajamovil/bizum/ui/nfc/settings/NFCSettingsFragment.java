/*
 * Shows the NFC settings menu with four fixed entries and routes taps to the matching screen in
 * the host NFCActivity. setupMenu fills the four SettingsItem fields with localized titles and
 * subtitles and gives them to a SettingsAdapter. The adapter reports taps to onItemClick, which
 * picks a destination by comparing the tapped title with the same strings. The view model is
 * created after the menu, and its session status, errors, loading and service errors are relayed
 * to the host activity. refreshData styles the status bar and toolbar.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.NFCActivity;
import es.dalbevik.unicajamovil.bizum.ui.settings.SettingsAdapter;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.domain.model.settings.SettingsItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NFCSettingsFragment extends BizumBaseViewFragment implements SettingsAdapter.OnItemClickListener {

	public static final String TAG = NFCSettingsFragment.class.getSimpleName();

	RecyclerView rvSettingsOptions;

	private NFCSettingsViewModel viewModel;
	private SettingsAdapter settingsAdapter;

	/**
	 * Kept as fields so the titles set in setupMenu are the ones onItemClick later compares.
	 */
	private SettingsItem registerCardsItem = new SettingsItem();
	private SettingsItem changeFavouriteItem = new SettingsItem();
	private SettingsItem removeCardsItem = new SettingsItem();
	private SettingsItem modifyPinItem = new SettingsItem();



	private void setupMenu() {

		// The order of the adds fixes the order of rows on screen.
		List<SettingsItem> items = new ArrayList<>();

		registerCardsItem.setTitle(
				getString(R.string.settings_menu_nfc_title_register_credits_cards));
		registerCardsItem.setSubtitle(
				getString(R.string.settings_menu_nfc_subtitle_register_credits_cards));

        items.add(registerCardsItem);


        changeFavouriteItem.setTitle(
                getString(R.string.settings_menu_nfc_title_change_favourite_credit_card));
        changeFavouriteItem.setSubtitle(
                getString(R.string.settings_menu_nfc_subtitle_change_favourite_credit_card));

        items.add(changeFavouriteItem);


        removeCardsItem.setTitle(
                getString(R.string.settings_menu_nfc_title_remove_credits_cards));
        removeCardsItem.setSubtitle(
                getString(R.string.settings_menu_nfc_subtitle_remove_credits_cards));

        items.add(removeCardsItem);


        modifyPinItem.setTitle(
                getString(R.string.settings_menu_nfc_title_modify_pin_pay));
        modifyPinItem.setSubtitle(
                getString(R.string.settings_menu_nfc_subtitle_modify_pin_pay));
		items.add(modifyPinItem);

		// Generate the adapter
		settingsAdapter = new SettingsAdapter(getContext(), items, this);
		rvSettingsOptions.setAdapter(settingsAdapter);
	}

	private void observeViewModel() {
		viewModel.getErrorData().observe(this, errorMessage -> ((BizumBaseActivity) getActivity()).handleError(errorMessage));
		// Status codes go straight to SessionValidator with the host activity, which must extend
		// the base activity.
		viewModel.getStatusLiveData().observe(this, message -> SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), message));
		viewModel.getLoading().observe(this, loading -> ((BizumBaseActivity) getActivity()).setLoading(loading));
		// Service errors are shown through NFCActivity, while errors and loading only need the
		// base activity type.
		viewModel.getResultData().observe(this, status -> showStatus(status));
	}

	private void initViewModel() {
		viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext())).get(NFCSettingsViewModel.class);
	}


	@Override
	protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		rvSettingsOptions.setLayoutManager(layoutManager);
		rvSettingsOptions.setHasFixedSize(true);

		// The menu does not depend on the view model, so it is built before the model exists.
		setupMenu();

		initViewModel();

		observeViewModel();
	}

	@Override
	protected void refreshData() {

		StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
		
		// toolbar may be null; in that case only the status bar is styled.
		if (toolbar != null) {

			toolbar.setNormalText(getString(R.string.settings_label_toolbar));
			toolbar.setNormalDrawableBackButton(null);
			// The back button is hidden and its drawable cleared, so onBackClick is left empty.
			toolbar.setNormalShowBack(false);
			toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getContext(), R.drawable.va_close));
			toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
			toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));

			toolbar.setNormalButtonsHandler(
					new NormalButtonsHandler() {

						@Override public void onBackClick() { }

						@Override public void onRightLeftClick() { }

						// Right-right goes through the activity's back handling rather than
						// finishing the activity.
						@Override public void onRightRightClick() { getActivity().onBackPressed(); }
					}
			);
		}
	}

	@Override
	public void onItemClick(SettingsItem settingsItem) {
        // Matching compares the displayed title, ignoring case, with the resources used in
        // setupMenu. The four checks are separate ifs rather than else-ifs, and a title matching
        // none of them does nothing.
        if (settingsItem.getTitle().equalsIgnoreCase(
                getString(R.string.settings_menu_nfc_title_register_credits_cards))) {
            ((NFCActivity) Objects.requireNonNull(getActivity())).showRegisterCardsFragment();
        }
        if (settingsItem.getTitle().equalsIgnoreCase(
                getString(R.string.settings_menu_nfc_title_change_favourite_credit_card))) {
            ((NFCActivity) Objects.requireNonNull(getActivity())).showChangeFavoriteFragment();
        }
        if (settingsItem.getTitle().equalsIgnoreCase(
                getString(R.string.settings_menu_nfc_title_remove_credits_cards))) {
            ((NFCActivity) Objects.requireNonNull(getActivity())).showDeleteCardFragment();
        }
        if (settingsItem.getTitle().equalsIgnoreCase(
                getString(R.string.settings_menu_nfc_title_modify_pin_pay))) {
            ((NFCActivity) Objects.requireNonNull(getActivity())).showResetPinFragment();
        }
	}

	/**
	 * The host must be an NFCActivity, otherwise the cast throws.
	 */
	private void showStatus(ServiceError status) {
		((NFCActivity)Objects.requireNonNull(getActivity())).showError(status);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_bizum_settings;
	}
}
