package es.dalbevik.unicajamovil.binding;

import android.view.View;

public abstract class ProductBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Only clickableLayout, textView and indicatorView are kept, while headerLayout, iconImage and
     * footerLayout are accepted but not stored. The final fields are declared further down and
     * must all be assigned here.
     */
    protected ProductBinding(Object bindingComponent, View root, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout headerLayout, androidx.constraintlayout.widget.ConstraintLayout clickableLayout, android.widget.ImageView iconImage, androidx.constraintlayout.widget.ConstraintLayout footerLayout, android.widget.TextView textView, android.view.View indicatorView) {
        super(bindingComponent, root, localFieldCount);
        this.clickableLayout = clickableLayout;
        this.textView = textView;
        this.indicatorView = indicatorView;
    }
    protected es.dalbevik.unicajamovil.form.item.ButtonLabel productModel;

    public abstract void setProductModel(es.dalbevik.unicajamovil.form.item.ButtonLabel ProductModel);

    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickListener;

    public abstract void setClickListener(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickListener);

    public final androidx.constraintlayout.widget.ConstraintLayout clickableLayout;

    public final android.widget.TextView textView;

    public final android.view.View indicatorView;
}
