/*
 * Binds the fragment's four view fields to the views with matching ids in the inflated layout and
 * releases them on unbind, following ButterKnife's Unbinder contract.
 */
package es.dalbevik.unicajamovil.bizum.ui.message.action;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class MessageActionFragment_ViewBinding implements Unbinder {

    /**
     * Kept so that unbind knows which fragment to clear; it is null once unbound.
     */
    private MessageActionFragment target;

    /**
     * Inicializa un {@link MessageActionFragment_ViewBinding}.
     *
     * @param object el objeto
     * @param view   la vista
     */
    public MessageActionFragment_ViewBinding(MessageActionFragment object, View view) {
        this.target = object;
        // findRequiredViewAsType throws if an id is missing or the view is not of the given type,
        // so the layout and the fields must agree.
        object.ivIcon = Utils.findRequiredViewAsType(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        object.tvMessage = Utils.findRequiredViewAsType(view, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        object.btnPositive = Utils.findRequiredViewAsType(view, R.id.btnPositive, "field 'btnPositive'", AppCompatButton.class);
        object.btnNegative = Utils.findRequiredViewAsType(view, R.id.btnNegative, "field 'btnNegative'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        MessageActionFragment target = this.target;
        if (target == null) {
            return;
        }
        // Clearing target first makes a second unbind return early at the null check.
        this.target = null;
        target.ivIcon = null;
        target.tvMessage = null;
        target.btnPositive = null;
        target.btnNegative = null;
    }
}
