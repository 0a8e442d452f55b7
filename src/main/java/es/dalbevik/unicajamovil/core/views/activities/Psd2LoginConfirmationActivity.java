/*
 * Shows a confirmation for a third-party provider login. The title text comes from
 * TppRedirectManager, and a two-row list shows the application's selected account reference and
 * concept. A click on accept or cancel then routes through TppRedirectManager.
 */
package es.dalbevik.unicajamovil.core.views.activities;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.binding.ActionsListBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.TppRedirectManager;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.common.views.details.BoldLabelValueItem;
import es.dalbevik.unicajamovil.core.views.adapters.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

public class Psd2LoginConfirmationActivity extends BaseActivity implements ViewBinder<Void> {

    ItemListAdapter adapter;
    ActionsListBinding binding;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_psd2_login_confirmation);
        // The title comes from TppRedirectManager rather than a fixed string resource.
        binding.titleText.setText(TppRedirectManager.getTppConfirmationMessage(this));

        final List<BaseDetailItem> manualEntryList = new ArrayList<>();

        // Both rows read the application's currently selected account: its reference as the
        // contract number and its concept as the contract name.
        BoldLabelValueItem item = new BoldLabelValueItem();
        item.setLabel(getString(R.string.tpp_confirmation_contract_number));
        item.setValue(((UnicajaApplication) getApplication()).getSelectedAccount().getReference());
        manualEntryList.add(item);

        item = new BoldLabelValueItem();
        item.setLabel(getString(R.string.tpp_confirmation_contract_name));
        item.setValue(((UnicajaApplication) getApplication()).getSelectedAccount().getConcept());
        manualEntryList.add(item);

        adapter = new ItemListAdapter(this, manualEntryList, null);
        binding.itemList.setAdapter(adapter);
        binding.setListener(this);
    }

    @Override
    public void bind(final View v, final Void t) {
        // redirectToAnonymous runs for any click once the layout is bound, including unrecognised
        // ids, before the cancel or accept page is opened.
        if (binding != null) {
            TppRedirectManager.redirectToAnonymous(this);
            switch (v.getId()) {
                case R.id.btnCancel:
                    TppRedirectManager.openAccessDeniedPage(this);
                    break;

                case R.id.btnAccept:
                    TppRedirectManager.openTppConfirmation(this);
                    break;

                default:
                    break;
            }
        }
    }
}
