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
import es.dalbevik.unicajamovil.transfer.model2.Statement;

/**
 * Base for a list screen with an included empty state and a footer, bound to three variables.
 */
public abstract class RecyclerListBinding3 extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final ImageButtonsBinding emptyState;
    @NonNull
    public final LinearLayoutCompat footerLayout;

    @Bindable
    protected ToolbarConfig listCallbacks;
    @Bindable
    protected Statement listState;
    @Bindable
    protected ViewBinder handler;

    protected RecyclerListBinding3(Object bindingComponent, View root, int localFieldCount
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

        // footerLayout holds the view passed as statementsFooter.
        this.footerLayout = statementsFooter;
    }

    public abstract void setListCallbacks(@Nullable ToolbarConfig callbacks);

    public abstract void setListState(@Nullable Statement listState);

    public abstract void setItemClickListener(@Nullable ViewBinder handler);

}
