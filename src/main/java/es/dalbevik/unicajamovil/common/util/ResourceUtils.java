/*
 * Resolves resources by name rather than by R constant, looking each name up with getIdentifier in
 * the app's fixed package. When the name is unknown or Resources is null, it falls back to 0, a
 * default id, a default value or null. Most helpers build the name from a prefix and then defer to
 * getDrawableId or getStringId.
 */
package es.dalbevik.unicajamovil.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ResourceUtils {

    /**
     * Retrieve the Greeting by hour id to show based on current hours
     *
     * @return the greeting id
     */
    public static int getGreetingByHour(final Resources resources, final int hour, final int defaultId) {
        // Uses no zero padding, so hour 9 looks up "access_greeting_by_hour_9". A missing name
        // returns defaultId.
        final String name = "access_greeting_by_hour_" + hour;
        final int idText = getStringId(resources, name);
        if (idText != 0) {
            return idText;
        }
        return defaultId;
    }

    public static int getDrawableId(final Resources resources, final String name) {
        if (resources != null) {
            return resources.getIdentifier(name, "drawable", "es.unicajabanco.app");
        }
        return 0;
    }

    /**
     * colorId stays 0 when resources is null, so both that case and an unknown name return
     * defaultId.
     */
    public static int getColorId(final Resources resources, final String name, final int defaultId) {
        int colorId = 0;
        if (resources != null) {
            colorId = resources.getIdentifier(name, "color", "es.unicajabanco.app");
        }
        if (colorId != 0) {
            return colorId;
        }
        return defaultId;
    }

    public static int getStringId(final Resources resources, final String name) {
        if (resources != null) {
            return resources.getIdentifier(name, "string", "es.unicajabanco.app");
        }
        return 0;
    }

    /**
     * Prefixes the name with "relacion_producto_" before the lookup.
     */
    public static int getProductRelationStringId(final Resources resources, final String name) {
        if (resources != null) {
            return resources.getIdentifier("relacion_producto_" + name, "string", "es.unicajabanco.app");
        }
        return 0;
    }

    /**
     * A missing name gives id 0, and getString(0) throws Resources.NotFoundException instead of
     * returning a default. getStringByNameOrDefault is the variant that falls back.
     */
    public static String getStringByName(final Resources resources, final String name) {
        if (resources != null) {
            int idText = resources.getIdentifier(name, "string", "es.unicajabanco.app");
            return resources.getString(idText);
        }
        return "";
    }

    /**
     * For example, name "blue" looks up the drawable "avatar_blue" and falls back to defaultId if
     * it is missing.
     */
    public static int getAvatarId(final Resources resources, final String name, final int defaultId) {
        final String drawable = "avatar_" + name;
        final int drawableId = getDrawableId(resources, drawable);
        if (drawableId != 0) {
            return drawableId;
        }
        return defaultId;
    }

    public static Drawable getDrawable(final Context context, final String name) {
        return getDrawableByName(context.getResources(), name);
    }

    /**
     * Returns null for a null name or an unknown name. It also returns null when loading throws
     * Resources.NotFoundException, which is logged.
     */
    public static Drawable getDrawableByName(final Resources resources, final String name) {
        Drawable drawable = null;
        try {
            if (name != null) {
                final int drawableId = getDrawableId(resources, name);
                if (drawableId != 0) {
                    drawable = resources.getDrawable(drawableId);
                }
            }
        } catch (Resources.NotFoundException e) {
            AppLogger.log("ResourceUtils", "getDrawableByName", "NotFoundException");
        }
        return drawable;
    }

    /**
     * An unknown name resolves to id 0. The fallback to defaultId relies on
     * ContextCompat.getDrawable throwing Resources.NotFoundException for that id.
     */
    public static Drawable getDrawableByNameOrDefault(final Context context, final String name, final int defaultId) {
        Drawable drawable = null;
        try {
            final Resources resources = context.getResources();
            final int drawableId = ResourceUtils.getDrawableId(resources, name);
            drawable = ContextCompat.getDrawable(context, drawableId);

        } catch (Resources.NotFoundException e) {
            drawable = ContextCompat.getDrawable(context, defaultId);
        }
        return drawable;
    }

    public static Drawable getDrawableById(final Context context, final int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    /**
     * Returns defaultValue when resources or name is null or when the string name is unknown.
     */
    public static String getStringByNameOrDefault(final Resources resources, final String name, final String defaultValue) {
        if (resources != null && name != null) {
            final int stringId = getStringId(resources, name);
            if (stringId != 0) {
                return resources.getString(stringId);
            }
        }
        return defaultValue;
    }
}
