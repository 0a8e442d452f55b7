package es.dalbevik.unicajamovil.binding;

import android.view.View;

public abstract class ProductBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Only contentLayout, titleText and divider are kept, while headerLayout, iconImage and
     * footerLayout are accepted but not stored. The final fields are declared further down and
     * must all be assigned here.
     */
    protected ProductBinding(Object bindingComponent, View root, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout headerLayout, androidx.constraintlayout.widget.ConstraintLayout contentLayout, android.widget.ImageView iconImage, androidx.constraintlayout.widget.ConstraintLayout footerLayout, android.widget.TextView titleText, android.view.View divider) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.divider = divider;
    }
    protected es.dalbevik.unicajamovil.form.item.ButtonLabel productModel;

    public abstract void setProductModel(es.dalbevik.unicajamovil.form.item.ButtonLabel ProductModel);

    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickListener;

    public abstract void setClickListener(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickListener);

    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    public final android.widget.TextView titleText;

    public final android.view.View divider;
}
