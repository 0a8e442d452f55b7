/*
 * Where a segment sits among the bars; each value picks its drawable resource.
 */
package es.dalbevik.unicajamovil.components.stepperprogressbar.enums;

public enum BarPosition {

    BEGIN,
    INTERMIDIATE,
    END,
    SINGLE

}
