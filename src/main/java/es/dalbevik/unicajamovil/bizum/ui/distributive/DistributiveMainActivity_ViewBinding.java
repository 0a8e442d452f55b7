/*
 * Binds the activity's container field to the main_fragment_host FrameLayout after the base
 * binding runs, and fails if that view is missing or of another type.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity_ViewBinding;

public class DistributiveMainActivity_ViewBinding extends BizumBaseActivity_ViewBinding
{
    public DistributiveMainActivity_ViewBinding(DistributiveMainActivity activity, View view)
    {
        super(activity, view);
        activity.container = Utils.findRequiredViewAsType(view, R.id.main_fragment_host, "field 'container'", FrameLayout.class);
    }
}
