/*
 * Abstract data-binding base for a list row with an icon, a RelativeLayout container and two text
 * views. The constructor keeps all four passed views as final fields. Three bindable variables, an
 * OptionHolder, an Integer count and a ViewBinder handler, are set through abstract setters that a
 * concrete binding class implements.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.transfer.view.OptionHolder;

public abstract class IconRowBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final RelativeLayout rowLayout;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @Bindable
    protected OptionHolder rowItem;
    /**
     * This is a boxed Integer, so the field holds null until a count is assigned, and setCount
     * also accepts null.
     */
    @Bindable
    protected Integer count;
    @Bindable
    protected ViewBinder handler;

    protected IconRowBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatImageView itemIcon
            , RelativeLayout itemLayout
            , AppCompatTextView itemText
            , AppCompatTextView notificationText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = itemIcon;
        this.rowLayout = itemLayout;
        this.titleText = itemText;
        // subtitleText is filled from the notificationText argument, and titleText from itemText.
        this.subtitleText = notificationText;
    }

    public abstract void setItemClickListener(@Nullable ViewBinder handler);

    public abstract void setRowItem(@Nullable OptionHolder rowItem);

    public abstract void setCount(@Nullable Integer count);

}
