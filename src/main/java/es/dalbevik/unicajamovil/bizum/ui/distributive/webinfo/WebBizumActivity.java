/*
 * Shows a web page inside a WebView whose address is read from AppPreferences when the activity is
 * created. The toolbar gets a logo and a back button that calls onBackPressed. The web view field
 * is assigned by WebBizumActivity_ViewBinding.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.webinfo;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;

/**
 * Shows a web page whose address is the company URL stored in AppPreferences.
 */
public class WebBizumActivity extends BizumBaseActivity {


    WebView wvInfoCompaniesBizum;

    @Override
    protected int getLayoutId() {
        return R.layout.web_bizum_activity;
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    /**
     * Despite the method name, the value returned is the stored company URL, and loadPage uses it
     * as the page address.
     */
    private String getUserName() {
        return AppPreferences.getInstance(this).getUrlBizumCompany();
    }


    private void loadPage(String userName) {
        // The web view is configured before the page is requested, so the setup applies to that
        // first load.
        WebViewUtils.setupWebView(wvInfoCompaniesBizum);
        WebViewUtils.loadPage(wvInfoCompaniesBizum, userName);
    }

    @Override
    protected void initViewModels() {
        // The toolbar comes from the base class; when it is null no title or back handler is set.
        UnicajaBancoToolBar unicajaBancoToolBar = getToolBar();
        if (unicajaBancoToolBar != null) {
            unicajaBancoToolBar.setNormalDrawableTitle(ContextCompat.getDrawable(this, R.drawable.logo_bizum_white));
            unicajaBancoToolBar.setNormalShowBack(true);
            unicajaBancoToolBar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onRightRightClick() {

                }

                @Override
                public void onBackClick() {
                    onBackPressed();
                }

                @Override
                public void onRightLeftClick() {

                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page is loaded on every creation, including after recreation, from the URL stored at
        // that moment; no web view state is restored.
        loadPage(getUserName());

    }
}
