/*
 * Base binding for a scrolling form layout. It exposes an action button and the root
 * RelativeLayout, and leaves setViewModel to a subclass.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

public abstract class ScrollFormBinding extends ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatButton actionButton;

    public final RelativeLayout rootLayout;

    /**
     * Stays null until the subclass's setViewModel stores it.
     */
    protected ViewBinder viewModel;

    /**
     * Only actionButton and rootLayout are kept. The loading views, scrollView and both
     * title labels are accepted but not exposed.
     */
    protected ScrollFormBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatButton actionButton
        , androidx.appcompat.widget.AppCompatImageView loadingIcon
        , android.widget.RelativeLayout loadContainer
        , android.widget.LinearLayout containerEmptyText
        , android.widget.RelativeLayout rootLayout
        , android.widget.ScrollView scrollView
        , TextView lblTitle
        , TextView txtTitle
        ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        // Arguments are positional. loadContainer and rootLayout are both RelativeLayouts, so
        // swapping them still compiles but exposes the loading container as rootLayout.
        this.rootLayout = rootLayout;
    }
    public abstract void setViewModel(ViewBinder viewModel);

}
