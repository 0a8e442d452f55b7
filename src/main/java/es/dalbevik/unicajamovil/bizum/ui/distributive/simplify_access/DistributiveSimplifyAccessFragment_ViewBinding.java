package es.dalbevik.unicajamovil.bizum.ui.distributive.simplify_access;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class DistributiveSimplifyAccessFragment_ViewBinding implements Unbinder {

    /**
     * Each id must resolve to a LinearLayout in source, because initViews sets a listener on all
     * seven without null checks.
     */
    public DistributiveSimplifyAccessFragment_ViewBinding(DistributiveSimplifyAccessFragment target, View source) {

        target.llButtonPay = Utils.findRequiredViewAsType(source, R.id.llButtonPay, "field 'llButtonPay'", LinearLayout.class);
        target.llButtonRequestPay = Utils.findRequiredViewAsType(source, R.id.llButtonRequestPay, "field 'llButtonRequestPay'", LinearLayout.class);
        target.llButtonDonarOng = Utils.findRequiredViewAsType(source, R.id.llButtonDonarOng, "field 'llButtonDonarOng'", LinearLayout.class);
        target.llButtonQR = Utils.findRequiredViewAsType(source, R.id.llButtonQR, "field 'llButtonQR'", LinearLayout.class);
        target.llButtonMovements = Utils.findRequiredViewAsType(source, R.id.llButtonMovements, "field 'llButtonMovements'", LinearLayout.class);
        target.llButtonSettings = Utils.findRequiredViewAsType(source, R.id.llButtonSettings, "field 'llButtonSettings'", LinearLayout.class);
        target.llButtonHelp = Utils.findRequiredViewAsType(source, R.id.llButtonHelp, "field 'llButtonHelp'", LinearLayout.class);
    }

    /**
     * Empty, so the fields keep their views after unbinding.
     */
    @Override
    public void unbind() {

    }
}
