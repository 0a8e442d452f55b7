/*
 * Extends the base activity binding, so its views are bound first. It then sets container to the
 * main_fragment_host FrameLayout that every PayActivity transaction targets.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity_ViewBinding;

public class PayActivity_ViewBinding extends BizumBaseActivity_ViewBinding {
    public PayActivity_ViewBinding(PayActivity target, View source) {
        super(target, source);

        target.container = Utils.findRequiredViewAsType(source,
                R.id.main_fragment_host, "field 'container'", FrameLayout.class);
    }

}
