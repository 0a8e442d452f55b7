/*
 * Builds the background drawable for one bar segment: the position picks one of four layer-list
 * resources, then the first layer is recolored with the style's color. StepperProgressBar calls it
 * once for each segment it creates.
 */
package es.dalbevik.unicajamovil.components.stepperprogressbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.components.stepperprogressbar.enums.BarPosition;
import es.dalbevik.unicajamovil.components.stepperprogressbar.model.BarStyle;

public class ProgressBarDrawables {

    public static LayerDrawable createBarDrawable(Context context, BarStyle barStyle) {

        LayerDrawable drawable = null;
        // Position must not be null, or equals throws NullPointerException; SINGLE matches no
        // branch and falls through to the last resource.
        if (barStyle.getPosition().equals(BarPosition.BEGIN)) {
            drawable = (LayerDrawable) context.getDrawable(R.drawable.progress_bar_drawable_left_rounded);
        } else if (barStyle.getPosition().equals(BarPosition.INTERMIDIATE)) {
            drawable =  (LayerDrawable) context.getDrawable(R.drawable.progress_bar_drawable);
        } else if (barStyle.getPosition().equals(BarPosition.END)) {
            drawable =  (LayerDrawable) context.getDrawable(R.drawable.progress_bar_drawable_right_rounded);
        } else {
            drawable = (LayerDrawable) context.getDrawable(R.drawable.progress_bar_drawable_rounded);
        }

        // Layer 0 of every chosen resource must be a GradientDrawable, otherwise this cast throws
        // ClassCastException.
        GradientDrawable shape =  (GradientDrawable) drawable.getDrawable(0);
        shape.setColor(barStyle.getColor());

        return drawable;
    }
}
