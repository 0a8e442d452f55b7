/*
 * Abstract data-binding base for a toolbar-like view with a title and four image buttons. The
 * constructor stores each view it is given in a public final field. Two variables, a ViewBinder
 * click listener and a ToolbarConfig, sit in protected fields that subclasses fill through the
 * abstract setters.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class ImageButtonsBinding extends androidx.databinding.ViewDataBinding {

    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder mClickListener;

    protected es.dalbevik.unicajamovil.common.views.ToolbarConfig mViewHandler;

    public final androidx.appcompat.widget.AppCompatImageButton buttonFirst;

    public final androidx.appcompat.widget.AppCompatImageButton buttonSecond;

    public final androidx.appcompat.widget.AppCompatImageButton buttonThird;

    public final androidx.appcompat.widget.AppCompatImageButton buttonFourth;

    public final AppCompatTextView titleText;

    /**
     * All five view arguments must be assigned here because the matching fields are final. The
     * order of the buttons in the call decides which one becomes buttonFirst through buttonFourth.
     */
    protected ImageButtonsBinding(Object bindingComponent, View root, int localFieldCount, androidx.appcompat.widget.AppCompatImageButton buttonFirst, androidx.appcompat.widget.AppCompatImageButton buttonSecond, androidx.appcompat.widget.AppCompatImageButton buttonThird, androidx.appcompat.widget.AppCompatImageButton buttonFourth, AppCompatTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.buttonFourth = buttonFourth;
        this.titleText = titleText;
    }

    public abstract void setClickListener(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickListener);

    public abstract void setViewHandler(es.dalbevik.unicajamovil.common.views.ToolbarConfig ViewHandler);
}
