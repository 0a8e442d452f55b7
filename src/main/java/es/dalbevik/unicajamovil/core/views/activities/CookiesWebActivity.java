/*
 * Reuses the SPA web activity with a white toolbar and a close icon. It replaces the toolbar
 * handler so that only the right-right button finishes the activity, while back and right-left do
 * nothing. On destroy, it has the ContractWebFragment sync consent from cookies before the base
 * teardown.
 */
package es.dalbevik.unicajamovil.core.views.activities;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.views.fragments.CookieWebFragment;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.core.views.fragments.ContractWebFragment;

public class CookiesWebActivity extends AnonymousSPAWebActivity implements CookieWebFragment.Marker
{

    @Override
    public void onCreate( Bundle savedInstanceState )
    {

        super.onCreate( savedInstanceState );


        super.setToolBarBackgroundColor( R.color.white );
        super.getToolBar()
                .setNormalDrawableOutsideButton( ContextCompat.getDrawable( this, R.drawable.va_close_negro ) );


        // This replaces the handler set in the superclass onCreate. The system back key still goes
        // through the parent's own handler via onBackPressed.
        super.getToolBar().setNormalButtonsHandler( new NormalButtonsHandler()
        {

            @Override
            public void onRightRightClick()
            {
                finish();
            }

            @Override
            public void onBackClick()
            {

            }

            @Override
            public void onRightLeftClick()
            {

            }
        } );

    }

    @Override
    public void onDestroy()
    {
        // The cast relies on getFragment returning the ContractWebFragment created or restored in
        // the superclass onCreate. The sync runs before super.onDestroy.
        ContractWebFragment fragment = (ContractWebFragment) super.getFragment();
        fragment.syncConsentFromCookies();

        super.onDestroy();
    }
}
