/*
 * Runs the base activity bindings, then binds the message activity's content frame to flContent; a
 * layout without that view fails at bind time.
 */
package es.dalbevik.unicajamovil.bizum.ui.message;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity_ViewBinding;

public class MessageActivityClick_ViewBinding extends BizumBaseActivity_ViewBinding {

    public MessageActivityClick_ViewBinding(MessageActivityClick mMessageActivityClick, View view) {
        super(mMessageActivityClick, view);
        mMessageActivityClick.flContent = Utils.findRequiredViewAsType(view, R.id.flContent, "field 'flContent'", FrameLayout.class);

    }
}
