/*
 * A screen that shows a fixed layout under a dark green toolbar with white text, titled with the
 * launching intent's "text_toolbar" extra. The toolbar's back click goes through onBackPressed,
 * its right-right click calls finish directly, and its right-left click does nothing.
 */
package es.dalbevik.unicajamovil.bizum.ui.building;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

public class BuildingActivity extends BizumBaseActivity {

    @Override
    protected void initViewModels() {

        // The toolbar field is inherited and can be null, in which case the screen appears with no
        // title and no toolbar click handling.
        if (unicajaBancoToolBar != null) {
            unicajaBancoToolBar.setViewType(UnicajaBancoToolBar.ToolBarSection.NORMAL.getValue());
            // With no "text_toolbar" extra, getStringExtra returns null and that null is passed on
            // as the title.
            unicajaBancoToolBar.setNormalText(getIntent().getStringExtra("text_toolbar"));
            unicajaBancoToolBar.setNormalShowBack(true);
            unicajaBancoToolBar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(this, R.drawable.va_close));
            unicajaBancoToolBar.setNormalBackgroundColor(ContextCompat.getColor(this, R.color.verdeOscuro));
            unicajaBancoToolBar.setNormalForegroundColor(ContextCompat.getColor(this, R.color.white));
            unicajaBancoToolBar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onBackClick() {
                    onBackPressed();
                }

                @Override
                public void onRightLeftClick() {

                }

                @Override
                public void onRightRightClick() {
                    finish();
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, which sets up the base activity, so the toolbars it reveals
        // already exist.
        showToolbars();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_building;
    }

    @Override
    protected String getScreenName() {
        // Returns null, so this screen reports no screen name to the base class.
        return null;
    }
}
