/*
 * Builds an IBAN check dialog with a title, message and accept text plus six body strings, each
 * stored under its own numbered key. No text gets a default here, and bodies that are never set
 * are sent as null. Like its siblings, it needs setFragment or setActivity to have run first.
 */
package es.dalbevik.unicajamovil.common.views.dialog;


public class IbanCheckingDialog extends DialogBuilder {

    /**
     * Each body maps one to one onto DIALOG_BODY_1 to DIALOG_BODY_6, so body3 always lands in
     * DIALOG_BODY_3 whether or not body1 and body2 were set.
     */
    String body1;
    String body2;
    String body3;
    String body4;
    String body5;
    String body6;

    public static IbanCheckingDialog newInstance() {
        return new IbanCheckingDialog();
    }

    @Override
    public void show(String tag) {

        arguments.putInt("DIALOG_TYPE", DialogType.IBAN_CHECKING.getCode());
        arguments.putString ("DIALOG_TITLE", title);
        arguments.putString ("DIALOG_MESSAGE", message);
        arguments.putString ("DIALOG_ACCEPTBUTTON_TEXT", acceptButtonText);

        arguments.putString("DIALOG_BODY_1", body1);
        arguments.putString("DIALOG_BODY_2", body2);
        arguments.putString("DIALOG_BODY_3", body3);
        arguments.putString("DIALOG_BODY_4", body4);
        arguments.putString("DIALOG_BODY_5", body5);
        arguments.putString("DIALOG_BODY_6", body6);

        arguments.putInt("DIALOG_DRAWABLE_ID", drawableId);

        dialogFragment.setArguments(arguments);
        dialogFragment.show(getFragmentManager(), tag);
    }

    /**
     * The body setters return this subclass, so they chain only before any base setter.
     */
    public IbanCheckingDialog setBody1(String body1) {

        this.body1 = body1;
        return this;
    }

    public IbanCheckingDialog setBody2(String body2) {

        this.body2 = body2;
        return this;
    }

    public IbanCheckingDialog setBody3(String body3) {

        this.body3 = body3;
        return this;
    }

    public IbanCheckingDialog setBody4(String body4) {

        this.body4 = body4;
        return this;
    }

    public IbanCheckingDialog setBody5(String body5) {

        this.body5 = body5;
        return this;
    }

    public IbanCheckingDialog setBody6(String body6) {

        this.body6 = body6;
        return this;
    }
}
