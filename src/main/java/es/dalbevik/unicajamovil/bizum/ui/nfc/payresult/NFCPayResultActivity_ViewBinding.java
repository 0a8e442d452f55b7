/*
 * Looks up this activity's own views by id in the root view and stores them in its package-private
 * fields, after the base binding has handled the inherited ones. Each lookup is required: a
 * missing id or a view of another type throws while this object is built, and the quoted field
 * name appears in that error.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.payresult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity_ViewBinding;

public class NFCPayResultActivity_ViewBinding extends BizumBaseActivity_ViewBinding {
    public NFCPayResultActivity_ViewBinding(NFCPayResultActivity target, View source) {
        // Runs first so the inherited views are bound before this screen's own fields.
        super(target, source);
        // Adding or renaming a view field in the activity means adding or editing the matching
        // line here, with the same id and class.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
        target.tvLabelActivityData = Utils.findRequiredViewAsType(source, R.id.tvLabelActivityData, "field 'tvLabelActivityData'", TextView.class);
        target.tvLabelStoreNameData = Utils.findRequiredViewAsType(source, R.id.tvLabelStoreNameData, "field 'tvLabelStoreNameData'", TextView.class);
        target.tvLabelAmountData = Utils.findRequiredViewAsType(source, R.id.tvLabelAmountData, "field 'tvLabelAmountData'", TextView.class);
        target.tvLabelDateHourData = Utils.findRequiredViewAsType(source, R.id.tvLabelDateHourData, "field 'tvLabelDateHourData'", TextView.class);
        target.tvLabelConceptData = Utils.findRequiredViewAsType(source, R.id.tvLabelConceptData, "field 'tvLabelConceptData'", TextView.class);
        target.ivShareReceipt = Utils.findRequiredViewAsType(source, R.id.ivShareReceipt, "field 'ivShareReceipt'", ImageView.class);
        target.tvShareReceipt = Utils.findRequiredViewAsType(source, R.id.tvShareReceipt, "field 'tvShareReceipt'", TextView.class);
        target.ivTakePhoto = Utils.findRequiredViewAsType(source, R.id.ivTakePhoto, "field 'ivTakePhoto'", ImageView.class);
        target.tvTakePhoto = Utils.findRequiredViewAsType(source, R.id.tvTakePhoto, "field 'tvTakePhoto'", TextView.class);
    }
}
