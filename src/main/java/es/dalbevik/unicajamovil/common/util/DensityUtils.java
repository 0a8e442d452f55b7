package es.dalbevik.unicajamovil.common.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Conversión de medidas independientes de la densidad a píxeles.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** Pixels for the given dp on this device's screen (not rounded). */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
