/*
 * Shows the accounts (getMovements()) of the contact returned by the hosting ContactsActivity's
 * initViewModels(), and finishes that activity once an account is picked. onCreateView must run
 * before initViews, because it inflates the binding, sets the layout manager and reads the
 * contact, and setupRecycler needs all three to build the adapter. Picking an account stores a
 * beneficiary built from the contact and that account in the shared component, and flags a contact
 * as selected. The initials button hands the contact back to the activity and opens the contact
 * editor.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.ToolbarConfig;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.binding.FragmentContactAccountSelectionBinding;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.di.component.ComponentHolder;
import es.dalbevik.unicajamovil.transfer.model.Recipient;
import es.dalbevik.unicajamovil.transfer.model.Statement;
import es.dalbevik.unicajamovil.beneficiary.mapping.BeneficiaryMapper;
import es.dalbevik.unicajamovil.adapters.ContactAccountAdapter;
import es.dalbevik.unicajamovil.transferences.view.activities.ContactsActivity;

/**
 * Lista las cuentas registradas de un contacto
 */
public class ContactAccountsFrg extends BaseFragment implements ViewBinder<Integer> {

    FragmentContactAccountSelectionBinding contactAccountsBinding;
    /**
     * Read from the activity in onCreateView, then bound to the layout as its list state and
     * passed on when editing.
     */
    Statement selectedContact;
    /**
     * Null until initViews fetches it; the selection listener writes the chosen beneficiary into
     * it.
     */
    AppComponent transferViewModel;
    private ContactsActivity contactsActivity;

    /**
     * Sets the selected flag and the beneficiary before finish(), so the selection leaves this
     * activity through the shared component rather than through an activity result.
     */
    private ContactAccountAdapter.OnContactAccountListener accountSelectionListener = new ContactAccountAdapter.OnContactAccountListener() {
        @Override
        public void onContactAccountSelected(Recipient accountSelected) {
            transferViewModel.setContactSelected(true);
            transferViewModel.setSelectedContact(BeneficiaryMapper.createBeneficiaryAccount(selectedContact.getFromDate(), selectedContact.getToDate(), accountSelected.getName()));
            getActivity().finish();
        }
    };

    /**
     * Builds a fresh adapter over the contact's accounts on every call and replaces any adapter
     * already set.
     */
    private void setupRecycler() {
        ContactAccountAdapter adapter = new ContactAccountAdapter(getContext(), selectedContact.getMovements(), accountSelectionListener, -1);
        contactAccountsBinding.recyclerList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initViews() {
        // Must be set before a row can be tapped, since the selection listener uses it.
        transferViewModel = ComponentHolder.getInstance().getComponent(getActivity());
        // Genero lista
        this.setupRecycler();
    }

    @Override
    public void loadContent() {
    }

    @Override
    public void bind(View view, Integer id) {
        // Handles clicks by view id; any other id does nothing.
        if (view.getId() == R.id.btnRightRight) {
            getActivity().onBackPressed();
        } else if (view.getId() == R.id.initialsButton) {
            // contactsActivity is only assigned at the end of onCreateView, so this branch needs
            // the view to have been created.
            contactsActivity.setContactParameter(selectedContact);
            ((ContactsActivity) getActivity()).navigateToAction("action_edit_contact");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contactAccountsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_account_selection, container, false);
        // Stays null if DataBindingUtil returns no binding, and then the fragment shows no view.
        View view = null;
        if (contactAccountsBinding != null) {
            view = contactAccountsBinding.getRoot();

            ToolbarConfig toolbarConfig = new ToolbarConfig();
            toolbarConfig.setTitle(getResources().getString(R.string.contact_accounts_frg_title));
            toolbarConfig.setMessage("va_close_negro");
            toolbarConfig.setBackgroundColor(R.color.negro);
            toolbarConfig.setAccentColor(R.color.list_background);
            contactAccountsBinding.setToolbar(toolbarConfig);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            contactAccountsBinding.recyclerList.setLayoutManager(linearLayoutManager);

            // The contact is read before setListState so the layout is bound to it on the first
            // draw.
            selectedContact = ((ContactsActivity) getActivity()).initViewModels();

            contactAccountsBinding.setItemClickListener(this);
            contactAccountsBinding.setListState(selectedContact);

            contactsActivity = (ContactsActivity) getActivity();
        }
        return view;
    }
}
