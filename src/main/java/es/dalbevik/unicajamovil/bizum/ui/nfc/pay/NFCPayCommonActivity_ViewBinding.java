/*
 * Binds the views of the common NFC pay screen. The superclass binding runs first and fills the
 * optional toolbar and bar fields. Then five required views are looked up by id in the given root
 * and stored in the activity's fields, each cast to its widget type.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.pay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.nfc.pay.base.NFCPayBizumBaseActivity_ViewBinding;

public class NFCPayCommonActivity_ViewBinding extends NFCPayBizumBaseActivity_ViewBinding {

    /**
     * findRequiredViewAsType throws an exception naming the field when an id is missing from the
     * inflated layout, so the layout must contain all five ids.
     */
    public NFCPayCommonActivity_ViewBinding(NFCPayCommonActivity activity, View view) {
        super(activity, view);
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        activity.ivCard = Utils.findRequiredViewAsType(view, R.id.ivCard, "field 'ivCard'", ImageView.class);
        activity.ivNfcIcon = Utils.findRequiredViewAsType(view, R.id.ivNfcIcon, "field 'ivNfcIcon'", ImageView.class);
        activity.lottieAnimationPayCard = Utils.findRequiredViewAsType(view, R.id.lottieAnimationPayCard, "field 'lottieAnimationPayCard'",
                LottieAnimationView.class);
        activity.cecaHceCardLayoutPinpad = Utils.findRequiredViewAsType(view, R.id.ceca_hce_card_layout_pinpad, "field 'cecaHceCardLayoutPinpad'",
                FrameLayout.class);
    }
}
