/*
 * Binds the seven shortcut layouts of DistributiveSimplifyAccessFragment from the inflated view
 * onto its package-visible fields, and on unbind sets those fields back to null. The binding keeps
 * the target fragment so that unbind knows which instance to clear.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.simplify_access;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class DistributiveSimplifyAccessFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which marks this binding as already released.
     */
    private DistributiveSimplifyAccessFragment target;

    /**
     * Each lookup fails with an exception naming the field if the view is missing or of another
     * type, so the layout must contain all seven ids.
     */
    public DistributiveSimplifyAccessFragment_ViewBinding(DistributiveSimplifyAccessFragment target, View source) {
        this.target = target;

        target.llButtonPay = Utils.findRequiredViewAsType(source, R.id.llButtonPay, "field 'llButtonPay'", LinearLayout.class);
        target.llButtonRequestPay = Utils.findRequiredViewAsType(source, R.id.llButtonRequestPay, "field 'llButtonRequestPay'", LinearLayout.class);
        target.llButtonDonarOng = Utils.findRequiredViewAsType(source, R.id.llButtonDonarOng, "field 'llButtonDonarOng'", LinearLayout.class);
        target.llButtonQR = Utils.findRequiredViewAsType(source, R.id.llButtonQR, "field 'llButtonQR'", LinearLayout.class);
        target.llButtonMovements = Utils.findRequiredViewAsType(source, R.id.llButtonMovements, "field 'llButtonMovements'", LinearLayout.class);
        target.llButtonSettings = Utils.findRequiredViewAsType(source, R.id.llButtonSettings, "field 'llButtonSettings'", LinearLayout.class);
        target.llButtonHelp = Utils.findRequiredViewAsType(source, R.id.llButtonHelp, "field 'llButtonHelp'", LinearLayout.class);
    }

    /**
     * Clears the bound fields so the fragment no longer holds its views after unbinding.
     */
    @Override
    public void unbind() {
        DistributiveSimplifyAccessFragment target = this.target;
        // Makes repeated unbind calls harmless: only the first one clears the fields.
        if (target == null) return;
        this.target = null;

        target.llButtonPay = null;
        target.llButtonRequestPay = null;
        target.llButtonDonarOng = null;
        target.llButtonQR = null;
        target.llButtonMovements = null;
        target.llButtonSettings = null;
        target.llButtonHelp = null;
    }
}
