/*
 * Binds a layout whose title text and frame layout are exposed as final fields. It declares
 * setters for a nullable title string and a click handler. Both setters are abstract, so applying
 * the values to the views is left to a subclass.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TitleFrameBinding extends ViewDataBinding {
    // views
    public final android.widget.TextView titleText;
    public final android.widget.FrameLayout frameLayout;
    // variables
    @Nullable
    protected java.lang.String title;

    @Nullable
    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickHandler;

    /**
     * The two ImageView parameters share a type, so passing them in the wrong order compiles
     * without error.
     */
    protected TitleFrameBinding(Object _bindingComponent, View _root, int _localFieldCount
                                , android.widget.ImageView iconView
                                , android.widget.TextView titleText
                                , android.widget.FrameLayout frameLayout
                                , android.widget.ImageView badgeView

) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.frameLayout = frameLayout;
    }
    /**
     * Null is accepted, so an implementation must decide what the title text shows when no title
     * is given.
     */
    public abstract void setTitle(@Nullable java.lang.String Title);

    /**
     * Null is accepted.
     */
    public abstract void setClickHandler(@Nullable es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickHandler);
}
