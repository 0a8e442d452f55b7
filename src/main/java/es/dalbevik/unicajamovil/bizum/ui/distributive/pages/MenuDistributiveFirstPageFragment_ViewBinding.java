/*
 * Sets MenuDistributiveFirstPageFragment's three icon and three label fields from the page view by
 * resource id, so setupClickListeners finds them non-null. Each lookup throws if its id is absent
 * or the view has another type.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.pages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

/**
 * Clase MenuDistributiveFirstPageFragment_ViewBinding
 * Clase que gestiona el binding entre java y xml
 */
public class MenuDistributiveFirstPageFragment_ViewBinding implements Unbinder {

    public MenuDistributiveFirstPageFragment_ViewBinding(MenuDistributiveFirstPageFragment target, View source) {

        // The icons must be ImageViews and the labels TextViews. The ids here are the same ones
        // onClick switches on.
        target.ivIconMenuPay = Utils.findRequiredViewAsType(source, R.id.ivIconMenuPay, "field 'ivIconMenuPay'", ImageView.class);
        target.ivIconMenuRequest = Utils.findRequiredViewAsType(source, R.id.ivIconMenuRequest, "field 'ivIconMenuRequest'", ImageView.class);
        target.ivIconMenuOng = Utils.findRequiredViewAsType(source, R.id.ivIconMenuOng, "field 'ivIconMenuOng'", ImageView.class);
        target.tvIconMenuPay = Utils.findRequiredViewAsType(source, R.id.tvIconMenuPay, "field 'tvIconMenuPay'", TextView.class);
        target.tvIconMenuRequest = Utils.findRequiredViewAsType(source, R.id.tvIconMenuRequest, "field 'tvIconMenuRequest'", TextView.class);
        target.tvIconMenuOng = Utils.findRequiredViewAsType(source, R.id.tvIconMenuOng, "field 'tvIconMenuOng'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
