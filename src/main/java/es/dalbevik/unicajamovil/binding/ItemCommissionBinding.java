package es.dalbevik.unicajamovil.binding;

import android.view.View;

/**
 * Base binding for an icon with a title. A TextOptionModel and a click listener reach it through
 * abstract setters.
 */
public abstract class ItemCommissionBinding extends androidx.databinding.ViewDataBinding {
    protected es.dalbevik.unicajamovil.transfer.view.TextOptionModel summaryModel;

    public abstract void setSummaryModel(es.dalbevik.unicajamovil.transfer.view.TextOptionModel SummaryModel);

    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickListener;

    public final android.widget.ImageView imageView;

    public final android.widget.TextView textView;

    protected ItemCommissionBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView imageView, android.widget.TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }
    public abstract void setClickListener(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickListener);
}
