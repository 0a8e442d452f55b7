/*
 * Holds the view references for a card of text rows, plus view model, account summary and count
 * variables, and leaves the three setters to a concrete subclass.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Account;

public abstract class CardTextsBinding extends ViewDataBinding {

    /**
     * The five text views share one type, so arguments passed out of order still compile and land
     * in the wrong field.
     */
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    public final androidx.appcompat.widget.AppCompatTextView subtitleText;

    public final androidx.appcompat.widget.AppCompatTextView valueText;

    public final androidx.appcompat.widget.AppCompatTextView amountText;

    public final androidx.appcompat.widget.AppCompatTextView statusText;

    public final androidx.cardview.widget.CardView cardView;

    public final android.widget.LinearLayout contentContainer;

    protected ViewBinder viewModel;
    protected Account summaryModel;
    /**
     * Boxed, so it stays null until setCount runs, and a subclass must handle null before unboxing
     * it.
     */
    protected Integer count;

    /**
     * Parameter names differ from field names: txtValueCurrency is kept as amountText,
     * txtValueState as statusText and buttonsCount as contentContainer, so match arguments by
     * position, not by name.
     */
    protected CardTextsBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatTextView txtTitle
        , androidx.appcompat.widget.AppCompatTextView txtSubtitle
        , androidx.appcompat.widget.AppCompatTextView txtValue
        , androidx.appcompat.widget.AppCompatTextView txtValueCurrency
        , androidx.appcompat.widget.AppCompatTextView txtValueState
        , androidx.cardview.widget.CardView cardView
        , android.widget.LinearLayout buttonsCount
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = txtTitle;
        this.subtitleText = txtSubtitle;
        this.valueText = txtValue;
        this.amountText = txtValueCurrency;
        this.statusText = txtValueState;
        this.cardView = cardView;
        this.contentContainer = buttonsCount;
    }
    public abstract void setSummaryModel(Account summaryModel);

    public abstract void setViewModel(ViewBinder viewModel);

    public abstract void setCount(Integer count);
}
