/*
 * Holds typed references to thirteen views of the unicaja_banco_layout layout (eight buttons,
 * three frames, a search view and a title text) and inflates that layout through the data binding
 * library. The constructor only stores the views its subclass passes in and binds nothing itself.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;

/**
 * Abstract, so the concrete binding for the layout must supply the views and the binding methods.
 * Callers reach the views directly through these public final fields.
 */
public abstract class UnicajaBancoLayoutBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final AppCompatImageButton backButton;
    @NonNull
    public final AppCompatButton primaryButton;
    @NonNull
    public final AppCompatButton secondaryButton;
    @NonNull
    public final AppCompatImageButton closeButton;
    @NonNull
    public final AppCompatImageButton menuButton;
    @NonNull
    public final AppCompatButton helpButton;
    @NonNull
    public final AppCompatImageButton shareButton;
    @NonNull
    public final FrameLayout frameOne;
    @NonNull
    public final FrameLayout frameTwo;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final FrameLayout frameThree;
    @NonNull
    public final AppCompatTextView titleText;
    protected UnicajaBancoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        AppCompatButton actionButton,
                                        AppCompatImageButton backButton,
                                        AppCompatButton primaryButton,
                                        AppCompatButton secondaryButton,
                                        AppCompatImageButton closeButton,
                                        AppCompatImageButton menuButton,
                                        AppCompatButton helpButton,
                                        AppCompatImageButton shareButton,
                                        FrameLayout frameOne,
                                        FrameLayout frameTwo,
                                        SearchView searchView,
                                        FrameLayout frameThree,
                                        AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.backButton = backButton;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.closeButton = closeButton;
        this.menuButton = menuButton;
        this.helpButton = helpButton;
        this.shareButton = shareButton;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.searchView = searchView;
        this.frameThree = frameThree;
        this.titleText = titleText;
    }

    /**
     * Uses the default DataBindingComponent set through DataBindingUtil, which is null when none
     * was set.
     */
    @NonNull
    public static UnicajaBancoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates unicaja_banco_layout, adding the new view to root when attachToRoot is true. The
     * result is cast to this type, so the binding created for that layout must be a subclass of it
     * or the cast fails.
     */
    @NonNull
    @Deprecated
    public static UnicajaBancoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((UnicajaBancoLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.unicaja_banco_layout, root, attachToRoot, component));
    }
}
