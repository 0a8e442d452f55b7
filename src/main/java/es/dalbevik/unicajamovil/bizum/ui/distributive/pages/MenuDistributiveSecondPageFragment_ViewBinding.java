/*
 * Sets MenuDistributiveSecondPageFragment's lottery, settings and help icon and label fields from
 * the page view by resource id. Each lookup throws if its id is missing or has another view type,
 * so errors appear when binding.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.pages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

/**
 * Clase MenuDistributiveSecondPageFragment_ViewBinding
 * Clase que gestiona el binding entre java y xml
 */
public class MenuDistributiveSecondPageFragment_ViewBinding implements Unbinder {

    public MenuDistributiveSecondPageFragment_ViewBinding(MenuDistributiveSecondPageFragment target, View source) {

        // The ImageView fields come first, then the TextView fields. These match the ids that
        // onClick accepts.
        target.ivIconMenuLottery = Utils.findRequiredViewAsType(source, R.id.ivIconMenuLottery, "field 'ivIconMenuLottery'", ImageView.class);
        target.ivIconMenuSettings = Utils.findRequiredViewAsType(source, R.id.ivIconMenuSettings, "field 'ivIconMenuSettings'", ImageView.class);
        target.ivIconMenuHelp = Utils.findRequiredViewAsType(source, R.id.ivIconMenuHelp, "field 'ivIconMenuHelp'", ImageView.class);
        target.tvIconMenuLottery = Utils.findRequiredViewAsType(source, R.id.tvIconMenuLottery, "field 'tvIconMenuLottery'", TextView.class);
        target.tvIconMenuSettings = Utils.findRequiredViewAsType(source, R.id.tvIconMenuSettings, "field 'tvIconMenuSettings'", TextView.class);
        target.tvIconMenuHelp = Utils.findRequiredViewAsType(source, R.id.tvIconMenuHelp, "field 'tvIconMenuHelp'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
