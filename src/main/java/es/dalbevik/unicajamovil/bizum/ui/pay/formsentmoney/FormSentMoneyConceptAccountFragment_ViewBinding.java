/*
 * Binds the eight view fields of FormSentMoneyConceptAccountFragment by id when constructed, and
 * keeps the fragment in target so unbind() can later clear those fields.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class FormSentMoneyConceptAccountFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind(); it doubles as the already-unbound
     * marker.
     */
    private FormSentMoneyConceptAccountFragment target;

    /**
     * Each lookup fails with an error naming the field if its view is missing from the inflated
     * layout.
     */
    public FormSentMoneyConceptAccountFragment_ViewBinding(FormSentMoneyConceptAccountFragment app, View source) {
        this.target = app;

        app.tvConceptCounterBizum = Utils.findRequiredViewAsType(source, R.id.tvConceptCounterBizum, "field 'tvConceptCounterBizum'", TextView.class);
        app.etConceptBizum = Utils.findRequiredViewAsType(source, R.id.etConceptBizum, "field 'etConceptBizum'", EditText.class);
        app.etChargeInAccountBizum = Utils.findRequiredViewAsType(source, R.id.etChargeInAccountBizum, "field 'etChargeInAccountBizum'", EditText.class);
        app.ivAddImage = Utils.findRequiredViewAsType(source, R.id.ivAddImage, "field 'ivAddImage'", ImageView.class);
        app.tvAddImage = Utils.findRequiredViewAsType(source, R.id.tvAddImage, "field 'tvAddImage'", TextView.class);
        app.ivImageAdded = Utils.findRequiredViewAsType(source, R.id.ivImageAdded, "field 'ivImageAdded'", ImageView.class);
        app.ivQuitImageAdded = Utils.findRequiredViewAsType(source, R.id.ivQuitImageAdded, "field 'ivQuitImageAdded'", ImageView.class);
        app.btContinueBizum = Utils.findRequiredViewAsType(source, R.id.btContinueBizum, "field 'btContinueBizum'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        FormSentMoneyConceptAccountFragment app = this.target;
        // A second call finds target null and returns at once without touching the fragment.
        if (app == null) {
            return;
        }
        // Target is dropped before the fields are cleared, so the binding no longer holds the
        // fragment either.
        this.target = null;

        // Setting each field to null drops the fragment's references to the views of its layout.
        app.tvConceptCounterBizum = null;
        app.etConceptBizum = null;
        app.etChargeInAccountBizum = null;
        app.ivAddImage = null;
        app.tvAddImage = null;
        app.ivImageAdded = null;
        app.ivQuitImageAdded = null;
        app.btContinueBizum = null;
    }
}
