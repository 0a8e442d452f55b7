/*
 * Binds the fragment's confirm and exit buttons from the inflated view by id;
 * findRequiredViewAsType throws if a view is missing or of another type.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.cancelpendingoperationsportability;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class CancelPendingOperationsPortabilityFragment_ViewBinding implements Unbinder {

    public CancelPendingOperationsPortabilityFragment_ViewBinding(CancelPendingOperationsPortabilityFragment target, View source) {
        target.btConfirmPortability = Utils.findRequiredViewAsType(source, R.id.btConfirmPortability, "field 'btConfirmPortability'", AppCompatButton.class);
        target.btExit = Utils.findRequiredViewAsType(source, R.id.btExit, "field 'btExit'", AppCompatButton.class);
    }

    /**
     * Does nothing, so the fragment keeps both button references.
     */
    @Override
    public void unbind() {

    }
}
