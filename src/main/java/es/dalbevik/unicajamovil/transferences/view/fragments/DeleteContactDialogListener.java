package es.dalbevik.unicajamovil.transferences.view.fragments;

import androidx.lifecycle.Observer;

import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;
import es.dalbevik.unicajamovil.transfer.model.Statement;
import es.dalbevik.unicajamovil.transferences.view.activities.ContactsActivity;

/**
 * Confirmation of the swipe delete in the contacts list. Accept deletes the contact and reloads
 * the list once the server has answered; close and cancel leave the list as it is.
 */
class DeleteContactDialogListener implements DialogActionListener {
    final ContactsListFrg fragment;
    final Statement contact;

    DeleteContactDialogListener(ContactsListFrg fragment, Statement contact) {
        this.fragment = fragment;
        this.contact = contact;
    }

    @Override
    public void onAccept(String extra) {
        final ContactsActivity contactsActivity = (ContactsActivity) fragment.getActivity();
        contactsActivity.showLoading();
        fragment.transferViewModel.deleteContact(contact.getFromDate());
        fragment.observeAnswer(fragment.transferViewModel.getDeleteContactResult(), new Observer<Result>() {
            @Override
            public void onChanged(Result result) {
                fragment.transferViewModel.getDeleteContactResult().removeObservers(fragment);
                contactsActivity.hideLoading();
                fragment.transferViewModel.loadBeneficiaries();
            }
        });
    }

    @Override
    public void onClose(String extra) {

    }

    @Override
    public void onCancel(String extra) {

    }
}
