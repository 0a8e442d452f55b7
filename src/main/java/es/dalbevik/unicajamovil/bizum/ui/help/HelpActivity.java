/*
 * Hosts the Bizum help screen. On first creation it places a HelpBizumFragment in the layout's
 * container and pushes it onto the back stack under the fragment's tag.
 */
package es.dalbevik.unicajamovil.bizum.ui.help;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;

public class HelpActivity extends BizumBaseActivity {
    FrameLayout container;

    Fragment helpFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new fragment is built on every creation, but it is only committed when there is no
        // saved state; after recreation the fragment manager restores the earlier one.
        helpFragment = new HelpBizumFragment();

        /*
         * Mostrar el fragment de ayuda en el contenedor y añadirlo a la pila
         */
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // container is set by the generated view binding to the host frame layout.
            transaction.replace(container.getId(), helpFragment, HelpBizumFragment.TAG);
            transaction.addToBackStack(HelpBizumFragment.TAG);
            transaction.commit();
        }

    }

    /**
     * Left empty because HelpBizumFragment creates the help view model itself.
     */
    @Override
    protected void initViewModels() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bizum_help;
    }

    @Override
    public String getScreenName() {
        return "activity_screen_help";
    }

}
