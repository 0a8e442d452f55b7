/*
 * Abstract data-binding base whose constructor accepts a Stepper and a step container but stores
 * neither, so it keeps no fields.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.components.stepper.Stepper;

public abstract class StepperScreenBinding extends ViewDataBinding {

    protected StepperScreenBinding(Object component, View view, int count, Stepper stepper, FrameLayout stepContainer) {
        super(component, view, count);

    }

}
