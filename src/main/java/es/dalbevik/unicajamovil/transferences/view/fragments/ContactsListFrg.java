/*
 * Lists the contacts from the shared component's getBeneficiaries(), sorted by getToDate()
 * ignoring case, and acts on each row action the adapter reports. Selecting a contact stores it as
 * the chosen beneficiary and finishes the host activity. Selecting an account or editing passes
 * the contact to ContactsActivity and navigates by action name, and deleting first asks for
 * confirmation in a dialog. onCreateView must run first, because setupView caches the activity and
 * builds the adapter that initViews fills. The loading indicator shown in initViews is hidden each
 * time a list arrives; a null or empty list also sends the user back.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.ToolbarConfig;
import es.dalbevik.unicajamovil.common.views.dialog.DialogBuilder;
import es.dalbevik.unicajamovil.common.views.dialog.RemoveContactDialog;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.binding.RecyclerScreenBinding;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.di.component.ComponentHolder;
import es.dalbevik.unicajamovil.beneficiary.mapping.BeneficiaryMapper;
import es.dalbevik.unicajamovil.adapters.ContactsListAdapter;
import es.dalbevik.unicajamovil.transferences.view.activities.ContactsActivity;

import java.util.Collections;

/**
 * Listado de contactos: permite seleccionar un contacto o una de sus cuentas, editarlo o borrarlo
 * tras confirmarlo en un diálogo.
 */
public class ContactsListFrg extends BaseFragment implements ViewBinder<Void> {

    /**
     * Shared with the host activity; initViews also assigns it to the base class's request so
     * loadContent can observe its messages.
     */
    AppComponent transferViewModel;

    private ContactsListAdapter contactsAdapter;
    // Activity que aglutina al resto de fragments
    private ContactsActivity contactsActivity;
    private RecyclerScreenBinding contactsListBinding;

    /**
     * Each call adds another divider, another header decoration and another scroll listener to the
     * same RecyclerView, so it runs once per created view from onCreateView.
     */
    private void setupView() {

        contactsActivity = (ContactsActivity) getActivity();

        ToolbarConfig toolbarConfig = new ToolbarConfig();
        toolbarConfig.setBackgroundColor(R.color.negro);
        toolbarConfig.setTitle(getString(R.string.fragment_list_contacts_txt_toolbar_title));
        toolbarConfig.setAccentColor(R.color.white);
        toolbarConfig.setSubtitle("va_angle_left");

        contactsListBinding.setToolbar(toolbarConfig);

        DividerDecoration.Builder dividerItemDecorator = new DividerDecoration.Builder(getActivity());
        dividerItemDecorator.setColorResource(android.R.color.transparent);
        DividerDecoration dividerItemDecoration = dividerItemDecorator.build();

        contactsListBinding.recyclerView.setHasFixedSize(true);
        contactsListBinding.recyclerView.addItemDecoration(dividerItemDecoration);

        // Row actions arrive as string keys; a key not listed in the switch has no effect.
        contactsAdapter = new ContactsListAdapter();
        contactsAdapter.setActionListener((statement, action) -> {
            switch (action) {
                case "action_select_contact":
                    // The flag and the beneficiary are written before finish(), which is how the
                    // chosen contact leaves this activity.
                    transferViewModel.setContactSelected(true);
                    transferViewModel.setSelectedContact(BeneficiaryMapper.fromTransferInfo(statement));
                    getActivity().finish();
                    break;

                case "action_select_account":
                    ((ContactsActivity) getActivity()).setContactParameter(statement);
                    ((ContactsActivity) getActivity()).navigateToAction("action_list_accounts");
                    break;

                case "action_edit_contact":
                    contactsActivity.setContactParameter(statement);
                    ((ContactsActivity) getActivity()).navigateToAction(action);
                    break;

                case "action_delete_contact":
                    // Closes any open row before the dialog appears.
                    contactsAdapter.closeAllItems();

                    DialogBuilder dialogBuilder = RemoveContactDialog.newInstance();
                    dialogBuilder.setFragment(this);
                    // The message is formatted with the contact's getToDate() value. The listener
                    // is built with this fragment and the row's statement, and the dialog is shown
                    // under the "confirm_delete_contact" tag.
                    dialogBuilder.setMessage(getString(R.string.fragment_list_contacts_dialog_delete_message, statement.getToDate()));
                    dialogBuilder.setListener(new DeleteContactDialogListener(this, statement));
                    dialogBuilder.show("confirm_delete_contact");
                    break;
            }
        });

        // The header decoration reads its headers from the same adapter. Index 1 places it after
        // the divider, which sits at index 0.
        StickyHeaderDecoration headerAdapter = new StickyHeaderDecoration(contactsAdapter);
        contactsListBinding.recyclerView.setAdapter(contactsAdapter);
        contactsListBinding.recyclerView.addItemDecoration(headerAdapter, 1);

        contactsListBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag closes any open row, so an open row does not stay open while the
                // list scrolls.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    contactsAdapter.closeAllItems();
                }
            }
        });
    }

    @Override
    public void initViews() {
        // initViews runs after onCreateView, because the observer and showLoading use the
        // contactsActivity that setupView cached.
        transferViewModel = ComponentHolder.getInstance().getComponent(getActivity());
        request = transferViewModel;

        // Tied to the view lifecycle, so the observer is dropped with the view and registered
        // again for each new view.
        transferViewModel.getBeneficiaries().observe(getViewLifecycleOwner(), contacts -> {
            contactsActivity.hideLoading();
            // A null or empty list sends the user back, since there is nothing to choose from. The
            // back press is posted, as the list may be starting during a back-stack pop.
            if (contacts != null && contacts.size() > 0) {
                // Sorts in place by upper-cased getToDate(). For example, "ana" sorts before
                // "Bruno" because "ANA" < "BRUNO", while a plain compareTo would put "Bruno" first
                // because uppercase letters sort before lowercase.
                Collections.sort(contacts, (s, t1) -> s.getToDate().toUpperCase()
                        .compareTo(t1.getToDate().toUpperCase()));

                contactsAdapter.setContacts(contacts);
            } else {
                new Handler().post(() -> contactsActivity.onBackPressed());
            }
        });
        // The observer above hides this indicator whenever a list arrives.
        contactsActivity.showLoading();
    }

    @Override
    public void loadContent() {
        // request is only set in initViews, so messages are observed only if initViews ran first;
        // the base class's loadRequest builds the observer.
        if (this.request != null)
            this.request.getMessage().observe(this.getViewLifecycleOwner(), loadRequest(this.request));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contactsListBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_list_contacts, container, false);
        View view = null;

        if (contactsListBinding != null) {
            view = contactsListBinding.getRoot();
            // Hands this fragment to the layout before setupView attaches the adapter.
            contactsListBinding.setListPresenter(this);
            this.setupView();
        }
        return view;
    }

   

    @Override
    public void bind(View view, Void id) {
        // Only btnLeftLeft is handled; other ids are ignored.
        if (view.getId() == R.id.btnLeftLeft) {
            contactsActivity.onBackPressed();
        }
    }
}
