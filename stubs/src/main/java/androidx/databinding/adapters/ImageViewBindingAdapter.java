/*
 * Replaces androidx.databinding.adapters.ImageViewBindingAdapter from the data-binding adapters library
 * (databinding-adapters AAR), which no registry serves here.
 */
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindingAdapter {
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
