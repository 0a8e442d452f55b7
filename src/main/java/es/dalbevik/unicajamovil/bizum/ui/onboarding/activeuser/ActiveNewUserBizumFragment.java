/*
 * Drives the authorization step of Bizum onboarding. From the user query in the OnboardingActivity
 * flow state it builds an ActiveUserFormModel for the data binding, requests a signature challenge
 * through postRequest, and prepares the signature image as Base64 with its name and extension.
 * Authorize sends operation and user data, the typed coordinate and security key, and the image to
 * the view model. awaitingResponse lets only that request's answer navigate to code portability or
 * activation success. Resending the security key is allowed three times before a SecurityKeyDialog
 * appears.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.activeuser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ActiveUserOnboardingBinding;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseFragment;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.OnboardingActivity;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.OnboardingFlowState;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.ViewAnimations;
import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;
import es.dalbevik.unicajamovil.common.views.dialog.DialogBuilder;
import es.dalbevik.unicajamovil.common.views.dialog.ErrorDialog;
import es.dalbevik.unicajamovil.common.views.dialog.SecurityKeyDialog;
import es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.bizum.helpers.ImageCompressor;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class ActiveNewUserBizumFragment extends BizumBaseFragment {

    public static final String TAG = ActiveNewUserBizumFragment.class.getSimpleName();

    /**
     * This and the other view fields up to btnSignaturePhone2 are assigned by ButterKnife.bind in
     * onCreateView, which is skipped when the binding or activity is null, leaving them null.
     */
    UnicajaBancoEditText etCoordinate;

    ImageButton coordinateButton;

    EditText etSecurityKey;

    NestedScrollView scrollView;

    ToggleButton btSecurityKeyProblem;

    LinearLayout sendSecurityKeyLayout;

    Button btSendNewSecurityKey;

    Button btnAuthorizeOperation;

    TextView btnSignaturePhone1;

    TextView btnSignaturePhone2;

    /**
     * Data binding of the authorization layout; ButterKnife binds to its root, and configureForm
     * hands it the form model.
     */
    private ActiveUserOnboardingBinding binding;

    private ActiveUserViewModel viewModel;

    /**
     * Snapshot of the flow state's user query, taken in initViewModel and read by configureForm;
     * other methods read the flow state again.
     */
    private BizumUserQuery userQuery;

    /**
     * Holds the user query's password value, sent as the second argument of setUserDetails.
     */
    private String userId = "";

    /**
     * Holds the chosen account's product code, sent first to setUserDetails.
     */
    private String operationId = "";

    /**
     * False while the security key input is masked.
     */
    private boolean passwordVisible = false;

    /**
     * Counts resend taps that fell within the limit. Taps one to three raise it from 0 to 3, and
     * the fourth tap shows the help dialog. It is not reset in this class.
     */
    private int retryCount = 0;

    /**
     * True while an authorization request sent from this screen is pending; it is cleared when
     * its result, an error or a non-OK session event arrives.
     */
    private boolean awaitingResponse = false;

    /**
     * Base64 JPEG of the signature image; it stays empty when no image is given or decoding fails.
     */
    private String signatureImage = "";
    private String imageName = "";
    private String imageExtension = "";

    private void authorizeOperation() {
        // Set before sending so the result observers accept the answer.
        awaitingResponse = true;
        viewModel.setUserDetails(operationId, userId, getCoordinateText(), getSecurityKeyText());
        viewModel.setContactData(signatureImage, imageName, imageExtension);
        // The outcome arrives through the active-user or modify-user result, the error data or the
        // events observed in observeViewModel.
        viewModel.loadBizumUser();
    }

    private String getCoordinateText() {
        return etCoordinate.getText().toString();
    }

    private String getSecurityKeyText() {
        return etSecurityKey.getText().toString();
    }

    private void toggleSecurityKeyVisibility() {
        // Works on binding.inputField and binding.backButton. When visible, the mask is applied
        // again with the eye icon; otherwise it is removed and the eye-off icon is shown. The flag
        // flips last.
        if (passwordVisible) {
            binding.inputField.applyMask();
            binding.backButton.setImageResource(R.drawable.va_eye);
        } else {
            binding.inputField.removeMask();
            binding.backButton.setImageResource(R.drawable.va_eye_off);
        }

        passwordVisible = !passwordVisible;
    }

    private void observeViewModel() {
        viewModel.getErrorData().observe(getViewLifecycleOwner(), error -> {
            ((BizumBaseActivity) Objects.requireNonNull(getActivity())).handleError(error);
            // Cleared so a result arriving after an error does not navigate.
            awaitingResponse = false;
        });

        viewModel.getEvents().observe(getViewLifecycleOwner(), resultMessage -> {
            SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), resultMessage);

            // Codes 0 and 1 keep the request going; any other code, for example 3, ends the wait.
            if (resultMessage.getCode() != 0 && resultMessage.getCode() != 1) {
                awaitingResponse = false;
            }
        });

        viewModel.getLoading().observe(getViewLifecycleOwner(), loading -> ((BizumBaseActivity) Objects.requireNonNull(getActivity())).setLoading(loading));
        // Service errors from the view model go to handleSignatureError.
        viewModel.getResultData().observe(getViewLifecycleOwner(), this::handleSignatureError);

        viewModel.getActiveNewUserResult().observe(this, activeNewUserResult -> {
            // Clearing the flag first means a repeated emission, such as LiveData redelivering its
            // last value to a new observer, leaves the screen alone.
            if (awaitingResponse) {
                awaitingResponse = false;
                BizumUserQuery userQuery = ((OnboardingActivity) Objects.requireNonNull(getActivity())).getViewModel().getUserQuery().getValue();
                // The status is written into the shared flow-state user query in place;
                // requireNonNull throws if the flow state holds none.
                Objects.requireNonNull(userQuery).setStatus(activeNewUserResult.getStatus());
                // Status 2 leads to code portability; every other status goes to activation
                // success.
                if (activeNewUserResult.getStatus() == 2) {
                    ((OnboardingActivity) getActivity()).showCodePortability();
                } else {
                    ((OnboardingActivity) getActivity()).showActivationSuccess();
                }
            }
        });

        viewModel.getModifyUserResult().observe(this, updateBizumUserResult -> {
            // Any modify result counts as success; its content is not read.
            if (awaitingResponse) {
                awaitingResponse = false;
                ((OnboardingActivity) getActivity()).showActivationSuccess();
            }
        });

        // Observed with the view lifecycle owner, like the error, event, loading and result data
        // observers; the two user result observers use the fragment itself.
        viewModel.getRequestResult().observe(getViewLifecycleOwner(), resultBizumSignatureAlta -> viewModel.setLoading(false));
    }

    private void resendSecurityKey() {
        // Read fresh from the flow state, not from the snapshot field.
        final BizumUserQuery userQuery = ((OnboardingActivity) Objects.requireNonNull(getActivity())).getViewModel().getUserQuery().getValue();
        if (retryCount < 3) {
            retryCount++;
            // The previous message is cleared before a new request.
            viewModel.clearMessage();
            // Only signature type "02" resends; for other types a tap still uses one of the three
            // retries without sending anything.
            if (userQuery != null && userQuery.getSignature() != null &&
                    userQuery.getSignature().getDetail() != null &&
                    userQuery.getSignature().getDetail().getSignatureType() != null &&
                    userQuery.getSignature().getDetail().getSignatureType().equals("02")) {
                ((OnboardingActivity) getActivity()).setLoading(true);
                viewModel.postRequest(userQuery.getSignature().getDetail().getId(), userQuery.getSignature().getDetail().getCode());
            }
        } else {
            // After three retries, a dialog offers both signature phone numbers instead of a new
            // request.
            SecurityKeyDialog dialog = SecurityKeyDialog.newInstance();
            dialog.setPhone(getString(R.string.signature_phone1));
            dialog.setWhatsapp(getString(R.string.signature_phone2));
            dialog.setDrawableId(R.drawable.oval_alert);
            dialog.setFragment(this);
            dialog.show("");
        }
    }

    private void setListeners() {
        coordinateButton.setOnClickListener(v -> toggleSecurityKeyVisibility());
        btnAuthorizeOperation.setOnClickListener(view -> authorizeOperation());
        btSecurityKeyProblem.setOnClickListener(this::toggleSecurityKeyProblem);
        btSendNewSecurityKey.setOnClickListener(view -> resendSecurityKey());
        // Both phone labels dial through BizumHelper with the tapped view.
        btnSignaturePhone1.setOnClickListener(view -> BizumHelper.dialPhone(getContext(), view));
        btnSignaturePhone2.setOnClickListener(view -> BizumHelper.dialPhone(getContext(), view));
    }

    private void initViewModel() {
        // Scoped to this fragment, so the same instance is returned while the fragment lives.
        this.viewModel = ViewModelProviders.of(this, ViewModelFactory
                .create(Objects.requireNonNull(getContext())))
                .get(ActiveUserViewModel.class);
        // May be null, in which case the request below is skipped.
        userQuery = ((OnboardingActivity) Objects.requireNonNull(getActivity())).getViewModel().getUserQuery().getValue();
        // Sends the first postRequest as soon as the view model exists, whenever the user query
        // has a signature detail. For type "02" configureForm sends it instead.
        if (userQuery != null && userQuery.getSignature() != null && userQuery.getSignature().getDetail() != null
                && !"02".equals(userQuery.getSignature().getDetail().getSignatureType())) {
            viewModel.postRequest(userQuery.getSignature().getDetail().getId(), userQuery.getSignature().getDetail().getCode());
        }
    }

    private void configureForm() {
        // This local form model shadows the viewModel field, which is why the challenge request
        // below goes through this.viewModel.
        ActiveUserFormModel viewModel = new ActiveUserFormModel();
        int attemps = 0;
        if (userQuery != null && userQuery.getSignature() != null && userQuery.getSignature().getDetail() != null && userQuery.getSignature().getDetail().getAttempts() != null) {
            // Example: attempts "4" gives a minimum length of 4; a non-numeric value makes
            // parseInt throw NumberFormatException.
            attemps = Integer.parseInt(userQuery.getSignature().getDetail().getAttempts());
        }
        viewModel.setMinLength(attemps);
        if (userQuery != null && userQuery.getSignature() != null && userQuery.getSignature().getDetail() != null) {
            viewModel.setDocumentNumber(formatDashedCode(userQuery.getSignature().getDetail().getDocument()));
            // Type "01" is required and disabled, "03" optional and enabled, and "02" required and
            // enabled. Any other type keeps the model's defaults. These checks ignore case.
            if ("01".equalsIgnoreCase(userQuery.getSignature().getDetail().getSignatureType())) {
                viewModel.setRequired(true);
                viewModel.setFieldEnabled(false);
            } else if ("03".equalsIgnoreCase(userQuery.getSignature().getDetail().getSignatureType())) {
                viewModel.setRequired(false);
                viewModel.setFieldEnabled(true);
            } else if ("02".equalsIgnoreCase(userQuery.getSignature().getDetail().getSignatureType())) {
                viewModel.setRequired(true);
                viewModel.setFieldEnabled(true);
            }

            // For type "02" this is the only postRequest sent when the view is created, since
            // initViewModel skips that type.
            if (userQuery.getSignature().getDetail().getSignatureType().equals("02")) {
                this.viewModel.postRequest(userQuery.getSignature().getDetail().getId(), userQuery.getSignature().getDetail().getCode());
            }
        }

        if (userQuery.getSignature() != null && userQuery.getSignature().getDetail() != null && userQuery.getSignature().getDetail().getPhone() != null) {
            String phone = userQuery.getSignature().getDetail().getPhone();
            // Example: "123456789" becomes "xxx xxx 789"; a phone shorter than three characters is
            // shown unmasked.
            if (phone.length() >= 3) {
                phone = "xxx xxx " + phone.substring(phone.length() - 3);
            }
            viewModel.setHint(String.format(getString(R.string.enter_security_key_phone), phone));
        } else {
            viewModel.setHint(getString(R.string.enter_security_key));
        }

        if (userQuery.getSignature() != null && userQuery.getSignature().getDetail() != null && userQuery.getSignature().getDetail().getId() != null) {
            // Example: an id of "123456" gives a maximum length of 6, which is also the default
            // when there is no id.
            viewModel.setMaxLength(userQuery.getSignature().getDetail().getId().length());
        } else {
            viewModel.setMaxLength(6);
        }
        // Set last so the binding sees the finished model. configureForm also runs again when the
        // timeout dialog is accepted, which rebuilds the model and, for type "02", sends a new
        // challenge request.
        binding.setViewModel(viewModel);
    }

    @Override
    protected void refreshData() {
        activity.showToolbars();
        // Without a toolbar, only showToolbars runs.
        if (toolbar != null) {
            toolbar.setViewType(UnicajaBancoToolBar.ToolBarSection.NORMAL.getValue());
            toolbar.setNormalText(getString(R.string.onboarding_authorization_pin_label_toolbar));
            toolbar.setNormalShowBack(true);
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.va_close));
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));
            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onBackClick() {
                    OnboardingFlowState onboardingFlowState = ((OnboardingActivity) Objects.requireNonNull(getActivity())).getViewModel();
                    BizumUserQuery userQuery = onboardingFlowState.getUserQuery().getValue();

                    // The shared user query is marked unconfirmed in place, then set again so
                    // flow-state observers are notified before going back.
                    userQuery.setConfirmed(false);
                    onboardingFlowState.getUserQuery().setValue(userQuery);
                    Objects.requireNonNull(getActivity()).onBackPressed();
                }

                @Override
                public void onRightLeftClick() {
                }

                @Override
                public void onRightRightClick() {
                    ((OnboardingActivity) Objects.requireNonNull(getActivity())).exitOnboarding();
                }
            });
        }
    }

    protected void initialize() {
        // Initialize second container collapsed
        binding.secondContainer.post(() -> {
            // Posted so the zero-duration collapse runs after the view is attached; the toggle is
            // unchecked to match.
            ViewAnimations.collapseView(binding.secondContainer, 0);
            binding.toggle.setChecked(false);
        });
        final BizumUserQuery userQuery = ((OnboardingActivity) Objects.requireNonNull(getActivity())).getViewModel().getUserQuery().getValue();
        // requireNonNull makes the screen fail at once when the flow state holds no user query.
        // The sign-up sends the PIN encrypted on the PIN step (pinBizum) and the chosen account (ppp).
        userId = Objects.requireNonNull(userQuery).getPassword();
        // The user query must have an account, or this throws.
        operationId = userQuery.getAccount().getProductCode();
        loadSignatureImage(userQuery.getImageUri());
        // Observers and listeners are registered only after the fields they use are filled.
        observeViewModel();
        setListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bizum_onboarding_authorization, container, false);
        // The view stays null when the binding or host activity is missing, and ButterKnife
        // binding is then skipped.
        if (binding != null && activity != null) {
            view = binding.getRoot();
            ButterKnife.bind(this, view);
        }
        // Runs before the modifying flag is set, so a postRequest for types other than "02" is
        // sent before setModifying.
        initViewModel();
        if (getArguments() != null) {
            // Defaults to false when the argument is absent.
            viewModel.setModifying(getArguments().getBoolean("intent_key_onboarding_config_pin_modify_user", false));
        } else {
            viewModel.setModifying(false);
        }
        // Needs binding and the userQuery snapshot from initViewModel.
        configureForm();
        initialize();
        return view;
    }

    private void forwardError(ServiceError error) {
        ((OnboardingActivity) Objects.requireNonNull(getActivity())).showError(error);
        // Cleared so a late result after a shown error does not navigate.
        awaitingResponse = false;
    }

    private String formatDashedCode(String document) {
        // A two-character document is shown with a dash between both characters
        if (document.length() == 2) {
            // Example: "AB" becomes "A-B"; longer or shorter documents are returned unchanged, and
            // null throws.
            String firstDigit = document.substring(0, 1);
            String secondDigit = document.substring(1, 2);
            return firstDigit + "-" + secondDigit;
        }
        return document;
    }

    private void toggleSecurityKeyProblem(View view) {
        // Only ToggleButton clicks are handled. Checked expands sendSecurityKeyLayout over 500 ms
        // with an up arrow, and unchecked collapses it with a down arrow; both arrows go on
        // binding.toggle.
        if (view instanceof ToggleButton) {
            boolean on = ((ToggleButton) view).isChecked();
            int duration = 500;
            if (on) {
                ViewAnimations.expandView(sendSecurityKeyLayout, duration);
                Drawable img = getResources().getDrawable(R.drawable.ic_arrow_up_red);
                binding.toggle.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
            } else {
                ViewAnimations.collapseView(sendSecurityKeyLayout, duration);
                Drawable img = getResources().getDrawable(R.drawable.ic_arrow_down_red);
                binding.toggle.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
            }
            // Scroll to the bottom of the screen once the animation is done
            new Handler().postDelayed(() -> scrollView.smoothScrollTo(0, scrollView.getBottom()), duration);
        }
    }

    private void loadSignatureImage(Uri uri) {
        // A null Uri or path leaves the image fields unchanged.
        if (uri != null && uri.getPath() != null) {
            final String imagePath = uri.getPath();

            // Paths containing "drawable" are read through the content resolver and encoded at
            // full quality with Base64.DEFAULT. Other paths go through ImageCompressor and are
            // encoded at quality 80 with NO_WRAP.
            if (imagePath.contains("drawable")) {
                // Takes the whole last segment, any dot included, and labels it "png".
                imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
                imageExtension = "png";

                try (InputStream iStream = getContext().getContentResolver().openInputStream(uri)) {
                    Drawable drawable = Drawable.createFromStream(iStream, imagePath);
                    // Only IOExceptions are caught; a null or non-bitmap drawable throws out of
                    // this method.
                    signatureImage = encodeBitmap(((BitmapDrawable) Objects.requireNonNull(drawable)).getBitmap());
                } catch (FileNotFoundException e) {
                    // If the stream cannot be opened, the trace is printed. signatureImage
                    // stays empty and the name and extension are cleared.
                    e.printStackTrace();
                    imageName = "";
                    imageExtension = "";
                } catch (IOException e) {
                    // An IOException here keeps the name and extension set above.
                    e.printStackTrace();
                }

            } else {
                // For example "/x/photo.jpg" gives name "photo" and extension "jpg". A path with
                // no dot after the last slash gives the whole last segment and an empty extension.
                if (imagePath.lastIndexOf('.') > imagePath.lastIndexOf("/")) {
                    imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.lastIndexOf('.'));
                    imageExtension = imagePath.substring(imagePath.lastIndexOf('.') + 1);
                } else {
                    imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                    imageExtension = "";
                }

                // Path of the compressed copy, decoded below.
                String filePath = ImageCompressor.compressImage(getContext(), imagePath);
                Bitmap scaledBitmap = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
                // A bitmap that cannot be decoded clears the name and extension and leaves
                // signatureImage as it was.
                if (scaledBitmap == null) {
                    imageName = "";
                    imageExtension = "";
                    return;
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                // Recycled once compressed, since the bitmap is not used again.
                scaledBitmap.recycle();
                // NO_WRAP yields one line, unlike encodeBitmap's DEFAULT flag, which inserts line
                // breaks.
                signatureImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
            }
        }
    }

    private String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream bYtE = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG quality.
        bitmap.compress(
                Bitmap.CompressFormat.JPEG, 100, bYtE);
        return Base64.encodeToString(bYtE.toByteArray(), Base64.DEFAULT);
    }

    private void handleSignatureError(ServiceError error) {
        // A null error is ignored.
        if (error != null) {
            String errorCode = error.getCode();
            // Trimmed so whitespace around the code does not stop the match.
            if (errorCode != null && "MBE0465".equals(errorCode.trim())) {
                DialogBuilder dialog = ErrorDialog.newInstance();
                dialog.setActivity(getActivity());
                dialog.setTitle(getString(R.string.fragment_signature_err_timeout_dialog_title));
                dialog.setMessage(getString(R.string.fragment_signature_err_timeout_dialog_message));
                dialog.setAcceptButtonText(getString(R.string.fragment_signature_err_timeout_dialog_accept));
                dialog.setListener(new DialogActionListener() {
                    @Override
                    public void onCancel(String message) {

                    }

                    @Override
                    public void onAccept(String message) {
                        // Rebuilds the form, which for type "02" also requests a new challenge,
                        // then clears the message.
                        configureForm();
                        viewModel.clearMessage();
                    }

                    @Override
                    public void onClose(String message) {

                    }
                });
                dialog.show("");
            } else {
                // Every other code goes to forwardError, which also ends the wait.
                forwardError(error);
            }
        }
    }
}
