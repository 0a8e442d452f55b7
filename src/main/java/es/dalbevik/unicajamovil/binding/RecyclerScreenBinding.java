/*
 * Abstract data-binding base for a screen with a RecyclerView and an included toolbar binding,
 * configured through ToolbarConfig and ViewBinder setters.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.ToolbarConfig;

public abstract class RecyclerScreenBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    /**
     * The field names and types cross over: contactsViewModel holds the ToolbarConfig and
     * viewModel holds the ViewBinder.
     */
    protected ToolbarConfig contactsViewModel;
    protected ViewBinder viewModel;

    public final ImageButtonsBinding toolbar;

    protected RecyclerScreenBinding(Object component, View view, int count, RecyclerView recyclerView, ImageButtonsBinding toolbar, AppCompatTextView titleText) {
        super(component, view, count);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        // Registers the included toolbar so it is rebound along with this binding. titleText is
        // not kept.
        setContainedBinding(this.toolbar);
    }

    public abstract void setListPresenter(ViewBinder viewModel);

    public abstract void setToolbar(ToolbarConfig viewModel);

}
