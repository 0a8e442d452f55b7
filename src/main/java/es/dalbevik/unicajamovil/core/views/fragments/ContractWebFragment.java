/*
 * Hosts a cookie-aware web view for one contract and keeps the page's sessionStorage filled with
 * contract data, display preferences, biometric type and device-registration state. onCreate reads
 * the contract fields from the fragment arguments and registers two broadcast receivers on the
 * activity, which onDestroy unregisters; subclasses that return true from downloadPendingPdf also
 * observe a fingerprint result from SecurityViewModel. ContractWebViewClient builds the setItem
 * argument strings from those fields, flags a full re-injection in onPageStarted when the wait or
 * area page loads, and performs it in onPageFinished. Actions coming from the page either open the
 * activity's notifications or are sent back to the page as SPA messages.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import org.json.JSONObject;

import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.views.fragments.CookieWebFragment.Marker;
import es.dalbevik.unicajamovil.common.views.fragments.CookieWebFragment;
import es.dalbevik.unicajamovil.common.webview.SpaMessageHelper;
import es.dalbevik.unicajamovil.common.webview.AppWebViewClient;
import es.dalbevik.unicajamovil.common.webview.WebViewSettingsHelper;
import es.dalbevik.unicajamovil.core.views.activities.CookiesWebActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.biometric.SecurityKeyManager;
import es.dalbevik.unicajamovil.core.viewmodel.SecurityViewModel;

/**
 * Fragmento que abstrae el uso de una vista web sobre la contratación.
 */
public class ContractWebFragment extends CookieWebFragment implements Marker {

    /**
     * Created only in onCreate when downloadPendingPdf() returns true, so it stays null in this
     * class and in subclasses that do not override that method.
     */
    private SecurityViewModel viewModel;

    /**
     * Indicador de Home cargado.
     */
    private boolean homeLoaded = false;

    /**
     * Campos de contrato.
     */
    private String contractId, contractAvatarId = null, contractName = null, contractDescription = null, contractAlias = null, accountsFilter = null, serviceAccountsFilter = null;

    /**
     * The Session preferences.
     */
    AppPreferences sessionPreferences = AppPreferences.getInstance(getContext());


    /**
     * Reads the message type from the "SPAMessageHelper" extra and answers two types by writing a
     * session item into the page: biometricType gets the activity's biometric type, and
     * notifDeviceActivated gets S or N. Any other type is ignored.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String messageType = (String) intent.getExtras().get("SPAMessageHelper");

            if ("biometricType".equals(messageType)) {
                SpaMessageHelper.storeSessionItem(binding.webView, "biometricType", String.valueOf(activity.getBiometricType()), ContractWebFragment.this);

            } else if ("notifDeviceActivated".equals(messageType)) {
                // S when SecurityKeyManager reports the device as registered, N otherwise;
                // onPageFinished writes the same value on every load.
                SpaMessageHelper.SpaMode value = new SecurityKeyManager(activity).isDeviceRegistered() ? SpaMessageHelper.SpaMode.S : SpaMessageHelper.SpaMode.N;
                SpaMessageHelper.storeSessionItem(binding.webView, "notifDeviceActivated", value.toString(), ContractWebFragment.this);
            }
        }
    };
    /**
     * Reloads the web view on every broadcast it receives, whatever the intent carries.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reload();
        }
    };
    /**
     * messageReceiver is bound to the "refresh_webview" action and refreshReceiver to
     * "refresh_account_balance". Both are registered on the hosting activity rather than the
     * fragment, so onDestroy must unregister both from that same activity.
     */
    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_webview");

        IntentFilter intentFilterBalance = new IntentFilter();
        intentFilterBalance.addAction("refresh_account_balance");

        activity.registerReceiver(messageReceiver, intentFilter);
        activity.registerReceiver(refreshReceiver, intentFilterBalance);
    }

    /**
     * Order matters: the optional fingerprint observer is attached first, then the receivers are
     * registered, then the argument fields are read. ContractWebViewClient reads those fields when
     * it builds its scripts. The observer pushes the result name to the page as
     * notifDeviceActivated and records the device as registered only when that name equals S.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (downloadPendingPdf()) {
            viewModel = ViewModelProviders.of(this).get(SecurityViewModel.class);
            // Observe fingerprint status
            viewModel.observeFingerprintStatus();
            viewModel.getFingerprintLoginResult().observe(this, fingerprintResult -> {

                SpaMessageHelper.storeSessionItem(binding.webView, "notifDeviceActivated", fingerprintResult.getName(), this);
                if (fingerprintResult != null && fingerprintResult.getName() != null && fingerprintResult.getName().equals(SpaMessageHelper.SpaMode.S.toString())) {
                    new SecurityKeyManager(activity).setDeviceRegistered(true);
                } else {
                    new SecurityKeyManager(activity).setDeviceRegistered(false);
                }
            });
        }
        registerReceivers();
        // Fields stay null when the arguments or single keys are missing. The client turns a null
        // id, avatar, name or description into the text "null" through String.valueOf, while a
        // null or empty alias or filter is left out.
        Bundle arguments = getArguments();
        if (arguments != null) {
            contractId = arguments.getString("contractId");
            contractAvatarId = arguments.getString("contractAvatarId");
            contractName = arguments.getString("contractName");
            contractDescription = arguments.getString("contractDescription");
            contractAlias = arguments.getString("contractAlias");
            accountsFilter = getArguments().getString("accountsFilter");
            serviceAccountsFilter = getArguments().getString("serviceAccountsFilter");
        }
    }

    @Override
    public void onDestroy() {
        activity.unregisterReceiver(messageReceiver);
        activity.unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /**
     * Works as a one-shot flag: it is cleared before loadUrl, so one setting of the preference
     * causes a single reload on the next resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(sessionPreferences.isEnterNotificationBizumNeedReloadWebview()){
            sessionPreferences.setEnterNotificationBizumNeedReloadWebview(false);
            loadUrl();
        }
    }

    /**
     * The three notification paths open the native notifications action for the current contract
     * reference, but only when the host is MainActivity. Any other path, and those same paths
     * under any other host, are sent back to the page through sendSpaMessage. A null path does
     * nothing, and data is not used here.
     */
    protected void handleAction(String path, String data) {

        if (path != null) {
            boolean dataWasSetExternally = false;
            if ("showNotifications".equals(path) || "showCorrespondencyNotifications".equals(path) || "showPendingOperationsNotifications".equals(path)) {
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity instanceof MainActivity) {
                    dataWasSetExternally = true;
                    MainActivity mainActivity = (MainActivity) fragmentActivity;
                    ActionDispatcher.getInstance(getActivity()).executeAction(mainActivity, mainActivity.getContract().getReference(), "action_view_notifications", null);
                }
            }
            if (!dataWasSetExternally) {
                SpaMessageHelper.sendSpaMessage(getWebView(), path);
            }
        }
    }

    @Override
    public void loadContent() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void onHiding() {

    }

    /**
     * Registers this fragment with the activity through onResultObject on every start, not only
     * the first one.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.activity.onResultObject(this);

    }

    /**
     * Injects the session data into each loaded page. Scripts are rebuilt from the outer
     * fragment's fields and preferences on construction and after every finished page.
     */
    protected class ContractWebViewClient extends AppWebViewClient {


        /**
         * Each string is the argument list of one sessionStorage.setItem call: a single-quoted
         * key, a comma, then a value. The alias and filter scripts stay null until their source
         * value is non-empty.
         */
        private String contractIdScript = null, balanceScript = null, amountScript = null, avatarScript = null, nameScript = null, descriptionScript = null, aliasScript = null, biometricScript = null, accountsFilterScript = null, serviceFilterScript = null;

        /**
         * Set by onPageStarted and cleared by onPageFinished once the contract items have been
         * written, so they are written once per flagged load.
         */
        private boolean sessionInjectPending;

        /**
         * Constructor por defecto.
         */
        public ContractWebViewClient() {
            buildSessionScripts();
        }

        /**
         * Contruye la información a insertar en la sesión del WebView.
         */
        private void buildSessionScripts() {

            // Script con datos de la sesion; los textos van como literales JS escapados
            contractIdScript = "'contractId'," + JSONObject.quote(String.valueOf(contractId));
            // The boolean is appended unquoted. For example, a true preference gives
            // 'showBalance',true, and setItem stores it in the page as the string "true".
            balanceScript = "'showBalance'," + AppPreferences.getInstance(getContext()).isShowBalance();
            amountScript = "'defaultAmountHidden'," + AppPreferences.getInstance(getContext()).isDefaultAmountHidden();
            // JSONObject.quote wraps the text in double quotes and escapes quotes and backslashes
            // inside it, so the value reaches JavaScript as a literal string. For example, a"b is
            // emitted as "a\"b".
            avatarScript = "'contractAvatar'," + JSONObject.quote(String.valueOf(contractAvatarId));
            nameScript = "'contractName'," + JSONObject.quote(String.valueOf(contractName));
            descriptionScript = "'contractDescription'," + JSONObject.quote(String.valueOf(contractDescription));
            if((contractAlias != null) && !contractAlias.isEmpty())
                aliasScript = "'contractAlias'," + JSONObject.quote(contractAlias);
            if((accountsFilter != null) && !accountsFilter.isEmpty())
                accountsFilterScript = "'accountsFilter'," + JSONObject.quote(accountsFilter);
            if((serviceAccountsFilter != null) && !serviceAccountsFilter.isEmpty())
                serviceFilterScript = "'accountsFilterService'," + JSONObject.quote(serviceAccountsFilter);
            // Appended without quoting, so the biometric type is evaluated as a raw JavaScript
            // expression such as a number.
            biometricScript = "'biometricType'," + ContractWebFragment.this.activity.getBiometricType();

        }

        /**
         * Scripts are rebuilt on every finish so preference changes since the last page are picked
         * up. The contract identity items are written only when a flagged page finishes.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Actualizar scripts de sesión
            buildSessionScripts();
            if (view != null && sessionInjectPending) {
                // Rinsertar datos de la sesion una vez termine de cargar la página (y sólo si es
                // necesario)
                sessionInjectPending = false;

                view.evaluateJavascript("sessionStorage.setItem(" + contractIdScript + ");", null);
                view.evaluateJavascript("sessionStorage.setItem(" + avatarScript + ");", null);
                view.evaluateJavascript("sessionStorage.setItem(" + nameScript + ");", null);
                view.evaluateJavascript("sessionStorage.setItem(" + descriptionScript + ");", null);
                if(aliasScript != null && !aliasScript.isEmpty())
                    view.evaluateJavascript("sessionStorage.setItem(" + aliasScript + ");", null);
                if(accountsFilterScript != null && !accountsFilterScript.isEmpty())
                    view.evaluateJavascript("sessionStorage.setItem(" + accountsFilterScript + ");", null);
                if(serviceFilterScript != null && !serviceFilterScript.isEmpty())
                    view.evaluateJavascript("sessionStorage.setItem(" + serviceFilterScript + ");", null);
            }
            // Balance, amount-hidden, biometric type and device registration are written after
            // every finished page, whatever the state of the pending flag.
            view.evaluateJavascript("sessionStorage.setItem(" + balanceScript + ");", null);
            view.evaluateJavascript("sessionStorage.setItem(" + amountScript + ");", null);
            view.evaluateJavascript("sessionStorage.setItem(" + biometricScript + ");", null);
            SpaMessageHelper.SpaMode value = new SecurityKeyManager(ContractWebFragment.this.activity).isDeviceRegistered() ? SpaMessageHelper.SpaMode.S : SpaMessageHelper.SpaMode.N;
            view.evaluateJavascript("sessionStorage.setItem('notifDeviceActivated','" + value.toString() + "');", null);
            // Until a page whose URL starts with the fragment's url has started, homeLoaded stays
            // false, so each finished page, such as the wait page, navigates on to the target url.
            if (ContractWebFragment.this.url != null && !homeLoaded && view != null) {
                view.loadUrl(ContractWebFragment.this.url);
            }
            if (view != null) {
                // Once the target page finishes, the back/forward list is cleared, so going back
                // in the web view cannot return to the wait page loaded before it.
                if (url != null && url.contains(ContractWebFragment.this.url)) {
                    view.clearHistory();
                }

                // Only under CookiesWebActivity, adds a page listener for window messages: when
                // event.data[0] is 'closeModal', it posts a closeWebView message through jsBridge.
                // The evaluation result is ignored.
                if (ContractWebFragment.this.activity instanceof CookiesWebActivity) {
                    view.evaluateJavascript("window.addEventListener('message', (event)=>" +
                            "{        console.log(event);        if(event != null && event.data[0] == 'closeModal') " +
                            "{            jsBridge.postMessage('{\"type\" : \"closeWebView\", \"arg\" : []}');        }    });", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                }
            }
            // The progress indicator is hidden for every page except the wait page, so it stays
            // visible while the wait page is shown.
            if( ! url.contains( getBaseUrl() ) )
                hideProgress();
        }

        /**
         * Flags re-injection when the starting URL contains the wait page or the area page and the
         * fragment's url lies under the web base URL. homeLoaded turns true once a URL starting
         * with the fragment's url starts. For example, with url set to base+"/mi-area", starting
         * base+"/mi-area/x" sets both flags.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Al cargar la url base hay que reinsertar la información de la sesión
            // cuando termine de cargarse la página
            if (url != null && (url.contains(getBaseUrl()) || url.contains(setupDownloadListener())) && ContractWebFragment.this.url != null && ContractWebFragment.this.url.startsWith(WebViewUtils.getBaseUrl())) {
                sessionInjectPending = true;
            }
            if (url != null && url.startsWith(ContractWebFragment.this.url) && !homeLoaded) {
                homeLoaded = true;
            }
        }

        /**
         * Leaves all routing to AppWebViewClient and returns its decision unchanged.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            boolean result = super.shouldOverrideUrlLoading(webView, url);

            return result;
        }

    }


    @Override
    public AppWebViewClient createWebViewClient() {
        return new ContractWebViewClient();
    }

    /**
     * Caching is enabled only when the binding exists and the device runs an API level above 22;
     * otherwise the base setup is kept as it is.
     */
    @Override
    public void setupWebView() {
        super.setupWebView();
        if (binding != null && Build.VERSION.SDK_INT > 22) {
            WebViewSettingsHelper.enableCache(binding.webView);
        }
    }

    /**
     * The wait page, the web base URL plus "/espera". The client compares loaded URLs against it
     * to decide on re-injection and on keeping the progress indicator.
     */
    @Override
    public String getBaseUrl() {
        String baseUrl = WebViewUtils.getBaseUrl();
        baseUrl += "/espera";
        return baseUrl;
    }

    /**
     * Returns the area page, the web base URL plus "/mi-area". MiAreaFragment loads it as its url,
     * and onPageStarted treats it like the wait page when flagging re-injection.
     */
    public String setupDownloadListener() {
        String baseUrl = WebViewUtils.getBaseUrl();
        baseUrl += "/mi-area";
        return baseUrl;
    }

    /**
     * With false, onCreate skips the view model and the fingerprint observer. MiAreaFragment
     * returns true to enable them.
     */
    public boolean downloadPendingPdf() {
        return false;
    }

}
