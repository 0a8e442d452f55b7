/*
 * Shows the pre-login settings menu as a dialog whose toolbar has a close item and whose rows
 * trigger actions by reference through ActionDispatcher. onCreateView inflates the data-bound
 * layout, sets this fragment as its view model so row clicks reach bind, fills the title with
 * build information and hides the notification switch. bind maps each row's view id to an action
 * reference string and dispatches it with no contract reference.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.SettingsToolbarBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.views.fragments.BaseDialogFragment;

public class MenuPreLoginDialogFragment extends BaseDialogFragment implements ViewBinder<Void> {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SettingsToolbarBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_menu_pre_login, container, false);
        if (binding != null) {
            binding.setViewModel(this);
            rootView = binding.getRoot();
            Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
            toolbar.inflateMenu(R.menu.menu_close);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // For the close item, switches the window animation to a fade and dismisses
                    // 200 ms later so the fade can apply. Other items return false and are not
                    // consumed.
                    if (item.getItemId() == R.id.close) {
                        // Animación de fundido al cerrar
                        getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_fade);
                        // Cerrar tras 0.2 segundos
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        }, 200);
                        return true;
                    }
                    return false;
                }
            });
            // The first 16 characters of the build stamp, a space and the version string fill the
            // first placeholder of build_date, and "release" fills the second.
            binding.titleText.setText(getString(R.string.build_date, "2021/07/21 10:09 b4".substring(0, 16).concat(" ").concat("1.8.1"), "release"));
            // INVISIBLE keeps the switch's space in the layout while hiding it.
            binding.notificationSwitch.setVisibility(View.INVISIBLE);
        }

        return rootView;
    }

    @Override
    public void bind(View view, Void value) {
        // An id with no case leaves the reference null, so nothing is dispatched; nothing is
        // dispatched either when the fragment has no activity.
        String actionReference = null;
        int id = view.getId();
        switch (id) {

            case R.id.classic:
                actionReference = "classic_web";
                break;
            case R.id.help:
                actionReference = "ayuda";
                break;
            case R.id.privacy:
                actionReference = "privacy";
                break;
            case R.id.cookies:
                actionReference = "cookies";
                break;
            case R.id.legal:
                actionReference = "legal";
                break;
            case R.id.security:
                actionReference = "security";
                break;
            case R.id.linkedin:
                actionReference = "linkedin";
                break;
            case R.id.facebook:
                actionReference = "facebook";
                break;
            case R.id.twitter:
                actionReference = "twitter";
                break;
            case R.id.youtube:
                actionReference = "youtube";
                break;
            case R.id.instagram:
                actionReference = "instagram";
                break;
        }
        final FragmentActivity activity = getActivity();
        if (actionReference != null && activity != null) {


            // Sent with no contract reference and no extra data.
            ActionDispatcher.getInstance(activity).executeAction(activity, null, actionReference, null);

        }

    }



}
