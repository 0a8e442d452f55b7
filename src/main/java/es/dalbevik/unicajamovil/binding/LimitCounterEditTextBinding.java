/*
 * Abstract binding for a text field with a hint, an error line and a character counter. The
 * subclass implements setLimitCounter to receive the LimitCounterData, and the static inflate
 * methods create this binding from its layout.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData;

public abstract class LimitCounterEditTextBinding extends ViewDataBinding {

    public final FrameLayout container;

    public final AppCompatTextView counterText;

    public final AppCompatEditText editText;

    public final AppCompatTextView hintText;

    public final AppCompatTextView errorText;

    /**
     * Protected so that the subclass implementing setLimitCounter can hold the counter data.
     */
    protected LimitCounterData limitCounter;

    protected LimitCounterEditTextBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout container
        , AppCompatTextView counterText
        , AppCompatEditText editText
        , AppCompatTextView hintText
        , AppCompatTextView errorText
    ){
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.counterText = counterText;
        this.editText = editText;
        this.hintText = hintText;
        this.errorText = errorText;
    }

    public abstract void setLimitCounter(LimitCounterData limitCounter);

    /**
     * Convenience overload that passes the default binding component registered with
     * DataBindingUtil. As with LayoutInflater, the inflated view is added to root when
     * attachToRoot is true.
     */
    public static LimitCounterEditTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LimitCounterEditTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates R.layout.limit_counter_edittext and returns the binding created
        // for it. The cast assumes that binding is this class or a subclass, and fails with a
        // ClassCastException otherwise.
        return (LimitCounterEditTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.limit_counter_edittext, root, attachToRoot, bindingComponent);
    }

}
