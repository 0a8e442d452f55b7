/*
 * Sets each of TransactionViewHolder's view fields from the row view by resource id.
 * ButterKnife.bind in the holder's constructors runs it, so every field is set before
 * bind(Movement) reads it. Each lookup throws if its id is absent or the view has another type, so
 * a layout missing any of these ids fails when the holder is built.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.movements.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;

import es.unicajabanco.app.R;

/**
 * Clase TransactionViewHolder_ViewBinding
 * Clase que gestiona el binding entre java y xml
 */
public class TransactionViewHolder_ViewBinding implements Unbinder {

    public TransactionViewHolder_ViewBinding(TransactionViewHolder target, View source) {

        target.clItemTransaction = Utils.findRequiredViewAsType(source, R.id.clItemTransaction, "field 'clItemTransaction'", ConstraintLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        // The field tvUserName maps to the id tvUsername, which differs in letter case, so a
        // rename on either side must keep this pair matched.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUserName'", TextView.class);
        target.tvConcept = Utils.findRequiredViewAsType(source, R.id.tvConcept, "field 'tvConcept'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
        target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.tvAvatar, "field 'tvAvatar'", TextView.class);
        target.ivContactToSentMoney = Utils.findRequiredViewAsType(source, R.id.ivContactToSentMoney, "field 'ivContactToSentMoney'", ImageView.class);

        // bindSwipeActions attaches flSwipeRight and tvSwipeRight to the left drag edge, and
        // flSwipeLeft and tvSwipeLeft to the right edge.
        target.flSwipeRight = Utils.findRequiredViewAsType(source, R.id.flSwipeRight, "field 'flSwipeRight'",
                FrameLayout.class);
        target.tvSwipeRight = Utils.findRequiredViewAsType(source, R.id.tvSwipeRight, "field 'tvSwipeRight'", TextView.class);
        // This must be a SwipeLayout because the holder calls its close, addDrag and swipe-enable
        // methods.
        target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeLayout.class);
        target.flSwipeLeft = Utils.findRequiredViewAsType(source, R.id.flSwipeLeft, "field 'flSwipeLeft'",
                FrameLayout.class);
        target.tvSwipeLeft = Utils.findRequiredViewAsType(source, R.id.tvSwipeLeft, "field 'tvSwipeLeft'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
