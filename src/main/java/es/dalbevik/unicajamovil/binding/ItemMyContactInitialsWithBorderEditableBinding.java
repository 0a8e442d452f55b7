package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.unicajabanco.app.R;

/**
 * Shows the uppercased initials of title in titleText and forwards frame clicks to the click
 * handler.
 */
public class ItemMyContactInitialsWithBorderEditableBinding extends TitleFrameBinding
        implements PositionClickListener.ItemClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views have ids but no expressions, and they take mapBindings slots 2 and 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.backgroundCircle, 2);
        sViewsWithIds.put(R.id.unicajaIcon, 3);
    }
    @Nullable
    private final View.OnClickListener mCallback8;

    public ItemMyContactInitialsWithBorderEditableBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMyContactInitialsWithBorderEditableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because title is a plain String seen only through setTitle.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
                , (FrameLayout) bindings[0]
                , (ImageView) bindings[3]
        );
        this.titleText.setTag(null);
        this.frameLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in both masks, so a full invalidate sets the initials and attaches
                // the frame listener.
                mDirtyFlags = 0x8L;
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
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(117);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable ViewBinder ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x4 is tested by no block in executeBindings, because the handler is read at
            // click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = this.title;
        String titleToUpperCase = null;
        String titleInitials = null;

        // 0xa is title (0x2) or a full invalidate (0x8). For example, a setClickHandler call alone
        // gives 0x4, and 0x4 & 0xa is 0, so the text is left alone.
        if ((dirtyFlags & 0xaL) != 0) {


            // toUpperCase() without an argument follows the device's default locale.
            if (title != null) {
                // read title.toUpperCase()
                titleToUpperCase = title.toUpperCase();
            }
            // read TextFormatUtils.getInitials(title.toUpperCase()), also when title is null
            titleInitials = TextFormatUtils.getInitials(titleToUpperCase);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.titleText, titleInitials);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.frameLayout.setOnClickListener(mCallback8);
        }
    }
    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        ViewBinder clickHandler = this.clickHandler;


        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // With no click handler set, the click is dropped.
        if (clickHandlerJavaLangObjectNull) {




            clickHandler.bind(view, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): title
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): null
    flag mapping end*/
}
