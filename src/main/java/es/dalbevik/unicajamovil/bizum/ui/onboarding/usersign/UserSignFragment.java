/*
 * Terms-and-conditions screen of onboarding. User actions go into UserSignViewModel: the checkbox
 * sets the accepted flag and TermsDownloadListener sets the read flag. The fragment observes the
 * view model's LiveData to recolour the continue button, swap the illustration and show messages.
 * It also observes the OnboardingActivity's user query and hands each value to the view model,
 * which decides whether the user's status is valid. On a successful validateTerms, proceed hands
 * control back to the onboarding activity's view model.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.usersign;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.OnboardingActivity;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.util.UrlDownloader;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.di.ViewModelFactory;

import java.util.Objects;
import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;

public class UserSignFragment extends BizumBaseViewFragment {

    public static final String TAG = UserSignFragment.class.getSimpleName();

    ImageView ivCloseOnboarding;

    ImageView ivOnboarding;

    FrameLayout flDownloadPdfDocument;

    AppCompatCheckBox cbAccept;

    AppCompatButton btnPositive;
    TextView tvChecboxAccept;
    ImageView ivDocument;
    UserSignViewModel viewModel;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_onboarding_user_sign;
    }

    @Override
    protected void refreshData() {
        activity.hideToolbars();
    }

    @Override
    protected void initViews(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // initViewModel has to run first, because the observers and listeners set up below all
        // dereference viewModel.
        initViewModel();
        observeViewModel();
        btnPositive.setOnClickListener(view -> proceed());
        // Casts the host to OnboardingActivity, so the fragment only works inside that activity.
        ivCloseOnboarding.setOnClickListener(view->((OnboardingActivity)getActivity()).exitOnboarding());
        // Every toggle is forwarded, so unticking clears termsAccepted and greys the button again.
        cbAccept.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewModel.setTermsAccepted(isChecked);
            if(isChecked){
                cbAccept.setEnabled(true);
            }
        });
        // Below Android 13, without the storage permission, a tap only asks for it with request code
        // 1 and downloads nothing. The user has to tap again once the permission is granted.
        flDownloadPdfDocument.setOnClickListener(view -> {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    && androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(getActivity(),new String[]  {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }else{
                // The listener keeps this fragment and skips its callbacks once the fragment has
                // no activity.
                UrlDownloader urlDownloader = new UrlDownloader((BaseActivity) getActivity(),new TermsDownloadListener(this));
                try {
                    // The URL is the WebViewUtils web root plus a fixed path. If startDownload
                    // throws UnicajaBancoException, its error code is wrapped in a ServiceError
                    // and shown by the activity.
                    urlDownloader.startDownload(WebViewUtils.getWebRoot() + "content/dam/bank/recursos/pdf/bizum-terminos-y-condiciones.pdf");
                } catch (UnicajaBancoException e) {
                    activity.showError(new ServiceError(e.getErrorCode()));
                }
            }
        });

    }

    private void proceed() {
        // When this fails, validateTerms sets a message key that the getTermsMessageKey observer shows.
        // Nothing else happens here.
        if(viewModel.validateTerms()){
            // Clears the new-user flag on the shared onboarding query before determineNextStep
            // runs, so that call sees the flag already false. requireNonNull throws if the
            // activity is gone or the query holds no value yet.
            Objects.requireNonNull(((OnboardingActivity) Objects.requireNonNull(getActivity())).getViewModel().getUserQuery().getValue()).setNewUser(false);
            ((OnboardingActivity)getActivity()).getViewModel().determineNextStep();
        }
    }

    private void observeViewModel() {
        viewModel.getErrorData().observe(getViewLifecycleOwner(), errorServiceAux -> {
            ((BizumBaseActivity)getActivity()).handleError(errorServiceAux);
        });
        viewModel.getLoading().observe(getViewLifecycleOwner(), isLoading -> {
            ((BizumBaseActivity)getActivity()).setLoading(isLoading);
        });
        // The colour is the only effect. The button stays clickable, and proceed rechecks
        // everything through validateTerms.
        viewModel.getCanContinue().observe(getViewLifecycleOwner(), this::setButtonColor);
        viewModel.getImageRes().observe(getViewLifecycleOwner(), this::setOnboardingImage);
        viewModel.getTermsMessageKey().observe(getViewLifecycleOwner(), messageKey ->{
            // messageKey holds a string resource name, not display text. Empty values are ignored.
            if(TextFormatUtils.isNotEmptyOrNull(messageKey)) {
                // Resetting to "" before showing stops the same message from reappearing when a
                // new observer gets the last stored value, for example after the view is
                // recreated. The reset triggers this observer again, and that call is ignored
                // because the value is empty.
                viewModel.getTermsMessageKey().setValue("");
                FloatingMessage.showError(getActivity(), TextFormatUtils.getStringByName(getContext(), messageKey));
            }
        });
        ((OnboardingActivity)getActivity()).getViewModel().getUserQuery().observe(getViewLifecycleOwner(), new Observer<BizumUserQuery>() {
            @Override
            public void onChanged(BizumUserQuery bizumUserQuery) {
                // A null query updates only the image and leaves the previous statusValid in
                // place.
                viewModel.updateUserStatus(bizumUserQuery);
            }
        });

    }

    private void initViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
        // configuration changes and is separate from the onboarding activity's view model.
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext())).get(UserSignViewModel.class);
    }

    private void setOnboardingImage(Integer imageRes) {
        ivOnboarding.setImageResource(imageRes);
    }

    private void setButtonColor(boolean canContinue) {
        if(canContinue)
            btnPositive.setBackgroundColor(getResources().getColor(R.color.rojoInteraccion));
        else
            btnPositive.setBackgroundColor(getResources().getColor(R.color.grisMedio));
    }

}
