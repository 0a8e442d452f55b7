/*
 * Shows a survey page in a WebView before unregistering, and starts the unregister flow when the
 * continue button is pressed. The view model is created and observed in initViews. The button sets
 * unregisterPending and calls viewModel.unregister(), and the session check, loading state, errors
 * and final AuthorizationData all come back through the LiveData observers registered here. Every
 * error path and the result clear the flag, and the result reaches the hosting SettingsActivity
 * only while the flag is set. refreshData styles the toolbar.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.unregister.survey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.settings.SettingsActivity;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;
import es.dalbevik.unicajamovil.bizum.domain.model.authorization.AuthorizationData;
import es.dalbevik.unicajamovil.transfer.model.TransferDetail;

import java.util.Objects;

public class UnregisterSurveyFragment extends BizumBaseViewFragment {

    public static final String TAG = UnregisterSurveyFragment.class.getSimpleName();
    private UnregisterSurveyViewModel viewModel;

    WebView wbUnregisterSurvey;

    Button btContinueUnregister;

    /**
     * True from the continue click until an error or the unregister result arrives. It keeps
     * onUnregisterResult from acting on a value delivered when no request is outstanding, such as
     * the last value LiveData replays to a newly registered observer.
     */
    private boolean unregisterPending;

    public UnregisterSurveyFragment() {
        unregisterPending = false;
    }

    /**
     * Observers are tied to the view lifecycle, so they go away with the view. The host activity
     * must be a BizumBaseActivity, because each callback casts getActivity() to it.
     */
    private void observeViewModel() {
        viewModel.getErrorData().observe(getViewLifecycleOwner(), throwable -> {
            ((BizumBaseActivity) getActivity()).handleError(throwable);
            unregisterPending = false;
        });
        // The view model posts here for every session code it handles, including the codes after
        // which it goes on with the request, so the session helper sees each result.
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), errorMessage -> {
            SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), errorMessage);
        });

        viewModel.getLoading().observe(getViewLifecycleOwner(), loading -> {
            ((BizumBaseActivity) getActivity()).setLoading(loading);
        });
        viewModel.getResultData().observe(getViewLifecycleOwner(), serviceError -> {
            ((BizumBaseActivity) getActivity()).showError(serviceError);
            unregisterPending = false;
        });
        viewModel.getUnregisterResultLiveData().observe(getViewLifecycleOwner(), this::onUnregisterResult);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this,
                ViewModelFactory.create(getContext())).get(UnregisterSurveyViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_settings_unregister_survey;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model must exist before observeViewModel registers observers on its LiveData.
        initViewModel();
        observeViewModel();

        // The fragment must be created with arguments, since getArguments() is dereferenced
        // directly. The survey URL travels as the concept of a TransferDetail under this key.
        // Without it the WebView is never set up or loaded.
        if (getArguments().getSerializable("intent_key_bizum_setting_url_unregister_survey") != null) {
            String url = ((TransferDetail) getArguments().getSerializable("intent_key_bizum_setting_url_unregister_survey")).getConcept();
            WebViewUtils.setupWebView(wbUnregisterSurvey);
            WebViewUtils.loadPage(wbUnregisterSurvey, url);
        }

        //Continuar
        btContinueUnregister.setOnClickListener(view -> {
            // Set before the call so that the result observer accepts the AuthorizationData this
            // request produces.
            unregisterPending = true;
            viewModel.unregister();
        });

    }

    @Override
    protected void refreshData() {
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
        if (toolbar != null) {
            toolbar.setNormalText(getString(R.string.drop_out_toolbar_title));
            toolbar.setNormalShowBack(true);
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getContext(), R.drawable.va_close));
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));
            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onRightRightClick() {
                    // The close drawable set above ends the whole hosting activity, while back
                    // goes through onBackPressed.
                    getActivity().finish();
                }

                @Override
                public void onRightLeftClick() {
                }

                @Override
                public void onBackClick() {
                    getActivity().onBackPressed();
                }

            });
        }

    }

    /**
     * Hands the authorization data to the host at most once per click. The host must be a
     * SettingsActivity.
     */
    private void onUnregisterResult(AuthorizationData data) {
        if (unregisterPending) {
            ((SettingsActivity) Objects.requireNonNull(getActivity())).showUnregisterAuthorization(data);
            unregisterPending = false;
        }
    }
}
