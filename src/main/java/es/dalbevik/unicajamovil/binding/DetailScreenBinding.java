/*
 * Abstract data-binding base for a screen whose concrete subclass binds a ViewBinder presenter and
 * a TransferenceViewModel. The constructor takes sixteen views and included bindings, keeps eleven
 * of them in public final fields, and registers the two included layouts as contained bindings.
 * The setters are left to the subclass, and getViewModel reads the protected field that subclass
 * code fills.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.transfer.view.TransferenceViewModel;

public abstract class DetailScreenBinding extends ViewDataBinding {

    public final AppCompatButton submitButton;

    public final ConstraintLayout contentLayout;

    public final RecyclerView itemsRecycler;

    public final RecyclerBinding headerView;

    public final CardFormBinding footerView;

    public final NestedScrollView scrollContainer;

    public final LinearLayout detailsLayout;

    public final ToggleButton firstToggle;

    public final ToggleButton secondToggle;

    public final FrameLayout overlayLayout;

    protected ViewBinder presenter;
    protected TransferenceViewModel viewModel;

    /**
     * Returns the protected field as it is, which is null until subclass code assigns it.
     */
    public TransferenceViewModel getViewModel() {
        return viewModel;
    }

    public final AppCompatImageView emptyContactsView;

    /**
     * Some arguments are renamed on the way in: headerBlock becomes contentLayout, labelLayout
     * becomes footerView and imageView becomes emptyContactsView. detailsHeaderText, titleText and
     * the three separator views are not kept.
     */
    protected DetailScreenBinding(Object component, View view, int count, AppCompatButton submitButton, ConstraintLayout headerBlock, RecyclerView itemsRecycler, RecyclerBinding headerView, CardFormBinding labelLayout, AppCompatImageView imageView, NestedScrollView scrollContainer, LinearLayout detailsLayout, ToggleButton firstToggle, ToggleButton secondToggle, TextView detailsHeaderText, FrameLayout overlayLayout, AppCompatTextView titleText, View topSeparator, View midSeparator, View bottomSeparator) {
        super(component, view, count);
        this.submitButton = submitButton;
        this.contentLayout = headerBlock;
        this.itemsRecycler = itemsRecycler;
        this.headerView = headerView;
        // Registering the included binding ties it to this one, so it is rebound along with it.
        // The same holds for footerView below.
        setContainedBinding(this.headerView);
        this.footerView = labelLayout;
        setContainedBinding(this.footerView);
        this.scrollContainer = scrollContainer;
        this.detailsLayout = detailsLayout;
        this.emptyContactsView = imageView;
        this.firstToggle = firstToggle;
        this.secondToggle = secondToggle;
        this.overlayLayout = overlayLayout;
    }

    public abstract void setPresenter(ViewBinder presenter);

    public abstract void setViewModel(TransferenceViewModel viewModel);

}
