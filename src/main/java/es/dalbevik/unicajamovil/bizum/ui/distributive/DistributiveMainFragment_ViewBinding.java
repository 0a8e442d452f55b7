/*
 * Assigns the fragment's view fields from a root view and wires the help button, then releases
 * them in unbind. The constructor looks up each id with Butterknife's Utils, whose required
 * lookups fail with the given field description when a view is missing or of the wrong type.
 * unbind clears the target reference first, so a second call returns immediately, then nulls every
 * field it set and detaches the click listener.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rd.PageIndicatorView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

public class DistributiveMainFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null marks the binding as already released.
     */
    private DistributiveMainFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View viewBtHelp;

    public DistributiveMainFragment_ViewBinding(final DistributiveMainFragment target, View provider) {
        this.target = target;
        target.groupNoMovements = Utils.findRequiredViewAsType(provider, R.id.groupNoMovements, "field 'groupNoMovements'", RelativeLayout.class);
        target.wvNoMovements = Utils.findRequiredViewAsType(provider, R.id.wvNoMovements, "field 'wvNoMovements'", WebView.class);

        // The view is required because the click handler needs it. The optional field lookup then
        // searches that view for its own id, which findViewById matches on the view itself.
        View view = Utils.findRequiredView(provider, R.id.btHelp, "field 'btHelp' and method 'goToHelp'");
        target.btHelp = Utils.findOptionalViewAsType(view, R.id.btHelp, "field 'btHelp'", Button.class);
        viewBtHelp = view;
        // The debouncing listener suppresses rapid repeated clicks before delegating to goToHelp.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToHelp();
            }
        });

        target.rvTransactions = Utils.findRequiredViewAsType(provider, R.id.rvTransactions, "field 'rvTransactions'", RecyclerView.class);
        target.ivFilter = Utils.findRequiredViewAsType(provider, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
        target.vpTopMenu = Utils.findRequiredViewAsType(provider, R.id.vpTopMenu, "field 'vpTopMenu'", ViewPager.class);
        target.pageIndicatorView = Utils.findRequiredViewAsType(provider, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
        target.rlFilter = Utils.findRequiredViewAsType(provider, R.id.rlFilter, "field 'rlFilter'", RelativeLayout.class);
        target.appBar = Utils.findRequiredViewAsType(provider, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(provider, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.unicajaBancoToolBarFragment = Utils.findRequiredViewAsType(provider, R.id.unicajaBancoToolBarFragment, "field 'unicajaBancoToolBarFragment'", UnicajaBancoToolBar.class);
        target.secondToolbar = Utils.findRequiredViewAsType(provider, R.id.secondToolbar, "field 'secondToolbar'", RelativeLayout.class);
        target.ivFilterTop = Utils.findRequiredViewAsType(provider, R.id.ivFilterTop, "field 'ivFilterTop'", ImageView.class);
        target.ivBackTop = Utils.findRequiredViewAsType(provider, R.id.ivBackTop, "field 'ivBackTop'", AppCompatButton.class);
        // The field name differs from its id, llButtonsRequestPay, so both must be kept in step if
        // either is renamed.
        target.buttonsRequestPay = Utils.findRequiredViewAsType(provider, R.id.llButtonsRequestPay, "field 'buttonsRequestPay'", LinearLayout.class);
        target.bottomButtonRequest = Utils.findRequiredViewAsType(provider, R.id.rlButtonRequest, "field 'bottomButtonRequest'", RelativeLayout.class);
        target.bottomButtonPay = Utils.findRequiredViewAsType(provider, R.id.rlButtonPay, "field 'bottomButtonPay'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DistributiveMainFragment target = this.target;
        if (target == null) return;
        // The reference is cleared before the fields, which makes any later call a no-op.
        this.target = null;

        target.groupNoMovements = null;
        target.wvNoMovements = null;
        target.btHelp = null;
        target.rvTransactions = null;
        target.ivFilter = null;
        target.vpTopMenu = null;
        target.pageIndicatorView = null;
        target.rlFilter = null;
        target.appBar = null;
        target.toolbarLayout = null;
        target.unicajaBancoToolBarFragment = null;
        target.secondToolbar = null;
        target.ivFilterTop = null;
        target.ivBackTop = null;
        target.buttonsRequestPay = null;
        target.bottomButtonRequest = null;
        target.bottomButtonPay = null;

        // Removing the listener drops the view's reference to the fragment through target.
        viewBtHelp.setOnClickListener(null);
        viewBtHelp = null;
    }
}
