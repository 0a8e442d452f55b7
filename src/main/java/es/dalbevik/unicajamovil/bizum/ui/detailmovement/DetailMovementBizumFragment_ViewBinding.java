/*
 * A ButterKnife binder for the movement-detail fragment: the constructor looks up all 16 views by
 * id in the inflated layout and assigns them to the fragment's fields, and unbind sets those
 * fields back to null. findRequiredViewAsType throws if an id is missing or has another view type,
 * and the error message names the field. The binder keeps the target only so unbind can clear it.
 */
package es.dalbevik.unicajamovil.bizum.ui.detailmovement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

public class DetailMovementBizumFragment_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null afterwards marks the binder as already unbound.
     */
    private DetailMovementBizumFragment target;


    /**
     * source must be the inflated fragment_bizum_movement_detail view, because every lookup is
     * required and a missing one aborts binding.
     */
    public DetailMovementBizumFragment_ViewBinding(DetailMovementBizumFragment target,
                                                   View source) {
        this.target = target;

        // The description string is used only in the exception message when the lookup fails.
        target.unicajaBancoToolBarFragment = Utils.findRequiredViewAsType(source, R.id.unicajaBancoToolBarFragment,
                "field 'unicajaBancoToolBarFragment'", UnicajaBancoToolBar.class);

        target.tvAmountMovement = Utils.findRequiredViewAsType(source, R.id.tvAmountMovement,
                "field 'tvAmountMovement'", TextView.class);

        target.tvConcept = Utils.findRequiredViewAsType(source, R.id.tvConcept,
                "field 'tvConcept'", TextView.class);

        target.tvStateMovement = Utils.findRequiredViewAsType(source, R.id.tvStateMovement,
                "field 'tvStateMovement'", TextView.class);

        target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact,
                "field 'tvContact'", TextView.class);

        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar,
                "field 'ivAvatar'", ImageView.class);

        target.ivUserNoBizum = Utils.findRequiredViewAsType(source, R.id.ivUserNoBizum,
                "field 'ivUserNoBizum'", ImageView.class);

        target.tvAction = Utils.findRequiredViewAsType(source, R.id.tvAction,
                "field 'tvAction'", TextView.class);

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName,
                "field 'tvName'", TextView.class);

        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate,
                "field 'tvDate'", TextView.class);

        target.tvRef = Utils.findRequiredViewAsType(source, R.id.tvRef,
                "field 'tvRef'", TextView.class);

        target.tvImageTitle = Utils.findRequiredViewAsType(source, R.id.tvImageTitle,
                "field 'tvImageTitle'", TextView.class);

        target.ivTransaction = Utils.findRequiredViewAsType(source, R.id.ivTransaction,
                "field 'ivTransaction'", ImageView.class);

        // These three buttons are the ones the fragment shows, hides and wires to its onClick.
        target.btLeft = Utils.findRequiredViewAsType(source, R.id.btLeft,
                "field 'btLeft'", AppCompatButton.class);


        target.btRight = Utils.findRequiredViewAsType(source, R.id.btRight,
                "field 'btRight'", AppCompatButton.class);

        target.btSingleAction = Utils.findRequiredViewAsType(source, R.id.btSingleAction,
                "field 'btSingleAction'", AppCompatButton.class);

    }

    /**
     * Clears the target reference before nulling the views, so the fragment no longer holds view
     * references once its view is gone. After this, the fragment's bind methods must not run,
     * because they dereference these fields.
     */
    @Override
    public void unbind() {
        DetailMovementBizumFragment target = this.target;
        // A second call returns here because the target is already null, so unbind is safe to call
        // again.
        if (target == null) return;
        this.target = null;

        target.unicajaBancoToolBarFragment = null;
        target.tvAmountMovement = null;
        target.tvConcept = null;
        target.tvStateMovement = null;
        target.tvContact = null;
        target.ivAvatar = null;
        target.ivUserNoBizum = null;
        target.tvAction = null;
        target.tvName = null;
        target.tvDate = null;
        target.tvRef = null;
        target.tvImageTitle = null;
        target.ivTransaction = null;
        target.btLeft = null;
        target.btRight = null;
        target.btSingleAction = null;
    }
}
