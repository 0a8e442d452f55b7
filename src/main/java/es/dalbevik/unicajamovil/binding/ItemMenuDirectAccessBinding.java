package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.core.directaccess.NotificationItem;

/**
 * Abstract binding for an icon with a label, driven by a NotificationItem and a listener.
 */
public abstract class ItemMenuDirectAccessBinding extends ViewDataBinding {

    // views
    public final AppCompatImageView iconView;
    public final AppCompatTextView labelView;
    // variables
    protected NotificationItem model;
    protected ViewBinder listener;

    /**
     * backgroundIcon and iconView share a type. Only the second argument becomes iconView, so
     * their order matters.
     */
    protected ItemMenuDirectAccessBinding(final Object bindingComponent, final View root, final int localFieldCount, final AppCompatImageView backgroundIcon, final AppCompatImageView iconView, final FrameLayout frameLayout, final AppCompatTextView labelView) {
        super(bindingComponent, root, localFieldCount);

        this.iconView = iconView;
        this.labelView = labelView;
    }

    public abstract void setListener(ViewBinder listener);

    public abstract void setItem(NotificationItem model);
}
