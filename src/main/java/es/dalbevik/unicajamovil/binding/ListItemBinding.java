package es.dalbevik.unicajamovil.binding;

import android.view.View;

/**
 * Base binding for a list row with a itemLayout and a title. A NotificationItem and a click
 * listener reach it through abstract setters.
 */
public abstract class ListItemBinding extends androidx.databinding.ViewDataBinding {
    protected es.dalbevik.unicajamovil.core.directaccess.NotificationItem mDetailModel;

    public abstract void setDetailModel(es.dalbevik.unicajamovil.core.directaccess.NotificationItem DetailModel);

    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder mClickListener;

    public final android.widget.LinearLayout itemLayout;

    public final androidx.appcompat.widget.AppCompatTextView titleTextView;

    protected ListItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout itemLayout, androidx.appcompat.widget.AppCompatTextView titleTextView) {
        super(bindingComponent, root, localFieldCount);
        this.itemLayout = itemLayout;
        this.titleTextView = titleTextView;
    }
    public abstract void setClickListener(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickListener);
}
