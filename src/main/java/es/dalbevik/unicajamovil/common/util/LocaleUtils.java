package es.dalbevik.unicajamovil.common.util;

import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * The locale the app's resources are shown in.
 */
public class LocaleUtils {

    public static Locale getLocale(Resources resources) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return resources.getConfiguration().getLocales().get(0);
        }
        return resources.getConfiguration().locale;
    }
}
