/*
 * Step kinds for a stepper, each carrying a fixed integer that getValue returns.
 */
package es.dalbevik.unicajamovil.components.stepper.enums;

public enum StepType {

    /**
     * Only this constant is negative; the rest run from 0 to 4 in declaration order.
     */
    TRANSFERENCES_INCOMPLETE(-1),
    TRANSFERENCES_ORIGIN(0),
    TRANSFERENCES_DESTINATION(1),
    TRANSFERENCES_AMOUNT(2),
    TRANSFERENCES_SENDING_METHOD(3),
    TRANSFERENCES_SIGNATURE(4);

    private final int value;

    private StepType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
