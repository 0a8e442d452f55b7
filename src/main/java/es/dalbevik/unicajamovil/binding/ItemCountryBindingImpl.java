package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.transfer.view.SectionModel;
import es.unicajabanco.app.R;

/**
 * Binds a SectionModel row. The left icon comes from the subtitle, the label from the hint, and
 * the selected look from visible. Clicking the row passes the model's title to the click handler.
 */
public class ItemCountryBindingImpl extends ItemCountryBinding
        implements PositionClickListener.ItemClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null here: every view has a binding, so mapBindings finds all four, slots 0 to 3, by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback7;

    public ItemCountryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCountryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for accountModel observed in slot 0.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (TextView) bindings[2]
        );
        this.leftIcon.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rightIcon.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAccountModel(@Nullable SectionModel AccountModel) {

        // Observed, so changes inside the model reach onChangeAccountModel.
        updateRegistration(0, AccountModel);
        this.accountModel = AccountModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable ViewBinder ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // No block in executeBindings tests 0x2, because the handler is read at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAccountModel((SectionModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only id 0, a whole-object change, triggers a rebind. A change reported for a single property
     * id returns false, and the row stays as it is.
     */
    private boolean onChangeAccountModel(SectionModel AccountModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SectionModel accountModel = this.accountModel;
        String accountModelSubtitle = null;
        Boolean accountModelVisibleBoolean = false;
        boolean accountModelVisibleJavaLangObjectTypeBoolean = false;
        int accountModelVisibleViewVISIBLEViewGONE = 0;
        int accountModelVisibleColorItemSelectedColorItemNonSelected = 0;
        String accountModelHint = null;

        // 0x5 is a model change (0x1) or a full invalidate (0x4).
        if ((dirtyFlags & 0x5L) != 0) {


            if (accountModel != null) {
                // read accountModel.subtitle
                accountModelSubtitle = accountModel.getSubtitle();
                // read accountModel.visible
                accountModelVisibleBoolean = accountModel.isVisible();
                // read accountModel.hint
                accountModelHint = accountModel.getHint();
            }


            // read safeUnbox(accountModel.visible)
            accountModelVisibleJavaLangObjectTypeBoolean = ViewDataBinding.safeUnbox(accountModelVisibleBoolean);
            // A null model or a null visible unboxes to false. That hides the right icon and picks
            // the non-selected color.
            if((dirtyFlags &0x5L) != 0) {
                if(accountModelVisibleJavaLangObjectTypeBoolean) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read accountModel.visible ? View.VISIBLE : View.GONE
                accountModelVisibleViewVISIBLEViewGONE = accountModelVisibleJavaLangObjectTypeBoolean ? View.VISIBLE : View.GONE;

                // read accountModel.visible ? @color/item_selected : @color/item_non_selected
                accountModelVisibleColorItemSelectedColorItemNonSelected = accountModelVisibleJavaLangObjectTypeBoolean ? ViewDataBinding.getColorFromResource(mboundView0, R.color.item_selected) : ViewDataBinding.getColorFromResource(mboundView0, R.color.item_non_selected);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ViewBindings.setIconName(this.leftIcon, accountModelSubtitle);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(accountModelVisibleColorItemSelectedColorItemNonSelected));
            this.rightIcon.setVisibility(accountModelVisibleViewVISIBLEViewGONE);
            ViewBindings.setSummaryTitle(this.labelText, accountModelHint);
        }
    }
    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        SectionModel accountModel = this.accountModel;
        ViewBinder clickHandler = this.clickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // accountModel != null
        boolean accountModelJavaLangObjectNull = false;


        // read clickHandler != null
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            // read accountModel != null
            accountModelJavaLangObjectNull = (accountModel) != (null);
            // With no model the click is dropped even when a handler is set. The title passed may
            // itself be null.
            if(accountModelJavaLangObjectNull) {




                    clickHandler.bind(view, accountModel.getTitle());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): accountModel
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
        flag 3 (0x8L): accountModel.visible ? View.VISIBLE : View.GONE
        flag 4 (0x10L): accountModel.visible ? View.VISIBLE : View.GONE
        flag 5 (0x20L): accountModel.visible ? @color/item_selected : @color/item_non_selected
        flag 6 (0x40L): accountModel.visible ? @color/item_selected : @color/item_non_selected
    flag mapping end*/
}
