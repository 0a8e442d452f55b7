package es.dalbevik.unicajamovil.transferences.view.fragments;

import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;
import es.dalbevik.unicajamovil.transfer.model.Statement;
import es.dalbevik.unicajamovil.transferences.view.activities.ContactsActivity;

/**
 * Dialog action for the contact's search.
 */
class ContactsSearchListener implements DialogActionListener {

    final ContactsListFrg fragment;
    final Statement contacts;

    /**
     * Creates a new instance of the listener.
     */
    ContactsSearchListener(ContactsListFrg selection, Statement origin) {
        fragment = selection;
        contacts = origin;
    }

    @Override
    public void onAccept(String word) {
        AppPreferences prefs = AppPreferences.getInstance(fragment.getContext());
        prefs.getSecretValueOne().toUpperCase();

        // The host must be a ContactsActivity; otherwise this cast fails.
        final ContactsActivity activity = (ContactsActivity) fragment.getActivity();
        activity.showLoading();
        // Each accept adds an observer on the fragment's lifecycle, removed after the first result
        // of this deletion. That result hides the loading and reloads the beneficiaries.
        final boolean[] requested = {false};
        fragment.transferViewModel.getDeleteContactResult().observe(fragment, result -> {
            if (!requested[0]) {
                return;
            }
            fragment.transferViewModel.getDeleteContactResult().removeObservers(fragment);
            activity.hideLoading();
            fragment.transferViewModel.loadBeneficiaries();
        });
        requested[0] = true;
        fragment.transferViewModel.deleteContact(contacts.getFromDate());
    }

    @Override
    public void onClose(String word) {
    }

    @Override
    public void onCancel(String word) {
    }
}
