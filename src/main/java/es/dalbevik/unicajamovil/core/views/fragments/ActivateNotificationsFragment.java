/*
 * Offers the user the chance to turn on push notifications, as the first screen of the activation
 * flow in NotificationActivity. onCreateView fills the shared summary layout from two activity
 * flags, isDismissed and getRequiresAuth, and from BiometricHelper.getStatus(). The positive
 * button moves on to CompleteLoginWithScaFragment for the signature step. The negative button
 * stores a false result and then either finishes the activity or, when not dismissed, opens
 * ActivateNotificationsConfirmationFragment, which reads that false extra and shows the
 * not-authorized texts.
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

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.SummaryBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.BiometricHelper;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.core.views.activities.NotificationActivity;

public class ActivateNotificationsFragment extends Fragment implements ViewBinder<Void> {

    SummaryBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_admin_push_notifications, container, false);
        if (binding != null) {
            view = binding.getRoot();
            // The two flags give four branches: dismissed with auth, dismissed without, not
            // dismissed with auth, and not dismissed without. Each branch sets its own title, body
            // and button text.
            if (((NotificationActivity)getActivity()).isDismissed()) {
                if (((NotificationActivity)getActivity()).getRequiresAuth()) {
                    binding.setText(getString(R.string.activate_notifications_other_device_title));
                    binding.setIndex(ContextCompat.getColor(getContext(), R.color.verdeUnicaja));
                    binding.setIcon(getResources().getDrawable(R.drawable.ic_faceid_info_green, null));
                    // Only the dismissed branches clear the title; the non-dismissed branches
                    // leave it unset.
                    binding.setTitle(null);
                    // A biometric status of 0 shows the virtual-cards text whatever the flags are.
                    // The same check is repeated in all four branches, so a change to that text
                    // must be made in each one.
                    if(BiometricHelper.getStatus() == 0) {
                        binding.setSpannedText(Html.fromHtml(getString(R.string.activate_notifications_from_virtualcards_text)));
                    } else {
                        binding.setSpannedText(Html.fromHtml(getString(R.string.activate_notifications_other_device_text)));
                    }
                    binding.setSubtitle(getString(R.string.activate_notifications_other_device_accept_button));
                    // Every branch sets the click handler. A new branch that left it out would
                    // have buttons that do nothing.
                    binding.setClickHandler(this);
                } else {
                    binding.setText(getString(R.string.activate_notifications_title));
                    binding.setIndex(ContextCompat.getColor(getContext(), R.color.verdeUnicaja));
                    binding.setIcon(getResources().getDrawable(R.drawable.ic_faceid_info_green, null));
                    binding.setTitle(null);
                    if(BiometricHelper.getStatus() == 0) {
                        binding.setSpannedText(Html.fromHtml(getString(R.string.activate_notifications_from_virtualcards_text)));
                    } else {
                        binding.setSpannedText(Html.fromHtml(getString(R.string.activate_notifications_text)));
                    }
                    binding.setSubtitle(getString(R.string.activate_notifications_accept_button));
                    binding.setClickHandler(this);
                }
            } else {
                if (((NotificationActivity)getActivity()).getRequiresAuth()) {
                    binding.setText(getString(R.string.activate_notifications_title));
                    binding.setIndex(ContextCompat.getColor(getContext(), R.color.verdeUnicaja));
                    binding.setIcon(getResources().getDrawable(R.drawable.ic_faceid_info_green, null));
                    if(BiometricHelper.getStatus() == 0) {
                        binding.setSpannedText(Html.fromHtml(getString(R.string.activate_notifications_from_virtualcards_text)));
                    } else {
                        binding.setSpannedText(Html.fromHtml(getString(R.string.message_registration_psd2_other_device)));
                    }
                    binding.setSubtitle(getString(R.string.activate_notifications_accept_button));
                    binding.setClickHandler(this);
                } else {
                    binding.setText(getString(R.string.title_registration_psd2));
                    binding.setIndex(ContextCompat.getColor(getContext(), R.color.verdeUnicaja));
                    binding.setIcon(getResources().getDrawable(R.drawable.ic_faceid_info_green, null));
                    if(BiometricHelper.getStatus() == 0) {
                        binding.setSpannedText(Html.fromHtml(getString(R.string.activate_notifications_from_virtualcards_text)));
                    } else {
                        binding.setSpannedText(Html.fromHtml(getString(R.string.message_registration_psd2)));
                    }
                    binding.setSubtitle(getString(R.string.activate_notifications_accept_button));
                    binding.setClickHandler(this);
                }
            }
        }
        return view;
    }

    @Override
    public void bind(View view, Void model) {
        switch(view.getId()) {
            case R.id.btnPositive:
                // A new signature fragment is created on each tap and shown by the activity.
                CompleteLoginWithScaFragment fragment = new CompleteLoginWithScaFragment();
                ((NotificationActivity)getActivity()).showFragment(fragment);
                break;

            case R.id.btnNegative:
                ((NotificationActivity)getActivity()).setResultIntent(new Intent().putExtra("psd2_notifications_result", false));
                if (((NotificationActivity)getActivity()).isDismissed()) {
                    ((NotificationActivity)getActivity()).finishWithResult();
                } else {
                    ((NotificationActivity)getActivity()).setResultIntent(new Intent().putExtra("psd2_notifications_result", false));
                    ((NotificationActivity)getActivity()).setNotificationType(2);
                    // The confirmation fragment reads the false extra stored above and shows the
                    // not-authorized message, in its other-device variant when authentication is
                    // required.
                    ActivateNotificationsConfirmationFragment confirmationFragment = new ActivateNotificationsConfirmationFragment();
                    ((NotificationActivity)getActivity()).showFragment(confirmationFragment);
                }
                break;

            default:
                break;
        }
    }
}
