/*
 * Abstract data-binding holder for a layout with five RecyclerViews, a container LinearLayout, a
 * nested scroll view, four text views and a button. The constructor keeps the button, the
 * container, all five lists and two of the text views in final public fields. The NestedScrollView
 * and the second and third text views are not stored. Subclasses implement setters for a
 * TransferSummaryState view model and a ViewBinder presenter.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.transfer.view.TransferSummaryState;

/**
 * Transfer summary with up to five lists, a descriptionView text and one action button.
 */
public abstract class MultiListBinding extends ViewDataBinding {

    public final android.widget.Button actionButton;
    public final android.widget.LinearLayout containerLayout;
    /**
     * List fields map to RecyclerView arguments by position: listView takes the first,
     * scrollListView the second, thirdListView the third, fourthListView the fourth and
     * secondListView the fifth.
     */
    public final androidx.recyclerview.widget.RecyclerView listView;
    public final androidx.recyclerview.widget.RecyclerView fourthListView;
    public final androidx.recyclerview.widget.RecyclerView scrollListView;
    public final android.widget.TextView descriptionView;
    public final android.widget.TextView amountView;
    public final androidx.recyclerview.widget.RecyclerView thirdListView;
    public final androidx.recyclerview.widget.RecyclerView secondListView;
    protected TransferSummaryState viewModel;
    protected ViewBinder presenter;

    /**
     * Several parameters share a type, so swapping two arguments would still compile but bind the
     * wrong view to a field.
     */
    protected MultiListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button Button, android.widget.LinearLayout LinearLayout, androidx.recyclerview.widget.RecyclerView RecyclerView, androidx.recyclerview.widget.RecyclerView RecyclerView2, androidx.recyclerview.widget.RecyclerView RecyclerView3, androidx.recyclerview.widget.RecyclerView RecyclerView4, androidx.recyclerview.widget.RecyclerView RecyclerView5, androidx.core.widget.NestedScrollView NestedScrollView, android.widget.TextView TextView, android.widget.TextView TextView2, android.widget.TextView TextView3, android.widget.TextView TextView4
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = Button;
        this.containerLayout = LinearLayout;
        this.listView = RecyclerView;
        this.scrollListView = RecyclerView2;
        // descriptionView is the fourth text argument and amountView the first.
        this.descriptionView = TextView4;
        this.thirdListView = RecyclerView3;
        this.amountView = TextView;
        this.fourthListView = RecyclerView4;
        this.secondListView = RecyclerView5;
    }

    public abstract void setPresenter(es.dalbevik.unicajamovil.common.callbacks.ViewBinder Presenter);

    public abstract void setViewModel(es.dalbevik.unicajamovil.transfer.view.TransferSummaryState viewModel);
}
