/*
 * Base binding for a toolbar layout with text buttons, image buttons, a notification switch, a
 * title and an info button. It keeps thirteen of the sixteen views passed in and leaves
 * setViewModel to a subclass. The custom view container, the Toolbar itself and the footer
 * container are accepted but not stored, so they cannot be reached through this class.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

public abstract class SettingsToolbarBinding extends ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatButton saveButton;

    public final androidx.appcompat.widget.AppCompatButton cancelButton;


    public final androidx.appcompat.widget.AppCompatImageButton backButton;


    public final androidx.appcompat.widget.AppCompatButton deleteButton;

    public final androidx.appcompat.widget.AppCompatImageButton closeButton;

    public final androidx.appcompat.widget.AppCompatButton editButton;

    public final androidx.appcompat.widget.AppCompatImageButton shareButton;

    public final androidx.appcompat.widget.AppCompatButton helpButton;

    public final androidx.appcompat.widget.AppCompatButton resetButton;

    /**
     * Declared as the platform Switch rather than an AppCompat widget, so the argument must be a
     * platform Switch or a subclass of it.
     */
    public final android.widget.Switch notificationSwitch;
    public final androidx.appcompat.widget.AppCompatImageButton menuButton;
    public final android.widget.TextView titleText;

    public final androidx.appcompat.widget.AppCompatImageButton infoButton;

    /**
     * Stays null until a subclass's setViewModel stores it.
     */
    protected ViewBinder viewModel;

    /**
     * Arguments are positional. Six share AppCompatButton and five share AppCompatImageButton, so
     * swapping two of the same type, for example saveButton and cancelButton, still compiles and
     * wires the wrong view to the field.
     */
    protected SettingsToolbarBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatButton saveButton
        , androidx.appcompat.widget.AppCompatButton cancelButton
        , androidx.appcompat.widget.AppCompatImageButton backButton
        , androidx.appcompat.widget.AppCompatButton deleteButton
        , androidx.appcompat.widget.AppCompatImageButton closeButton
        , androidx.appcompat.widget.AppCompatButton editButton
        , androidx.appcompat.widget.AppCompatImageButton shareButton
        , androidx.appcompat.widget.AppCompatButton helpButton
        , androidx.appcompat.widget.AppCompatButton resetButton
        , android.widget.LinearLayout customViewContainer
        , android.widget.Switch notificationSwitch
        , androidx.appcompat.widget.Toolbar toolbar
        , androidx.appcompat.widget.AppCompatImageButton menuButton
        , TextView titleText
        , android.widget.LinearLayout footerContainer
        , androidx.appcompat.widget.AppCompatImageButton infoButton
        ) {
        super(bindingComponent, root, localFieldCount);
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.backButton = backButton;
        this.deleteButton = deleteButton;
        this.closeButton = closeButton;
        this.editButton = editButton;
        this.shareButton = shareButton;
        this.helpButton = helpButton;
        this.resetButton = resetButton;
        this.notificationSwitch = notificationSwitch;
        this.menuButton = menuButton;
        this.titleText = titleText;
        this.infoButton = infoButton;
    }
    public abstract void setViewModel(ViewBinder viewModel);

}
