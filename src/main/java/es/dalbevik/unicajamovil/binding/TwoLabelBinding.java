/*
 * Abstract data-binding base for two text views, with two String variables set through subclass
 * setters.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoLabelBinding extends ViewDataBinding {

    public final TextView firstLabelView;

    public final TextView secondLabelView;

    /**
     * Both label strings start null.
     */
    protected String firstLabel;

    protected String secondLabel;

    /**
     * firstLabelText and secondLabelText are exposed as firstLabelView and secondLabelView.
     */
    protected TwoLabelBinding(Object component, View view, int count, TextView firstLabelText, TextView secondLabelText) {
        super(component, view, count);

        this.firstLabelView = firstLabelText;
        this.secondLabelView = secondLabelText;
    }

    public abstract void setFirstLabel(String label);

    public abstract void setSecondLabel(String label);

}
