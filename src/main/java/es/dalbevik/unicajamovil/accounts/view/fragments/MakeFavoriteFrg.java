/*
 * Collects a favourite name in a dialog and hands it to the hosting AccountActivity's
 * saveFavorite, together with an account number and an account name. The number and name are read
 * once, when the view is created. The activity's explicit values are preferred; otherwise the
 * label and holder name of its Account are used. A TextInputWatcher bound to the layout holds the
 * typed text, which is read only when the save button reaches bind.
 */
package es.dalbevik.unicajamovil.accounts.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.accounts.view.activities.AccountActivity;
import es.dalbevik.unicajamovil.binding.IconButtonBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.ui.helpers.KeyboardUtils;
import es.dalbevik.unicajamovil.common.views.fragments.BaseDialogFragment;
import es.dalbevik.unicajamovil.movements.ui.item.TextInputWatcher;

public class MakeFavoriteFrg extends BaseDialogFragment implements ViewBinder<Void> {
    private IconButtonBinding binding;
    private TextInputWatcher favoriteModel;
    private String accountNumber;
    private String accountName;
    private AccountActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_make_favorite, container, false);
        favoriteModel = new TextInputWatcher();
        // The host must be an AccountActivity, because every later step reads its account data or
        // calls back into it.
        activity = (AccountActivity) getActivity();

        // The explicit values are used only as a pair. If either is null, both fall back to the
        // Account, and with no Account both fields stay null and reach saveFavorite as null.
        if(activity.getAccountNumber() != null && activity.getAccountName() != null){
            this.accountNumber = activity.getAccountNumber();
            this.accountName = activity.getAccountName();
        }else {
            if(activity.getAccount() != null){
                this.accountNumber = activity.getAccount().getLabel();
            }
            if(activity.getAccount() != null){
                this.accountName = activity.getAccount().getHolderName();
            }
        }

        // Without an inflated binding, rootView is not assigned here and the inherited value is
        // returned as it was.
        if (binding != null && activity != null) {
            binding.setFormModel(this);
            binding.setTextWatcher(favoriteModel);
            rootView = binding.getRoot();
        }


        return rootView;
    }

    @Override
    public void bind(View view, Void element) {
        switch (view.getId()) {
            case R.id.btnClose:
                // The keyboard is hidden before going back or saving, so it does not stay open
                // over whatever the activity shows next.
                KeyboardUtils.hideKeyboard(getActivity(), binding.getRoot());
                activity.onBackPressed();
                break;
            case R.id.btnSaved:
                KeyboardUtils.hideKeyboard(getActivity(), binding.getRoot());
                activity.saveFavorite(this.accountNumber, this.accountName, this.favoriteModel.getText());
                break;
        }
    }
}
