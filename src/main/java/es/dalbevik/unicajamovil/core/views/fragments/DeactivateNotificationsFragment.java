/*
 * Guides the user through turning off push notifications in two steps, with the activity's
 * notification type deciding which step is shown. Type 1 shows the explanation; its positive
 * button sets type 3 and shows a new instance of this fragment, which shows the confirmation text.
 * The positive button on that second instance calls deactivateNotifications. The negative button
 * on either step stores a false result and either finishes the activity or calls initViewModels.
 * Service errors from the activity's view model are shown by the activity.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.SummaryBinding;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.core.views.activities.NotificationActivity;
import es.dalbevik.unicajamovil.biometric.SecurityKeyManager;
import es.dalbevik.unicajamovil.core.viewmodel.SecurityViewModel;

public class DeactivateNotificationsFragment extends Fragment implements ViewBinder<Void> {

    private SecurityViewModel viewModel = null;
    SummaryBinding binding;

    /**
     * Acts only when the device is registered: it sends the Firebase token and device UUID through
     * registerUser, marks the device as no longer registered, stores a false result and finishes.
     * On an unregistered device the tap does nothing and the screen stays open. It uses a
     * SecurityViewModel obtained for the activity through ViewModelProviders, not the viewModel
     * field.
     */
    public void deactivateNotifications() {
        AppPreferences sessionPrefs = AppPreferences.getInstance(getActivity());
        SecurityKeyManager securityKeyManager = new SecurityKeyManager(getActivity());
        SecurityViewModel viewModel = ViewModelProviders.of(getActivity()).get(SecurityViewModel.class);

        if(securityKeyManager.isDeviceRegistered()) {
            viewModel.registerUser(sessionPrefs.getFirebaseToken(), securityKeyManager.getDeviceUuid());
            securityKeyManager.setDeviceRegistered(false);
            ((NotificationActivity)getActivity()).setResultIntent(new Intent().putExtra("psd2_notifications_result", false));
            ((NotificationActivity)getActivity()).finishWithResult();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_admin_push_notifications, container, false);
        if (binding != null) {
            view = binding.getRoot();
            // Type 1 shows the explanation. Any other type, including the 3 set by the positive
            // button, shows the confirmation.
            if (((NotificationActivity)getActivity()).getNotificationType() == 1) {
                binding.setText(getString(R.string.deactivate_notifications_title));
                binding.setIndex(ContextCompat.getColor(getContext(), R.color.verdeUnicaja));
                binding.setIcon(getActivity().getDrawable(R.drawable.ic_faceid_info_green));
                binding.setSpannedText(Html.fromHtml(getString(R.string.deactivate_notifications_text)));
                binding.setSubtitle(getString(R.string.deactivate_notifications_accept_button_text));
            } else {
                binding.setText(null);
                binding.setTitle(getString(R.string.deactivate_notifications_confirmation_subtitle));
                binding.setIcon(getActivity().getDrawable(R.drawable.ic_check));
                binding.setSpannedText(Html.fromHtml(getString(R.string.deactivate_notifications_confirmation_text)));
                binding.setSubtitle(getString(R.string.deactivate_notifications_confirmation_accept_button_text));
                // The enabled flag is set to false only on the confirmation step.
                binding.setEnabled(false);
            }
            binding.setClickHandler(this);
        }
        return view;
    }

    public void loadViewModel() {
        viewModel = ((NotificationActivity)getActivity()).getViewModel();
    }

    public void observeResults() {
        if (viewModel != null) {
            viewModel.getMessage().observe(getViewLifecycleOwner(), new Observer<ServiceError>() {
                @Override
                public void onChanged(ServiceError message) {
                    if (message != null) {
                        ((BaseActivity)getActivity()).showError(message);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadViewModel();
        observeResults();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white, false);
    }

    @Override
    public void bind(View view, Void model) {
        switch(view.getId()) {
            case R.id.btnPositive:
                // For example, on type 1 the tap sets type 3 and shows the confirmation; a tap on
                // that confirmation then deactivates.
                if (((NotificationActivity)getActivity()).getNotificationType() == 1) {
                    ((NotificationActivity)getActivity()).setNotificationType(3);
                    DeactivateNotificationsFragment fragment = new DeactivateNotificationsFragment();
                    ((NotificationActivity)getActivity()).showFragment(fragment);
                } else {
                    deactivateNotifications();
                }
                break;

            case R.id.btnNegative:
                ((NotificationActivity)getActivity()).setResultIntent(new Intent().putExtra("psd2_notifications_result", false));
                if (((NotificationActivity)getActivity()).isDismissed()) {
                    ((NotificationActivity)getActivity()).finishWithResult();
                } else {
                    ((NotificationActivity)getActivity()).initViewModels();
                }
                break;

            default:
                break;
        }
    }
}
