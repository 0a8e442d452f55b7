/*
 * Builds the display model for the transfer conditions dialog from string resources; the context
 * supplied must be able to resolve these resource ids.
 */
package es.dalbevik.unicajamovil.components.conditions;

import android.content.Context;

import es.unicajabanco.app.R;

public class ConditionsFactory {

    public static ConditionsModel buildConditions(Context ctx){
        ConditionsModel model = new ConditionsModel();

        model.setToolbarTitle(ctx.getString(R.string.fragment_conditions_transferences_toolbar_title));
        model.setConditionsText(ctx.getString(R.string.fragment_conditions_transferences_txt_conditions));
        model.setCheckText(ctx.getString(R.string.fragment_conditions_transferences_check_text));
        // Continue starts disabled, so the dialog's continue button begins off until something
        // calls setContinueEnabled(true) on this model.
        model.setContinueEnabled(false);
        model.setButtonText(ctx.getString(R.string.fragment_conditions_transferences_btn_continue));

        return model;
    }

}
