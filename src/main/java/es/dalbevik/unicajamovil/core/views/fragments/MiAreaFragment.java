/*
 * Shows the contract's area page of the web app in a contract web view under a plain white
 * toolbar. It turns on the parent's fingerprint-status observation by returning true from
 * downloadPendingPdf, sets url to the area page in onCreate, and loads that page again each time
 * the fragment is shown.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;

/**
 * Fragmento que abstrae la interacción con el área web del contrato.
 */
public class MiAreaFragment extends ContractWebFragment {


    @Override
    public boolean downloadPendingPdf() {
        return true;
    }

    @Override
    public void onShowing() {

        // Sets a normal toolbar with a white background, the negro foreground colour resource, no
        // text and no drawables.
        final UnicajaBancoToolBar toolbar = activity.getToolBar();
        if (toolbar != null) {
            if (toolbar != null) {
                toolbar.setViewType(UnicajaBancoToolBar.ToolBarSection.NORMAL.getValue());
                toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.negro));
                toolbar.setNormalText(null);
                toolbar.setNormalDrawableBackButton(null);
                toolbar.setNormalDrawableOutsideButton(null);
                toolbar.setNormalDrawableInsideButton(null);
                toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                    @Override
                    public void onRightRightClick() {
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).openNotifications();
                        }
                    }

                    @Override
                    public void onRightLeftClick() {

                    }

                    @Override
                    public void onBackClick() {
                        // Back sends the first error message of the activity to handleAction as a
                        // path when it is non-null and non-empty. handleAction then opens
                        // notifications or forwards the message to the page.
                        if(activity.getErrorMessages() != null && activity.getErrorMessages().get(0) != null) {
                            if (!activity.getErrorMessages().get(0).isEmpty()) {
                                handleAction(activity.getErrorMessages().get(0), "MiAreaFrg");
                            }
                        }
                    }
                });
                // The area page is loaded again on every showing, not only the first one.
                loadUrl();
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate has read the arguments. ContractWebViewClient compares the URLs
        // it loads with this value to set homeLoaded and re-injection.
        this.url = setupDownloadListener();
        this.title = getResources().getString(R.string.fragment_miarea_default_title);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
