/*
 * Shows the contact returned by ContactsActivity.initViewModels() with its accounts. It opens the
 * alias editor, the account editor for a tapped account, or the account editor with no account
 * when adding one. The account list is built only when getBeneficiaries() emits: the contact is
 * looked up again with findBeneficiary by its getFromDate(), stored back in the activity, and
 * shown only if its id is still in the loaded list; otherwise the screen goes back. The tapped
 * account's index reaches EditContactAccountFrg through an activity intent extra, which the add
 * button removes.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.ToolbarConfig;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.binding.RecyclerButtonsBinding;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.di.component.ComponentHolder;
import es.dalbevik.unicajamovil.transfer.model.Statement;
import es.dalbevik.unicajamovil.adapters.ContactEditionAccountAdapter;
import es.dalbevik.unicajamovil.transferences.view.activities.ContactsActivity;

import java.util.List;

/**
 * Muestra un contacto y sus cuentas para editarlos.
 * */
public class EditContactFrg extends BaseFragment implements ViewBinder<Integer> {

    RecyclerButtonsBinding editContactBinding;
    Statement selectedContact;

    AppComponent transferViewModel;
    private ContactsActivity contactsActivity;

    /**
     * Writes the tapped position into the host activity's intent under the key that
     * EditContactAccountFrg reads in onCreateView.
     */
    ContactEditionAccountAdapter.OnPositionSelectedListener accountSelectionListener = new ContactEditionAccountAdapter.OnPositionSelectedListener() {
        @Override
        public void onPositionSelected(Integer accountSelected) {
            contactsActivity.getIntent().putExtra(EditContactAccountFrg.accountIndexArgument, accountSelected);
            contactsActivity.navigateToAction("action_edit_contact_account");
        }
    };

    /**
     * Searches linearly by getFromDate(). For example, after the contact is deleted, the reloaded
     * list no longer holds its id and the screen goes back; a null contact also goes back.
     */
    private void showAccounts(List<Statement> loadedStatements) {
        if (selectedContact != null) {
            boolean found = false;
            for (Statement statement : loadedStatements) {
                if (selectedContact.getFromDate().equals(statement.getFromDate())) {
                    found = true;
                    break;
                }
            }
            if (found) {
                // Uses the accounts of the contact as refreshed by findBeneficiary in initViews.
                RecyclerView.Adapter adapter = new ContactEditionAccountAdapter(getContext(), selectedContact.getMovements(), accountSelectionListener, -1);
                editContactBinding.itemsList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                getActivity().onBackPressed();
            }
        } else {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void initViews() {
        transferViewModel = ComponentHolder.getInstance().getComponent(getActivity());

        // Each emission refreshes the contact and its list; emissions are ignored while no contact
        // is held.
        transferViewModel.getBeneficiaries().observe(getViewLifecycleOwner(), loadedStatements -> {
            if (selectedContact != null) {
                // If the lookup yields null, showAccounts goes back.
                this.selectedContact =
                        transferViewModel.findBeneficiary(this.selectedContact.getFromDate());

                contactsActivity.setContactParameter(this.selectedContact);
                showAccounts(loadedStatements);
            }
        });
    }

    @Override
    public void loadContent() {

    }

    @Override
    public void bind(View view, Integer id) {
        if (view.getId() == R.id.btnRightRight) {
            getActivity().onBackPressed();
        } else if  (view.getId() == R.id.initialsButton || view.getId() == R.id.twModifiAlias) {
            contactsActivity.setContactParameter(selectedContact);
            ((ContactsActivity)getActivity()).navigateToAction("action_edit_contact_alias");
        } else if  (view.getId() == R.id.btnAddAccount) {
            // Removing the extra makes EditContactAccountFrg read -1 and open an empty form for a
            // new account.
            contactsActivity.getIntent().removeExtra(EditContactAccountFrg.accountIndexArgument);
            contactsActivity.navigateToAction("action_edit_contact_account");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        editContactBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_contact, container, false);
        View view = null;
        if (editContactBinding != null) {
            view = editContactBinding.getRoot();

            ToolbarConfig toolbarConfig = new ToolbarConfig();
            toolbarConfig.setTitle(getResources().getString(R.string.contact_accounts_frg_title));
            toolbarConfig.setMessage("va_close_negro");
            toolbarConfig.setBackgroundColor(R.color.negro);
            toolbarConfig.setAccentColor(R.color.list_background);
            editContactBinding.setCustomView(toolbarConfig);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            editContactBinding.itemsList.setLayoutManager(linearLayoutManager);

            selectedContact = ((ContactsActivity) getActivity()).initViewModels();

            editContactBinding.setViewModel(this);
            // Binds the contact read above, so the layout shows the same contact that initViews
            // later refreshes.
            editContactBinding.setPresenterModel(selectedContact);

            contactsActivity = (ContactsActivity) getActivity();

            // With no contact, going back is posted to the handler instead of being called while
            // the view is still being created.
            if (selectedContact == null) {
                Handler handler = new Handler();
                handler.post(() -> contactsActivity.onBackPressed());
            }
        }
        return view;
    }
}
