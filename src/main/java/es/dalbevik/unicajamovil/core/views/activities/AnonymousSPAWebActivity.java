/*
 * Hosts a ContractWebFragment that loads the URL passed in the "urlArgument" intent extra, under a
 * toolbar whose buttons forward messages from getErrorMessages() into the WebView with id webView.
 * onCreate reads the URL, inflates the layout and attaches the toolbar handler. It then adds the
 * fragment to frameContainer, or reuses the one restored after recreation. The system back key
 * goes through the same handler as the toolbar back button, so the activity finishes only when no
 * message is present at index 0.
 */
package es.dalbevik.unicajamovil.core.views.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.webview.SpaMessageHelper;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.core.views.fragments.ContractWebFragment;
import es.dalbevik.unicajamovil.binding.ToolBarLayoutBinding;

/**
 * Activity to load web views inside an BaseActivity context
 */
public class AnonymousSPAWebActivity extends BaseActivity
{

    private String url;
    private ToolBarLayoutBinding binding = null;
    private Fragment fragment = null;

    /**
     * This handler is shared by the toolbar and onBackPressed. Each button uses a fixed index into
     * getErrorMessages(): right-right sends 3, right-left sends 2 and back sends 0.
     */
    private NormalButtonsHandler toolbarHandler = new NormalButtonsHandler()
    {

        @Override
        public void onRightRightClick()
        {
            if ( getErrorMessages() != null )
            {
                sendMessage( getErrorMessages().get( 3 ) );
            }
        }

        @Override
        public void onBackClick()
        {

            // Back sends message 0 only when it is non-null and non-empty. Otherwise the activity
            // finishes, so an empty string counts the same as no message.
            if ( getErrorMessages() != null && getErrorMessages().get( 0 ) != null
                    && ! getErrorMessages().get( 0 ).isEmpty() )
            {
                sendMessage( getErrorMessages().get( 0 ) );
            }
            else
            {
                finish();
            }

        }

        @Override
        public void onRightLeftClick()
        {
            if ( getErrorMessages() != null )
            {
                sendMessage( getErrorMessages().get( 2 ) );
            }
        }

        // Null messages are dropped. The WebView is looked up by id at each send rather than held
        // in a field.
        private void sendMessage( String errorMessage )
        {
            if ( errorMessage != null )
            {
                SpaMessageHelper.sendSpaMessage( (WebView) AnonymousSPAWebActivity.this.findViewById( R.id.webView ),
                                                 errorMessage );
            }
        }

    };

    public Fragment getFragment()
    {
        return fragment;
    }


    /**
     * The system back key takes the same path as the toolbar back button.
     */
    @Override
    public void onBackPressed()
    {
        toolbarHandler.onBackClick();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );


        if ( getIntent() != null )
        {
            url = getIntent().getStringExtra( "urlArgument" );
        }

        binding = DataBindingUtil.setContentView( this, R.layout.activity_spa_webview );


        UnicajaBancoToolBar toolbar = binding.toolBar;
        setToolBar( toolbar );
        if ( toolbar != null )
        {
            toolbar.setNormalTintDrawables( true );

            toolbar.setNormalButtonsHandler( toolbarHandler );
        }



        // After recreation the fragment manager restores the fragment in frameContainer. Returning
        // here keeps a second fragment from being added over it, and keeps the field pointing at
        // the restored one.
        if ( savedInstanceState != null )
        {
            fragment = getSupportFragmentManager().findFragmentById( R.id.frameContainer );
            if ( fragment != null )
            {
                return;
            }
        }

        Bundle arguments = new Bundle();
        // The URL is passed on under the same key it arrived with, and may be null if the intent
        // lacked the extra.
        arguments.putString( "urlArgument", url );

        fragment = Fragment.instantiate( getBaseContext(), ContractWebFragment.class.getName(), arguments );

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();


        transaction.replace( R.id.frameContainer, fragment );

        transaction.addToBackStack( null );
        transaction.commit();



    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }


}
