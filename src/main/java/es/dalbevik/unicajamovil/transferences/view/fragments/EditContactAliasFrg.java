/*
 * Edits the name and alias of the contact returned by ContactsActivity.initViewModels(), and
 * deletes the whole contact after a confirmation dialog. Saving sends a Beneficiary with the
 * contact id and both form values through updateContact; when getUpdateResult answers, the local
 * contact is updated, RESULT_OK is set and the screen goes back. Deleting calls deleteContact,
 * then clears the activity's contact, reloads beneficiaries and goes back. Both requests keep the
 * loading indicator up until their result arrives, and messages from getMessage() are observed in
 * loadContent.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.ui.helpers.KeyboardUtils;
import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;
import es.dalbevik.unicajamovil.common.views.dialog.DialogBuilder;
import es.dalbevik.unicajamovil.common.views.dialog.RemoveContactDialog;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.binding.ActionRowBinding;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.transfer.model.Statement;
import es.dalbevik.unicajamovil.remote.dto.Beneficiary;
import es.dalbevik.unicajamovil.transfer.view.SimpleFormViewModel;
import es.dalbevik.unicajamovil.transferences.view.activities.ContactsActivity;

/**
 * Edición del alias de un contacto y borrado del contacto.
 */
public class EditContactAliasFrg extends BaseFragment implements ViewBinder<Void> {

    ActionRowBinding editAliasBinding;
    AppComponent transferViewModel;
    /**
     * Its display name holds the contact's name (getToDate()) and its raw value holds the alias
     * (getAccountNumber()).
     */
    SimpleFormViewModel aliasForm;
    Statement selectedContact;

    /**
     * Accepting deletes the contact whose getFromDate() is held, or does nothing when no contact
     * is held; cancel and close do nothing.
     */
    DialogActionListener removeDialogListener = new DialogActionListener() {

        @Override
        public void onCancel(String message) {

        }

        @Override
        public void onAccept(String ignore) {
            AppPreferences.getInstance(getContext()).getSecretValueOne().toUpperCase();
            if (selectedContact == null) {
                return;
            }

            final ContactsActivity contactsActivity = (ContactsActivity) getActivity();
            contactsActivity.showLoading();
            transferViewModel.deleteContact(selectedContact.getFromDate());
            observeAnswer(transferViewModel.getDeleteContactResult(), new Observer<Result>() {
                @Override
                public void onChanged(Result result) {
                    // Clears the activity's contact before reloading, since that contact has just
                    // been deleted.
                    contactsActivity.setContactParameter(null);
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

    /**
     * No message is set, unlike the dialog for removing a single account.
     */
    private void confirmRemoveContact() {
        DialogBuilder dialogBuilder = RemoveContactDialog.newInstance();
        dialogBuilder.setFragment(this);
        dialogBuilder.setListener(removeDialogListener);
        dialogBuilder.show("");
    }

    private void updateAlias() {
        AppPreferences.getInstance(getContext()).getSecretValueOne().toUpperCase();
        // With no contact, no request is sent and no loading indicator is shown.
        if (selectedContact == null) {
            return;
        }

        Beneficiary beneficiary = new Beneficiary();
        beneficiary.setContactId(selectedContact.getFromDate());
        beneficiary.setName(aliasForm.getDisplayName());
        beneficiary.setAlias(aliasForm.getRawValue());

        transferViewModel.updateContact(beneficiary);
        final ContactsActivity contactsActivity = (ContactsActivity) getActivity();
        contactsActivity.showLoading();

        observeAnswer(transferViewModel.getUpdateResult(), new Observer<Result>() {
            @Override
            public void onChanged(Result result) {
                contactsActivity.hideLoading();
                // Updates the held Statement directly instead of reloading beneficiaries:
                // setToDate takes the new name and setAccountNumber the alias, the same fields
                // onCreateView used to fill the form.
                selectedContact.setToDate(aliasForm.getDisplayName());
                selectedContact.setAccountNumber(aliasForm.getRawValue());

                getActivity().setResult(Activity.RESULT_OK);
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void initViews() {
        transferViewModel = ((ContactsActivity)getActivity()).getComponent();
        request = transferViewModel;
    }

    @Override
    public void loadContent() {
        if (this.request != null) {
            this.request.getMessage().observe(this.getViewLifecycleOwner(), loadRequest(transferViewModel));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        editAliasBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_contact_alias, container, false);

        selectedContact = ((ContactsActivity) getActivity()).initViewModels();
        aliasForm = new SimpleFormViewModel();

        // With no contact, the form stays empty and is not marked pending.
        if (selectedContact != null) {
            aliasForm.setPending(true);
            aliasForm.setDisplayName(selectedContact.getToDate());
            aliasForm.setRawValue(selectedContact.getAccountNumber());
        }

        editAliasBinding.setItem(aliasForm);
        editAliasBinding.setClickHandler(this);

        return editAliasBinding != null ? editAliasBinding.getRoot() : null;
    }

    @Override
    public void bind(View view, Void id) {
        switch (view.getId()) {
            case R.id.btnSaved:
                // Hides the keyboard before the update request starts.
                KeyboardUtils.hideKeyboard(getActivity(), editAliasBinding.getRoot());
                updateAlias();
                break;
            case R.id.btnRemoveContact:
                confirmRemoveContact();
                break;
            case R.id.btnClose:
                getActivity().onBackPressed();
                break;
        }
    }
}
