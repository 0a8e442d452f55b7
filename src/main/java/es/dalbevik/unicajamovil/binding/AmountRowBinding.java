/*
 * Abstract data-binding holder for a row layout. The constructor stores a LinearLayoutCompat, an
 * image and two text views in final public fields. Subclasses implement setters for a Recipient
 * model, an Integer count and a ViewBinder presenter, which match the types of the protected
 * fields.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.transfer.model.Recipient;

/**
 * Recipient row with a picture, a nameText and a surnameText.
 */
public abstract class AmountRowBinding extends ViewDataBinding {

    public final androidx.appcompat.widget.LinearLayoutCompat rootLayout;
    public final android.widget.ImageView profile;
    public final androidx.appcompat.widget.AppCompatTextView nameText;
    public final androidx.appcompat.widget.AppCompatTextView surnameText;
    /**
     * Recipient, count and presenter are only declared here; whether and when they are filled is
     * up to the subclass setters.
     */
    protected Recipient recipient;
    protected Integer count;
    protected ViewBinder presenter;

    /**
     * Views arrive in argument order, not field order. Because the fields are final, each view is
     * fixed for the life of the binding.
     */
    protected AmountRowBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatTextView TextView, android.widget.ImageView ImageView, androidx.appcompat.widget.AppCompatTextView TextView2, androidx.appcompat.widget.LinearLayoutCompat LinearLayoutCompat
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The last argument is the rootLayout container. nameText is the first text view and surnameText the
        // second.
        this.rootLayout = LinearLayoutCompat;
        this.profile = ImageView;
        this.nameText = TextView;
        this.surnameText = TextView2;
    }

    public abstract void setCount(java.lang.Integer Count);

    public abstract void setPresenter(es.dalbevik.unicajamovil.common.callbacks.ViewBinder Presenter);

    public abstract void setModel(es.dalbevik.unicajamovil.transfer.model.Recipient Model);
}
