/*
 * Abstract data-binding base for a screen with a scrollable container, a RecyclerView and back,
 * menu and action buttons. It is bound to an Account view model and a ViewBinder presenter through
 * subclass setters.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

public abstract class ListScreenBinding extends ViewDataBinding {

    public final AppCompatImageButton backButton;

    public final LinearLayout container;

    public final RecyclerView recyclerView;

    public final AppCompatButton actionButton;

    public final AppCompatImageButton menuButton;

    public final ScrollView scrollView;

    protected ViewBinder presenter;

    /**
     * Typed as Account though named viewModel, and setViewModel takes the same type.
     */
    protected Account viewModel;

    /**
     * Every view argument is stored, and closeButton becomes actionButton. The order of the
     * parameters differs from the order of the fields.
     */
    protected ListScreenBinding(Object component, View view, int count, AppCompatImageButton backButton, AppCompatImageButton menuButton, AppCompatButton closeButton, LinearLayout container, RecyclerView recyclerView, ScrollView scrollView) {
        super(component, view, count);
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.actionButton = closeButton;
        this.container = container;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
    }

    public abstract void setViewModel(Account viewModel);

    public abstract void setPresenter(ViewBinder presenter);

}
