/*
 * Sends title, message, accept text and icon under the INFORMATION type code, then shows the
 * fragment with the caller's tag.
 */
package es.dalbevik.unicajamovil.common.views.dialog;


public class InformationDialog extends DialogBuilder {

    public static InformationDialog newInstance() {
        return new InformationDialog();
    }

    @Override
    public void show(String tag) {

        // Single-button dialog: no cancel text is sent and texts get no resource defaults.
        arguments.putInt("DIALOG_TYPE", DialogType.INFORMATION.getCode());
        arguments.putString ("DIALOG_TITLE", title);
        arguments.putString ("DIALOG_MESSAGE", message);
        arguments.putString ("DIALOG_ACCEPTBUTTON_TEXT", acceptButtonText);
        arguments.putInt("DIALOG_DRAWABLE_ID", drawableId);

        // setFragment or setActivity must have run first, as they create this fragment and its
        // bundle.
        dialogFragment.setArguments(arguments);
        dialogFragment.show(getFragmentManager(), tag);
    }
}
