/*
 * Assigns CustomAlertDialog's three text views by id from the dialog's view during
 * ButterKnife.bind. A missing id or a wrong view type makes findRequiredViewAsType throw, naming
 * the field.
 */
package es.dalbevik.unicajamovil.bizum.ui.dialog.alert;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

// Generated code from Butter Knife. Do not modify!
public class CustomAlertDialog_ViewBinding implements Unbinder {

    public CustomAlertDialog_ViewBinding(CustomAlertDialog target, View source) {
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage,
                "field 'tvMessage'", TextView.class);
        target.tvButtonPositive = Utils.findRequiredViewAsType(source, R.id.tvButtonPositive,
                "field 'tvButtonPositive'", TextView.class);
        target.tvButtonNegative = Utils.findRequiredViewAsType(source, R.id.tvButtonNegative,
                "field 'tvButtonNegative'", TextView.class);
    }


    /**
     * Does nothing, so the fields keep their views.
     */
    public void unbind() {
    }
}
