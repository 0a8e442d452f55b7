/*
 * Shows a survey landing page of the web app in a cookie-aware web view. onCreate builds the url
 * from the web URL plus a fixed path and sets the title, and each showing sets a normal toolbar
 * with that title and all drawables cleared.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.os.Bundle;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.views.fragments.CookieWebFragment;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;

public class SurveyFragment extends CookieWebFragment {


    @Override
    public void onShowing() {
        final UnicajaBancoToolBar toolbar = activity.getToolBar();
        if (toolbar != null) {
            toolbar.setViewType(UnicajaBancoToolBar.ToolBarSection.NORMAL.getValue());
            toolbar.setNormalText(this.title);
            toolbar.setNormalDrawableTitle(null);
            toolbar.setNormalDrawableBackButton(null);
            toolbar.setNormalDrawableInsideButton(null);
            toolbar.setNormalDrawableOutsideButton(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path is appended with no separator, so getWebUrl() must return a value ending in a
        // slash.
        this.url = WebViewUtils.getWebUrl() + "prvd/nueva-banca-digital-landing";
        this.title = getResources().getString(R.string.main_option_encuesta);
    }

}
