/*
 * Abstract data-binding base that holds a value view and a label view. Subclasses receive a
 * ViewBinder and an OperationDetail model through setHandler and setModel.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.model.OperationDetail;

/**
 * Base for a label and value row bound to an OperationDetail.
 */
public abstract class AbstractTextBinding extends ViewDataBinding {
    public final AppCompatTextView valueView;
    public final TextView labelView;
    protected ViewBinder listener;
    protected OperationDetail movement;

    protected AbstractTextBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, AppCompatTextView value, TextView key) {
        super(bindingComponent, root, localFieldCount);
        // The value parameter becomes valueView and the key parameter becomes labelView, so
        // callers pass icon, then value, then key.
        this.valueView = value;
        this.labelView = key;
    }

    public abstract void setHandler(ViewBinder handler);

    public abstract void setModel(OperationDetail model);
}
