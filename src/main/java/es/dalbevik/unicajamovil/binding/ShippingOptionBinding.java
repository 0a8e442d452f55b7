/*
 * Binds the shipping_option layout and exposes two image views, a container and three text views
 * as non-null final fields, with a subclass implementing setOptionModel. It also offers static
 * inflate methods. The three-argument form supplies the default binding component from
 * DataBindingUtil and delegates to the four-argument form. That form inflates
 * R.layout.shipping_option through ViewDataBinding.inflateInternal and returns the resulting
 * binding.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;

public abstract class ShippingOptionBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView tintIconView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView commissionText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView descriptionText;
    protected es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionModel mOptionModel;

    /**
     * Three AppCompatTextView and two AppCompatImageView parameters share types, so a wrong order
     * compiles but binds the wrong views.
     */
    protected ShippingOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    androidx.appcompat.widget.AppCompatImageView iconView, androidx.appcompat.widget.AppCompatImageView tintIconView, LinearLayout container, androidx.appcompat.widget.AppCompatTextView titleText, androidx.appcompat.widget.AppCompatTextView commissionText, androidx.appcompat.widget.AppCompatTextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.tintIconView = tintIconView;
        this.container = container;
        this.titleText = titleText;
        this.commissionText = commissionText;
        this.descriptionText = descriptionText;
    }

    /**
     * With attachToRoot true the inflated view is added to root. With it false, root only supplies
     * layout parameters.
     */
    public static ShippingOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        // Uses the component registered with DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Marked deprecated. The three-argument overload reaches this same inflation path.
     */
    @Deprecated
    public static ShippingOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot, @Nullable Object component) {
        // inflateInternal is generic, so its result is cast to ShippingOptionBinding on return. If
        // the layout resource maps to a different binding class, that cast fails at runtime.
        return ViewDataBinding.inflateInternal(inflater, R.layout.shipping_option, root, attachToRoot, component);
    }

    public abstract void setOptionModel(@Nullable es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionModel mOptionModel);
}
