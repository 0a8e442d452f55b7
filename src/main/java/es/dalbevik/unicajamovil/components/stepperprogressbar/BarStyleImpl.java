/*
 * Pairs a segment's fill color with its position, both set once in the constructor and only read
 * back through BarStyle, where ProgressBarDrawables uses them to pick and color a shape.
 */
package es.dalbevik.unicajamovil.components.stepperprogressbar;

import es.dalbevik.unicajamovil.components.stepperprogressbar.enums.BarPosition;
import es.dalbevik.unicajamovil.components.stepperprogressbar.model.BarStyle;

public class BarStyleImpl implements BarStyle {

    Integer color;
    BarPosition position;

    public BarStyleImpl(Integer color, BarPosition position) {
        this.color = color;
        this.position = position;
    }

    @Override
    public Integer getColor() {
        return color;
    }

    @Override
    public BarPosition getPosition() {
        return position;
    }
}
