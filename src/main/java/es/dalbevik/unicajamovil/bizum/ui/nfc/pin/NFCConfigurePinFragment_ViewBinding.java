/*
 * Looks up the PIN fragment's views by id in its root view and stores them in the fragment's
 * package-private fields. Each lookup is required and throws, naming the field, when the id is
 * missing or the view has another class.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.pin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class NFCConfigurePinFragment_ViewBinding implements Unbinder {
    /**
     * No base binding is called here, so every view the fragment uses must be looked up in this
     * constructor; adding a field means adding a line with the matching id and class.
     */
    public NFCConfigurePinFragment_ViewBinding(NFCConfigurePinFragment target, View source) {
        target.tvInformation = Utils.findRequiredViewAsType(source, R.id.tvInformation, "field 'tvInformation'", TextView.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
        target.etRepeatNewPassword = Utils.findRequiredViewAsType(source, R.id.etRepeatNewPassword, "field 'etRepeatNewPassword'", EditText.class);
        target.tvTitleNewPassword = Utils.findRequiredViewAsType(source, R.id.tvTitleNewPassword, "field 'tvTitleNewPassword'", TextView.class);
        target.tvMessagePassword = Utils.findRequiredViewAsType(source, R.id.tvMessagePassword, "field 'tvMessagePassword'", TextView.class);
        target.btContinue = Utils.findRequiredViewAsType(source, R.id.btContinue, "field 'btContinue'", Button.class);
        target.btnTooltipInformation = Utils.findRequiredViewAsType(source, R.id.btnTooltipInformation, "field 'btnTooltipInformation'", ImageButton.class);
        target.btnTooltipPassword = Utils.findRequiredViewAsType(source, R.id.btnTooltipPassword, "field 'btnTooltipPassword'", ImageButton.class);
    }

    @Override
    public void unbind() {
    }
}
