/*
 * Hosts the simplified Bizum access screen: it sets a toolbar with a back button and places one
 * DistributiveSimplifyAccessFragment into the container view. The contract passed in the launching
 * intent under "intent_key_contract" is copied into the fragment's arguments. On recreation, the
 * fragment already restored by the fragment manager is looked up by tag instead of being added
 * again. The container and toolbar fields are assigned by
 * DistributiveSimplifyAccessActivity_ViewBinding.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.simplify_access;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

public class DistributiveSimplifyAccessActivity extends BizumBaseActivity {

    /**
     * Holds the hosted fragment, either newly created or the one found by tag after recreation.
     */
    Fragment fragment;

    FrameLayout container;

    UnicajaBancoToolBar unicajaBancoToolBar;

    @Override
    protected int getLayoutId() {
        return R.layout.distributive_simplify_activity;
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected void initViewModels() {
        // The toolbar is configured only when the binding has found it; only the back button has
        // an action.
        if (unicajaBancoToolBar != null) {
            unicajaBancoToolBar.setNormalDrawableTitle(ContextCompat.getDrawable(this, R.drawable.logo_bizum_distributive));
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

        Bundle args = new Bundle();
        // The extra is copied as is, so the fragment receives null here when the intent carries no
        // contract.
        args.putSerializable("intent_key_contract", getIntent().getSerializableExtra("intent_key_contract"));

        // After recreation the fragment manager has already restored the fragment, so adding it
        // again would stack a second copy in the container.
        if (savedInstanceState != null) {
            fragment = getSupportFragmentManager().findFragmentByTag(DistributiveSimplifyAccessFragment.TAG);
            return;
        }

        fragment = DistributiveSimplifyAccessFragment.newInstance(args);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag is what the recreation branch uses to find this same fragment again.
        transaction.add(container.getId(), fragment, DistributiveSimplifyAccessFragment.TAG);
        transaction.commit();
    }
}
