/*
 * Shows the unregister confirmation screen and hands its outcome to the hosting activity. Pressing
 * confirm asks UnregisterViewModel to check the session; the fragment observes the view model's
 * LiveData streams and forwards errors, loading, session status and the final ContentItem to the
 * activity. The confirmPressed flag ties a result to a click: a press sets it, and an error,
 * service error or handled result clears it. While it is clear, a value re-delivered to a new
 * observer is dropped. Observers cast the activity to BizumBaseActivity, and the result path casts
 * it to SettingsActivity.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.unregister;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.settings.SettingsActivity;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.ContentItem;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import java.util.Objects;

public class UnregisterFragment extends BizumBaseViewFragment {

    public static final String TAG = UnregisterFragment.class.getSimpleName();

    private UnregisterViewModel viewModel;
    /**
     * Gates handleUnregisterResult so that only a result that follows a press of btConfirm reaches
     * SettingsActivity.
     */
    private boolean confirmPressed = false;
    /** Observers are bound to the fragment lifecycle, so they are registered only once. */
    private boolean observersRegistered = false;

    /**
     * UnregisterFragment_ViewBinding assigns this field, and initViews sets its click listener, so
     * binding has to happen before initViews runs.
     */
    Button btConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_settings_unregister;
    }

    /**
     * Each observer uses the fragment itself as lifecycle owner, not its view, so it stays
     * registered until the fragment is destroyed. The errorData and resultData handlers also reset
     * confirmPressed, so the next press starts from a clean state.
     */
    private void observeViewModel() {
        viewModel.getErrorData().observe(this, error -> {
            ((BizumBaseActivity) getActivity()).handleError(error);
            confirmPressed = false;
        });
        // Session messages posted by the view model's onResult (codes 0 to 7) are passed, together
        // with the activity, to SessionValidator.handleSessionResult.
        viewModel.getStatus().observe(this, errorMessage -> SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), errorMessage));
        viewModel.getLoading().observe(this, loading -> ((BizumBaseActivity) getActivity()).setLoading(loading));
        viewModel.getResultData().observe(this, serviceError -> {
            ((BizumBaseActivity) getActivity()).showError(serviceError);
            confirmPressed = false;
        });
        viewModel.getResult().observe(this, this::handleUnregisterResult);
    }

    private void initViewModel() {
        // ViewModelProviders is scoped to this fragment, so repeated initViews calls get the same
        // UnregisterViewModel while the fragment's store lives.
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext())).get(UnregisterViewModel.class);
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViewModel();
        if (!observersRegistered) {
            observeViewModel();
            observersRegistered = true;
        }

        // The click only starts the session check. The content request is sent later by the view
        // model, once the check reports code 0 or 1.
        btConfirm.setOnClickListener(v -> {
            confirmPressed = true;
            viewModel.startAuthorization();
        });
    }


    @Override
    protected void refreshData() {
        // The status bar and toolbar are restyled on every refreshData call; the toolbar part is
        // skipped when the base class supplies no toolbar.
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
        if (toolbar != null) {

            toolbar.setNormalText(getString(R.string.drop_out_toolbar_title));
            toolbar.setNormalShowBack(true);
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getContext(), R.drawable.va_close));
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));
            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onBackClick() {
                    getActivity().onBackPressed();
                }

                @Override
                public void onRightLeftClick() {
                    //Ignore
                }

                // The right-most toolbar button finishes the whole activity, while back goes
                // through the activity's onBackPressed.
                @Override
                public void onRightRightClick() {
                    //Close this service
                    getActivity().finish();
                }
            });
        }
    }

    private void handleUnregisterResult(ContentItem result) {
        // A result that arrives with no pending press, such as the last value replayed to a new
        // observer, is ignored. Clearing the flag afterwards means one press forwards at most one
        // result.
        if (confirmPressed) {
            ((SettingsActivity) Objects.requireNonNull(getActivity())).onResult(result);
            confirmPressed = false;
        }
    }
}
