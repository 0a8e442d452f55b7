/*
 * Base data binding for a layout whose toolbar view is exposed as a public final field, assigned
 * once in the constructor.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

public abstract class ToolBarLayoutBinding extends ViewDataBinding {

    public final UnicajaBancoToolBar toolBar;

    protected ToolBarLayoutBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            UnicajaBancoToolBar toolBar,
            FrameLayout fragmentHolder) {
        // The superclass receives root and localFieldCount unchanged; Java requires this call
        // before any field assignment.
        super(bindingComponent, root, localFieldCount);
        this.toolBar = toolBar;
    }
}
