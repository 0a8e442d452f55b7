/*
 * Assigns CustomDialog's six view fields by id from the source view, which is the dialog passed in
 * by ButterKnife.bind in onCreate. findRequiredViewAsType throws when an id is missing or the view
 * has another type, and names the field in the message. A layout used with CustomDialog must
 * therefore contain all six ids.
 */
package es.dalbevik.unicajamovil.bizum.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

// Generated code from Butter Knife. Do not modify!
public class CustomDialog_ViewBinding implements Unbinder {

    public CustomDialog_ViewBinding(CustomDialog target, View source) {
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle,
                "field 'tvTitle'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose,
                "field 'ivClose'", ImageView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon,
                "field 'ivIcon'", ImageView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage,
                "field 'tvMessage'", TextView.class);
        target.btPositive = Utils.findRequiredViewAsType(source, R.id.btPositive,
                "field 'btPositive'", Button.class);
        target.btNegative = Utils.findRequiredViewAsType(source, R.id.btNegative,
                "field 'btNegative'", Button.class);
    }


    /**
     * Does nothing, so the view fields stay set after unbinding.
     */
    public void unbind() {
    }
}
