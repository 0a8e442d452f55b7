/*
 * Abstract data-binding base for a screen layout with six buttons, a RecyclerView, an included
 * header binding, four panels, four text inputs with two input layouts, a toolbar and a
 * ViewSwitcher. The constructor receives the inflated views in a fixed parameter order and copies
 * a subset of them into public final fields. A concrete binding class supplies the setters for the
 * two bindable variables, a ToggleState presenter and a ViewBinder handler. Callers reach views
 * through the fields and feed data through setScreenPresenter and setItemClickListener.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.form.state.ToggleState;

public abstract class BaseScreenBinding extends ViewDataBinding {

    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final Button thirdButton;
    @NonNull
    public final Button fourthButton;
    @NonNull
    public final Button fifthButton;
    @NonNull
    public final Button sixthButton;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final BaseImageBinding header;
    @NonNull
    public final LinearLayout amountPanel;
    @NonNull
    public final LinearLayout detailPanel;
    @NonNull
    public final LinearLayout footerPanel;
    @NonNull
    public final LinearLayout summaryPanel;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextInputEditText firstInput;
    @NonNull
    public final TextInputEditText secondInput;
    @NonNull
    public final TextInputEditText thirdInput;
    @NonNull
    public final TextInputEditText fourthInput;
    @NonNull
    public final UnicajaBancoToolBar toolbar;
    @NonNull
    public final TextInputLayout firstInputLayout;
    @NonNull
    public final TextInputLayout secondInputLayout;
    @NonNull
    public final ViewSwitcher flipper;
    @Bindable
    protected ToggleState presenter;
    @Bindable
    protected ViewBinder handler;

    /**
     * Arguments are matched to fields by position, not by name. Many neighbouring parameters share
     * a type, such as the six Buttons and four TextInputEditTexts, so a swapped argument still
     * compiles and wires the wrong widget into a field.
     */
    protected BaseScreenBinding(Object bindingComponent, View root, int localFieldCount
            , Button firstButton
            , Button secondButton
            , Button thirdButton
            , Button fourthButton
            , Button fifthButton
            , Button sixthButton
            , LinearLayout bottomBar
            , RecyclerView itemList
            , FrameLayout fragmentContainer
            , ImageView header
            , BaseImageBinding headerPanel
            , LinearLayout amountPanel
            , LinearLayout detailPanel
            , LinearLayout footerPanel
            , LinearLayout summaryPanel
            , TextInputLayout firstInputLayoutLayout
            , TextInputLayout secondInputLayoutLayout
            , NestedScrollView scrollView
            , TextView titleText
            , TextInputEditText firstInput
            , TextInputEditText secondInput
            , TextInputEditText thirdInput
            , TextInputEditText fourthInput
            , UnicajaBancoToolBar toolbar
            , TextInputLayout thirdInputLayout
            , TextInputLayout fourthInputLayout
            , ViewSwitcher flipper
    ) {
        // ViewDataBinding requires the binding component, root view and the count of observable
        // local fields the concrete subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.itemList = itemList;
        // The header field holds the included BaseImageBinding passed as headerPanel, not the
        // ImageView argument named header.
        this.header = headerPanel;
        // Registering the header as a contained binding lets this parent binding manage the
        // included layout's binding along with its own. The call comes after the assignment so it
        // receives the header that was just stored.
        setContainedBinding(this.header);
        this.amountPanel = amountPanel;
        this.detailPanel = detailPanel;
        this.footerPanel = footerPanel;
        this.summaryPanel = summaryPanel;
        this.titleText = titleText;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.toolbar = toolbar;
        // firstInputLayout and secondInputLayout are filled from the thirdInputLayout and
        // fourthInputLayout arguments. A caller must therefore pass the layouts it wants exposed
        // in those two later positions.
        this.firstInputLayout = thirdInputLayout;
        this.secondInputLayout = fourthInputLayout;
        this.flipper = flipper;
    }

    /**
     * Takes a ToggleState, the type of the bindable presenter field. setItemClickListener takes
     * the ViewBinder type of handler.
     */
    public abstract void setScreenPresenter(@Nullable ToggleState presenter);

    public abstract void setItemClickListener(@Nullable ViewBinder handler);

}
