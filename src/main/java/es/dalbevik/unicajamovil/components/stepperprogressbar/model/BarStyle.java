/*
 * Read-only color and position of one segment, used to build its drawable.
 */
package es.dalbevik.unicajamovil.components.stepperprogressbar.model;

import es.dalbevik.unicajamovil.components.stepperprogressbar.enums.BarPosition;

public interface BarStyle {

    Integer getColor();
    BarPosition getPosition();
}
