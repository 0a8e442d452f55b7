package es.dalbevik.unicajamovil.binding;

import android.view.View;

/**
 * Base binding for a list row with a container and a title. A NotificationItem and a click
 * listener reach it through abstract setters.
 */
public abstract class ListItemBinding extends androidx.databinding.ViewDataBinding {
    protected es.dalbevik.unicajamovil.g.directaccess.NotificationItem detailModel;

    public abstract void setDetailModel(es.dalbevik.unicajamovil.g.directaccess.NotificationItem DetailModel);

    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickListener;

    public final android.widget.LinearLayout container;

    public final androidx.appcompat.widget.AppCompatTextView titleText;

    protected ListItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout container, androidx.appcompat.widget.AppCompatTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleText = titleText;
    }
    public abstract void setClickListener(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickListener);
}
