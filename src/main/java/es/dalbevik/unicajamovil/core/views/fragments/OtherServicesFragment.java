/*
 * A web fragment whose page comes from the "directAccess" argument, either a notification or a
 * menu entry. That entry's action key is mapped by the action dispatcher to a path under the base
 * URL. The fragment also holds the argName/argValue pair and the showingBack flag, which
 * OtherServicesWebClient and its runnables read and update. onShowing applies a dark green
 * toolbar, loads the page and wires the buttons.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;
import es.dalbevik.unicajamovil.common.model.NavigationAction;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.webview.AppWebViewClient;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.core.directaccess.MenuEntry;
import es.dalbevik.unicajamovil.core.directaccess.NotificationItem;

public class OtherServicesFragment extends ContractWebFragment {

    /**
     * Reflects whether the toolbar back button is shown; it is set through
     * OtherServicesWebClient.setShowBack.
     */
    boolean showingBack = false;

    /**
     * Bar code argument pair read from the fragment arguments, cleared by BarCodeInjector once the
     * value has been sent to the page.
     */
    String argName = null;
    String argValue = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The local title holds the candidate and reaches the field only when an action is found.
        // Because url and the title field start empty, a missing entry, an unknown type or an
        // unmapped key leaves both as empty strings.
        String title = "";
        this.url = "";
        this.title = "";
        String navigationKey = null;

        // getArguments() is used without a null check, so this fragment must be created with an
        // arguments bundle.
        if (getArguments().containsKey("directAccess")) {
            Object accessObject = getArguments().get("directAccess");

            if (accessObject instanceof NotificationItem) {
                NotificationItem notAccess = (NotificationItem) getArguments().get("directAccess");

                if (notAccess != null) {
                    navigationKey = notAccess.getAction();
                    title = notAccess.getTitle();
                }
            } else if (accessObject instanceof MenuEntry) {
                MenuEntry menAccess = (MenuEntry) getArguments().get("directAccess");
                if (menAccess != null) {

                    navigationKey = menAccess.getAction();
                    if (menAccess.getTitle() != null) {
                        // A menu entry's title is a string resource name resolved against the
                        // resources, whereas a notification's title is used as given.
                        title = ResourceUtils.getStringByName(getResources(), menAccess.getTitle());
                    }
                }
            }
        }

        NavigationAction action = null;

        if (navigationKey != null) {
            action = ActionDispatcher.getInstance(getActivity()).getAction(navigationKey);
        }

        if (action != null) {
            this.url = WebViewUtils.getBaseUrl() + action.getLocation();
            this.title = title;
        }

        this.argName = getArguments().getString("argName");
        this.argValue = getArguments().getString("argValue");
    }

    @Override
    public void onShowing() {
        if (this.activity != null) {
            final UnicajaBancoToolBar toolBar = this.activity.getToolBar();
            if (toolBar != null) {
                toolBar.setViewType(UnicajaBancoToolBar.ToolBarSection.NORMAL.getValue());
                // The back button starts hidden on every show, and the web client's runnables turn
                // it on as history builds up.
                toolBar.setNormalShowBack(false);

                toolBar.setNormalDrawableInsideButton(null);
                toolBar.setNormalDrawableOutsideButton(null);
                toolBar.setNormalBackgroundColor(ContextCompat.getColor(this.activity, R.color.verdeOscuro));
                toolBar.setNormalForegroundColor(ContextCompat.getColor(this.activity, R.color.white));
                toolBar.setNormalText(this.title);
                loadUrl();

                toolBar.setNormalButtonsHandler(new NormalButtonsHandler() {
                    @Override
                    public void onRightRightClick() {
                        // The right-right and right-left buttons forward entries 3 and 2 of the
                        // error message list to handleAction under this fragment's tag.
                        if(activity.getErrorMessages()!=null) {
                            handleAction(activity.getErrorMessages().get(3), "OtherServicesSPAFrg");
                        }
                    }

                    @Override
                    public void onBackClick() {

                        // When entry 0 of the error message list holds text, it takes precedence.
                        // Otherwise back steps through the web view's history, and once that
                        // history is exhausted it falls to the activity's own back handling.
                        if (activity.getErrorMessages() != null && activity.getErrorMessages().get(0) != null
                                && !activity.getErrorMessages().get(0).isEmpty()) {

                            handleAction(activity.getErrorMessages().get(0), "OtherServicesSPAFrg");

                        } else {
                            if (getWebView().canGoBack()) {
                                getWebView().goBack();
                            } else {
                                activity.onBackPressed();
                            }
                        }
                    }

                    @Override
                    public void onRightLeftClick() {
                        if(activity.getErrorMessages()!=null) {
                            handleAction(activity.getErrorMessages().get(2), "OtherServicesSPAFrg");
                        }
                    }
                });
            }
        }
    }

    @Override
    public AppWebViewClient createWebViewClient() {
        // This client is what links the back-button and bar-code behaviour to the web view.
        return new OtherServicesWebClient(this);
    }

}
