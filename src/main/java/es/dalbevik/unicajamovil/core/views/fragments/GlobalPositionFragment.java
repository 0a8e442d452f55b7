/*
 * Sets up a web fragment that loads the global position page under the app's base URL and styles
 * the toolbar for it. onCreate picks the URL and title. Each time the fragment is shown, onShowing
 * resets the toolbar to a plain white style, wires its three buttons to entries of the activity's
 * error message list, and loads the page.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;

public class GlobalPositionFragment extends ContractWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (activity != null) {
            if (activity instanceof MainActivity) {

                // The opInicial=s query flag is added only when MainActivity's
                // checkGlobalPositionOnce returns true; any other host activity gets the plain
                // URL.
                boolean checkSession = ((MainActivity) activity).checkGlobalPositionOnce();
                if (checkSession) {
                    url = WebViewUtils.getBaseUrl() + "/posicion-global?opInicial=s";
                } else {
                    url = WebViewUtils.getBaseUrl() + "/posicion-global";
                }

            } else {
                url = WebViewUtils.getBaseUrl() + "/posicion-global";
            }

            // When activity is null at creation, neither url nor title is assigned here.
            title = getResources().getString(R.string.main_option_pglobal);
        }

    }

    @Override
    public void onShowing() {

        if (activity != null) {
            UnicajaBancoToolBar toolBar = activity.getToolBar();
            if (toolBar != null) {
                if (toolBar != null) {
                    toolBar.setViewType(UnicajaBancoToolBar.ToolBarSection.NORMAL.getValue());
                    toolBar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                    toolBar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.negro));

                    // Text and every drawable are cleared so nothing set for another section
                    // remains on the toolbar.
                    toolBar.setNormalText("");
                    toolBar.setNormalDrawableTitle(null);
                    toolBar.setNormalDrawableBackButton(null);
                    toolBar.setNormalDrawableOutsideButton(null);
                    toolBar.setNormalDrawableInsideButton(null);

                    toolBar.setNormalButtonsHandler(new NormalButtonsHandler() {
                        @Override
                        public void onRightRightClick() {
                            // Each button passes an entry of the activity's error message list to
                            // handleAction with this fragment's tag. Right-right uses index 3,
                            // right-left index 2 and back index 0, so the list needs at least four
                            // entries or get throws.
                            if(activity.getErrorMessages()!=null) {
                                handleAction(activity.getErrorMessages().get(3), "PosicionGlobalFrg");
                            }
                        }

                        @Override
                        public void onBackClick() {
                            // Back does nothing at all when entry 0 is null or empty.
                            if (activity.getErrorMessages() != null && activity.getErrorMessages().get(0) != null
                                    && !activity.getErrorMessages().get(0).isEmpty()) {
                                handleAction(activity.getErrorMessages().get(0), "PosicionGlobalFrg");
                            }
                        }

                        @Override
                        public void onRightLeftClick() {
                            if(activity.getErrorMessages()!=null) {
                                handleAction(activity.getErrorMessages().get(2), "PosicionGlobalFrg");
                            }
                        }
                    });

                    // The page loads only after the button handler is in place.
                    loadUrl();
                }
            }
        }
    }

}
