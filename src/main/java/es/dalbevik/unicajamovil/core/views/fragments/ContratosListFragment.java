/*
 * Shows the current user's contracts in a RecyclerView through a ContractAdapter and lets the user
 * sort them by alias or by number, in either direction. onCreateView builds the adapter and the
 * order controls. initViews then registers observers on the shared AccountViewModel that fill the
 * adapter and handle a contract's detail, so the adapter must already exist when initViews runs.
 * Selecting a row calls requestDetail. When the detail arrives, it is stored as the application's
 * selected account and the user is sent to MainActivity or to the PSD2 confirmation screen. The
 * host activity's updating flag, which onEdit sets and onSelect clears, decides whether detail
 * results navigate and whether errors are shown.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.binding.BaseRecyclerSingleBinding;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.util.TppRedirectManager;
import es.dalbevik.unicajamovil.common.views.ProgressDialogFragment;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.core.views.activities.ContratosActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.activities.Psd2LoginConfirmationActivity;
import es.dalbevik.unicajamovil.core.views.adapters.ContractAdapter;
import es.dalbevik.unicajamovil.core.viewmodel.AccountViewModel;
import es.dalbevik.unicajamovil.core.viewmodel.AccountViewModelHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Fragment that shows the list of Contracts of the current User and handles the
 * interaction with other components.
 **/
public class ContratosListFragment extends BaseFragment {

	/**
	 * Variable to store the view of the button that modifies the order of the
	 * items of the list of contracts
	 */
	private ImageView orderImage;
	/**
	 * Variable that indicates if the list is ordered by Alias or Contract name
	 */
	private boolean sortByAlias;
	/**
	 * Variable that indicates if the list is ordered ascending or descending
	 */
	private boolean ascending;
	/**
	 * Variable to store the view of the button that modifies the order of the
	 * items of the list of contracts by Alias or contract name
	 */
	private Button orderTypeButton;
	/**
	 * Variable to store the view of the icon that modifies the order of the
	 * items of the list of contracts by Alias or contract name
	 */
	private ImageView orderTypeIcon;
	/**
	 * Adapter to manage the list of contracts
	 */
	private ContractAdapter adapter;
	/**
	 * Binding to manage all views used in the view of the fragment
	 */
	private BaseRecyclerSingleBinding binding;
	/**
	 * Dialog displayed during the loading time
	 */
	private final ProgressDialogFragment loadingDialog;
	/**
	 * Read in onCreateView from the intent's EDITION_MODE_PARAM extra, with false as the default,
	 * and passed to the adapter to turn its edit mode on or off.
	 */
	private boolean openedFromIntent;

	/**
	 * Listener that should be invoked when the button order the list
	 *
	 * @see OnClickListener#onClick(View)
	 */
	View.OnClickListener orderTypeClickListener = new View.OnClickListener() {
		@SuppressWarnings("ResultOfMethodCallIgnored")
		public void onClick(View v) {
			// The field is flipped first because sortContracts reads it to decide whether aliased
			// contracts go before or after unaliased ones.
			sortByAlias = !sortByAlias;
			if (sortByAlias) {
				adapter.setContracts(sortContracts(adapter.getContracts()));
			} else {
				// Number mode sorts the adapter's current list in place by reference, so it keeps
				// only the items that the alias split kept when the data was loaded.
				adapter.setContracts(sortByNumber(adapter.getContracts()));
			}
			// Both sorts give ascending order, so a descending direction is restored by reversing
			// the result in place.
			if (!ascending) {
				Collections.reverse(adapter.getContracts());
			}
			adapter.notifyDataSetChanged();
			orderTypeButton.setText(getString(sortByAlias ? R.string.fragment_contratos_txt_order_type_alias
					: R.string.fragment_contratos_txt_order_type_numero));
		}
	};

	/**
	 * Constructor of the Fragment
	 */
	public ContratosListFragment() {
		super();
		// Starts in alias order and ascending; the progress dialog is created once here and reused
		// for every loading cycle.
		sortByAlias = true;
		ascending = true;
		loadingDialog = new ProgressDialogFragment();
		openedFromIntent = false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * es.dalbevik.unicajamovil.common.views.fragments.BaseFragment#onCreateView(
	 * android.view.LayoutInflater, android.view.ViewGroup,
	 * android.os.Bundle)
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		binding = DataBindingUtil.inflate(inflater,
				R.layout.fragment_contratos, container, false);

		orderImage = (ImageView) binding.getRoot().findViewById(
				R.id.imgOrderContratos);
		// The direction toggle only reverses the current list in place instead of sorting it
		// again, so it relies on the list already being sorted; the down arrow stands for
		// ascending and the up arrow for descending.
		orderImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ascending = !ascending;
				Collections.reverse(adapter.getContracts());
				adapter.notifyDataSetChanged();
				orderImage
						.setImageDrawable(ResourceUtils.getDrawableById(getContext(),
								ascending ? R.drawable.va_arrow_down
										: R.drawable.va_arrow_up));
			}
		});

		orderTypeButton = (Button) binding.getRoot().findViewById(R.id.txtOrderTypeContratos);
		orderTypeIcon = (ImageView) binding.getRoot().findViewById(R.id.ivOrderTypeContratos);
		orderTypeButton.setText(getString(sortByAlias ? R.string.fragment_contratos_txt_order_type_alias
				: R.string.fragment_contratos_txt_order_type_numero));
		// The text button and its icon share one listener, so either one switches the order type.
		orderTypeButton.setOnClickListener(orderTypeClickListener);
		orderTypeIcon.setOnClickListener(orderTypeClickListener);

		adapter = new ContractAdapter();
		adapter.setListener(new ContractAdapter.ContractActionListener() {
			// Copies the contract's alias (its status) and image id (its index) into the host
			// activity and clears the booth id before opening the edit screen; setting updating to
			// true stops the detail and error observers from navigating or showing errors during
			// the edit.
			@Override
			public void onEdit(Movement contract) {
				((ContratosActivity) getActivity()).setUpdating(true);
				((ContratosActivity) getActivity()).setContract(contract);
				((ContratosActivity) getActivity()).setAlias(contract.getStatus());
				((ContratosActivity) getActivity()).setDrawableId(contract.getIndex());
				((ContratosActivity) getActivity()).setBoothId(null);
				((ContratosActivity) getActivity()).navigateTo("action_to_edit_contract");
			}

			@Override
			public void onSelect(Movement contract) {
				// Selecting a row only requests the contract's detail; the result comes back
				// through the getAccountData observer in initViews, which does the navigation, and
				// clearing updating is what allows that observer to open MainActivity.
				if (request instanceof AccountViewModel) {
					((ContratosActivity) getActivity()).setUpdating(false);
					((AccountViewModel) request).requestDetail(contract.getReference());
				}
			}
		});

		// The host must be a ContratosActivity, because the listeners above cast getActivity() to
		// it.
		openedFromIntent = getActivity().getIntent().getBooleanExtra(ContratosActivity.EDITION_MODE_PARAM, false);
		adapter.setEditable(openedFromIntent);

		binding.recyclerView.setAdapter(adapter);
		return binding.getRoot();
	}

	/**
	 * Sorts in place by concept, upper-cased and trimmed, so " savings" and "Savings" compare
	 * equal; sortContracts passes only items whose concept is not null.
	 */
	private List<Movement> sortByName(List<Movement> contracts) {
		Collections.sort(contracts, new Comparator<Movement>() {

			public int compare(Movement lhs, Movement rhs) {
				return lhs.getConcept().toUpperCase().trim()
						.compareTo(rhs.getConcept().toUpperCase().trim());
			}
		});
		return contracts;
	}

	/**
	 * Sorts in place by reference using plain String order, so "10" comes before "9".
	 */
	private List<Movement> sortByNumber(List<Movement> contracts) {
		Collections.sort(contracts, new Comparator<Movement>() {

			public int compare(Movement lhs, Movement rhs) {
				return lhs.getReference().compareTo(rhs.getReference());
			}
		});
		return contracts;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * es.dalbevik.unicajamovil.common.views.fragments.BaseFragment#initViews
	 * ()
	 */
	@Override
	public void initViews() {
		request = AccountViewModelHolder.getInstance().getViewModel(getActivity());
		request.getLoading().observe(this, new Observer<Boolean>() {
			public void onChanged(Boolean loading) {
				if (loading != null) {
					if (loading) {
						// The dialog is made non-cancelable so the user cannot dismiss it while
						// loading is true; a null loading value is ignored.
						loadingDialog.setCancelable(false);
						loadingDialog.show(getActivity()
								.getSupportFragmentManager(), null);
					} else {
						loadingDialog.requestDismiss();
					}
				}
			}
		});

		if (request instanceof AccountViewModel) {
			AccountViewModel accountViewModel = (AccountViewModel) request;
			accountViewModel.getAccountsData().observe(this,
					new Observer<List<Movement>>() {

						public void onChanged(List<Movement> listItems) {
							if (listItems != null) {
								// Each new list of accounts is split and sorted in the current
								// alias or number mode before it reaches the adapter.
								adapter.setContracts(sortContracts(listItems));
								loadingDialog.requestDismiss();
							}
						}
					});

			accountViewModel.getAccountData().observe(this,
					new Observer<Movement>() {

						public void onChanged(Movement data) {
							if (data != null) {
								// A detail with no date takes the date of the previously selected
								// account, if there is one, before it replaces that account.
								if (data.getDate() == null && ((UnicajaApplication)getActivity().getApplication()).getSelectedAccount()!=null) {
									data.setDate(((UnicajaApplication)getActivity().getApplication()).getSelectedAccount().getDate());
								}
								AppPreferences appPrefs = AppPreferences.getInstance(ContratosListFragment.this.getActivity());
								// For a detail flagged as returned, its category is saved as the
								// secret fallback and both fields are set to null, so they are not
								// carried into the selected account or the intent extra; any other
								// detail clears the stored secret values.
								if (data != null && data.getReturned() != null && data.getReturned()) {
									appPrefs.setSecretValueFallback(data.getCategory());
									data.setReturned(null);
									data.setCategory(null);
								} else {
									appPrefs.clearSecretValues();
								}

								((UnicajaApplication) getActivity().getApplication()).setSelectedAccount(data);
								// With TPP active, the confirmation activity is started and this
								// screen stays open; otherwise MainActivity is opened with
								// CLEAR_TOP and the detail in the "contract" extra, and the list
								// finishes only when the host is not in editing mode.
								if (TppRedirectManager.isTppActive()) {
									Intent broadcastIntent1 = new Intent(getActivity(), Psd2LoginConfirmationActivity.class);
									ContratosListFragment.this.getActivity().startActivity(broadcastIntent1);
								} else {
									Intent broadcastIntent = new Intent(getActivity(), MainActivity.class);
									broadcastIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									broadcastIntent.putExtra("contract", data);
									if (!((ContratosActivity)getActivity()).isUpdating()) {
										startActivity(broadcastIntent);
										getActivity().finish();
									}
								}
							}
							// This sits outside the null check, so the dialog is dismissed
							// whenever this observer fires, even for a null detail.
							loadingDialog.requestDismiss();
						}
					});
			// With TPP active, the accounts already held by the application are listed without
			// calling loadAccounts; otherwise loadAccounts feeds the getAccountsData observer
			// above.
			if (TppRedirectManager.isTppActive()) {
				adapter.setContracts(sortContracts(((UnicajaApplication) getActivity().getApplication()).getAccounts()));
				loadingDialog.requestDismiss();
			} else {
				accountViewModel.loadAccounts();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * es.dalbevik.unicajamovil.common.views.fragments.BaseFragment#loadContent
	 * ()
	 */
	@Override
	public void loadContent() {
		// Every error callback dismisses the dialog, but an error is shown only when the host is
		// not in editing mode.
		if (request != null) {
			request.getMessage().observe(this, new Observer<ServiceError>() {
				public void onChanged(ServiceError error) {
					loadingDialog.requestDismiss();
					if (error != null) {
						if (!((ContratosActivity) getActivity()).isUpdating()) {
							activity.showError(error);
						}
					}
				}
			});
		}
	}

	/**
	 * Example: aliases "b" and "A" plus an unaliased item with concept "x" give A, b, x in alias
	 * mode and x, A, b otherwise; an item with no alias and a null concept is dropped, so the
	 * result can be shorter than the input.
	 */
	private List<Movement> sortContracts(List<Movement> data) {
		List<Movement> renamed = new ArrayList<>();
		List<Movement> unrenamed = new ArrayList<>();
		for (Movement movement : data) {
			// A null or empty alias counts as unaliased.
			if (movement.getStatus() != null && !movement.getStatus().isEmpty()) {
				renamed.add(movement);
			} else {
				if (movement.getConcept() != null) {
					unrenamed.add(movement);
				}
			}
		}

		renamed = sortByAlias(renamed);
		unrenamed = sortByName(unrenamed);

		List<Movement> sorted = new ArrayList<>();
		if (sortByAlias) {
			sorted.addAll(renamed);
			sorted.addAll(unrenamed);
		} else {
			sorted.addAll(unrenamed);
			sorted.addAll(renamed);
		}

		return sorted;
	}

	/**
	 * Sorts in place by status (the alias), upper-cased and trimmed; it is only called with items
	 * whose status is not empty.
	 */
	private List<Movement> sortByAlias(List<Movement> data) {
		Collections.sort(data, new Comparator<Movement>() {

			public int compare(Movement lhs, Movement rhs) {
				return lhs.getStatus().toUpperCase().trim().compareTo(rhs.getStatus().toUpperCase().trim());
			}
		});

		return data;
	}
}
