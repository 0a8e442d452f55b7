package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.model.AccountOptions;

/**
 * Base for a layout with three lists. Subclasses provide the setters for clickListener and
 * item.
 */
public abstract class BaseThreeListBinding extends ViewDataBinding {

    public final LinearLayout accountOptionsLayout;
    public final LinearLayout directDebitsLayout;
    public final RecyclerView firstList, secondList, thirdList;

    @Bindable protected ViewBinder clickListener;
    @Bindable protected AccountOptions item;

    /**
     * linearLayout1 becomes accountOptionsLayout and the argument named primaryIcon becomes directDebitsLayout.
     * acceptButton and both list layouts are not stored.
     */
    protected BaseThreeListBinding(Object o, View view, int i, LinearLayout linearLayout1, LinearLayout primaryIcon, LinearLayout acceptButton, LinearLayout firstListLayout, LinearLayout secondListLayout, RecyclerView recyclerView1, RecyclerView recyclerView2, RecyclerView recyclerView3) {
        super(o, view, i);

        this.accountOptionsLayout = linearLayout1;
        this.directDebitsLayout = primaryIcon;
        this.firstList = recyclerView1;
        this.secondList = recyclerView2;
        this.thirdList = recyclerView3;
    }

    public abstract void setClickListener(ViewBinder clickListener);
    public abstract void setListViewModel(AccountOptions item);
}
