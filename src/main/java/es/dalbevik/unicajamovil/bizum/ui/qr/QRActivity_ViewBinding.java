/*
 * Assigns QRActivity's QR image and countdown text views from the layout after the base binding
 * has run; findRequiredViewAsType fails if either id is missing or has the wrong view type.
 */
package es.dalbevik.unicajamovil.bizum.ui.qr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity_ViewBinding;

public class QRActivity_ViewBinding extends BizumBaseActivity_ViewBinding {

    public QRActivity_ViewBinding(QRActivity target, View source) {
        super(target, source);

        target.ivQR = Utils.findRequiredViewAsType(source, R.id.ivQR, "field 'ivQR'", ImageView.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'tvCountDown'", TextView.class);
    }

}
