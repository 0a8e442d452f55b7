/*
 * Binding base for a transfers screen layout; it initialises ViewDataBinding with the root view
 * and keeps the stepper view as a public field.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.components.stepper.Stepper;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

public abstract class ActivityTransferencesBinding extends ViewDataBinding {
    // views
    @NonNull
    public final Stepper stepper;

    protected ActivityTransferencesBinding(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount
            , @NonNull Stepper stepper
            , @Nullable UnicajaBancoToolBar toolbar
            ) {
        // The superclass call must run first, and localFieldCount tells ViewDataBinding how many
        // observable fields this binding tracks.
        super(bindingComponent, root, localFieldCount);
        this.stepper = stepper;
    }
}
