package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.countryprefix.CountryPrefixItem;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

/**
 * Country prefix row with arrows on both sides.
 */
public abstract class SentMoneyBinding extends ViewDataBinding {

    public final android.widget.ImageView arrowLeft;
    public final android.widget.ImageView arrowRight;
    public final android.widget.TextView countryPrefix;
    protected CountryPrefixItem mViewModel;
    protected ViewBinder mPresenter;

    protected SentMoneyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView ImageView, android.widget.ImageView ImageView2, android.widget.TextView TextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The first image is the left arrow and the second is the right one.
        this.arrowLeft = ImageView;
        this.arrowRight = ImageView2;
        this.countryPrefix = TextView;
    }

    /**
     * The country prefix item is bound by the subclass, which supplies the prefix text.
     */
    public abstract void setViewModel(es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.countryprefix.CountryPrefixItem viewModel);

    public abstract void setPresenter(es.dalbevik.unicajamovil.common.callbacks.ViewBinder Presenter);
}
