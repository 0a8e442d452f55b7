/*
 * Inside AccessPointActivity, saves incoming operation data and waits for a contract status load
 * before moving on to MainActivity. initViews writes the navigation target and arguments to
 * AppPreferences and gets the activity-scoped ContractViewModel into the inherited request field.
 * It then observes that model's status and starts loadStatus. loadContent observes the same
 * request's error messages and shows a must-log-in notice.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.ViewModels;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.views.activities.AccessPointActivity;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.viewmodel.ContractViewModel;

import java.io.Serializable;

public class AccessPointFragment extends BaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(es.unicajabanco.app.R.layout.fragment_access_point, container, false);
    }

    @Override
    public void initViews() {
        // The main navigation target is stored every time, whether or not the arguments below are
        // present.
        AppPreferences.getInstance(getContext()).setNavigateMain("notificationsActivity");
        // Both numOperacion and cod_mensaje must be non-empty; if only one is present, neither is
        // stored.
        if (TextFormatUtils.isNotEmptyOrNull((String) getArguments().get("numOperacion"))
                && TextFormatUtils.isNotEmptyOrNull((String) getArguments().get("cod_mensaje"))) {
            AppPreferences.getInstance(getContext())
                    .setCodMensaje((String) getArguments().get("cod_mensaje"));
            AppPreferences.getInstance(getContext())
                    .setNumOperacion((String) getArguments().get("numOperacion"));
        }

        this.request = ViewModels.getActivityViewModel(getActivity(), ContractViewModel.class);
        if (this.request instanceof ContractViewModel) {
            ContractViewModel viewModel = (ContractViewModel) this.request;

            // On each status value, the first configuration item goes to MainActivity as the
            // "contract" extra with CLEAR_TOP, and the host activity is finished.
            viewModel.getStatusLiveData().observe(this, new Observer<Configuration>() {
                    @Override
                    public void onChanged(Configuration configuration) {
                        Intent intent = new Intent( getActivity(), MainActivity.class );
                        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                        intent.putExtra("contract",(Serializable)configuration.getItems().get(0) );
                        startActivity( intent );
                        getActivity().finish();
                    }
            });

            // The load starts only after the observer is registered on the status LiveData.
            viewModel.loadStatus();
        }
    }

    @Override
    public void loadContent() {
        // Observes only when request is set, which initViews does.
        if (this.request != null) {

            // The content of the ServiceError is not used; every emission shows the must_log_in
            // text with a false flag on the host AccessPointActivity.
            this.request.getMessage().observe(this, new Observer<ServiceError>() {
                @Override
                public void onChanged(ServiceError serviceError) {
                    ((AccessPointActivity) getActivity())
                            .showMessage( getString(es.unicajabanco.app.R.string.must_log_in), false);
                }
            });

        }
    }


}
