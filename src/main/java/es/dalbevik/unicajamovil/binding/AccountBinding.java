/*
 * Abstract data-binding base that keeps one CommissionSection variable, accountModel, which a
 * concrete subclass sets through setAccountModel and uses when binding the view.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

public abstract class AccountBinding extends androidx.databinding.ViewDataBinding {
    protected AccountBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    protected es.dalbevik.unicajamovil.form.item.CommissionSection accountModel;

    public abstract void setAccountModel(es.dalbevik.unicajamovil.form.item.CommissionSection AccountModel);
}
