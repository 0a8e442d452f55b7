package es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.b.c_2;

import es.unicajabanco.app.R;

/**
 * Fills every view field of the fragment by id from the inflated layout. initViews sets listeners
 * on ivQuitImageAdded, ivAddImage, tvAddImage and etConceptBizum, so these must be bound before it
 * runs.
 */
public class FormSentMoneyConceptAccountFragment_ViewBinding implements Unbinder {

    public FormSentMoneyConceptAccountFragment_ViewBinding(FormSentMoneyConceptAccountFragment app, View source) {

        app.tvConceptCounterBizum = c_2.c(source, R.id.tvConceptCounterBizum, "field 'tvConceptCounterBizum'", TextView.class);
        app.etConceptBizum = c_2.c(source, R.id.etConceptBizum, "field 'etConceptBizum'", EditText.class);
        app.etChargeInAccountBizum = c_2.c(source, R.id.etChargeInAccountBizum, "field 'etChargeInAccountBizum'", EditText.class);
        app.ivAddImage = c_2.c(source, R.id.ivAddImage, "field 'ivAddImage'", ImageView.class);
        app.tvAddImage = c_2.c(source, R.id.tvAddImage, "field 'tvAddImage'", TextView.class);
        app.ivImageAdded = c_2.c(source, R.id.ivImageAdded, "field 'ivImageAdded'", ImageView.class);
        app.ivQuitImageAdded = c_2.c(source, R.id.ivQuitImageAdded, "field 'ivQuitImageAdded'", ImageView.class);
        app.btContinueBizum = c_2.c(source, R.id.btContinueBizum, "field 'btContinueBizum'", AppCompatButton.class);
    }
}
