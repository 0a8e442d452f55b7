/*
 * Shows the Bizum help page in a WebView and opens documents linked from it. The help view model
 * supplies the HTML along with the session, loading and error states, which are forwarded to the
 * host activity. A shared document view model downloads a tapped link and returns either a
 * document, shown in a PDF viewer dialog, or a service error. initViews builds both view models,
 * binds their observers and then sets up the WebView link handler, and refreshData styles the
 * status bar and toolbar.
 */
package es.dalbevik.unicajamovil.bizum.ui.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Document;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.viewmodel.DocumentViewModel;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.views.fragments.PdfViewerFragment;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.ContentItem;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;

public class HelpBizumFragment extends BizumBaseViewFragment {
    /**
     * HelpActivity uses this as both the fragment tag and the back-stack entry name.
     */
    public final static String TAG = HelpBizumFragment.class
            .getSimpleName();

    /**
     * Set by the generated view binding from the fragment layout.
     */
    WebView wvHelp;
    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so the download results belong
     * to this fragment.
     */
    private DocumentViewModel sharedViewModel;

    private BizumHelpViewModel viewModel;

    /**
     * Every observer uses the fragment as lifecycle owner, so it stops receiving updates once the
     * fragment is destroyed.
     */
    private void bindViewModelEvents() {

        // Transport failures go to the base activity's error handling.
        viewModel.getErrorData().observe(this, serviceError -> {
            ((BizumBaseActivity) getActivity()).handleError(serviceError);

        });
        // Session codes are handed to SessionValidator with the host cast to HelpActivity, so this
        // fragment must be hosted by that activity.
        viewModel.getStateLiveData().observe(this, resultLogin -> {
            SessionValidator.handleSessionResult((HelpActivity) getActivity(), resultLogin);

        });
        viewModel.getLoading().observe(this, loading -> {
            ((HelpActivity) getActivity()).setLoading(loading);
        });

        // Service errors from the content request, shown through the host activity.
        viewModel.getResultData().observe(this, error -> {
            showError(error);
        });


        // Each posted content item replaces the page shown in the WebView.
        viewModel.getHtmlLiveData().observe(this, successData -> {
            loadHtml(successData);
        });

    }

    /**
     * The help view model needs the app's factory to get its repository, while the document view
     * model uses the default factory.
     */
    private void initViewModels() {
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext())).get(BizumHelpViewModel.class);
        sharedViewModel = ViewModelProviders.of(this).get(DocumentViewModel.class);
        // A finished download hides the loading shown when the link was tapped and opens the
        // document in a shareable PDF viewer dialog, but only while the activity is neither
        // finishing nor destroyed.
        sharedViewModel.getResults().observe(this, new Observer<Document>() {
            @Override
            public void onChanged(Document data) {
                /*
                 * Si estamos vivos
                 */
                if ((getActivity() != null && !getActivity().isFinishing()) && (getActivity() != null && !getActivity().isDestroyed())) {
                    /*
                     * Si la tarea de descarga de documentos ha terminado, ocultar el loading
                     */
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).hideLoading();
                    }
                    PdfViewerFragment pdfViewerFragment = new PdfViewerFragment();
                    pdfViewerFragment.setPdfSource(data);
                    pdfViewerFragment.setShowShare(true);
                    pdfViewerFragment.show(getActivity().getSupportFragmentManager(), null);
                }
            }
        });


        // A failed download hides the loading and shows the error through the host, under the same
        // liveness check plus a BaseActivity type check.
        sharedViewModel.getMessage().observe(this, new Observer<ServiceError>() {
            @Override
            public void onChanged(ServiceError data) {

                /*
                 * Si estamos vivos
                 */

                if ((getActivity() != null && !getActivity().isFinishing()) &&
                        (getActivity() != null && !getActivity().isDestroyed()) &&
                        (getActivity() instanceof BaseActivity)) {

                    BaseActivity activity = (BaseActivity) getActivity();
                    /*
                     * Ocultar el loading
                     */
                    activity.hideLoading();

                    /*
                     * Mostrar el error
                     */
                    activity.showError(data);
                }
            }
        });
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The link handler reads sharedViewModel, so the view models and observers are set up
        // before the WebView.
        initViewModels();
        bindViewModelEvents();

        // For each URL the WebView helper hands back, loading is shown when the host is alive and
        // is a BaseActivity, and then the download starts.
        WebViewUtils.configureWebView(wvHelp, url -> {
            if (sharedViewModel != null) {
                /*
                 * Si estamos vivos
                 */
                if ((getActivity() != null && !getActivity().isFinishing()) && (getActivity() != null && !getActivity().isDestroyed()) &&
                        (getActivity() instanceof BaseActivity)) {
                    /*
                     * Mostrar el loading
                     */
                    ((BaseActivity) getActivity()).showLoading();
                }

                /*
                 * Descargar el documento
                 */
                sharedViewModel.downloadDocument(url, false);
            }
        });

    }

    @Override
    protected void refreshData() {
        // Styles the status bar and toolbar in dark green with a white foreground, hides the back
        // button and puts a close icon outside it.
        StatusBarUtils.setStatusBarColor(getActivity(),
                R.color.verdeOscuro, true);
        if (toolbar != null) {
            toolbar.setNormalText(getString(R.string.help_label_toolbar));
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getContext(), R.drawable.va_close));
            toolbar.setNormalShowBack(false);
            toolbar.setNormalDrawableBackButton(null);
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));

            // Only the far-right button acts, and it finishes the host activity; the back button
            // and the other right button do nothing.
            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onBackClick() {

                }

                @Override
                public void onRightLeftClick() {

                }

                @Override
                public void onRightRightClick() {
                    getActivity().finish();
                }
            });


        }

    }

    /**
     * Shares the requirement that the host be a HelpActivity.
     */
    private void showError(ServiceError error) {
        ((HelpActivity) getActivity()).showError(error);
    }

    private void loadHtml(ContentItem data) {
        // Only the item's content string is loaded into the WebView.
        WebViewUtils.loadPage(wvHelp, data.getContent());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_help;
    }


}
