/*
 * Edits the alias of the AccountActivity's current account in a dialog. onCreateView binds that
 * account as the edit model and calls subscribeAliasUpdate, which fetches the account's detail
 * through a DefaultItemListViewModel and observes its status. Saving hides the keyboard, shows the
 * loading view and sends the typed text to the model as a filter. The status observer then writes
 * the accepted text into the account and dismisses the dialog. The save path uses aliasModel, so
 * subscribeAliasUpdate must have run first.
 */
package es.dalbevik.unicajamovil.accounts.view.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.accounts.view.activities.AccountActivity;
import es.dalbevik.unicajamovil.binding.EditTextBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.views.fragments.BaseDialogFragment;
import es.dalbevik.unicajamovil.movements.viewmodels.DefaultItemListViewModel;
import es.dalbevik.unicajamovil.movements.viewmodels.ViewModelHolder;

public class ModifyAliasFrg extends BaseDialogFragment implements ViewBinder<Void> {
    private EditTextBinding binding;
    private AccountActivity activity;
    private Account account;
    private DefaultItemListViewModel aliasModel;

    /**
     * Reads account.getLabel(), so it needs the account that onCreateView sets. It also assigns
     * aliasModel, which bind uses on save.
     */
    public void subscribeAliasUpdate(){
        aliasModel = ViewModelHolder.getInstance().getItemListViewModel(this);
        aliasModel.fetchDetail(account.getLabel());
        aliasModel.getStatus().observe(this, new Observer<Result>() {
            @Override
            public void onChanged(Result result) {

                // Any non-null status closes the dialog and hides the loading view. Only the "OK"
                // message updates the local account and shows the success message.
                if (result != null) {
                    if("OK".equals(result.getMessage())){
                        // The text is read from the field when the status arrives, not when save
                        // was tapped, and is stored through setNumber on the activity's account.
                        activity.getAccount().setNumber(binding.inputField.getText().toString());
                        // After the change the model is re-queried with the account label, and its
                        // status is cleared.
                        aliasModel.setQuery(account.getLabel());
                        aliasModel.clearStatus();
                        FloatingMessage.showSuccess(activity, getString(R.string.fragment_modify_alias_flo_message_success));
                    }
                    activity.hideLoading();
                    dismiss();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_modify_alias, container, false);
        activity = (AccountActivity) getActivity();
        // The edit model is the activity's own Account object, so the layout shows that object's
        // current values.
        account = activity.getAccount();

        if(binding != null && activity != null) {
            binding.setItemClickListener(this);
            binding.setEditModel(account);
            rootView = binding.getRoot();
            subscribeAliasUpdate();
        }

        return rootView;
    }

    @Override
    public void bind(View view, Void element) {
        switch (view.getId()) {
            case R.id.btnClose:
                dismiss();
                break;

            case R.id.btnSaved:
                // If the field's text is null, nothing is sent to the model and the loading view
                // stays until some status arrives.
                StatusBarUtils.hideKeyboard(activity, binding.confirmButton.getRootView());
                activity.showLoading();
                Editable text = binding.inputField.getText();
                if(text != null)
                    aliasModel.setFilter(text.toString());

                break;
        }
    }
}
