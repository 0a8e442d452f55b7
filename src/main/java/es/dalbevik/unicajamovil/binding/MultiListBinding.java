package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.transfer.view.TransferSummaryState;

/**
 * Transfer summary with up to five lists, a status text and one action button.
 */
public abstract class MultiListBinding extends ViewDataBinding {

    public final android.widget.Button actionButton;
    public final android.widget.LinearLayout container;
    public final androidx.recyclerview.widget.RecyclerView firstList;
    public final androidx.recyclerview.widget.RecyclerView fourthList;
    public final androidx.recyclerview.widget.RecyclerView secondList;
    public final android.widget.TextView status;
    public final android.widget.TextView summaryFullDisplay;
    public final androidx.recyclerview.widget.RecyclerView thirdList;
    public final androidx.recyclerview.widget.RecyclerView fifthList;
    protected TransferSummaryState mViewModel;
    protected ViewBinder mPresenter;

    protected MultiListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button Button, android.widget.LinearLayout LinearLayout, androidx.recyclerview.widget.RecyclerView RecyclerView, androidx.recyclerview.widget.RecyclerView RecyclerView2, androidx.recyclerview.widget.RecyclerView RecyclerView3, androidx.recyclerview.widget.RecyclerView RecyclerView4, androidx.recyclerview.widget.RecyclerView RecyclerView5, androidx.core.widget.NestedScrollView NestedScrollView, android.widget.TextView TextView, android.widget.TextView TextView2, android.widget.TextView TextView3, android.widget.TextView TextView4
    ) {
        // The nested scroll view and the second and third text views are not kept as fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = Button;
        this.container = LinearLayout;
        this.firstList = RecyclerView;
        this.secondList = RecyclerView2;
        // status is the fourth text argument and summaryFullDisplay the first.
        this.status = TextView4;
        this.thirdList = RecyclerView3;
        this.summaryFullDisplay = TextView;
        this.fourthList = RecyclerView4;
        this.fifthList = RecyclerView5;
    }

    /**
     * The presenter and the summary state are bound separately by the subclass.
     */
    public abstract void setPresenter(es.dalbevik.unicajamovil.common.callbacks.ViewBinder Presenter);

    public abstract void setViewModel(es.dalbevik.unicajamovil.transfer.view.TransferSummaryState viewModel);
}
