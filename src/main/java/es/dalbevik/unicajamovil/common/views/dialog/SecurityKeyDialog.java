/*
 * Shows the security-key dialog with contact details: empty title, message, accept and cancel
 * texts are replaced from the fragment's string resources and kept in the fields. They are then
 * packed with phone, WhatsApp and icon under the SECURITY_KEY type code. setFragment must run
 * before show, and setListener after setFragment, because setFragment creates the bundle and the
 * dialog fragment.
 */
package es.dalbevik.unicajamovil.common.views.dialog;

import es.unicajabanco.app.R;

public class SecurityKeyDialog extends DialogBuilder {

    /**
     * There is no setter in this class, so unless the field is set within the package, show fills
     * it from the security-key cancel resource.
     */
    String cancelButtonText = "";
    /**
     * Contact fields default to empty and are sent as they are, with no resource fallback.
     */
    String phone = "";
    String whatsapp = "";

    public static SecurityKeyDialog newInstance() {
        return new SecurityKeyDialog();
    }

    @Override
    public void show(String tag) {

        // Defaults are read from the fragment only, so setFragment must have been called.
        if (title.length() == 0) {
            title = fragment.getResources().getString(R.string.dialog_security_key_title);
        }

        if (message.length() == 0) {
            message = fragment.getResources().getString(R.string.dialog_security_key_message);
        }

        if (acceptButtonText.length() == 0) {
            acceptButtonText = fragment.getResources().getString(R.string.dialog_security_key_accept_text);
        }

        if (cancelButtonText.length() == 0) {
            cancelButtonText = fragment.getResources().getString(R.string.dialog_security_key_cancel_text);
        }

        // The contact variant uses this same code; this bundle differs from it by also carrying
        // the cancel text.
        arguments.putInt ("DIALOG_TYPE", DialogType.SECURITY_KEY.getCode());
        arguments.putString ("DIALOG_TITLE", title);
        arguments.putString ("DIALOG_MESSAGE", message);
        arguments.putString ("DIALOG_ACCEPTBUTTON_TEXT", acceptButtonText);
        arguments.putString ("DIALOG_CANCELBUTTON_TEXT", cancelButtonText);
        arguments.putString ("DIALOG_PHONE", phone);
        arguments.putString ("DIALOG_WHATSAPP", whatsapp);
        arguments.putInt ("DIALOG_DRAWABLE_ID", drawableId);

        dialogFragment.setArguments(arguments);
        dialogFragment.show(getFragmentManager(), tag);
    }

    public SecurityKeyDialog setPhone(String phone) {

        this.phone = phone;
        return this;
    }

    public SecurityKeyDialog setWhatsapp(String whatsapp) {

        this.whatsapp = whatsapp;
        return this;
    }
}
