/*
 * Lists the text layouts, each with a fixed integer code.
 */
package es.dalbevik.unicajamovil.ui.textstyle;

public enum TextStyle {
    SECTION(0),
    SUBSECTION(1),
    LABEL_TAG_TEXT(2),
    LABEL_DROPDOWN(3),
    LABEL_BUTTON(4),
    LABEL_VALUE(5),
    LABEL_AMOUNT(6),
    LABEL_DATE(7),
    LABEL_COMMISSION(8),
    LABEL_AMOUNT_TOOLTIP(9),
    SECTION_LABEL_TAG_TEXT(10),
    SECTION_LABEL_TEXT(11),
    SECTION_TEXT(12),
    SECTION_TEXT_TEXT(13),
    SECTION_AMOUNT(14),
    SECTION_COMMISSION(15),
    SECTION_CALENDAR_TEXT(16),
    SUBSECTION_TOOLTIP(17),
    SECTION_LABEL(18),
    SECTION_PERIODICITY(19),
    SECTION_AMOUNT_ASTERISK(20),
    SECTION_AMOUNT_DOUBLE_ASTERISK(21),
    BOLD_LABEL_VALUE(22),
    CARD_IMAGE_LABEL_TEXT(23),
    SECTION_CARD_IMAGE_LABEL_TEXT(24);

    /**
     * Codes run without gaps from 0 for SECTION to 24 for SECTION_CARD_IMAGE_LABEL_TEXT, so each
     * currently equals ordinal(). getCode keeps returning these stated values even if the
     * constants are reordered, while ordinal() would change.
     */
    private final int code;

    TextStyle(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
