/*
 * Assigns the fragment's btConfirm from the view with R.id.btConfirm; findRequiredViewAsType fails
 * when that view is absent or not a Button. unbind leaves the field set.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.unregister;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class UnregisterFragment_ViewBinding implements Unbinder {
    public UnregisterFragment_ViewBinding(UnregisterFragment target, View source) {
        target.btConfirm = Utils.findRequiredViewAsType(source, R.id.btConfirm, "field 'btConfirm'", Button.class);
    }

    @Override
    public void unbind() {

    }
}
