/*
 * Runs the destination step of a transfer. The user picks one of their own accounts, a saved
 * contact, or types a new beneficiary: IBAN and holder name, plus BIC, bank data, country and
 * commission for international transfers. The choice is then handed to TransferencesActivity,
 * which navigates to the amount step. initViews gets an AppComponent and observes its LiveData
 * streams against the view lifecycle, writing the results into a TransferenceViewModel bound to
 * the layout. Field listeners feed the update*State methods and refreshButtons, which decide
 * whether continue and save-contact are enabled. State is shared through the binding, the
 * formReady and userEdited flags and the footer root's Boolean tag; initViews relies on binding
 * and activity set in onCreateView.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.DetailScreenBinding;
import es.dalbevik.unicajamovil.binding.SpannableTooltipBinding;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.BankInfo;
import es.dalbevik.unicajamovil.common.model.MenuItem;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.util.AccountUtils;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.util.ViewAnimations;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.ui.helpers.TooltipHelper;
import es.dalbevik.unicajamovil.common.views.activities.BrowserActivity;
import es.dalbevik.unicajamovil.common.views.details.SpannedTextItem;
import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;
import es.dalbevik.unicajamovil.common.views.dialog.IbanCheckingDialog;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.components.sheets.ListBottomSheetDialogFragment;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.di.component.ComponentHolder;
import es.dalbevik.unicajamovil.transfer.model.BankAccountData;
import es.dalbevik.unicajamovil.transfer.model.IbanCheckResult;
import es.dalbevik.unicajamovil.transfer.model.ContractDetails;
import es.dalbevik.unicajamovil.transfer.model.FavoriteCode;
import es.dalbevik.unicajamovil.transfer.model.Recipient;
import es.dalbevik.unicajamovil.transfer.model.Statement;
import es.dalbevik.unicajamovil.transfer.model.TransferContext;
import es.dalbevik.unicajamovil.beneficiary.mapping.BeneficiaryMapper;
import es.dalbevik.unicajamovil.remote.dto.Beneficiary;
import es.dalbevik.unicajamovil.adapters.AccountSelectionAdapter;
import es.dalbevik.unicajamovil.adapters.CommissionAdapter;
import es.dalbevik.unicajamovil.adapters.ContactListAdapter;
import es.dalbevik.unicajamovil.adapters.CountryAdapter;
import es.dalbevik.unicajamovil.ui.callbacks.StepListener;
import es.dalbevik.unicajamovil.transfer.view.TransferenceViewModel;
import es.dalbevik.unicajamovil.transferences.view.activities.ContactsActivity;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class TransferencesTargetFrg extends BaseFragment implements ViewBinder<Void>, StepListener {

	/**
	 * Set in onCreateView from getActivity(). Every listener and observer below dereferences it
	 * without a null check, so they must only fire while the fragment is attached.
	 */
	private TransferencesActivity activity;
	private DetailScreenBinding binding;
	/**
	 * Holds the commission tooltip while it is open, and null otherwise. The tooltip button uses
	 * it to toggle open and closed, and onStepSelected closes it.
	 */
	private com.github.florent37.viewtooltip.ViewTooltip tooltip = null;
	/**
	 * Pixel height given to the expandable international container. It is converted from 640dp in
	 * onCreate and reused each time the section is reopened.
	 */
	private int expandedHeight = 0;
	/**
	 * Extra pixels (from 80dp) added to the container when the destination country is the US, to
	 * make room for the state field.
	 */
	private int extraHeight = 0;
	/**
	 * Gates the continue button in refreshButtons. It is cleared on init, when an IBAN check
	 * result arrives and on the two handled error codes. It is set only by the second
	 * transfer-scope observer.
	 */
	private boolean formReady = false;
	/**
	 * Marks that the IBAN was typed or a single-recipient contact was picked. The first
	 * transfer-scope observer consumes it, resetting it to false, to request one account lookup
	 * for CCC scope.
	 */
	private boolean userEdited = false;
	/**
	 * Keeps the concept counter in step with the text. For example, typing 12 characters fills the
	 * counter string with 12 and the fixed maximum 50.
	 */
	private TextWatcher counterWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			binding.footerView.counterText.setText(getString(R.string.txt_info_counter_text, s.length(), 50));
		}
	};
	/**
	 * A beneficiary with several recipients opens ContactsActivity with request code 101, so the
	 * user can pick one there. A single-recipient beneficiary is mapped and set as the contact
	 * directly, with userEdited raised so the next CCC scope value triggers a lookup.
	 */
	private ContactListAdapter.ContactClickListener contactSelectListener = new ContactListAdapter.ContactClickListener() {
		@Override
		public void onContactSelected(Statement beneficiary) {
			activity.setLoading(true);
			if (beneficiary.getMovements().size() > 1) {
				Intent intent = new Intent(getContext(), ContactsActivity.class);
				intent.putExtra("CONTACT_PARAMETER", beneficiary);
				activity.startActivityForResult(intent, 101);
			} else {
				userEdited = true;
				((AppComponent) request).setLoading(true);
				((AppComponent) request).setContact(BeneficiaryMapper.fromTransferInfo(beneficiary));
			}
		}
	};
	/**
	 * Listener for the IBAN check dialog, keyed by the formatted IBAN passed as tag. onAccept
	 * writes the IBAN into the field and collapses the international section by its current
	 * height. onClose restores the section to expandedHeight. Both keep the footer root tag
	 * matching the new expanded state.
	 */
	DialogActionListener sectionListener = new DialogActionListener() {
		@Override
		public void onAccept(String tag) {
			binding.footerView.ibanInput.setText(AccountUtils.formatIban(tag));
			// The negative delta shrinks the footer by exactly the container height before that
			// height is zeroed on the next line. Zeroing first would make the animation a no-op.
			ViewAnimations.resizeHeight(binding.footerView.getRoot(), 100, -binding.footerView.expandableContainer.getLayoutParams().height);
			binding.footerView.expandableContainer.getLayoutParams().height = 0;
			binding.footerView.getRoot().setTag(false);
			refreshButtons();
		}

		@Override
		public void onClose(String tag) {
			binding.footerView.expandableContainer.getLayoutParams().height = expandedHeight;
			ViewAnimations.resizeHeight(binding.footerView.getRoot(), 100, binding.footerView.expandableContainer.getLayoutParams().height);
			binding.footerView.getRoot().setTag(true);
		}

		@Override
		public void onCancel(String tag) {

		}
	};
	/**
	 * Picking one of the user's own accounts skips the new-destination form. The account is pushed
	 * to the activity, loading and search text are reset on the component, and the flow jumps to
	 * the amount step.
	 */
	private AccountSelectionAdapter.OnAccountSelectedListener accountSelectListener = new AccountSelectionAdapter.OnAccountSelectedListener() {
		@Override
		public void onAccountSelected(Account account) {
			if (request != null)
				activity.setLoading(((AppComponent) request).isOtherAccount(account));
			activity.chooseTargetAccount(account);
			activity.setTargetAccountDetails(account);
			((AppComponent) request).setLoading(false);
			((AppComponent) request).setSearchText("");
			activity.navigateToAction("action_to_amount");
		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pixel sizes are computed once per fragment instance, since they depend only on
		// resources.
		expandedHeight = StatusBarUtils.dpToPx(getResources(), 640);
		extraHeight = StatusBarUtils.dpToPx(getResources(), 80);
	}

	/**
	 * Inflates the layout and installs a fresh view model. installments starts at 1 and is reused
	 * as a state marker. updateAccountHint sets 1 for a short holder name and 0 for a long enough
	 * one. The contract-details observer sets 2 for a loaded contact, and a successful save sets
	 * 3.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transferences_target, container, false);
		activity = (TransferencesActivity) getActivity();

		// The step listener is registered before the null check, so onStepSelected can fire even
		// if the binding failed.
		activity.addStepListener(this);
		View view = null;
		if (binding != null && activity != null) {
			view = binding.getRoot();
			binding.setPresenter(this);
			TransferenceViewModel model = new TransferenceViewModel();
			model.setComment(null);
			model.setCommission(getString(R.string.fragment_new_destination_txt_commissions_title_list));
			model.setReference("GB");
			model.clearLabel("gb_flag");
			model.setInstallments(1);
			binding.setViewModel(model);

			// Listeners are wired only when both binding and activity exist, because every one of
			// them writes through the binding.
			setupListeners();
		}
		return view;
	}

	/**
	 * Sets the repeated flag true only when both BIC and bank address are empty, trimmed. Typing
	 * any character in either field clears it. updateFeeState and updateDestinationState follow
	 * the same pattern with bank city and bank name.
	 */
	public void updateCommissionsState() {
		if (binding != null) {
			TransferenceViewModel model = binding.getViewModel();
			boolean hasCorp = hasMinLength(binding.footerView.bicInput, 1);
			boolean hasRep = hasMinLength(binding.footerView.bankAddressInput, 1);

			model.setRepeated(false);
			if (!hasCorp && !hasRep) {
				model.setRepeated(true);
			}
		}
	}

	public void updateFeeState() {
		if (binding != null) {
			TransferenceViewModel model = binding.getViewModel();
			boolean hasCorp = hasMinLength(binding.footerView.bicInput, 1);
			boolean hasClass = hasMinLength(binding.footerView.bankCityInput, 1);

			model.setConfirmed(false);
			if (!hasCorp && !hasClass) {
				model.setConfirmed(true);
			}
		}
	}

	public void updateDestinationState() {
		if (binding != null) {
			TransferenceViewModel model = binding.getViewModel();
			boolean hasCorp = hasMinLength(binding.footerView.bicInput, 1);
			boolean hasBank = hasMinLength(binding.footerView.bankNameInput, 1);

			model.setScheduled(false);
			if (!hasCorp && !hasBank) {
				model.setScheduled(true);
			}
		}
	}

	/**
	 * Three exclusive cases on the trimmed BIC length. With 0 characters, urgent is false and
	 * valid, favorite and bankDataRequired are true. With 1 to 7 characters, for example "ABCD12",
	 * only urgent is true. With 8 or more, every flag is false. The empty case leaves scheduled,
	 * confirmed and repeated as the other update methods set them.
	 */
	public void updateAccountState() {
		if (binding != null) {
			TransferenceViewModel model = binding.getViewModel();
			boolean hasCorp = hasMinLength(binding.footerView.bicInput, 1);
			boolean hasCorpAux = hasMinLength(binding.footerView.bicInput, 8);

			if (!hasCorp) {
				model.setUrgent(false);
				model.setValid(true);
				model.setFavorite(true);
				model.setBankDataRequired(true);
			}
			if (hasCorp && !hasCorpAux) {
				model.setUrgent(true);
				model.setValid(false);
				model.setFavorite(false);
				model.setBankDataRequired(false);
				model.setScheduled(false);
				model.setConfirmed(false);
				model.setRepeated(false);
			}
			if (hasCorpAux) {
				model.setUrgent(false);
				model.setValid(false);
				model.setFavorite(false);
				model.setBankDataRequired(false);
				model.setScheduled(false);
				model.setConfirmed(false);
				model.setRepeated(false);
			}
		}
	}

	/**
	 * The express and signed flags are true only while no commission code is chosen. The comment
	 * field holds the selected commission code. refreshButtons then reapplies the IBAN and
	 * holder-name rules.
	 */
	public void updateContinueState() {
		if (binding != null) {
			TransferenceViewModel model = binding.getViewModel();
			boolean hasComment = model.getComment() != null && !model.getComment().isEmpty();

			if (!hasComment) {
				model.setExpress(true);
				model.setSigned(true);
			} else {
				model.setExpress(false);
				model.setSigned(false);
			}
			refreshButtons();
		}
	}

	/**
	 * Resets and initializes the component, then wires the observers. Two observers watch the
	 * transfer scope, both tied to the view lifecycle. Both run for each scope value.
	 */
	@Override
	public void initViews() {
		// request is a field inherited from the base class and shared with loadContent, bind and
		// the listeners. Every branch that casts it to AppComponent assumes this lookup returned
		// one.
		request = ComponentHolder.getInstance().getComponent(activity);
		if (request instanceof AppComponent) {
			AppComponent requester = (AppComponent) request;
			// Limits are reset and the component initialised before any observer is attached, so
			// the first values delivered come from the fresh state.
			requester.resetTransferLimits();
			requester.initialize();
			formReady = false;

			// Each IBAN check result opens a confirmation dialog showing the formatted IBAN with
			// its BIC, entity, address and province. The dialog's accept and close actions go
			// through sectionListener. formReady is cleared so continue stays off until a new
			// scope value arrives.
			requester.getIbanCheckResult().observe(getViewLifecycleOwner(), new Observer<IbanCheckResult>() {
				@Override
				public void onChanged(IbanCheckResult bankAccountData) {
					IbanCheckingDialog ibanDialog = IbanCheckingDialog.newInstance();
					ibanDialog.setBody1(getString(R.string.dialog_check_iban_message));
					ibanDialog.setBody2(AccountUtils.formatIban(bankAccountData.getName()));
					ibanDialog.setBody3(String.format(getString(R.string.dialog_check_iban_bic), bankAccountData.getValue()));
					ibanDialog.setBody4(String.format(getString(R.string.dialog_check_iban_entity), bankAccountData.getCode()));
					ibanDialog.setBody5(String.format(getString(R.string.dialog_check_iban_address), bankAccountData.getType()));
					ibanDialog.setBody6(String.format(getString(R.string.dialog_check_iban_province), bankAccountData.getExtra()));
					ibanDialog.setFragment(TransferencesTargetFrg.this);
					ibanDialog.setTitle(getString(R.string.dialog_check_iban_title));
					ibanDialog.setAcceptButtonText(getString(R.string.dialog_check_iban_accept_button));
					ibanDialog.setListener(sectionListener);
					ibanDialog.show(AccountUtils.formatIban(bankAccountData.getName()));
					formReady = false;
				}
			});

			// Chooses the form layout from the scope code. CCC with userEdited set runs a single
			// account lookup on the typed IBAN. INTERNACIONAL opens the international section. Any
			// other value, including CCC without userEdited, collapses the section.
			requester.getTransferScope().observe(getViewLifecycleOwner(), new Observer<FavoriteCode>() {
				@Override
				public void onChanged(FavoriteCode transferScope) {
					if (FavoriteCode.TransferScope.CCC.getCode().equals(transferScope.getCode()) && userEdited) {
						userEdited = false;
						requester.requestAccountLookup(binding.footerView.ibanInput.getText().toString());
					} else if (FavoriteCode.TransferScope.INTERNACIONAL.getCode().equals(transferScope.getCode())) {
						binding.getViewModel().setInternational(true);
						// The holder and IBAN fields are locked when the component already reports
						// the transfer as international, which keeps the checked values from being
						// edited.
						binding.footerView.holderNameInput.setEnabled(!requester.isInternational());
						binding.footerView.ibanInput.setEnabled(!requester.isInternational());
						binding.footerView.expandableContainer.getLayoutParams().height = expandedHeight;
						binding.footerView.continueButton.setEnabled(false);
						if ("US".equals(binding.getViewModel().getReference2())) {
							// The container height is rebuilt from expandedHeight each time, so
							// the US extra is added at most once per scope value.
							binding.footerView.expandableContainer.getLayoutParams().height += extraHeight;
						}
						Object tag = binding.footerView.getRoot().getTag();
						// The tag records whether the footer was already grown. The animation only
						// runs when the tag is missing or false, which stops repeated scope values
						// from growing the footer twice.
						if (tag == null || (tag instanceof Boolean && !((boolean) tag))) {
							ViewAnimations.resizeHeight(binding.footerView.getRoot(), 100, binding.footerView.expandableContainer.getLayoutParams().height);
							binding.footerView.getRoot().setTag(true);
						}
						// Posted so the buttons are evaluated and the BIC field focused after the
						// resize has been queued on the view.
						binding.footerView.getRoot().post(() -> {
							updateButtonsState();
							binding.footerView.bicInput.requestFocus();
						});
					} else {
						binding.getViewModel().setInternational(false);
						ViewAnimations.resizeHeight(binding.footerView.getRoot(), 100, -binding.footerView.expandableContainer.getLayoutParams().height);
						binding.footerView.getRoot().setTag(false);
						binding.footerView.expandableContainer.getLayoutParams().height = 0;

						// An international component arriving here with a non-international scope
						// re-runs validation. After one second, the stored contract details are
						// copied to the activity. It navigates straight to the amount step only
						// when the scope is not CCC and the product code, which holds the holder
						// name, has at least 10 characters. That is the same minimum
						// refreshButtons applies.
						if (requester.isInternational()) {
							requester.setLoading(false);
							if (validateOrigin()) {
								Handler h = new Handler();
								h.postDelayed(() -> {
									if (requester.getContractDetails().getValue() != null) {
										if (!FavoriteCode.TransferScope.CCC.getCode().equals(transferScope.getCode()) && ((ContractDetails) requester.getContractDetails().getValue()).getProductCode().length() >= 10) {
											BankAccountData originBankAccount = new BankAccountData();
											originBankAccount.setHolderName(StatusBarUtils.readText(binding.footerView.holderNameInput));
											activity.setBankAccount(originBankAccount);
											activity.navigateToAction("action_to_amount");
										}
										ContractDetails details = (ContractDetails) requester.getContractDetails().getValue();
										activity.setContractDetails(details);
										activity.setTargetContact(details);
									}
								}, 1000L);
							}
						} else {
							refreshButtons();
						}
					}
				}
			});

			// A save result whose message equals the OK label resets limits and sets installments
			// to 3. Since bind only skips saving when installments is 2, a saved contact can still
			// be saved again.
			requester.getSaveResult().observe(getViewLifecycleOwner(), new Observer<Result>() {
				@Override
				public void onChanged(Result response) {
					activity.hideLoading();
					if (Result.Outcome.OK.getLabel().equals(response.getMessage())) {
						requester.resetTransferLimits();
						binding.getViewModel().setInstallments(3);
					}
				}
			});

			// Loads a chosen contact into the form. The toggle clicks leave the new-destination
			// section checked and the account section unchecked. The fields are then filled in two
			// passes: recipient data from the matching statement, then any non-null contract
			// fields, which override the first pass.
			requester.getContractDetails().observe(getViewLifecycleOwner(), new Observer<ContractDetails>() {
				@Override
				public void onChanged(ContractDetails beneficiaryDto) {
					binding.secondToggle.performClick();
					if (!binding.secondToggle.isChecked()) {
						binding.secondToggle.performClick();
					}

					if (binding.firstToggle.isChecked()) {
						binding.firstToggle.performClick();
					}

					if (beneficiaryDto != null) {
						TransferenceViewModel model = new TransferenceViewModel();
						if (beneficiaryDto.getContractNumber() != null) {
							// Installments 2 marks the form as loaded from an existing contact,
							// which makes the save-contact button do nothing.
							Statement statement = requester.findBeneficiary(beneficiaryDto.getContractNumber());
							model.setOriginAccount(statement.getToDate());
							model.setDestinationAccount(AccountUtils.formatIban(beneficiaryDto.getHolderId()).toUpperCase());
							model.setInstallments(2);

							Recipient selectedContact = null;
							if (statement.getMovements() != null) {
								// With exactly one recipient it is taken as is. Otherwise the
								// holder id is matched by exact, case-sensitive name equality, and
								// no match leaves the recipient fields unset.
								if (statement.getMovements().size() == 1) {
									selectedContact = (Recipient) statement.getMovements().get(0);
								} else {
									// First recipient whose name matches the stored holder id
									Iterator<Recipient> iterator = statement.getMovements().iterator();
									while (iterator.hasNext()) {
										Recipient current = iterator.next();
										if (current.getName().equals(beneficiaryDto.getHolderId())) {
											selectedContact = current;
											break;
										}
									}
								}
							}

							if (selectedContact != null) {
								model.setAmount(selectedContact.getPhone());
								model.setDate(selectedContact.getDocumentNumber());
								model.setEmail(selectedContact.getEmail());
								model.setSignature(selectedContact.getAddress());
								model.setLabel(selectedContact.getPostalCode());

								if (selectedContact.getCity() != null && !selectedContact.getCity().isEmpty()) {
									model.setReference(selectedContact.getCity());
									// Flag resources are named from the lowercase country code, so
									// a city value of "FR" looks up "fr_flag".
									setFlagDrawable(binding.footerView.countryInput, selectedContact.getCity().toLowerCase(Locale.ROOT) + "_flag");
								}
							}
							binding.setViewModel(model);
							if (requester != null && requester.getTransferScope() != null && requester.getTransferScope().getValue() != null) {
								if (((FavoriteCode) requester.getTransferScope().getValue()).equals(FavoriteCode.TransferScope.NACIONAL)) {
									updateButtonsState();
								} else {
									binding.footerView.continueButton.setEnabled(true);
								}
							}
						}

						// These setters mirror the field mapping in bind's continue branch. For
						// example, productCode returns as the origin account and startDate (the
						// BIC) returns as the amount slot. A contact saved by continue therefore
						// reloads into the same inputs.
						if (beneficiaryDto.getProductCode() != null) {
							model.setOriginAccount(beneficiaryDto.getProductCode());
						}
						if (beneficiaryDto.getHolderId() != null) {
							model.setDestinationAccount(AccountUtils.formatIban(beneficiaryDto.getHolderId()).toUpperCase());
						}
						if (beneficiaryDto.getStartDate() != null) {
							model.setAmount(beneficiaryDto.getStartDate());
						}
						if (beneficiaryDto.getBranchCode() != null) {
							model.setDate(beneficiaryDto.getBranchCode());
						}
						if (beneficiaryDto.getStatus() != null) {
							model.setEmail(beneficiaryDto.getStatus());
						}
						if (beneficiaryDto.getType() != null) {
							model.setSignature(beneficiaryDto.getType());
						}
						if (beneficiaryDto.getOfficer() != null) {
							model.setLabel(beneficiaryDto.getOfficer());
						}
						if (beneficiaryDto.getDescription() != null) {
							model.setNote(beneficiaryDto.getDescription());
						}
						if (beneficiaryDto.getEndDate() != null) {
							model.setComment(beneficiaryDto.getEndDate());
							List<MenuItem> entryList = (List) requester.getCommissionOptions().getValue();
							model.setCommission(TransferencesUtilsKt.getCommissionTitle(getResources(), entryList, beneficiaryDto.getEndDate()));
						}
						// With no currency, the reference falls back to "GB". The flag lookup
						// still receives the null currency, not "GB".
						List<BankInfo> countries = (List) requester.getCountryOptions().getValue();
						if (beneficiaryDto.getCurrency() != null) {
							model.setReference(beneficiaryDto.getCurrency());
						} else {
							model.setReference("GB");
						}
						String flagName = TransferencesUtilsKt.findFlagName(countries, beneficiaryDto.getCurrency());
						setFlagDrawable(binding.footerView.countryInput, flagName);

						binding.setViewModel(model);
						// Looks up the account for the final country reference, after the model
						// has been rebound.
						requester.lookupAccount(model.getReference());
					}
				}
			});

			TransferContext ctx = requester.getTransferState();
			if (ctx != null) {
				// The search text is the source account's label only when the transfer started
				// from an account that has one; otherwise it is cleared.
				requester.setSearchText(TransferContext.SourceType.ACCOUNT.equals(ctx.getSourceType()) && ctx.getSourceAccount() != null ? ctx.getSourceAccount().getLabel() : null);
				// The own-accounts toggle is shown only when there is at least one other account.
				// The adapter preselects the current target account's index.
				requester.getOtherAccounts().observe(getViewLifecycleOwner(), new Observer<List<Account>>() {
					@Override
					public void onChanged(List<Account> otherAccounts) {
						if (otherAccounts != null && otherAccounts.size() > 0) {
							binding.firstToggle.setVisibility(View.VISIBLE);
							int selectionIndex = TransferencesUtilsKt.indexOfItemById(otherAccounts, requester.getTransferState().getTargetAccount());
							AccountSelectionAdapter adapter = new AccountSelectionAdapter(getContext(), otherAccounts, accountSelectListener, selectionIndex);

							if (binding != null) {
								RecyclerView listView = binding.headerView.accountsList;
								if (listView != null) {
									listView.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								}
							}
						} else {
							binding.firstToggle.setVisibility(View.GONE);
						}
					}
				});
			}

			// A non-empty beneficiary list fills the horizontal contact strip. An empty list swaps
			// in the empty-contacts view instead.
			requester.getBeneficiaries().observe(getViewLifecycleOwner(), new Observer<List<Statement>>() {
				@Override
				public void onChanged(List<Statement> beneficiaries) {
					if (beneficiaries.size() > 0) {
						ContactListAdapter adapter = new ContactListAdapter(getContext(), beneficiaries, contactSelectListener);
						binding.itemsRecycler.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						binding.contentLayout.setVisibility(View.VISIBLE);
						binding.emptyContactsView.setVisibility(View.GONE);
					} else {
						binding.contentLayout.setVisibility(View.GONE);
						binding.emptyContactsView.setVisibility(View.VISIBLE);
					}
				}
			});

			// When the destination is already an account, the account list is opened and the
			// new-destination form collapsed. This is posted so it runs after the collapse and
			// expand posted in setupListeners were queued.
			binding.headerView.accountsContainer.post(() -> {
				if (TransferContext.TargetType.ACCOUNT.equals(((AppComponent) request).getTransferState().getDestinationType())) {
					ViewAnimations.expandView(binding.headerView.getRoot(), 0);
					ViewAnimations.collapseView(binding.footerView.getRoot(), 0);
					binding.firstToggle.setChecked(true);
					binding.secondToggle.setChecked(false);
				}
			});

			// Bound to the view lifecycle. This is the only place formReady becomes true. For
			// national scope it enables save first; refreshButtons then reapplies the IBAN and
			// name rules.
			requester.getTransferScope().observe(getViewLifecycleOwner(), new Observer<FavoriteCode>() {
				@Override
				public void onChanged(FavoriteCode transferScope) {
					formReady = true;
					if (!transferScope.getCode().equals(FavoriteCode.TransferScope.NACIONAL.getCode())) {
						updateButtonsState();
					} else {
						binding.footerView.saveContactButton.setEnabled(true);
						refreshButtons();
					}
				}
			});

			// The warning is shown only when the transfer started from an enabled source account
			// and no destination type has been chosen yet.
			if (ctx != null && TransferContext.SourceType.ACCOUNT.equals(ctx.getSourceType()) && ctx.getSourceAccount() != null && ctx.getSourceAccount().isEnabled() && ctx.getDestinationType() == null) {
				FloatingMessage.showSuccess(getActivity(), getString(R.string.dalbevik_transference_warning), R.drawable.va_info_round);
			}
		}
	}

	@Override
	public void loadContent() {
		if (request != null) {
			request.getMessage().observe(getViewLifecycleOwner(), error -> {
				handleError(error);
			});
		}
	}

	/**
	 * Continue needs a valid spaceless IBAN, formReady, a holder name of at least 10 characters,
	 * and an IBAN that is not the origin account. Save needs only the first and third. For
	 * example, a valid IBAN with a 12-character name and formReady still false enables save but
	 * not continue.
	 */
	private void refreshButtons() {
		String iban = TextFormatUtils.removeSpaces(binding.footerView.ibanInput.getText().toString());
		boolean validIban = AccountUtils.isValidPassword(iban);
		boolean enableContinue = validIban && formReady && binding.footerView.holderNameInput.getText().length() >= 10;
		boolean enableSave = AccountUtils.isValidPassword(iban) && binding.footerView.holderNameInput.getText().length() >= 10;
		// The same-account check receives the raw field text, spaces included, unlike the validity
		// check above.
		enableContinue = enableContinue && !((AppComponent) request).isSameAccount(binding.footerView.ibanInput.getText().toString());
		binding.footerView.saveContactButton.setEnabled(enableSave);
		binding.footerView.continueButton.setEnabled(enableContinue);
		// The redraws are posted so each button repaints after its new enabled state is applied.
		invalidateContinue();
		invalidateSave();
	}

	private void invalidateContinue() {
		binding.footerView.continueButton.post(new Runnable() {
			@Override
			public void run() {
				binding.footerView.continueButton.invalidate();
			}
		});
	}

	private void invalidateSave() {
		binding.footerView.saveContactButton.post(new Runnable() {
			@Override
			public void run() {
				binding.footerView.saveContactButton.invalidate();
			}
		});
	}

	/**
	 * Must run after the binding is set. Both sections start collapsed; the footer reopens a
	 * second later if a holder name is present, and the header reopens if the transfer state
	 * already has a contact.
	 */
	private void setupListeners() {
		LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(activity);
		binding.headerView.accountsList.setLayoutManager(verticalLayoutManager);
		LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
		binding.itemsRecycler.setLayoutManager(horizontalLayoutManager);

		ViewAnimations.collapseView(binding.footerView.getRoot(), 0);
		binding.secondToggle.setChecked(false);
		// Reopen the new destination form when a holder name is already filled in
		binding.footerView.getRoot().postDelayed(() -> {
			if (binding.footerView.holderNameInput.getText() != null && binding.footerView.holderNameInput.getText().length() > 0) {
				ViewAnimations.expandView(binding.footerView.getRoot(), 0);
				binding.secondToggle.setChecked(true);
				refreshButtons();
				if (!((AppComponent) request).isInternational()) {
					binding.footerView.saveContactButton.setEnabled(false);
				}
			}
		}, 1000L);

		binding.headerView.accountsContainer.post(() -> {
			if (((AppComponent) request).getTransferState().getContact() != null) {
				ViewAnimations.expandView(binding.headerView.getRoot(), 0);
				binding.firstToggle.setChecked(true);
			} else {
				ViewAnimations.collapseView(binding.headerView.getRoot(), 0);
				binding.firstToggle.setChecked(false);
			}
		});

		// Gaining focus on this or any other form field calls activity.setLoading(true). Losing
		// focus re-evaluates the hint and buttons for the holder name.
		binding.footerView.holderNameInput.setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus) {
				updateAccountHint();
				refreshButtons();
			} else {
				activity.setLoading(true);
			}
		});

		// The IBAN is shown grouped while idle and spaceless while edited. Losing focus also
		// validates it, which can start a bank lookup.
		binding.footerView.ibanInput.setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus) {
				binding.footerView.ibanInput.setText(AccountUtils.formatIban(binding.footerView.ibanInput.getText().toString()));
				validateOrigin();
			} else {
				binding.footerView.ibanInput.setText(AccountUtils.removeSpaces(binding.footerView.ibanInput.getText().toString()));
				refreshButtons();
				activity.setLoading(true);
			}
		});
		binding.footerView.ibanInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					validateOrigin();
					refreshButtons();
				}
				return false;
			}
		});
		// setFilters replaces the field's whole filter array, so any other filter wanted on the
		// IBAN has to be listed here as well.
		binding.footerView.ibanInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
		binding.footerView.ibanInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning false lets the key reach the field as usual. The flag lets the next
				// CCC scope value trigger an account lookup.
				userEdited = true;
				refreshButtons();
				return false;
			}
		});

		binding.footerView.bicInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				updateAccountState();
				updateButtonsState();
				refreshButtons();
				return false;
			}
		});

		binding.footerView.bicInput.setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus) {
				updateAccountState();
				updateButtonsState();
				refreshButtons();
			} else {
				activity.setLoading(true);
			}
		});

		// Covers every change to the BIC text, including programmatic setText, which the key
		// listener above does not see.
		binding.footerView.bicInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				refreshButtons();
			}
		});

		binding.footerView.bankNameInput.setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus) {
				updateDestinationState();
				updateButtonsState();
			} else {
				activity.setLoading(true);
			}
		});

		binding.footerView.bankCityInput.setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus) {
				updateFeeState();
				updateButtonsState();
			} else {
				activity.setLoading(true);
			}
		});

		binding.footerView.bankAddressInput.setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus) {
				updateCommissionsState();
				updateButtonsState();
			} else {
				activity.setLoading(true);
			}
		});

		binding.footerView.holderNameInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateAccountHint();
			}
		});

		// Starts the concept counter at 0 before counterWatcher takes over on the first edit.
		binding.footerView.counterText.setText(getString(R.string.txt_info_counter_text, 0, 50));
		binding.footerView.conceptInput.addTextChangedListener(counterWatcher);
	}

	/**
	 * Extracts the country from the first two characters and the bank code from characters five to
	 * eight. For example, "ES7612345678901234567890" gives "ES" and "1234". This relies on any
	 * value passing the validity check having at least 8 characters.
	 */
	private void applyBankCode() {
		String code = TextFormatUtils.removeSpaces(binding.footerView.ibanInput.getText().toString());
		if (AccountUtils.isValidPassword(code)) {
			// The account type of the IBAN (own, national, international) is checked with its
			// country and bank code; the answer arrives as the transfer scope.
			((AppComponent) request).lookupBank(code.substring(0, 2), code.substring(4, 8), AccountUtils.removeSpaces(code));
		}
	}

	/**
	 * A name of at least 10 characters hides the hint and turns installments 1 into 0, leaving 2
	 * and 3 alone. A shorter name shows the hint and forces installments to 1. That also clears
	 * the loaded-contact marker, so saving works again.
	 */
	private void updateAccountHint() {
		if (binding.footerView.holderNameInput.getText().length() >= 10) {
			binding.footerView.nameHint.setVisibility(View.INVISIBLE);
			if (binding.getViewModel().getInstallments() == 1) {
				binding.getViewModel().setInstallments(0);
			}
		} else {
			binding.footerView.nameHint.setVisibility(View.VISIBLE);
			binding.getViewModel().setInstallments(1);
		}
		refreshButtons();
	}

	/**
	 * Shows the same-origin error and returns false when the IBAN is the origin account. Otherwise
	 * it starts the bank lookup and returns true; an invalid IBAN still returns true without a
	 * lookup.
	 */
	private boolean validateOrigin() {
		boolean isValid;
		if (((AppComponent) request).isSameAccount(binding.footerView.ibanInput.getText().toString())) {
			ServiceError error = new ServiceError("", getString(R.string.same_origin_target_error_message));
			activity.showError(error);
			isValid = false;
		} else {
			applyBankCode();
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Opens the country list with the current country preselected. The US checks compare the
	 * previous reference with the newly picked code, so they run before the model is updated.
	 */
	private void showCountryDialog() {
		if (request instanceof AppComponent) {

			List<BankInfo> countryList = (List) ((AppComponent) request).getCountryOptions().getValue();
			Integer index = TransferencesUtilsKt.indexOfEntry(countryList, TransferencesUtilsKt.getFullName(binding));

			ListBottomSheetDialogFragment countryDialog = new ListBottomSheetDialogFragment<>();
			CountryAdapter adapter = new CountryAdapter(countryList, index);
			countryDialog.setTitle("SELECCIONA UN PAIS");
			countryDialog.setLargeLayout(true);
			countryDialog.setAdapter(adapter);

			countryDialog.setSelectionListener((ViewBinder<String>) (view, tag) -> {
				if (tag != null) {
					TransferenceViewModel model = binding.getViewModel();
					String oldCode = model.getReference2();
					boolean isToUs = TransferencesUtilsKt.isOnlyDestinationUs(oldCode, tag);
					boolean isFromUs = TransferencesUtilsKt.isOnlyOriginUs(oldCode, tag);

					if (model != null) {
						model.setReference(tag);
						String drawable = TransferencesUtilsKt.findFlagName(countryList, tag);
						setFlagDrawable(binding.footerView.countryInput, drawable);
					}

					// The extra section is only shown for US destinations
					if (isToUs) {
						binding.footerView.expandableContainer.getLayoutParams().height += extraHeight;
						ViewAnimations.resizeHeight(binding.footerView.getRoot(), 100, extraHeight);
						binding.footerView.getRoot().setTag(true);

						binding.footerView.usStateLayout.setVisibility(View.VISIBLE);
					}

					if (isFromUs) {
						ViewAnimations.resizeHeight(binding.footerView.getRoot(), 100, -extraHeight);
						binding.footerView.getRoot().setTag(true);
						binding.footerView.expandableContainer.getLayoutParams().height -= extraHeight;

						// INVISIBLE, not GONE, so the state field keeps its layout slot while the
						// container shrinks.
						binding.footerView.usStateLayout.setVisibility(View.INVISIBLE);
					}
				}
			});

			countryDialog.show(getActivity().getSupportFragmentManager(), null);
		}
	}

	/**
	 * Selection stores the commission code in the comment field and its readable title in the
	 * commission field. Dismissal re-evaluates continue and button state, which covers closing
	 * without a pick.
	 */
	private void showCommissionsDialog() {
		if (request instanceof AppComponent) {
			List<MenuItem> entryList = (List) ((AppComponent) request).getCommissionOptions().getValue();
			Integer index = TransferencesUtilsKt.indexOfCommissionByCode(entryList, TransferencesUtilsKt.getShortName(binding));

			ListBottomSheetDialogFragment countryDialog = new ListBottomSheetDialogFragment<>();
			CommissionAdapter adapter = new CommissionAdapter(entryList, index);
			countryDialog.setTitle(getString(R.string.fragment_new_destination_txt_commissions_title_list).toUpperCase());
			countryDialog.setLargeLayout(false);
			countryDialog.setAdapter(adapter);

			countryDialog.setDismissListener(() -> {
				updateContinueState();
				updateButtonsState();
			});

			countryDialog.setSelectionListener((ViewBinder<String>) (view, tag) -> {
				if (tag != null) {
					TransferenceViewModel model = binding.getViewModel();
					if (model != null) {
						model.setComment(tag);
						model.setCommission(TransferencesUtilsKt.getCommissionTitle(getResources(), entryList, tag));
						updateButtonsState();
					}
				}
			});

			countryDialog.show(getActivity().getSupportFragmentManager(), null);
		}
	}

	/**
	 * Dispatches clicks from the layout, where this fragment is bound as presenter, by view id.
	 */
	@Override
	public void bind(View source, Void tag) {
		switch (source.getId()) {
			case R.id.btnContinue:
				((AppComponent) request).getIbanCheckResult().removeObservers(getViewLifecycleOwner());
				ContractDetails details = (ContractDetails) ((AppComponent) request).getContractDetails().getValue();
				if (details == null) details = new ContractDetails();

				// The holder id carries the spaceless IBAN and the product code carries the holder
				// name. The contract-details observer reads these same slots back.
				details.setHolderId(TextFormatUtils.removeSpaces(binding.footerView.ibanInput.getText().toString()));
				details.setProductCode(StatusBarUtils.readText(binding.footerView.holderNameInput));
				details.setStartDate(StatusBarUtils.readText(binding.footerView.bicInput));
				details.setEndDate(TransferencesUtilsKt.getShortName(binding));
				details.setNotes(binding.footerView.commissionsInput.getText().toString());
				details.setBranchCode(StatusBarUtils.readText(binding.footerView.bankNameInput));
				details.setStatus(StatusBarUtils.readText(binding.footerView.bankAddressInput));
				details.setType(StatusBarUtils.readText(binding.footerView.bankCityInput));
				String countryIso = TransferencesUtilsKt.getFullName(binding);
				details.setCurrency(countryIso);
				String country = TransferencesUtilsKt.getLabelForKey((AppComponent) request, countryIso);
				details.setOfficer(country);

				details.setConcept(StatusBarUtils.readText(binding.footerView.conceptInput));
				// The US state is stored only for US destinations. Every other country gets an
				// empty description.
				if ("US".equals(binding.getViewModel().getReference2())) {
					details.setDescription(StatusBarUtils.readText(binding.footerView.usStateInput));
				} else {
					details.setDescription("");
				}
				if (request instanceof AppComponent) {
					AppComponent data = (AppComponent) request;
					data.setSelectedContact(details);
				}

				BankAccountData originBankAccount = new BankAccountData();
				originBankAccount.setHolderName(StatusBarUtils.readText(binding.footerView.holderNameInput));
				activity.setBankAccount(originBankAccount);

				activity.setContractDetails(details);
				activity.setTargetContact(details);

				activity.navigateToAction("action_to_amount");
				break;
			case R.id.btnSavedContact:
				// Skipped while installments is 2, meaning the form shows an already stored
				// contact. The outcome arrives through the save result observer.
				if (binding.getViewModel().getInstallments() != 2) {
					activity.showLoading();
					Beneficiary beneficiaryDto = new Beneficiary();
					beneficiaryDto.setName(StatusBarUtils.readText(binding.footerView.holderNameInput));
					beneficiaryDto.setAccountNumber(TextFormatUtils.removeSpaces(binding.footerView.ibanInput.getText().toString()));
					beneficiaryDto.setSwiftCode(StatusBarUtils.readText(binding.footerView.bicInput));
					beneficiaryDto.setBankName(StatusBarUtils.readText(binding.footerView.bankNameInput));
					beneficiaryDto.setBankAddress(StatusBarUtils.readText(binding.footerView.bankAddressInput));
					beneficiaryDto.setBankCity(StatusBarUtils.readText(binding.footerView.bankCityInput));
					beneficiaryDto.setBankCountryCode(binding.getViewModel().getReference2());
					beneficiaryDto.setExtraInfo(StatusBarUtils.readText(binding.footerView.conceptInput));

					((AppComponent) request).saveBeneficiary(beneficiaryDto);
				}
				break;
			case R.id.btnSeeAll:
				Intent intent = new Intent(activity, ContactsActivity.class);
				// Started from the activity, so the contact chosen with request code 101 is
				// returned to the activity rather than to this fragment.
				activity.startActivityForResult(intent, 101);
				break;
			case R.id.edtxtCommissions:
				activity.setLoading(true);
				showCommissionsDialog();
				break;
			case R.id.edtxtDestinationBankCountry:
				activity.setLoading(true);
				showCountryDialog();
				break;
			case R.id.imgButtonComissionsToolTip:
				// The tooltip button toggles: the first tap builds and shows the anchored
				// commission tooltip, and a second tap closes it and clears the field.
				if (tooltip == null) {
					Resources r = getResources();
					int margin = StatusBarUtils.dpToPx(r, 8);
					int marginHoriz = StatusBarUtils.dpToPx(r, 16);
					SpannableTooltipBinding tooltipView = SpannableTooltipBinding.inflate((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
					SpannedTextItem spannableText = new SpannedTextItem();
					spannableText.setText(Html.fromHtml(getString(R.string.fragment_new_destination_txt_commissions_tool_tip)));
					spannableText.setStart(R.color.verdeOscuro);
					spannableText.setEnd(R.color.white);
					tooltipView.setTooltipModel(spannableText);
					tooltip = TooltipHelper.showAnchoredTooltip(this, source, tooltipView.getRoot(), margin, marginHoriz, margin, marginHoriz, com.github.florent37.viewtooltip.ViewTooltip.Position.BOTTOM, 0, false, -1L);
					tooltip.show();
				} else {
					tooltip.close();
					tooltip = null;
				}
				break;
			case R.id.section_toggle_between_accounts:
				onAccountToggled(source);
				break;
			case R.id.section_toggle_new_destination:
				onNewDestinationToggled(source);
				break;
			case R.id.textViewInfobic:

				Intent infoBic = new Intent(getActivity(), BrowserActivity.class);
				infoBic.putExtra("urlArgument", "https://bank.example/es/prvd/herramientas/calcular-iban-y-codigo-bic-swift");
				infoBic.putExtra("titleBackGround", "blanco");
				infoBic.putExtra("titleTextColor", "negro");
				startActivity(infoBic);
				break;

			default:
				break;
		}
	}

	/**
	 * Checking the accounts section highlights it, expands the list and, if the new-destination
	 * section is open, clicks it closed so only one section stays open. Unchecking restores the
	 * plain style and hides the list.
	 */
	private void onAccountToggled(View source) {
		if (source instanceof ToggleButton) {
			ToggleButton toggler = (ToggleButton) source;
			if (toggler.isChecked()) {
				source.setBackgroundColor(getResources().getColor(R.color.grisMedioBackground));
				toggler.setTypeface(activity.getFont(R.font.barlow_semibold));
				binding.headerView.getRoot().setVisibility(View.VISIBLE);
				ViewAnimations.expandView(binding.headerView.accountsContainer, 500);
				if (binding.secondToggle.isChecked()) {
					binding.secondToggle.performClick();
				}
			} else {
				source.setBackgroundColor(getResources().getColor(R.color.white));
				toggler.setTypeface(activity.getFont(R.font.barlow_regular));
				binding.headerView.getRoot().setVisibility(View.GONE);
				ViewAnimations.collapseView(binding.headerView.accountsContainer, 500);
			}
		}
	}

	/**
	 * Checking expands the form, then scrolls to its bottom and validates the IBAN only after the
	 * animation completes. Unchecking restores the style and collapses the form.
	 */
	private void onNewDestinationToggled(View source) {
		if (source instanceof ToggleButton) {
			ToggleButton toggler = (ToggleButton) source;
			if (toggler.isChecked()) {
				source.setBackgroundColor(getResources().getColor(R.color.grisMedioBackground));
				toggler.setTypeface(activity.getFont(R.font.barlow_semibold));

				ViewAnimations.expandViewThen(binding.footerView.getRoot(), 500, () -> {
					NestedScrollView scrollView = binding.scrollContainer;
					scrollView.smoothScrollTo(0, scrollView.getBottom());
					validateOrigin();
				});
			} else {
				source.setBackgroundColor(getResources().getColor(R.color.white));
				toggler.setTypeface(activity.getFont(R.font.barlow_regular));

				ViewAnimations.collapseView(binding.footerView.getRoot(), 500);
			}
		}
	}

	/**
	 * Replaces only the left compound drawable with the named flag and keeps the other three. A
	 * null name leaves the field unchanged.
	 */
	private void setFlagDrawable(AppCompatEditText view, String resourceName) {
		Resources resources = view.getResources();
		if (resources != null && resourceName != null) {
			Drawable[] drawables = view.getCompoundDrawables();
			if (drawables == null || drawables.length == 0) {
				drawables = new Drawable[4];
			}

			drawables[0] = ResourceUtils.getDrawableByName(resources, resourceName);
			view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
		}
	}

	@Override
	public void onStepSelected(int status) {
		if (tooltip != null) {
			tooltip.close();
			tooltip = null;
		}
	}

	/**
	 * Both buttons are disabled unless the bank is identified, a commission is chosen and the
	 * holder name has at least 10 characters. The bank counts as identified by an 8-character BIC,
	 * or by bank name, city and address all being filled. When these hold, refreshButtons still
	 * applies the IBAN, formReady and same-account rules. For example, an empty BIC with all three
	 * bank fields filled passes the first rule.
	 */
	public void updateButtonsState() {
		if (binding != null) {
			TransferenceViewModel model = binding.getViewModel();
			boolean hasCorp = hasMinLength(binding.footerView.bicInput, 8);
			boolean hasComment = model.getComment() != null && !model.getComment().isEmpty();
			boolean hasOffice = hasMinLength(binding.footerView.bankNameInput, 1);
			boolean hasDc = hasMinLength(binding.footerView.bankCityInput, 1);
			boolean hasCp = hasMinLength(binding.footerView.bankAddressInput, 1);
			boolean hasUrg = hasMinLength(binding.footerView.holderNameInput, 10);

			if ((!hasCorp && (!hasOffice || !hasDc || !hasCp)) || !hasComment || !hasUrg) {
				binding.footerView.continueButton.setEnabled(false);
				binding.footerView.saveContactButton.setEnabled(false);
			} else {
				binding.footerView.continueButton.setEnabled(true);
				binding.footerView.saveContactButton.setEnabled(true);
				refreshButtons();
			}
		}
	}

	/**
	 * Compares the trimmed length, so "  AB " meets a minimum of 1 but not 8.
	 */
	private boolean hasMinLength(AppCompatEditText view, int length) {
		boolean flag = false;
		Editable text = view.getText();
		if (text.toString() != null) {
			String val = text.toString();
			if (val != null && val.trim().length() >= length) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Clears loading for any error. The two listed codes also drop formReady and disable continue
	 * through refreshButtons before the error is shown and cleared on the component; all other
	 * errors are only shown.
	 */
	private void handleError(ServiceError error) {
		if (error != null) {
			activity.hideLoading();
			// These codes invalidate the destination check, so the form must be revalidated
			if (error.getCode() != null && (error.getCode().trim().equals("BGE2507") || error.getCode().trim().equals("BGE2402"))) {
				formReady = false;
				refreshButtons();
				activity.showError(error);
				request.clearMessage();
			} else {
				activity.showError(error);
			}
		}
	}
}
