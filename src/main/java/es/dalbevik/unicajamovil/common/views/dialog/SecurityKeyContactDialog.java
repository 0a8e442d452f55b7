/*
 * Builds a security key contact dialog that carries a phone number and a WhatsApp contact next to
 * the title, message and accept text. Empty texts get defaults from resources. Those defaults are
 * read through the fragment only, so any empty text requires setFragment to have been called, not
 * just setActivity.
 */
package es.dalbevik.unicajamovil.common.views.dialog;

import es.unicajabanco.app.R;

public class SecurityKeyContactDialog extends DialogBuilder {

    /**
     * Both start empty, so contact values that are never set reach the bundle as empty strings
     * rather than null.
     */
    String phone = "";
    String whatsapp = "";

    public static SecurityKeyContactDialog newInstance() {
        return new SecurityKeyContactDialog();
    }

    @Override
    public void show(String tag) {

        if (title.length() == 0) {
            title = fragment.getResources().getString(R.string.dialog_security_key_title);
        }

        if (message.length() == 0) {
            message = fragment.getResources().getString(R.string.dialog_security_key_message);
        }

        if (acceptButtonText.length() == 0) {
            // The default accept label is the biometric wizard's legal-warning OK string.
            acceptButtonText = fragment.getResources().getString(R.string.biometric_wizard_legal_warning_btn_ok);
        }

        arguments.putInt ("DIALOG_TYPE", DialogType.SECURITY_KEY.getCode());
        arguments.putString ("DIALOG_TITLE", title);
        arguments.putString ("DIALOG_MESSAGE", message);
        arguments.putString ("DIALOG_ACCEPTBUTTON_TEXT", acceptButtonText);
        arguments.putString ("DIALOG_PHONE", phone);
        arguments.putString ("DIALOG_WHATSAPP", whatsapp);
        arguments.putInt ("DIALOG_DRAWABLE_ID", drawableId);

        dialogFragment.setArguments(arguments);
        dialogFragment.show(getFragmentManager(), tag);
    }

    public SecurityKeyContactDialog setPhone(String phone) {

        this.phone = phone;
        return this;
    }

    public SecurityKeyContactDialog setWhatsapp(String whatsapp) {

        this.whatsapp = whatsapp;
        return this;
    }
}
