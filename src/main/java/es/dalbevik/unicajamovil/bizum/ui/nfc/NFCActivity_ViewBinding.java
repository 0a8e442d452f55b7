/*
 * ButterKnife binding that assigns NFCActivity.flMainFragmentHost from the inflated view after the
 * base binding runs; findRequiredViewAsType throws if the layout lacks that FrameLayout.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity_ViewBinding;

public class NFCActivity_ViewBinding extends BizumBaseActivity_ViewBinding {

    public NFCActivity_ViewBinding(final NFCActivity target, final View source) {
        // The base binding runs first, binding the views that BizumBaseActivity declares.
        super(target, source);

        target.flMainFragmentHost = Utils.findRequiredViewAsType(source, R.id.flMainFragmentHost, "field 'flMainFragmentHost'", FrameLayout.class);
    }
}
