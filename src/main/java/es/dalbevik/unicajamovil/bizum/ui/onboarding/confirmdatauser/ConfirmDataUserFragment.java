/*
 * Shows the onboarding screen where the user confirms name, nickname, phone and linked account,
 * and picks an avatar. initViews gets the view model, registers observers and calls configurePin,
 * which checks the session and reloads the account list. The list is written into the activity's
 * shared user query and re-posted. The query observer then redraws the fields. The avatar comes
 * either from a preset in the dialog or from a cropped image returned to onActivityResult. Either
 * way its URI is kept in selectedImageUri and copied into the query when the user confirms.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.confirmdatauser;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.OnboardingActivity;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.OnboardingFlowState;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.TooltipHelper;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import es.dalbevik.unicajamovil.app.domain.model.account.AccountList;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;

import java.util.Objects;

public class ConfirmDataUserFragment extends BizumBaseViewFragment implements MenuSelectAvatarAdapter.OnAvatarSelectedListener {
    public static final String TAG = ConfirmDataUserFragment.class.getSimpleName();
    AppCompatButton btPositive;
    ImageView ivUser;
    TextView tvUserInitials;
    TextView tvName;
    ImageView ivEditImage;
    TextView tvNickData;
    TextView tvPhoneData;
    TextView tvAccount;
    TextView tvAccountData;
    ImageView ivInfo;
    View vAssociateAccount;

    /**
     * Despite its name, this holds the phone-info tooltip created by showPhoneInfo, so onPause can
     * close it.
     */
    private com.github.florent37.viewtooltip.ViewTooltip imageCropper;

    private ConfirmDataViewModel viewModel;
    private MenuSelectAvatarDialogFragment avatarDialog;

    /**
     * Set when a crop result arrives and read in onResume, which does the actual dialog dismissal.
     */
    private boolean dialogDismissPending = false;
    /**
     * Null until an avatar is picked or cropped; confirming copies whatever value it holds into
     * the query, including null.
     */
    private Uri selectedImageUri = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_onboarding_confirm_data_user;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model must exist before observeViewModel registers on its LiveData, and the
        // observers must be registered before configurePin can post results.
        initViewModel();
        observeViewModel();

        // Confirming marks the shared query as confirmed and no longer pending and attaches the
        // chosen image URI.
        btPositive.setOnClickListener(v -> {
            MutableLiveData<BizumUserQuery> userQueryLD = ((OnboardingActivity) getActivity()).getViewModel().getUserQuery();
            BizumUserQuery query = userQueryLD.getValue();
            query.setUserDataConfirmed(true);
            query.setUserDataPending(false);
            query.setImageUri(selectedImageUri);

            // setValue runs on the main thread inside the click, so the query is already updated
            // when determineNextStep is called after it.
            userQueryLD.setValue(query);

            ((OnboardingActivity) getActivity()).getViewModel().determineNextStep();
        });

        ivEditImage.setOnClickListener((l) -> showAvatarDialog());
        ivInfo.setOnClickListener(v -> showPhoneInfo());

        // This starts a session check; on codes 0 or 1 the view model reloads the account list,
        // which reaches the observer below.
        viewModel.configurePin();
    }

    private void observeViewModel() {
        viewModel.getUiEvents().observe(getViewLifecycleOwner(), (ErrorMessage errorMessage) -> SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), errorMessage));

        viewModel.getErrorData().observe(getViewLifecycleOwner(), (Throwable t) -> ((BizumBaseActivity) getActivity()).handleError(t));

        viewModel.getLoading().observe(getViewLifecycleOwner(), (Boolean it) -> ((BizumBaseActivity) getActivity()).setLoading(it));

        viewModel.getResultData().observe(getViewLifecycleOwner(), (ServiceError s) -> ((BizumBaseActivity) getActivity()).showError(s));

        // The account count decides the confirm button: one account is preselected and enables it,
        // more than one enables it without a choice, and zero disables it.
        viewModel.getUserDataLiveData().observe(getViewLifecycleOwner(), (AccountList list) -> {
            OnboardingFlowState viewModel = ((OnboardingActivity) getActivity()).getViewModel();
            BizumUserQuery query = viewModel.getUserQuery().getValue();
            query.setAccounts(list.getAccounts());

            if(list.getAccounts().size() == 1){
                query.setAccount(list.getAccounts().get(0));
                btPositive.setEnabled(true);
            } else if(list.getAccounts().size() > 1){
                btPositive.setEnabled(true);
            } else {
                btPositive.setEnabled(false);
            }

            // The changed query is posted back so the user-query observer below redraws the
            // fields.
            viewModel.getUserQuery().postValue(query);
        });

        ((OnboardingActivity)getActivity()).getViewModel().getUserQuery().observe(getViewLifecycleOwner(), (BizumUserQuery userQuery) -> {
            // Empty or null values leave the previous text in place instead of clearing it.
            if(TextFormatUtils.isNotEmptyOrNull(userQuery.getName())){
                tvUserInitials.setText(TextFormatUtils.getInitials(userQuery.getName()));
            }
            if(TextFormatUtils.isNotEmptyOrNull(userQuery.getName())){
                tvName.setText(userQuery.getName());
            }
            if(TextFormatUtils.isNotEmptyOrNull(userQuery.getNickname())){
                tvNickData.setText(userQuery.getNickname());
            }

            if(TextFormatUtils.isNotEmptyOrNull(userQuery.getPhone())){
                tvPhoneData.setText(userQuery.getPhone());
            }

            // The account label and its two companion views are shown only when an account is set
            // and has a non-empty number; otherwise all three are GONE.
            if(userQuery.getAccount() != null && TextFormatUtils.isNotEmptyOrNull(userQuery.getAccount().getAccountNumber())){
                tvAccount.setVisibility(View.VISIBLE);
                tvAccountData.setVisibility(View.VISIBLE);
                vAssociateAccount.setVisibility(View.VISIBLE);
                tvAccountData.setText(BizumHelper.getAccountLabel(userQuery.getAccount()));
            } else {
                tvAccount.setVisibility(View.GONE);
                tvAccountData.setVisibility(View.GONE);
                vAssociateAccount.setVisibility(View.GONE);
            }
        });
    }

    private void showAvatarDialog() {
        // Each call creates a new dialog; showing it under TAG lets onResume find it again through
        // the fragment manager when the field is null.
        avatarDialog =  new MenuSelectAvatarDialogFragment();
        avatarDialog.setAvatarSelectionListener(this);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        avatarDialog.show(fragmentTransaction, MenuSelectAvatarDialogFragment.TAG);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext()))
                .get(ConfirmDataViewModel.class);
    }

    @Override
    protected void refreshData() {
        activity.showToolbars();

        // Toolbar setup is skipped entirely when no toolbar is available.
        if (toolbar != null) {

            toolbar.setViewType(UnicajaBancoToolBar.ToolBarSection.NORMAL.getValue());
            toolbar.setNormalText(getString(R.string.onboarding_label_toolbar_confirm_data));
            toolbar.setNormalShowBack(true);
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getContext(), R.drawable.va_close));
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));

            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onBackClick() {
                    // Back does nothing while the query is null. It navigates back on a later step
                    // and leaves onboarding on the initial step.
                    BizumUserQuery query = ((OnboardingActivity) getActivity()).getViewModel().getUserQuery().getValue();
                    if (query != null) {
                        if (!query.isInitialStep()) {
                            ConfirmDataUserFragment.this.getActivity().onBackPressed();
                        } else {
                            ((OnboardingActivity) getActivity()).exitOnboarding();
                        }
                    }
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "l> onActivityResult ConfirmDataUserFragment requestCode: " + requestCode + " resultCode: " + resultCode);
        // Result of the avatar image crop
        if (requestCode == 3) {
            // Any crop result except resultCode 5 marks the avatar dialog for dismissal; the
            // dismissal itself waits for onResume.
            if (resultCode != 5) {
                dialogDismissPending = true;
            }

            // -1 is Activity.RESULT_OK. The URI is used only when the result is OK and carries the
            // expected extra; anything else is logged as a cancelled crop.
            if (resultCode == -1 && data != null && data.hasExtra("intent_key_bizum_uri")) {
                Uri resultUri = data.getParcelableExtra("intent_key_bizum_uri");
                Log.d(TAG, "l> Uri crop: " + resultUri.toString());

                selectedImageUri = resultUri;

                loadAvatar(selectedImageUri);
            } else {
                Log.e(TAG, "l> Cancelado el crop de la imagen.");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the tooltip on pause stops it from staying attached after the screen leaves the
        // foreground.
        if (imageCropper != null) {
            imageCropper.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the field was not set, for example after the fragment was recreated, the dialog is
        // looked up by tag; the flag is cleared even if no dialog is found.
        if (dialogDismissPending) {
            if (avatarDialog == null) {
                avatarDialog = (MenuSelectAvatarDialogFragment) getActivity().getSupportFragmentManager()
                        .findFragmentByTag(MenuSelectAvatarDialogFragment.TAG);
            }
            if (avatarDialog != null) {
                avatarDialog.dismiss();
            }
            dialogDismissPending = false;
        }
    }

    @Override
    public void onAvatarSelected(@DrawableRes int avatarId) {
        avatarDialog.dismiss();
        tvUserInitials.setVisibility(View.GONE);
        ivUser.setVisibility(View.VISIBLE);
        selectedImageUri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(getResources().getResourcePackageName(avatarId))
                .appendPath(getResources().getResourceTypeName(avatarId))
                .appendPath(getResources().getResourceEntryName(avatarId))
                .build();
        ivUser.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()).getApplicationContext(), avatarId));
    }

    /**
     * Glide loads the URI as a bitmap, applies a circular crop and shows it in ivUser in place of
     * the initials.
     */
    private void loadAvatar(Uri uri) {
        tvUserInitials.setVisibility(View.GONE);
        ivUser.setVisibility(View.VISIBLE);
        RequestBuilder<Bitmap> itemsdk = Glide.with(getContext()).asBitmap();
        itemsdk.load(uri);
        itemsdk.apply(RequestOptions.circleCropTransform());
        itemsdk.into(ivUser);
    }

    private void showPhoneInfo() {
        // The tooltip sits below the info icon, with white and verdeOscuro colours and the phone
        // alert text; the returned instance is stored so onPause can close it.
        imageCropper = TooltipHelper.showTooltip(this,
                ivInfo,
                TooltipHelper.BOTTOM_POSITION,
                0,
                R.color.white,
                R.color.verdeOscuro,
                getString(R.string.onboarding_user_confirm_data_phone_alert));
        imageCropper.show();
    }
}
