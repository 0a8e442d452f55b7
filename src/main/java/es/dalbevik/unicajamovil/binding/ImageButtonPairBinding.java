package es.dalbevik.unicajamovil.binding;

import android.view.View;

/**
 * Base binding for two image buttons in a buttonsContainer. It has three variables, an Account,
 * AccountOptions and a click listener, and each is set through an abstract setter that subclasses
 * implement.
 */
public abstract class ImageButtonPairBinding extends androidx.databinding.ViewDataBinding {

    protected es.dalbevik.unicajamovil.common.model.Account transferModel;

    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickListener;

    protected es.dalbevik.unicajamovil.model.AccountOptions optionModel;

    public final es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton firstButton;

    public final es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton secondButton;

    public final android.widget.LinearLayout buttonsContainer;

    protected ImageButtonPairBinding(Object bindingComponent, View root, int localFieldCount, es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton firstButton, es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton secondButton, android.widget.LinearLayout buttonsContainer) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.buttonsContainer = buttonsContainer;
    }

    public abstract void setTransferModel(es.dalbevik.unicajamovil.common.model.Account TransferModel);

    public abstract void setClickListener(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickListener);

    public abstract void setOptionModel(es.dalbevik.unicajamovil.model.AccountOptions OptionModel);
}
