/*
 * Abstract data-binding holder for a row with two images and a label, all kept in final public
 * fields in argument order. Subclasses implement two setters: setPresenter takes a
 * CountryPrefixItem and setListener takes a ViewBinder, matching the protected item and presenter
 * fields.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.countryprefix.CountryPrefixItem;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

public abstract class SentMoneyBinding extends ViewDataBinding {

    public final android.widget.ImageView iconView;
    public final android.widget.ImageView checkIcon;
    public final android.widget.TextView labelText;
    protected CountryPrefixItem item;
    protected ViewBinder presenter;

    protected SentMoneyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView ImageView, android.widget.ImageView ImageView2, android.widget.TextView TextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The first ImageView argument becomes iconView and the second becomes checkIcon.
        this.iconView = ImageView;
        this.checkIcon = ImageView2;
        this.labelText = TextView;
    }

    public abstract void setPresenter(es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.countryprefix.CountryPrefixItem viewModel);

    public abstract void setListener(es.dalbevik.unicajamovil.common.callbacks.ViewBinder Presenter);
}
