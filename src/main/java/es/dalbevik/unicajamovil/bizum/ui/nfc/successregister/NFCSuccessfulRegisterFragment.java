/*
 * Success screen shown after an NFC registration; its positive button returns the NFCActivity to
 * its distributive fragment. The view fields are assigned by
 * NFCSuccessfulRegisterFragment_ViewBinding, and initViews uses btPositive, so that binding must
 * have happened first. refreshData sets a white status bar and hides the host's toolbars.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.successregister;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.NFCActivity;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.di.ViewModelFactory;

public class NFCSuccessfulRegisterFragment extends BizumBaseViewFragment {

    public static final String TAG = NFCSuccessfulRegisterFragment.class.getSimpleName();

    /**
     * Package-private so the binding class in this package can assign the views directly.
     */
    TextView tvSuccessRegisterDeviceTitle;

    TextView tvSuccessRegisterDeviceMessage;

    AppCompatButton btPositive;

    /**
     * Casts the host to NFCActivity, so this screen works only inside that activity.
     */
    private void finishNfcFlow() {
        ((NFCActivity) getActivity()).popToDistributiveFragment();
    }

    private void setupViewModel() {
        NFCSuccessfulRegisterViewModel viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext())).get(NFCSuccessfulRegisterViewModel.class);
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupViewModel();

        btPositive.setOnClickListener(v -> {
            finishNfcFlow();
        });
    }

    @Override
    protected void refreshData() {
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white, false);
        ((BizumBaseActivity) getActivity()).hideToolbars();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_nfc_register_success;
    }
}
