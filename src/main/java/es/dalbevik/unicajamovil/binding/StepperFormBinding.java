/*
 * Abstract data-binding base for a form layout with a stepper progress bar, a list, a checkbox, a
 * button and surrounding containers. It receives thirteen views, exposes none of them and declares
 * no variables or setters.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class StepperFormBinding extends ViewDataBinding {

    // the layout's views are not kept as fields
    protected StepperFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout LinearLayout, android.widget.LinearLayout LinearLayout2, android.view.View View, androidx.appcompat.widget.AppCompatButton AppCompatButton, androidx.appcompat.widget.AppCompatCheckBox AppCompatCheckBox, androidx.appcompat.widget.LinearLayoutCompat LinearLayoutCompat, androidx.appcompat.widget.AppCompatImageView AppCompatImageView, android.widget.LinearLayout LinearLayout3, es.dalbevik.unicajamovil.components.stepperprogressbar.StepperProgressBar StepperProgressBar, android.widget.FrameLayout FrameLayout, androidx.recyclerview.widget.RecyclerView RecyclerView, android.widget.TextView TextView
            , android.widget.TextView TextView2
    ) {
        // Only the component, the root and the field count reach ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
    }
}
