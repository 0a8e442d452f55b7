/*
 * Two status values a Step can hold, stored and read through its accessors.
 */
package es.dalbevik.unicajamovil.components.stepper.enums;

public enum StepStatus {

    COMPLETED,
    INCOMPLETED

}
