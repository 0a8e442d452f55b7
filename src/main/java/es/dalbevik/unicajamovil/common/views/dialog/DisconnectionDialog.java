/*
 * Shows a disconnection dialog that sends only its type code; the builder's title, message and
 * icon are not put into the bundle.
 */
package es.dalbevik.unicajamovil.common.views.dialog;


public class DisconnectionDialog extends DialogBuilder {

    public static DisconnectionDialog newInstance() {
        return new DisconnectionDialog();
    }

    @Override
    public void show(String tag) {

        arguments.putInt("DIALOG_TYPE", DialogType.DESCONECTION.getCode());

        dialogFragment.setArguments(arguments);
        dialogFragment.show(getFragmentManager(), tag);
    }
}
