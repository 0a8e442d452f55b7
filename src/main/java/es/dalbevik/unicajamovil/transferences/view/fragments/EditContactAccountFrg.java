/*
 * Form for adding, changing or removing one account of the contact returned by
 * ContactsActivity.initViewModels(). The account is chosen by an index extra on the activity's
 * intent: a missing or negative index means a new, empty form, and any other index fills the form
 * from that account. Saving picks one of three requests, each sending a Beneficiary built from the
 * contact and the form, and removal goes through a confirmation dialog. Each path shows the
 * loading indicator, waits for its result LiveData through observeAnswer, reloads beneficiaries
 * and goes back. Messages from getMessage() are observed in loadContent.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.util.AccountUtils;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.ui.helpers.KeyboardUtils;
import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;
import es.dalbevik.unicajamovil.common.views.dialog.DialogBuilder;
import es.dalbevik.unicajamovil.common.views.dialog.RemoveContactDialog;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.binding.PinEntryBinding;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.transfer.model.Recipient;
import es.dalbevik.unicajamovil.transfer.model.Statement;
import es.dalbevik.unicajamovil.remote.dto.Beneficiary;
import es.dalbevik.unicajamovil.transfer.view.TextFieldViewModel;
import es.dalbevik.unicajamovil.transferences.view.activities.ContactsActivity;

/**
 * Alta, modificación y borrado de una cuenta de un contacto.
 */
public class EditContactAccountFrg extends BaseFragment implements ViewBinder<Void>, TextWatcher {

    /**
     * Intent extra key under which EditContactFrg stores the tapped account's position; when the
     * extra is absent, getIntExtra yields -1 and the form opens empty.
     */
    public static String accountIndexArgument = "CONTACT_ACCOUNT_INDEX_ARGUMENT";

    AppComponent transferViewModel;
    PinEntryBinding editAccountBinding;
    Statement selectedContact;
    /**
     * Null for a new account; saveAccount and the removal path decide their request by it.
     */
    Recipient selectedAccount = null;
    /**
     * Holds the typed account number as the display name and the alias as the raw value.
     */
    TextFieldViewModel accountForm;

    /**
     * Adds a new account to the contact. Once the bank accepts it, contacts are refreshed and the
     * screen returns with RESULT_OK.
     */
    private void createAccount() {
        AppPreferences.getInstance(getContext()).getSecretValueOne().toUpperCase();

        // The contact's getFromDate() is sent as the contact id and its getToDate() as the name.
        // The account number is sent without spaces, so "1234 5678" goes as "12345678", and the
        // alias goes as typed.
        Beneficiary beneficiary = new Beneficiary();

        beneficiary.setContactId(selectedContact.getFromDate());
        beneficiary.setName(selectedContact.getToDate());
        beneficiary.setAccountNumber(accountForm.getDisplayName().replace(" ", ""));
        beneficiary.setAccountAlias(accountForm.getRawValue());

        transferViewModel.addContactAccount(beneficiary);
        final ContactsActivity contactsActivity = (ContactsActivity) getActivity();
        // The indicator is shown after the request is made and hidden only inside the result
        // observer.
        contactsActivity.showLoading();

        // A refused account arrives in getMessage() instead, which loadContent shows.
        observeAnswer(transferViewModel.getAddAccountResult(), new Observer<Result>() {
            @Override
            public void onChanged(Result result) {
                contactsActivity.hideLoading();
                transferViewModel.loadBeneficiaries();
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Sends the same fields as createAccount, but through updateContact, and waits on
     * getUpdateResult; saveAccount uses it for an existing account when getInitialValue() is
     * false.
     */
    private void updateAccount() {
        AppPreferences.getInstance(getContext()).getSecretValueOne().toUpperCase();

        Beneficiary beneficiary = new Beneficiary();

        beneficiary.setContactId(selectedContact.getFromDate());
        beneficiary.setName(selectedContact.getToDate());
        beneficiary.setAccountNumber(accountForm.getDisplayName().replace(" ", ""));
        beneficiary.setAccountAlias(accountForm.getRawValue());

        transferViewModel.updateContact(beneficiary);
        final ContactsActivity contactsActivity = (ContactsActivity) getActivity();
        contactsActivity.showLoading();

        observeAnswer(transferViewModel.getUpdateResult(), new Observer<Result>() {
            @Override
            public void onChanged(Result result) {
                contactsActivity.hideLoading();
                transferViewModel.loadBeneficiaries();
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Replaces an existing account in two chained requests. It adds the form's account, and only
     * after the add result arrives does it delete the old account by its getName(). saveAccount
     * chooses this path when getInitialValue() is true.
     */
    private void saveAccountWithAlias() {
        AppPreferences.getInstance(getContext()).getSecretValueOne().toUpperCase();

        Beneficiary beneficiary = new Beneficiary();

        beneficiary.setContactId(selectedContact.getFromDate());
        beneficiary.setName(selectedContact.getToDate());
        beneficiary.setAccountNumber(accountForm.getDisplayName().replace(" ", ""));
        beneficiary.setAccountAlias(accountForm.getRawValue());

        transferViewModel.addContactAccount(beneficiary);
        final ContactsActivity contactsActivity = (ContactsActivity) getActivity();
        contactsActivity.showLoading();

        observeAnswer(transferViewModel.getAddAccountResult(), new Observer<Result>() {
            @Override
            public void onChanged(Result result) {
                // selectedAccount is non-null here, because saveAccount only reaches this method
                // when an account is selected.
                transferViewModel.deleteContactAccount(selectedContact.getFromDate(), selectedAccount.getName());
                observeAnswer(transferViewModel.getDeleteAccountResult(), new Observer<Result>() {
                    @Override
                    public void onChanged(Result result) {
                        contactsActivity.hideLoading();
                        transferViewModel.loadBeneficiaries();
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().onBackPressed();
                    }
                });
            }
        });
    }

    /**
     * Shown with an empty tag; accepting runs removeDialogListener.onAccept.
     */
    private void confirmRemoveAccount() {
        DialogBuilder dialogBuilder = RemoveContactDialog.newInstance();
        dialogBuilder.setFragment(this);
        dialogBuilder.setMessage(getContext().getString(R.string.edit_contact_acount_remove));
        dialogBuilder.setListener(removeDialogListener);
        dialogBuilder.show("");
    }

    private void saveAccount() {
        // a save after a refused one must not leave the refused one's observer to go back as well
        transferViewModel.getAddAccountResult().removeObservers(this);
        transferViewModel.getUpdateResult().removeObservers(this);
        // Picks the request: no selected account means create, getInitialValue() true means add
        // then delete, and anything else means update.
        if (selectedAccount == null) {
            createAccount();
        } else if (accountForm.getInitialValue()) {
            saveAccountWithAlias();
        } else {
            updateAccount();
        }
    }

    @Override
    public void initViews() {
        // Taken from the activity's getComponent() and also assigned to request, which loadContent
        // checks.
        transferViewModel = ((ContactsActivity)getActivity()).getComponent();
        request = transferViewModel;
    }

    @Override
    public void loadContent() {
        // loadRequest receives transferViewModel, which is the same object assigned to request in
        // initViews.
        if (this.request != null)
            this.request.getMessage().observe(this.getViewLifecycleOwner(), loadRequest(transferViewModel));
    }


    /**
     * Accepting deletes the selected account and goes back without setting RESULT_OK, unlike the
     * save paths; cancel and close do nothing.
     */
    DialogActionListener removeDialogListener = new DialogActionListener() {

        @Override
        public void onCancel(String message) {

        }

        @Override
        public void onAccept(String ignore) {
            AppPreferences.getInstance(getContext()).getSecretValueOne().toUpperCase();

            final ContactsActivity contactsActivity = (ContactsActivity) getActivity();
            contactsActivity.showLoading();
            // Names the account to delete by the contact's getFromDate() and the account's
            // getName().
            transferViewModel.deleteContactAccount(selectedContact.getFromDate(), selectedAccount.getName());
            observeAnswer(transferViewModel.getDeleteAccountResult(), new Observer<Result>() {
                @Override
                public void onChanged(Result result) {
                    contactsActivity.hideLoading();
                    transferViewModel.loadBeneficiaries();
                    getActivity().onBackPressed();
                }
            });
        }

        @Override
        public void onClose(String message) {

        }
    };

    @Override
    public void bind(View view, Void id) {
        switch (view.getId()) {
            case R.id.btnSaved:
                // Hides the keyboard before the save request starts.
                KeyboardUtils.hideKeyboard(getActivity(), editAccountBinding.getRoot());
                saveAccount();
                break;
            case R.id.btnRemoveAccount:
                confirmRemoveAccount();
                break;
            case R.id.btnClose:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        editAccountBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_contact_account, container, false);
        View view = null;

        // getIntExtra returns -1 when the extra is absent, as it is after EditContactFrg removes
        // it for a new account.
        Integer index = getActivity().getIntent().getIntExtra(accountIndexArgument, -1);
        selectedContact = ((ContactsActivity) getActivity()).initViewModels();
        if (index > -1) {
            // The index must fall within the contact's account list returned by getMovements().
            selectedAccount = ((ContactsActivity) getActivity()).initViewModels().getMovements().get(index);
        }
        accountForm = new TextFieldViewModel();
        // the form opens for typing: its save button follows the typed values
        accountForm.setFocused(true);
        if (selectedAccount != null) {
            // For an existing account the form is marked pending and filled with getName() as the
            // number; getSurname() fills the raw value, which saving sends as the alias.
            accountForm.setPending(true);
            accountForm.setDisplayName(selectedAccount.getName());
            accountForm.setRawValue(selectedAccount.getSurname());
        }

        if (editAccountBinding != null) {
            editAccountBinding.setItem(accountForm);
            editAccountBinding.setClickHandler(this);
            view = editAccountBinding.getRoot();

            // Makes afterTextChanged run after every edit of the account field.
            editAccountBinding.accountInput.addTextChangedListener(this);
        }

        return view;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Revalida la cuenta introducida tras cada cambio del texto.
     * */
    @Override
    public void afterTextChanged(Editable s) {
        // Reads the number from accountForm rather than from s, strips the spaces, and stores the
        // isValidPassword result with setChanged.
        accountForm.setChanged(AccountUtils.isValidPassword(accountForm.getDisplayName().replace(" ", "")));
    }
}
