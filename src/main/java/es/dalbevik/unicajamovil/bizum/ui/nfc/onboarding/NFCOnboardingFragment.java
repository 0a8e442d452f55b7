/*
 * Onboarding screen for NFC payments, with a terms document to download, an accept checkbox and a
 * continue button. Its state lives in NFCOnboardingViewModel. The fragment observes that view
 * model's LiveData and forwards clicks back to it. On init, disableReading starts a session check
 * whose success loads the document. The continue button calls enableReading, whose session check
 * leads to service registration. When onboardingDone becomes true, the host NFCActivity switches
 * to the cards fragment. A download goes through DocumentDownloadCallback, which marks the
 * document as read. That flag, together with the checkbox, decides the button colour.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.onboarding;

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
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.NFCActivity;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.util.UrlDownloader;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.ContentItem;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.ui.base.AppViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

public class NFCOnboardingFragment extends BizumBaseViewFragment {

    public static final String TAG = NFCOnboardingFragment.class.getSimpleName();
    /**
     * Package-private so DocumentDownloadCallback can call setDocumentRead on it.
     */
    NFCOnboardingViewModel viewModel;

    /**
     * These view fields are filled and cleared by NFCOnboardingFragment_ViewBinding, and some are
     * also changed by DocumentDownloadCallback. They are null before binding and after unbinding.
     */
    ImageView ivCloseOnboarding;

    FrameLayout flDownloadPdfDocument;

    AppCompatCheckBox cbAccept;

    AppCompatButton btnPositive;

    TextView tvChecboxAccept;

    ImageView ivDocument;

    /**
     * Latest document posted by the view model. It is null until requestDocument succeeds, and
     * while it is null the download area ignores taps.
     */
    private ContentItem pdfDocument;


    /**
     * The button is never disabled, only recoloured. A tap always reaches the view model, which
     * re-checks both flags after the session check and posts a hint message if one is missing.
     */
    private void onPositiveClicked() {
        viewModel.enableReading();
    }

    private void observeViewModel() {
        // Each observer is tied to this fragment's lifecycle. Each cast assumes the host activity
        // is a BizumBaseActivity (an NFCActivity for onboardingDone).
        viewModel.getErrorData().observe(this, throwable -> {
            ((BizumBaseActivity) getActivity()).handleError(throwable);
        });

        viewModel.getLoading().observe(this, loading -> ((BizumBaseActivity) getActivity()).setLoading(loading));

        viewModel.getButtonEnabled().observe(this, buttonEnabled -> {
            setButtonColor(buttonEnabled);
        });

        // The value is a string resource name, such as "onboarding_user_confirm_reading_terms",
        // resolved with getStringByName. Resetting it to "" first stops LiveData from
        // re-delivering the same message to a new observer. That reset calls this observer again
        // with an empty value, which the check skips.
        viewModel.getTrackingEvent().observe(this, trackingEvent -> {
            if (TextFormatUtils.isNotEmptyOrNull(trackingEvent)) {
                viewModel.getTrackingEvent().setValue("");
                FloatingMessage.showError(getActivity(), TextFormatUtils.getStringByName(getContext(), trackingEvent));
            }
        });

        viewModel.getPdfDocument().observe(this, document -> {
            this.pdfDocument = document;
        });

        viewModel.getResultData().observe(this, serviceError -> {
            ((BizumBaseActivity) getActivity()).showError(serviceError);
        });

        viewModel.getErrorEvent().observe(this, errorMessage -> {
            SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), errorMessage);
        });

        viewModel.getOnboardingDone().observe(this, onboardingDone -> {
            if (onboardingDone) {
                ((NFCActivity) getActivity()).showCardsFragment();
            }
        });
    }

    /**
     * The view model is scoped to this fragment, so it survives configuration changes together
     * with its flags and document.
     */
    private void initViewModel() {
        AppViewModelFactory factory = ViewModelFactory.create(getContext());
        viewModel = ViewModelProviders.of(this, factory).get(NFCOnboardingViewModel.class);
    }

    /**
     * `activity` is a base-class field; this screen always shows without toolbars.
     */
    @Override
    protected void refreshData() {
        activity.hideToolbars();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nfc_onboarding;
    }

    /**
     * Order matters here. The view model must exist before the observers and listeners that use
     * it. disableReading runs last because its session check leads to the document request, whose
     * result the observers must already be waiting for.
     */
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViewModel();
        observeViewModel();
        btnPositive.setOnClickListener(view -> onPositiveClicked());
        ivCloseOnboarding.setOnClickListener(view -> getActivity().finish());

        // Every change of the checkbox goes into the view model's termsAccepted, which recomputes
        // the button state. Unchecking clears the flag again.
        cbAccept.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewModel.setTermsAccepted(isChecked);
            if(isChecked) {
                cbAccept.setEnabled(true);
            }
        });

        // A tap does nothing unless the document has non-empty content. That content is passed to
        // the downloader as what to fetch.
        flDownloadPdfDocument.setOnClickListener(v -> {
            if (pdfDocument != null && pdfDocument.getContent() != null && !pdfDocument.getContent().isEmpty()) {

                // Below Android 13, when write permission is missing, this tap only asks for it and
                // starts no download.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                        && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 identifies this permission request.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                } else {
                    // The callback gets this fragment so a finished download can update its views
                    // and view model.
                    UrlDownloader downloader = new UrlDownloader((BaseActivity) getActivity(), new DocumentDownloadCallback(this));

                    try {
                        downloader.startDownload(pdfDocument.getContent());
                    } catch (UnicajaBancoException e) {
                        // If the download cannot start, the exception's error code is turned into
                        // a ServiceError for the activity's error display.
                        activity.showError(new ServiceError(e.getErrorCode()));
                    }
                }
            }
        });

        // Sets readMode 0, so a successful session check fetches the terms document instead of
        // confirming onboarding.
        viewModel.disableReading();
    }

    /**
     * Only changes the background colour: red when both flags are set, medium grey otherwise. The
     * button stays clickable either way.
     */
    private void setButtonColor(boolean buttonEnabled) {
        if (buttonEnabled) {
            btnPositive.setBackgroundColor(getResources().getColor(R.color.rojoInteraccion));
        } else {
            btnPositive.setBackgroundColor(getResources().getColor(R.color.grisMedio));
        }
    }
}
