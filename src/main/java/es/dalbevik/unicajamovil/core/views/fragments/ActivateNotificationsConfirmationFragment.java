/*
 * Shows the last screen of the push-notification activation flow inside NotificationActivity,
 * using the shared summary layout. onCreateView chooses its texts from the activity's dismissed
 * flag, the boolean "psd2_notifications_result" extra in the activity's result intent, and the
 * activity's requires-auth flag. onActivityCreated then takes the activity's SecurityViewModel and
 * shows any service error it posts. The positive button stores a true result and either finishes
 * the activity or hands control back to it through initViewModels.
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

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.SummaryBinding;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.core.views.activities.NotificationActivity;
import es.dalbevik.unicajamovil.core.viewmodel.SecurityViewModel;

public class ActivateNotificationsConfirmationFragment extends Fragment implements ViewBinder<Void> {

    private SecurityViewModel viewModel = null;
    SummaryBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_admin_push_notifications, container, false);
        if (binding != null) {
            view = binding.getRoot();
            // In the dismissed case the heading text is cleared to null and the confirmation shows
            // as a title instead, so the result extra is not read at all.
            if (((NotificationActivity)getActivity()).isDismissed()) {
                binding.setText(null);
                binding.setTitle(getString(R.string.activate_notifications_confirmation_subtitle));
                binding.setIcon(getActivity().getDrawable(R.drawable.ic_check));
                binding.setSpannedText(Html.fromHtml(getString(R.string.activate_notifications_confirmation_text)));
                binding.setSubtitle(getString(R.string.deactivate_notifications_confirmation_accept_button_text));
                binding.setEnabled(false);
            } else {
                // A missing extra counts as true, so the success texts appear unless an earlier
                // screen stored false. For example, the negative button of
                // ActivateNotificationsFragment stores false before opening this fragment, which
                // leads to the not-authorized texts below.
                boolean activate = ((NotificationActivity)getActivity()).getResultIntent().getBooleanExtra("psd2_notifications_result", true);
                binding.setIndex(ContextCompat.getColor(getContext(), R.color.verdeUnicaja));
                binding.setIcon(getActivity().getDrawable(R.drawable.ic_check));
                binding.setSubtitle(getString(R.string.activate_notifications_confirmation_onboarding_accept_button));
                binding.setEnabled(false);
                if (activate) {
                    binding.setText(getString(R.string.activate_notifications_confirmation_onboarding_title));
                    binding.setSpannedText(Html.fromHtml(getString(R.string.activate_notifications_confirmation_onboarding_text)));
                } else {
                    binding.setText(getString(R.string.activate_notifications_confirmation_onboarding_title_not_authorized));
                    // With authentication required, the not-authorized message uses the
                    // other-device wording; otherwise it uses the plain not-authorized text.
                    if (((NotificationActivity)getActivity()).getRequiresAuth()) {
                        binding.setSpannedText(Html.fromHtml(getString(R.string.activate_notifications_confirmation_onboarding_text_not_authorized_other_device)));
                    } else {
                        binding.setSpannedText(Html.fromHtml(getString(R.string.activate_notifications_confirmation_onboarding_text_not_authorized)));
                    }
                }
            }
            // Button clicks in the layout are routed to bind through this handler, in both
            // branches.
            binding.setClickHandler(this);
        }
        return view;
    }

    /**
     * The view model belongs to the activity and is shared with the other notification fragments.
     * It must be loaded before observeResults, or viewModel stays null and no error observer is
     * registered.
     */
    public void loadViewModel() {
        viewModel = ((NotificationActivity)getActivity()).getViewModel();
    }

    public void observeResults() {
        if (viewModel != null) {
            // The observer is tied to the view lifecycle, so it is removed when this fragment's
            // view is destroyed.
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
        // The white status bar is set in onCreate, before the view is inflated.
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white, false);
    }

    @Override
    public void bind(View view, Void model) {
        switch(view.getId()) {
            // The true extra replaces whatever result an earlier screen stored, so the activity
            // finishes or restarts with success.
            case R.id.btnPositive:
                ((NotificationActivity)getActivity()).setResultIntent(new Intent().putExtra("psd2_notifications_result", true));
                if (((NotificationActivity)getActivity()).isDismissed()) {
                    ((NotificationActivity)getActivity()).finishWithResult();
                } else {
                    ((NotificationActivity)getActivity()).initViewModels();
                }
                break;

            // The negative button and any other id do nothing on this screen.
            case R.id.btnNegative:
            default:
                break;
        }
    }
}
