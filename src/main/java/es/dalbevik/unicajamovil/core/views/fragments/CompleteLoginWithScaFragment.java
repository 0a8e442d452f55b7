/*
 * Handles the signature step of notification activation: the user enters digits from a coordinate
 * card, an SMS security key, or both, and sends them through the activity's SecurityViewModel.
 * onCreateView inflates the form and sets up the toolbar. onActivityCreated then takes the view
 * model, binds the signature data from its session status, and observes the login result, the
 * registration status and the error messages. A login result of "OK" leads to the confirmation
 * fragment. Error MBE0465 offers a dialog that registers the device again and re-binds through
 * sessionStatusObserver, and each registration status counts toward the resend limit.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.BaseFormBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.AccountDetail;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.Title;
import es.dalbevik.unicajamovil.common.util.DigitFormatter;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.ViewAnimations;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;
import es.dalbevik.unicajamovil.common.views.dialog.DialogBuilder;
import es.dalbevik.unicajamovil.common.views.dialog.ErrorDialog;
import es.dalbevik.unicajamovil.common.views.dialog.SecurityKeyContactDialog;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.core.views.activities.ContractRouterActivity;
import es.dalbevik.unicajamovil.core.views.activities.NotificationActivity;
import es.dalbevik.unicajamovil.core.directaccess.ServiceResult;
import es.dalbevik.unicajamovil.form.state.ValidatedField;
import es.dalbevik.unicajamovil.core.viewmodel.SecurityViewModel;

public class CompleteLoginWithScaFragment extends Fragment implements ViewBinder<Void> {

    private BaseFormBinding binding;
    private SecurityViewModel viewModel = null;
    /**
     * Signature data from the session status. Its kind decides which inputs are shown, and
     * confirmSignature uses it to pick the requested coordinate characters, so it must be bound
     * before the user confirms.
     */
    private AccountDetail signatureInfo;
    /**
     * Counts non-null registration statuses. Once it reaches 3, the resend button shows the
     * contact dialog instead of requesting another key.
     */
    private int failedAttempts = 0;
    /**
     * Starts as false to match the masked coordinate input, and flips on each eye tap.
     */
    private boolean keyVisible = false;
    /**
     * Kept as a field so the same observer instance is registered each time the timeout dialog is
     * accepted; accepting several times does not stack callbacks, and each non-null status
     * re-binds the form.
     */
    private final Observer<ServiceResult> sessionStatusObserver = t -> {
        if (t != null) {
            bindSignatureData();
        }
    };

    /**
     * Expands or collapses the help section over 500 ms and swaps the arrow drawable. The toggle
     * stays disabled until a runnable posted 500 ms later has run, so taps during the animation
     * cannot start another one.
     */
    private void toggleHelpSection() {
        if (binding != null) {
            final ToggleButton toggle = binding.securityKeyProblemToggle;
            Drawable img;

            if(toggle.isChecked()) {
                ViewAnimations.expandView(binding.helpLayout, 500);
                img = getResources().getDrawable(R.drawable.ic_arrow_up_red);
                binding.securityKeyProblemToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
            } else {
                ViewAnimations.collapseView(binding.helpLayout, 500);
                img = getResources().getDrawable(R.drawable.ic_arrow_down_red);
                binding.securityKeyProblemToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
            }

            toggle.setEnabled(false);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Scrolling waits for the animation to finish, so the expanded height of the
                    // help section is already in the layout.
                    binding.scrollView.smoothScrollTo(0, binding.scrollView.getBottom());
                    toggle.setEnabled(true);
                }
            }, 500L);
        }
    }

    private void toggleKeyVisibility() {
        // When the key is currently visible the mask is applied again and the plain eye is shown;
        // otherwise the mask is removed and the crossed-out eye is shown.
        if (keyVisible) {
            binding.coordinateInput.applyMask();
            binding.coordinateEye.setImageResource(R.drawable.va_eye);
        } else {
            binding.coordinateInput.removeMask();
            binding.coordinateEye.setImageResource(R.drawable.va_eye_off);
        }
        keyVisible = !keyVisible;
    }

    private void setupKeyboardActions() {
        binding.securityKeyInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done moves focus to the positive button. Returning false leaves the event
                // unconsumed, so the keyboard's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.positiveButton.requestFocus();
                }
                return false;
            }
        });
    }

    /**
     * Called from onCreateView once the binding exists. The right-right toolbar button closes the
     * screen the same way the other notification screens do: it finishes when dismissed and calls
     * initViewModels otherwise.
     */
    private void setupToolbar() {
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
        binding.toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
            @Override
            public void onRightRightClick() {
                if (((NotificationActivity)getActivity()).isDismissed()) {
                    ((NotificationActivity)getActivity()).finishWithResult();
                } else {
                    ((NotificationActivity)getActivity()).initViewModels();
                }
            }
            @Override
            public void onRightLeftClick() { }
            @Override
            public void onBackClick() { }
        });

        setupKeyboardActions();

        binding.toolbar.setNormalText(getString(R.string.toolbar_psd2_sign));
        // Posted so the collapse runs after layout, with zero duration; the help section therefore
        // starts hidden and matches the unchecked toggle.
        binding.helpLayout.post(() -> {
            ViewAnimations.collapseView(binding.helpLayout,0);
            binding.securityKeyProblemToggle.setChecked(false);
        });
        binding.messageText.setText(getString(R.string.message_sign_psd2));
        binding.setClickHandler(this);
    }

    private void resendSecurityKey() {
        ServiceResult result = viewModel.getSessionStatus().getValue();

        // After three failed attempts the contact phones are offered instead of a new key
        if(failedAttempts < 3) {
            // Only kinds "02" and "03" use an SMS key, so only they request a new one; for other
            // kinds, or when no session status is present, the tap does nothing.
            if(result != null && result.getResult() != null && result.getResult().getKind() != null) {
                if (result.getResult().getKind().equals("02") || result.getResult().getKind().equals("03")) {
                    ((ContractRouterActivity) getActivity()).showLoading();
                    viewModel.saveRegistrationRequest(result.getResult().getDetail(), result.getResult().getLabel());
                }
            }
        } else {
            SecurityKeyContactDialog dialog = SecurityKeyContactDialog.newInstance();
            dialog.setPhone(getString(R.string.signature_phone1));
            dialog.setWhatsapp(getString(R.string.signature_phone2));
            dialog.setDrawableId(R.drawable.oval_alert);
            dialog.setFragment(this);
            dialog.show("");
        }
    }

    private void confirmSignature() {
        StatusBarUtils.hideKeyboard(getActivity(), binding.getRoot());
        ((BaseActivity)getActivity()).showLoading();
        // The old message is cleared before the new login, so an error from an earlier attempt is
        // not shown again.
        viewModel.clearMessage();
        // The coordinate input is reduced to the characters at the positions that signatureInfo
        // asks for, and is sent together with the whole security key.
        viewModel.loginRemote(DigitFormatter.pickCharsByPositions(binding.coordinateInput.getText().toString(), signatureInfo), binding.securityKeyInput.getText().toString());
    }

    private void bindSignatureData() {
        // Does nothing until the view model holds a session status. This is why the timeout dialog
        // observes that status and calls this method again when a new value arrives.
        if (viewModel != null && viewModel.getSessionStatus() != null && viewModel.getSessionStatus().getValue() != null) {
            signatureInfo = viewModel.getSessionStatus().getValue().getResult();
            if (signatureInfo != null) {
                binding.messageText.setText(getString(R.string.message_sign_psd2));
                binding.positiveButton.setText(getString(R.string.btn_sign_notifications_psd2_asociate));
                binding.negativeButton.setText(getString(R.string.btn_sign_notificacions_psd2_later));
                ValidatedField field = new ValidatedField();
                field.setMinLength(signatureInfo.getPosition());
                field.setLabel(DigitFormatter.insertHyphen(signatureInfo.getName()));
                field.setValidationType(signatureInfo.getKind());
                field.setRequired(false);

                // Kinds "02" and "03" show the key field and ask for a key at once, while "01" and
                // "02" show the coordinate field. So "01" is coordinates only, "02" is both, "03"
                // is key only, and any other kind shows neither.
                if (!signatureInfo.getKind().equals("02") && !signatureInfo.getKind().equals("03")) {
                    binding.securityKeyLayout.setVisibility(View.GONE);
                } else {
                    binding.securityKeyLayout.setVisibility(View.VISIBLE);
                    ServiceResult result = viewModel.getSessionStatus().getValue();
                    viewModel.saveRegistrationRequest(result.getResult().getDetail(), result.getResult().getLabel());
                }

                if (!signatureInfo.getKind().equals("02") && !signatureInfo.getKind().equals("01")) {
                    binding.coordinateLayout.setVisibility(View.GONE);
                } else {
                    binding.coordinateLayout.setVisibility(View.VISIBLE);
                }

                String message;
                if (viewModel.getSessionStatus() != null && viewModel.getSessionStatus().getValue() != null &&
                        viewModel.getSessionStatus().getValue().getResult() != null && viewModel.getSessionStatus().getValue().getResult().getValue() != null) {
                    String value = viewModel.getSessionStatus().getValue().getResult().getValue();
                    // Only the last three digits are shown
                    if (value.length() >= 3) {
                        message = "xxx xxx " + value.substring(value.length() - 3);
                    } else {
                        message = value;
                    }
                    message = String.format(getString(R.string.enter_security_key_phone), message);
                } else {
                    message = getString(R.string.enter_security_key);
                }
                field.setMessage(message);
                // The minimum length follows the length of the registration status text when there
                // is one, for example 6 for a six-character text, and falls back to 6 otherwise.
                if (viewModel.getRegistrationStatus() != null && viewModel.getRegistrationStatus().getValue() != null
                        && viewModel.getRegistrationStatus().getValue().getText() != null) {
                    field.setMinLength(viewModel.getRegistrationStatus().getValue().getText().length());
                } else {
                    field.setMinLength(6);
                }
                binding.setField(field);
                // Runs last, after every step above has read the session status.
                viewModel.clearSessionStatus();
            }
        }
    }

    public void observeViewModel() {
        // Binds at once with whatever session status is already present. The observers below are
        // owned by the fragment rather than by its view.
        viewModel = ((NotificationActivity)getActivity()).getViewModel();
        if (viewModel != null) {
            bindSignatureData();
            viewModel.getLoginResult().observe(this, new Observer<Result>() {
                @Override
                public void onChanged(Result result) {
                    if (result != null) {
                        ((BaseActivity)getActivity()).hideLoading();
                        // Only a message of exactly "OK" moves forward; any other message just
                        // hides the loading and leaves the form open. The result intent was set to
                        // true on the positive tap, so the confirmation screen shows the success
                        // texts.
                        if (result.getMessage().equals("OK")) {
                            viewModel.resetSecureStorage();
                            binding.coordinateInput.setEnabled(false);
                            binding.securityKeyInput.setEnabled(false);
                            ((NotificationActivity)getActivity()).setNotificationType(2);
                            ActivateNotificationsConfirmationFragment fragment = new ActivateNotificationsConfirmationFragment();
                            ((NotificationActivity)getActivity()).showFragment(fragment);
                        }
                    }
                }
            });
            viewModel.getRegistrationStatus().observe(this, new Observer<Title>() {
                @Override
                public void onChanged(Title status) {
                    if (status != null) {
                        ((ContractRouterActivity)getActivity()).hideLoading();
                        // Every non-null status counts as one attempt, including the one caused by
                        // the automatic key request in bindSignatureData.
                        failedAttempts++;
                    }
                }
            });
        }
    }

    public void observeErrors() {
        // Depends on observeViewModel having already assigned viewModel, which is why
        // onActivityCreated calls that method first.
        viewModel.getMessage().observe(this, error -> {
            if (error != null) {
                ((NotificationActivity)getActivity()).hideLoading();
                String errorCode = error.getCode();

                // The code is trimmed before comparison, so surrounding spaces do not stop the
                // match.
                if (errorCode != null && "MBE0465".equals(errorCode.trim())) {
                    final Activity activity = getActivity();
                    // The timeout dialog is shown only when the host is a NotificationActivity.
                    if (activity instanceof NotificationActivity) {
                        final NotificationActivity notificationActivity = (NotificationActivity) activity;
                        notificationActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final DialogBuilder dialog = ErrorDialog.newInstance();
                                dialog.setActivity(notificationActivity);
                                dialog.setTitle(activity.getString(R.string.fragment_signature_err_timeout_dialog_title));
                                dialog.setMessage(activity.getString(R.string.fragment_signature_err_timeout_dialog_message));
                                dialog.setAcceptButtonText(activity.getString(R.string.fragment_signature_err_timeout_dialog_accept));
                                dialog.setListener(new DialogActionListener() {
                                    @Override
                                    public void onClose(String tag) { }
                                    @Override
                                    public void onAccept(String tag) {
                                        // A single session status observer, owned by the
                                        // fragment, is registered. A non-null value re-runs
                                        // bindSignatureData with the new signature data.
                                        viewModel.getSessionStatus().observe(CompleteLoginWithScaFragment.this, sessionStatusObserver);
                                        // The activity's skipNextResult flag is raised and the
                                        // message is cleared before the device is registered
                                        // again.
                                        NotificationActivity.skipNextResult = true;
                                        viewModel.clearMessage();
                                        viewModel.registerDevice();
                                    }
                                    @Override
                                    public void onCancel(String tag) { }
                                });
                                dialog.show("");
                            }
                        });
                    }
                } else if (errorCode != null && "MBE0447".equals(errorCode.trim())) {
                    // Error MBE0447 shows its detail as a floating message; any other code only
                    // hides the loading.
                    FloatingMessage.showError(getActivity(), error.getDetail());
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        observeViewModel();
        observeErrors();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // setupToolbar reads views of this binding, so it runs only after the inflate has
        // succeeded.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_complete_login_with_sca, container, false);
        if (binding != null) {
            view = binding.getRoot();
            setupToolbar();
        }
        return view;
    }

    @Override
    public void bind(View view, Void model) {
        switch(view.getId()) {
            case R.id.btSecurityKeyProblem:
                toggleHelpSection();
                break;
            case R.id.coordinateButton:
                toggleKeyVisibility();
                break;
            case R.id.btSendNewSecurityKey:
                resendSecurityKey();
                break;
            case R.id.btnPositive:
                ((NotificationActivity)getActivity()).setResultIntent(new Intent().putExtra("psd2_notifications_result", true));
                confirmSignature();
                break;

            case R.id.btnNegative:
                // Works like the negative button of ActivateNotificationsFragment, except that
                // when dismissed the stored result is left as it is and may still be true from an
                // earlier positive tap.
                if (((NotificationActivity)getActivity()).isDismissed()) {
                    ((NotificationActivity)getActivity()).finishWithResult();
                } else {
                    ((NotificationActivity)getActivity()).setResultIntent(new Intent().putExtra("psd2_notifications_result", false));
                    ((NotificationActivity)getActivity()).setNotificationType(2);
                    ActivateNotificationsConfirmationFragment fragment = new ActivateNotificationsConfirmationFragment();
                    ((NotificationActivity)getActivity()).showFragment(fragment);
                }
                break;

            default:
                break;
        }
    }
}
