package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Image and Text (No Interactive)
 */
public abstract class ImageTextBinding extends ViewDataBinding {

    /**
     * Only icon and titleView are exposed. The icon view and header layout passed in get no
     * field.
     */
    public final androidx.appcompat.widget.AppCompatImageView icon;
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    // variables
    protected es.dalbevik.unicajamovil.core.directaccess.NotificationItem mItem;

    public abstract void setItem(es.dalbevik.unicajamovil.core.directaccess.NotificationItem Item);

    /**
     * This constructor is called by the child classes.
     *
     * @param bindingComponent The DataBindingComponent for this binding
     * @param root The view to which this binding is attached to
     * @param localFieldCount The number of locally observed fields
     * @param iconView {@link AppCompatImageView}
     * @param icon {@link AppCompatImageView}
     * @param headerLayout {@link FrameLayout}
     * @param titleView {@link AppCompatTextView}
     */
    protected ImageTextBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatImageView iconView
        , androidx.appcompat.widget.AppCompatImageView icon
        , android.widget.FrameLayout headerLayout
        , androidx.appcompat.widget.AppCompatTextView titleView
    ) {
        // iconView and headerLayout are accepted but not stored. Note the two image views share a
        // type and rely on parameter order.
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.titleView = titleView;
    }
}
