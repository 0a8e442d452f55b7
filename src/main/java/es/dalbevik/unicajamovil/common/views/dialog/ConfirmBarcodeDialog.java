/*
 * Builds a barcode confirmation dialog with a title, message, and accept and cancel texts. Unlike
 * its siblings it ignores drawableId and always sends a fixed check icon.
 */
package es.dalbevik.unicajamovil.common.views.dialog;

import es.unicajabanco.app.R;

public class ConfirmBarcodeDialog extends DialogBuilder{

    /**
     * Starts empty, so the cancel label is an empty string unless set.
     */
    private String cancelButtonText = "";

    public static ConfirmBarcodeDialog newInstance() {
        return new ConfirmBarcodeDialog();
    }

    @Override
    public void show(String tag) {

        arguments.putInt("DIALOG_TYPE", DialogType.CONFIRM_BARCODE.getCode());
        arguments.putString ("DIALOG_TITLE", title);
        arguments.putString ("DIALOG_MESSAGE", message);
        arguments.putString ("DIALOG_ACCEPTBUTTON_TEXT", acceptButtonText);
        arguments.putString ("DIALOG_CANCELBUTTON_TEXT", cancelButtonText);
        // The icon is fixed, so any value passed to setDrawableId is not used here.
        arguments.putInt("DIALOG_DRAWABLE_ID", R.drawable.oval_check);

        dialogFragment.setArguments(arguments);
        dialogFragment.show(getFragmentManager(), tag);
    }

    public ConfirmBarcodeDialog setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
        return this;
    }
}
