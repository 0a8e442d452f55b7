/*
 * Watches the contact search box: each text change filters the view model's contacts at once and
 * schedules a detail load for the rows visible half a second later.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.phonecontacts;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final PhoneContactsFragment fragment;
    final String action;

    SearchTextWatcher(PhoneContactsFragment fragment, String action) {
        this.fragment = fragment;

        this.action = action;
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        fragment.viewModel.filterContacts(charSequence.toString());
        // Each change posts its own runnable and none are cancelled, so fast typing produces one
        // delayed load per keystroke.
        fragment.rvContactsAgenda.postDelayed(new DelayedSearchRunnable(this), 500L);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
