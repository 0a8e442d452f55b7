package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.countryprefix.CountryPrefixItem;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;

/**
 * One selectable CountryPrefixItem row: a flag icon, label, check mark and selection background.
 * The item is observed, so its own change notifications rebind the row.
 */
public class ItemCountryPrefixBinding extends SentMoneyBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id lookups. All four views, with the root in slot 0, are found by binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout rootLayout;
    // listeners
    private final View.OnClickListener onItemClick;
    public ItemCountryPrefixBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * The 1 passed to super reserves one observable slot, which the item uses at local field id 0.
     */
    private ItemCountryPrefixBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (TextView) bindings[2]
        );
        this.iconView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkIcon.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        // listeners
        onItemClick = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setPresenter(CountryPrefixItem item) {
        // Registration happens before the field is set, so observation moves from the previous
        // item to this one. A null item just drops the old registration.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    public void setListener(ViewBinder presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        CountryPrefixItem item = this.item;
        ViewBinder presenter = this.presenter;
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        boolean itemJavaLangObjectNull = (item) != (null);
        // A click is passed on only when both a presenter and an item exist. The presenter
        // receives the item's code, not the item.
        if (presenterJavaLangObjectNull && itemJavaLangObjectNull) {
            presenter.bind(view, item.getCode());
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        java.lang.String itemGetFlag=null;
        java.lang.String itemGetText=null;
        int itemIsSelectedAndroidIntValue8=0;
        int itemIsSelectedRootLayoutColor=0;

        CountryPrefixItem item = this.item;

        if ((dirtyFlags & 0x5L) != 0) {
            boolean itemIsSelected=false;
            if (item != null) {
                // read item.flag
                itemGetFlag = item.getFlag();
                // read item.selected
                itemIsSelected = item.isSelected();
                // read item.text
                itemGetText = item.getText();
            }

            boolean itemIsSelectedSafeUnbox = ViewDataBinding.safeUnbox(Boolean.valueOf(itemIsSelected));
            if((dirtyFlags & 0x5L) != 0) {
                if(itemIsSelectedSafeUnbox) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                }
                else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                }
            }
            // background colour follows the selection state
            itemIsSelectedRootLayoutColor = ViewDataBinding.getColorFromResource(this.rootLayout, itemIsSelectedSafeUnbox ? R.color.item_selected : R.color.item_non_selected);

            // The check mark is visible (0) only when the item is selected, and GONE (8)
            // otherwise.
            itemIsSelectedAndroidIntValue8 = itemIsSelectedSafeUnbox ? (0) : (8);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindings.setIconName(this.iconView, itemGetFlag);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(itemIsSelectedRootLayoutColor));
            this.checkIcon.setVisibility(itemIsSelectedAndroidIntValue8);
            this.labelText.setText(itemGetText);
        }
        // The click listener is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(onItemClick);
        }
    }
    // dirty flags: 0x1 item, 0x2 presenter, 0x4 everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.countryprefix.CountryPrefixItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(CountryPrefixItem item, int fieldId) {
        // Only a whole-object notification (field id 0) marks the item dirty. A notification
        // naming a single property returns false and does not rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
