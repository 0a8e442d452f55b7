package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a list screen with an action button, a recycler list, a scroll view and an
 * empty-state text. A Boolean, a click handler and a Summary drive it.
 */
public abstract class FragmentRetentionsListBinding extends ViewDataBinding {
    // views
    public final androidx.appcompat.widget.AppCompatButton actionButton;
    public final androidx.recyclerview.widget.RecyclerView itemsList;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final androidx.appcompat.widget.AppCompatTextView emptyText;
    // variables
    @Nullable
    protected java.lang.Boolean flag;

    @Nullable
    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickHandler;

    @Nullable
    protected es.dalbevik.unicajamovil.model.Summary formState;

    /**
     * Seven views are received; iconView, loadingIndicator and rootLayout are not kept as fields.
     */
    protected FragmentRetentionsListBinding(Object _bindingComponent, View _root, int _localFieldCount
                                   , androidx.appcompat.widget.AppCompatImageView iconView
                                   , androidx.appcompat.widget.AppCompatButton actionButton
                                   , android.widget.LinearLayout loadingIndicator
                                   , androidx.constraintlayout.widget.ConstraintLayout rootLayout
                                   , androidx.recyclerview.widget.RecyclerView itemsList
                                   , androidx.core.widget.NestedScrollView scrollView
                                   , androidx.appcompat.widget.AppCompatTextView emptyText

) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.itemsList = itemsList;
        this.scrollView = scrollView;
        this.emptyText = emptyText;
    }
    /**
     * Takes a boxed Boolean, so null stays distinct from false. The subclass decides how each
     * value is shown.
     */
    public abstract void setLoading(@Nullable java.lang.Boolean Loading);

    public abstract void setClickHandler(@Nullable es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickHandler);

    public abstract void setFormState(@Nullable es.dalbevik.unicajamovil.model.Summary FormState);
}
