/*
 * Runs a dialog that asks for a security key to finish a login. onCreateView inflates the form,
 * makes this fragment the click handler and wires the toolbar and the collapsed help panel.
 * onActivityCreated then binds a required field with a minimum length of 6. Clicks come to bind,
 * which either sends the typed key to the LoginFlowController or opens and closes the help panel.
 * The controller must be set through setListener, or submitting and going back do nothing.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.BaseFormBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.ViewAnimations;
import es.dalbevik.unicajamovil.common.views.fragments.BaseDialogFragment;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.login.LoginFlowController;
import es.dalbevik.unicajamovil.form.state.ValidatedField;

public class CompleteLoginScaFragment extends BaseDialogFragment implements ViewBinder<Void> {

    private BaseFormBinding binding = null;
    /**
     * Set from outside through setListener; while it is null, back and submit clicks have no
     * effect.
     */
    private LoginFlowController listener;


    /**
     * The toggle's checked state picks the action: checked expands the help layout over 500 ms
     * with an up arrow, unchecked collapses it with a down arrow.
     */
    private void toggleSecurityKeyHelp() {
        if(binding != null) {
            ToggleButton toggleButton = binding.securityKeyProblemToggle;
            if (toggleButton.isChecked()) {
                ViewAnimations.expandView(binding.helpLayout, 500);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_up_red);
                binding.securityKeyProblemToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                ViewAnimations.collapseView(binding.helpLayout, 500);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_down_red);
                binding.securityKeyProblemToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            // The toggle is disabled for the same 500 ms as the animation, so it cannot start a
            // second expand or collapse while one is running. Afterwards the view scrolls to the
            // bottom to show the panel, and the toggle is enabled again.
            toggleButton.setEnabled(false);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.scrollView.smoothScrollTo(0, binding.scrollView.getBottom());
                    toggleButton.setEnabled(true);
                }
            }, 500L);
        }
    }

    /**
     * Hides the keyboard, then passes the raw text of securityKeyInput to submitOtp. Length is not
     * checked here; that is left to the bound ValidatedField.
     */
    private void submitKey() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            StatusBarUtils.hideKeyboard(activity, binding.getRoot());
            if (listener != null) {
                if (binding != null) {
                    if (binding.securityKeyInput != null && binding.securityKeyInput.getText() != null ) {
                        listener.submitOtp(binding.securityKeyInput.getText().toString());
                    }
                }
            }
        }
    }

    private void setupButtons() {
        binding.toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
            @Override
            public void onBackClick() {
                // Back from the toolbar cancels the whole login through the controller, not just
                // this dialog.
                if (listener != null) {
                    listener.cancelLogin();
                }
            }

            @Override
            public void onRightLeftClick() {}

            @Override
            public void onRightRightClick() {}
        });

        // Posted so it runs after layout. The help panel collapses instantly with a 0 ms duration,
        // and the toggle is unchecked so its state matches the hidden panel.
        binding.helpLayout.post(() -> {
            ViewAnimations.collapseView(binding.helpLayout, 0);
            binding.securityKeyProblemToggle.setChecked(false);
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A required field with minimum length 6 is bound to the layout, which uses it to validate
        // the key input.
        ValidatedField validatedField = new ValidatedField();
        validatedField.setRequired(true);
        validatedField.setMinLength(6);
        binding.setField(validatedField);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_complete_login_with_sca, container, false);

        if (this.binding != null) {
            // The fragment is the click handler, so the layout's clicks reach bind.
            this.binding.setClickHandler(this);
            rootView = this.binding.getRoot();

            setupButtons();
        }
        return rootView;
    }

    @Override
    public void bind(View view, Void data) {
        int id = view.getId();
        switch(id) {
            case R.id.btnSign:
                submitKey();
                break;
            case R.id.btSecurityKeyProblem:
                toggleSecurityKeyHelp();
                break;
        }
    }

    /**
     * Must be called before the user acts on the dialog.
     */
    public void setListener(LoginFlowController listener) {
        this.listener = listener;
    }

    @Override
    public int getAnimationStyle() {
        // The dialog enters with the down-to-top animation style.
        return R.style.dialog_animation_down_to_top;
    }
}
