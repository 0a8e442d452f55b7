package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.ToolbarConfig;
import es.dalbevik.unicajamovil.transfer.model.Statement;

/**
 * Base for a list screen with an included empty state and a footer, bound to three variables.
 */
public abstract class FragmentContactAccountSelectionBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final ImageButtonsBinding emptyState;
    @NonNull
    public final LinearLayoutCompat toolbarLayout;

    @Bindable
    protected ToolbarConfig listCallbacks;
    @Bindable
    protected Statement listState;
    @Bindable
    protected ViewBinder handler;

    protected FragmentContactAccountSelectionBinding(Object bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerList
            , ImageButtonsBinding emptyState
            , FrameLayout fragmentContainer
            , LinearLayout noNetworkState
            , LinearLayoutCompat statementsFooter

    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerList = recyclerList;
        this.emptyState = emptyState;
        // The included empty state rebinds and reports pending bindings together with this
        // binding.
        setContainedBinding(this.emptyState);

        // toolbarLayout holds the view passed as statementsFooter.
        this.toolbarLayout = statementsFooter;
    }

    public abstract void setToolbar(@Nullable ToolbarConfig callbacks);

    public abstract void setListState(@Nullable Statement listState);

    public abstract void setItemClickListener(@Nullable ViewBinder handler);

}
