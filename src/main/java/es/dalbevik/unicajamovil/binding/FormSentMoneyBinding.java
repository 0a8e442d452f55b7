/*
 * Declares the data-binding base for a screen that picks a phone country prefix, with fields for
 * search, favorites, flag images and result lists. It holds one bound variable, a
 * CountryPrefixItem, which is read through getItem. Writing that variable is left to a concrete
 * subclass's setItem.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.countryprefix.CountryPrefixItem;

public abstract class FormSentMoneyBinding extends ViewDataBinding {
    // variables
    protected CountryPrefixItem item;

    /**
     * Only the binding component, root view and local field count reach ViewDataBinding; the view
     * arguments are not kept in this class.
     */
    protected FormSentMoneyBinding(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount
            , @Nullable AppCompatButton btnBack
            , @Nullable CheckBox checkboxPrefix
            , @Nullable ConstraintLayout ctLayoutChoose
            , @Nullable EditText edtAddFavorite
            , @Nullable EditText edtSearch
            , @Nullable Group grFavorites
            , @Nullable Group grSearchResults
            , @Nullable ImageView imgCountryPrefix
            , @Nullable ImageView imgCross
            , @Nullable ImageView imgFlag
            , @Nullable RecyclerView rvFavorites
            , @Nullable RecyclerView rvSearchResults
            , @Nullable TextView txtCountryAdd
            , @Nullable TextView txtCountryPrefix
            , @Nullable TextView txtFlagPrefix
            , @Nullable TextView txtLabelAdd
            , @Nullable TextView txtLabelFav
            , @Nullable TextView txtLabelFrom
            , @Nullable TextView txtLabelTo
            , @Nullable TextView txtNameCountry
            , @Nullable TextView txtNoResult
            , @Nullable TextView txtTitle
            , @Nullable View vDivider
            ) {
        super(bindingComponent, root, localFieldCount);
    }
    /**
     * May return null when no item has been assigned yet.
     */
    @Nullable
    public CountryPrefixItem getItem() {
        return item;
    }
    public abstract void setItem(@Nullable CountryPrefixItem Item);
}
