/*
 * Connects MessageConfirmActionFragment to its layout with Butter Knife: the constructor looks up
 * ivIcon, tvMessage and btnConfirm by id in the given view and throws if one is missing or of the
 * wrong type. unbind sets those fields back to null.
 */
package es.dalbevik.unicajamovil.bizum.ui.message.confirm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class MessageConfirmActionFragment_ViewBinding implements Unbinder {
    private MessageConfirmActionFragment target;

    public MessageConfirmActionFragment_ViewBinding(MessageConfirmActionFragment target, View source) {
        this.target = target;
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'",
                ImageView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'",
                TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'",
                AppCompatButton.class);
    }

    @Override
    public void unbind() {
        MessageConfirmActionFragment target = this.target;
        // The target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvMessage = null;
        target.btnConfirm = null;
    }
}
