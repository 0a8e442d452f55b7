/*
 * Base data binding for a layout with a label, a value text, an icon and two buttons, each held as
 * a public final view reference assigned once in the constructor. A DialogArguments and a
 * ViewBinder variable are kept protected, for subclasses to store through the abstract setters.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment.DialogArguments;

public abstract class ValueBinding extends ViewDataBinding {

    // fields
    public final Button button1;
    public final Button button2;
    public final ImageView icon;
    public final TextView label;
    public final TextView value;
    // variables
    protected DialogArguments valueListener;
    protected ViewBinder itemListener;

    protected ValueBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            TextView label,
            Button button1,
            Button button2,
            ImageView icon,
            TextView value) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
        this.button1 = button1;
        this.button2 = button2;
        this.icon = icon;
        this.value = value;
    }

    public abstract void setDialogArguments(DialogArguments valueListener);

    public abstract void setItemListener(ViewBinder itemListener);
}
