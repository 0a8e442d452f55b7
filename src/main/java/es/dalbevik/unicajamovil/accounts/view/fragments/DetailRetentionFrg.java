/*
 * Shows the retention detail held by the hosting AccountActivity. onCreateView inflates the
 * binding, initViews binds the activity's retention OperationDetail as the view state, and
 * loadContent does nothing.
 */
package es.dalbevik.unicajamovil.accounts.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.accounts.view.activities.AccountActivity;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.model.OperationDetail;
import es.dalbevik.unicajamovil.binding.SingleTextBinding;

/**
 * Detalle de retención.
 *
 */
public class DetailRetentionFrg extends BaseFragment {

    private SingleTextBinding binding;

    public DetailRetentionFrg() {
    }

    @Override
    public void initViews() {
        // If the host is not an AccountActivity or the binding is missing, no view state is set
        // and the layout stays empty.
        if (getActivity() instanceof AccountActivity) {
            final OperationDetail model = ((AccountActivity) getActivity()).getRetentionMovement();
            if (this.binding != null) {
                this.binding.setViewState(model);
            }
        }
    }

    @Override
    public void loadContent() {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initViews relies on this binding, so it must run after the view is created.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail_retention, container, false);
        if (this.binding != null) {
            return this.binding.getRoot();
        }
        return null;

    }
    
}
