/*
 * Binds the pay-concept fragment's view fields to the widgets of its inflated layout and clears
 * them again. The constructor looks up each widget by resource id under the given root and assigns
 * it to the matching fragment field. unbind later nulls the same fields and the stored target, so
 * neither side keeps the views. The constructor must run before the fragment reads any of these
 * fields, or they are still null.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.payconcept;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

/**
 * Implements Butter Knife's Unbinder, so one object fills the fields when constructed and clears
 * them through unbind.
 */
public class PayConceptFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields were filled; the first unbind sets it to null, and that is how later
     * calls are detected.
     */
    private PayConceptFragment target;

    /**
     * view is the root of the inflated layout and every lookup searches under it, so the layout
     * must contain all nineteen ids.
     */
    public PayConceptFragment_ViewBinding(PayConceptFragment payConceptFragment, View view) {
        this.target = payConceptFragment;
        // findRequiredViewAsType throws IllegalStateException, citing the quoted field text, when
        // the id is missing or the widget is not of the requested class. A layout change that
        // drops or retypes one of these views therefore fails here rather than later on a null
        // field.
        payConceptFragment.ivConcept = Utils.findRequiredViewAsType(view, R.id.ivConcept, "field 'ivConcept'", ImageView.class);
        payConceptFragment.tvTotalCharacters = Utils.findRequiredViewAsType(view, R.id.tvTotalCharacters, "field 'tvTotalCharacters'", TextView.class);
        payConceptFragment.etConcept = Utils.findRequiredViewAsType(view, R.id.etConcept, "field 'etConcept'", EditText.class);
        payConceptFragment.tvMessageCharacterError = Utils.findRequiredViewAsType(view, R.id.tvMessageCharacterError, "field 'tvMessageCharacterError'", TextView.class);
        payConceptFragment.tvMessageImportError = Utils.findRequiredViewAsType(view, R.id.tvMessageImportError, "field 'tvMessageImportError'", TextView.class);
        payConceptFragment.groupSelectorAccount = Utils.findRequiredViewAsType(view, R.id.groupSelectorAccount, "field 'groupSelectorAccount'", Group.class);
        payConceptFragment.tvAccountAlias = Utils.findRequiredViewAsType(view, R.id.tvAccountAlias, "field 'tvAccountAlias'", TextView.class);
        payConceptFragment.tvAccountIban = Utils.findRequiredViewAsType(view, R.id.tvAccountIban, "field 'tvAccountIban'", TextView.class);
        payConceptFragment.tvAmountAccount = Utils.findRequiredViewAsType(view, R.id.tvAmountAccount, "field 'tvAmountAccount'", TextView.class);
        payConceptFragment.ivArrowSelector = Utils.findRequiredViewAsType(view, R.id.ivArrowSelector, "field 'ivArrowSelector'", ImageView.class);
        payConceptFragment.tvAddPhoto = Utils.findRequiredViewAsType(view, R.id.tvAddPhoto, "field 'tvAddPhoto'", TextView.class);
        payConceptFragment.ivAddPhoto = Utils.findRequiredViewAsType(view, R.id.ivAddPhoto, "field 'ivAddPhoto'", ImageView.class);
        payConceptFragment.groupAddPhoto = Utils.findRequiredViewAsType(view, R.id.groupAddPhoto, "field 'groupAddPhoto'", Group.class);
        payConceptFragment.groupPhoto = Utils.findRequiredViewAsType(view, R.id.groupPhoto, "field 'groupPhoto'", Group.class);
        payConceptFragment.ivImageAdded = Utils.findRequiredViewAsType(view, R.id.ivImageAdded, "field 'ivImageAdded'", ImageView.class);
        payConceptFragment.ivQuitImageAdded = Utils.findRequiredViewAsType(view, R.id.ivQuitImageAdded, "field 'ivQuitImageAdded'", ImageView.class);
        payConceptFragment.btPositive = Utils.findRequiredViewAsType(view, R.id.btPositive, "field 'btPositive'", AppCompatButton.class);
        payConceptFragment.clContainer = Utils.findRequiredViewAsType(view, R.id.clContainer, "field 'clContainer'", ConstraintLayout.class);
        payConceptFragment.tvMessageConceptError = Utils.findRequiredViewAsType(view, R.id.tvMessageConceptError, "field 'tvMessageConceptError'", TextView.class);
    }

    @Override
    public void unbind() {
        PayConceptFragment target = this.target;
        // A second unbind finds target null and returns without touching anything, so repeated
        // calls have no effect.
        if (target == null) {
            return;
        }
        // The target is cleared first, through the local copy, so this instance stops referring to
        // the fragment while the fields are still being nulled.
        this.target = null;
        // These are the same nineteen fields the constructor sets; a field added to one list must
        // also be added to the other.
        target.ivConcept = null;
        target.tvTotalCharacters = null;
        target.etConcept = null;
        target.tvMessageCharacterError = null;
        target.tvMessageImportError = null;
        target.groupSelectorAccount = null;
        target.tvAccountAlias = null;
        target.tvAccountIban = null;
        target.tvAmountAccount = null;
        target.ivArrowSelector = null;
        target.tvAddPhoto = null;
        target.ivAddPhoto = null;
        target.groupAddPhoto = null;
        target.groupPhoto = null;
        target.ivImageAdded = null;
        target.ivQuitImageAdded = null;
        target.btPositive = null;
        target.clContainer = null;
        target.tvMessageConceptError = null;
    }
}
