/*
 * Shows the details of the account chosen in the hosting AccountActivity. onCreateView inflates
 * the binding and caches the activity. initViews observes the selected item of the list view
 * model, shows loading and sets the query that produces that item. When a non-null account
 * arrives, loading is hidden, the account number goes to the activity, the binding is updated and
 * its child rows fill the list. bind handles the edit, copy and info buttons. Each tooltip
 * disables the back or action button until it closes. Touches, button clicks and destroy all close
 * open tooltips through dismissTooltips.
 */
package es.dalbevik.unicajamovil.accounts.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.github.florent37.viewtooltip.ViewTooltip;
import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.accounts.view.activities.AccountActivity;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.TooltipHelper;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.adapters.AccountDetailAdapter;
import es.dalbevik.unicajamovil.movements.viewmodels.DefaultItemListViewModel;
import es.dalbevik.unicajamovil.movements.viewmodels.ItemListViewModel;
import es.dalbevik.unicajamovil.movements.viewmodels.ViewModelHolder;
import es.dalbevik.unicajamovil.binding.ListScreenBinding;

/**
 * Detalle de Cuenta 
 *
 */
public class AccountDetailFrg extends BaseFragment implements ViewBinder<Account>, View.OnTouchListener {

    /**
     * Set in onCreateView. The tooltips and the observer only use it after the view exists.
     */
    private ListScreenBinding binding;
    /**
     * Cached from getActivity in onCreateView. The cast throws if the host is not an
     * AccountActivity, and initViews uses this field without a null check.
     */
    private AccountActivity accountActivity;
    /**
     * The last tooltip of each kind is kept and never cleared, so dismissTooltips closes it again
     * on every later call.
     */
    private ViewTooltip copyTooltip;
    private ViewTooltip infoTooltip;

    public AccountDetailFrg() {
        super();
    }
    
    /**
     * Closing a tooltip re-enables the button that was disabled when it opened: back for the copy
     * tooltip, action for the info tooltip.
     */
    private void dismissTooltips() {
        if (copyTooltip != null) {
            copyTooltip.close();
            binding.backButton.setEnabled(true);
        }
        if (infoTooltip != null) {
            infoTooltip.close();
            binding.actionButton.setEnabled(true);
        }
    }

    @Override
    public void initViews() {
    
        // The view model is looked up from ViewModelHolder keyed on this fragment.
        request = ViewModelHolder.getInstance().getItemListViewModel(this);
        
        if (request instanceof DefaultItemListViewModel) {
            final ItemListViewModel listViewModel = (DefaultItemListViewModel) request;

            listViewModel.getSelectedItem().observe(this, new Observer<Account>() {
                @Override
                public void onChanged(Account item) {
                    // A null item is ignored, so the loading indicator started in initViews stays
                    // visible.
                    if (item != null) {
                        AccountDetailFrg.this.accountActivity.hideLoading();
                        AccountDetailFrg.this.accountActivity.setAccountNumber(item.getNumber());

                        if (AccountDetailFrg.this.binding != null) {
                            binding.setViewModel(item);
                            // A null or empty child list hides the container. Nothing here shows
                            // it again if a later item has children.
                            if (item.getChildren() != null && item.getChildren().size() > 0) {
                                AccountDetailAdapter adapter = new AccountDetailAdapter(item.getChildren());
                                binding.recyclerView.setAdapter(adapter);
                            } else {
                                binding.container.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            });
    
            // Loading is shown before setQuery so that the observer above can hide it. The query
            // is whatever accountActivity.showPinningAlert() returns.
            accountActivity.showLoading();
            // The observer above is registered first, so the item this query produces reaches it.
            // The query is the label of the activity's current account.
            listViewModel.setQuery(accountActivity.getAccount().getLabel());


        }

    }
    
    @Override
    public void loadContent() {
        if (request != null) {
            request.getMessage().observe(this, observeData());
        }

        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_detail, container, false);
        accountActivity = (AccountActivity) this.getActivity();
        if (this.binding != null && this.accountActivity != null) {
            this.binding.setPresenter(this);
            final View view = this.binding.getRoot();
            // Taps anywhere on the root close open tooltips. Returning false from onTouch leaves
            // the event to the views underneath.
            view.setOnTouchListener(this);
            return view;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes tooltips still open when the fragment is destroyed.
        dismissTooltips();
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dismissTooltips();
        return false;
    }

    @Override
    public void bind(View view, Account item) {
        dismissTooltips();
        // Closing first means at most one tooltip is open after any button press.
        switch (view.getId()) {

            case R.id.imgBtnEdit:
                ModifyAliasFrg selector = new ModifyAliasFrg();

                // The alias editor opens as a child dialog with no tag.
                selector.show(getChildFragmentManager(), null);

                break;

            case R.id.imgBtnCopy:
                // The back button is disabled while the copy tooltip shows and is re-enabled by
                // the tooltip's own callback or by dismissTooltips.
                binding.backButton.setEnabled(false);
                // Copies the bound account's getCurrency() value to the clipboard.
                StatusBarUtils.copyToClipboard(getActivity(), item.getCurrency());
                
                copyTooltip = TooltipHelper.showTooltipWithActions(this,
                        view,
                        TooltipHelper.TOP_POSITION,
                        -30,
                        R.color.white,
                        R.color.verdeOscuro,
                        getString(R.string.fragment_account_detail_tooltip_iban_copy),
                        null,
                        () -> binding.backButton.setEnabled(true));
                copyTooltip.show();
                break;
    
            case R.id.imgBtnInfo:
                // The action button is disabled while the info tooltip shows, the same pairing as
                // copy and back.
                binding.actionButton.setEnabled(false);
    
                infoTooltip = TooltipHelper.showTooltipWithActions(this,
                        view,
                        TooltipHelper.BOTTOM_POSITION,
                        0,
                        R.color.white,
                        R.color.verdeOscuro,
                        getString(R.string.fragment_account_detail_tooltip_info),
                        null,
                        () -> binding.actionButton.setEnabled(true));
                infoTooltip.show();
                break;
        }
    }
}
