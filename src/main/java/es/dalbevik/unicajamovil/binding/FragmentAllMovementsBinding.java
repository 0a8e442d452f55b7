package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.core.directaccess.NotificationItem;

/**
 * Base for a list screen with a retry button and a RecyclerView.
 */
public abstract class FragmentAllMovementsBinding extends ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatButton retryButton;

    public final RelativeLayout rootContainer;

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected ViewBinder viewModel;
    protected NotificationItem adapterModel;
    /**
     * Boxed Boolean, so it can stay null when no value has been set.
     */
    protected Boolean visible;

    protected FragmentAllMovementsBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatButton retryButton
        , android.widget.RelativeLayout loadContainer
        , androidx.appcompat.widget.AppCompatImageView loadingIcon
        , android.widget.LinearLayout containerEmptyText
        , android.widget.RelativeLayout container
        , RecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.retryButton = retryButton;
        // rootContainer holds the loadContainer argument, not the container argument. container,
        // loadingIcon and containerEmptyText are not stored.
        this.rootContainer = loadContainer;
        this.recyclerView = recyclerView;
    }

}
