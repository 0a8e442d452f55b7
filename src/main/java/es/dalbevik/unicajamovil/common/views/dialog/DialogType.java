/*
 * Names the dialog kinds by integer codes 0 to 11, matching the cases of AlertDialogFragment's
 * layout switch; each code equals its constant's ordinal.
 */
package es.dalbevik.unicajamovil.common.views.dialog;

public enum DialogType {
    ERROR(0),
        SECURITY_KEY(1),
        REMOVE_CONTACT(2),
        SAVE_DRAFT(3),
        INFORMATION(4),
        ADVERTISEMENT_URL(5),
        ADVERTISEMENT_TEXT(6),
        IBAN_CHECKING(7),
        CONFIRM_BARCODE(8),
        NOTIFICATION_TEXT(9),
        SECURITY_KEY_ONE_BUTTON(10),
        DESCONECTION(11);

        private final int code;

        DialogType(int code) {this.code = code;}
        public int getCode() {return code;}
}
