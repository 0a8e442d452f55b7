/*
 * Shows NFC help text as HTML in a web view. initViews creates the view model, observes it and
 * calls initialize, which checks the session before fetching the text. The help LiveData then
 * feeds showHelp, while loading, error and session-status values go to the host BizumBaseActivity.
 * refreshData styles the status bar and toolbar, and both the back button and the right-side
 * button call onBackPressed.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;

public class NFCHelpFragment extends BizumBaseViewFragment {

    public static final String TAG = NFCHelpFragment.class.getSimpleName();

    WebView wvHelp;

    private NFCHelpViewModel viewModel;

    /**
     * The observers use this fragment as lifecycle owner, so they stop receiving values once it is
     * destroyed.
     */
    private void observeViewModel() {
        viewModel.getErrorData().observe(this, throwable -> {
            ((BizumBaseActivity) getActivity()).handleError(throwable);
        });
        viewModel.getLoading().observe(this, isLoading -> {
            ((BizumBaseActivity) getActivity()).setLoading(isLoading);
        });
        viewModel.getResultData().observe(this, serviceError -> {
            ((BizumBaseActivity) getActivity()).showError(serviceError);
        });
        viewModel.getStatus().observe(this, message -> {
            SessionValidator.handleSessionResult(((BizumBaseActivity) getActivity()), message);
        });
        viewModel.getHelpText().observe(this, html -> {
            // A null or empty text leaves the web view untouched, so it keeps whatever it showed
            // before.
            if (html == null || html.isEmpty()) {
            } else {
                showHelp(html);
            }
        });
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext())).get(NFCHelpViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nfc_help;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViewModel();
        observeViewModel();
        // Runs after the observers are registered, so each value the session check and load post
        // has a receiver.
        viewModel.initialize();
    }

    @Override
    protected void refreshData() {
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
        // The toolbar may be absent, and then only the status bar is styled.
        if (this.toolbar != null) {
            this.toolbar.setNormalText(getString(R.string.nfc_help_toolbar));
            // The back arrow is hidden, which leaves the right-side button, which also calls
            // onBackPressed, as the way to close the screen.
            this.toolbar.setNormalShowBack(false);
            this.toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getContext(), R.drawable.va_close));
            this.toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            this.toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));
            this.toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {

                @Override
                public void onBackClick() {
                    getActivity().onBackPressed();
                }

                @Override
                public void onRightLeftClick() {
                }

                @Override
                public void onRightRightClick() {
                    getActivity().onBackPressed();
                }

            });
        }

    }

    /**
     * The web view is set up again for every new text before the HTML is loaded.
     */
    private void showHelp(String html) {
        WebViewUtils.setupWebView(wvHelp);
        WebViewUtils.loadPage(wvHelp, html);
    }
}
