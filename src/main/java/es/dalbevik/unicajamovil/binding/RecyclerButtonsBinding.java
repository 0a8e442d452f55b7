/*
 * Base binding for a screen with a list, two buttons, a nested toolbar binding, a button bar and a
 * message text. Three variables (view model, toolbar config and statement) are left for a subclass
 * to set. The custom view container and the inner container passed to the constructor are not
 * kept.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.ToolbarConfig;
import es.dalbevik.unicajamovil.transfer.model.Statement;

public abstract class RecyclerButtonsBinding extends ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView itemsList;

    /**
     * Both Button arguments share one type, so swapping them still compiles without any error.
     */
    public final android.widget.Button primaryButton;



    public final android.widget.Button secondaryButton;



    public final ImageButtonsBinding toolbar;

    public final androidx.appcompat.widget.LinearLayoutCompat buttonBar;

    public final androidx.appcompat.widget.AppCompatTextView messageText;

    protected ViewBinder viewModel;
    protected ToolbarConfig customView;
    protected Statement presenterModel;

    protected RecyclerButtonsBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView itemsList
        , android.widget.Button primaryButton
        , android.widget.Button secondaryButton
        , ImageButtonsBinding toolbar
        , android.widget.FrameLayout customViewContainer
        , android.widget.LinearLayout container
        , androidx.appcompat.widget.LinearLayoutCompat buttonBar
        , androidx.appcompat.widget.AppCompatTextView messageText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.itemsList = itemsList;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.toolbar = toolbar;
        // Marks the toolbar binding as contained in this one, so the data binding library routes
        // its rebind requests through this binding. It must come after the toolbar field is
        // assigned above.
        setContainedBinding(this.toolbar);
        this.buttonBar = buttonBar;
        this.messageText = messageText;
    }

    public abstract void setViewModel(ViewBinder viewModel);

    public abstract void setCustomView(ToolbarConfig customView);

    public abstract void setPresenterModel(Statement presenterModel);
}
