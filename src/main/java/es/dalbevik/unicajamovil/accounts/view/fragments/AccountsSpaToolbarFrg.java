/*
 * Sets up the shared toolbar for an accounts tab that shows web content: no back arrow, no icons
 * and the accounts title. Each button passes an entry of the activity's getErrorMessages list to
 * handleAction under a fixed screen name: the right-right button uses index 3, the right-left
 * button index 2 and back index 0.
 */
package es.dalbevik.unicajamovil.accounts.view.fragments;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.core.views.fragments.ContractWebFragment;

public class AccountsSpaToolbarFrg extends ContractWebFragment {
    @Override
    public void onShowing() {
        final UnicajaBancoToolBar toolBar = activity.getToolBar();
        if (toolBar != null) {
            toolBar.setNormalShowBack(false);
            toolBar.setNormalDrawableInsideButton(null);
            toolBar.setNormalDrawableOutsideButton(null);
            toolBar.setNormalText(getString(R.string.origin_fragment_tab_accounts));
            toolBar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onRightRightClick() {
                    if(activity.getErrorMessages() != null) {
                        handleAction((String) activity.getErrorMessages().get(3), "AccountsListSPAFrg");
                    }
                }

                @Override
                public void onBackClick() {
                    // Back acts only when entry 0 exists and is non-empty.
                    if(activity.getErrorMessages() != null && activity.getErrorMessages().get(0) != null && !((String) activity.getErrorMessages().get(0)).isEmpty()) {
                        handleAction((String) activity.getErrorMessages().get(0), "AccountsListSPAFrg");
                    }
                }

                @Override
                public void onRightLeftClick() {
                    if(activity.getErrorMessages() != null) {
                        handleAction((String) activity.getErrorMessages().get(2), "AccountsListSPAFrg");
                    }
                }
            });
        }
    }

}
