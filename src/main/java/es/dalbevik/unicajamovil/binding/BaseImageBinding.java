/*
 * Binding base for an image layout that exposes one image view and its container layout to
 * callers.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class BaseImageBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final RelativeLayout containerLayout;


    /**
     * imageView receives the right icon, not the left one; the left icon and both text views are
     * not stored.
     */
    protected BaseImageBinding(Object o, View view, int i, ImageView leftIcon, ImageView rightIcon, RelativeLayout rootLayout, AppCompatTextView labelText, AppCompatTextView titleText) {
        super(o, view, i);

        this.imageView = rightIcon;
        this.containerLayout = rootLayout;
    }
}
