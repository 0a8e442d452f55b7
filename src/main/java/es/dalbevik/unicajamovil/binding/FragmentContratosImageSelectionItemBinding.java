package es.dalbevik.unicajamovil.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.form.state.AvatarItem;

/**
 * List row whose icon, badge visibility and title come from an AvatarItem. A click on the
 * clickable frame reports the item's id to the listener.
 */
public class FragmentContratosImageSelectionItemBinding extends ItemIconTextBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    private final LinearLayout contentLayout;
    private final FrameLayout clickableLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback2;

    public FragmentContratosImageSelectionItemBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots, all found by tag because there is no id map: 0 content, 1 clickable frame, 2
        // main icon, 3 badge, 4 title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentContratosImageSelectionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.badgeIcon.setTag(null);
        this.mainIcon.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.clickableLayout = (FrameLayout) bindings[1];
        this.clickableLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks a full rebind; 0x1 is the item, 0x2 the click listener and 0x4 the
                // context.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(AvatarItem item) {
        this.mItem = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    public void setClickListener(ViewBinder clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            // The listener is read only when a click happens, so this flag drives no view update
            // in executeBindings.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public void setContext(Context context) {
        this.mContext = context;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        android.view.View callbackProxy_1 = null;
        callbackProxy_1 = view;
        // localize variables for thread safety
        // clickListener
        ViewBinder clickListener = mClickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // item
        AvatarItem item = mItem;
        // clickListener != null && item != null
        boolean clickListenerJavaLangObjectNullItemJavaLangObjectNull = false;
        // item != null
        boolean itemJavaLangObjectNull = false;

        // clickListener != null
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        // item != null
        itemJavaLangObjectNull = (item) != (null);
        // clickListener != null && item != null
        clickListenerJavaLangObjectNullItemJavaLangObjectNull = (clickListenerJavaLangObjectNull) && (itemJavaLangObjectNull);
        // Clicks before both the item and the listener are set are dropped. getId() is read at
        // click time, so it reflects the item current then.
        if (clickListenerJavaLangObjectNullItemJavaLangObjectNull) {
            clickListener.bind(callbackProxy_1, item.getId());
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // item
        AvatarItem item = mItem;
        // context
        Context context = mContext;
        // item != null ? item.isVisible() : false
        boolean itemJavaLangObjectNullItemGetVisible = false;
        // item ? VISIBLE : INVISIBLE
        int itemVisibility = android.view.View.VISIBLE;
        // item != null ? item.getTitle() : null
        java.lang.String itemJavaLangObjectNullItemGetTitle = null;
        // item != null ? item.getId() : 0
        int itemJavaLangObjectNullItemGetId = 0;
        // context.getDrawable(item.getId())
        android.graphics.drawable.Drawable itemGetDrawable = null;

        // 0xd means an item change, a context change or a full rebind. Example: only setContext
        // gives 0x4, so the drawable is reloaded but the title and badge stay as they were.
        // setItem gives 0x1, which reaches both blocks.
        if ((dirtyFlags & 0xdL) != 0) {
            if (item != null) {
                itemJavaLangObjectNullItemGetId = item.getId();
            }

            // Without a context or an item no drawable is loaded and the main icon gets null.
            if (context != null && item != null) {
                itemGetDrawable = context.getDrawable(itemJavaLangObjectNullItemGetId);
            }

            if ((dirtyFlags & 0x9L) != 0) {
                if (item != null) {
                    itemJavaLangObjectNullItemGetVisible = item.isVisible();
                    itemJavaLangObjectNullItemGetTitle = item.getTitle();
                }
                // A null item counts as not visible, so the badge is hidden.
                boolean itemVisible = safeUnbox(Boolean.valueOf(itemJavaLangObjectNullItemGetVisible));
                if (itemVisible) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
                if (!itemVisible) {
                    // INVISIBLE keeps the badge's space in the layout, unlike GONE.
                    itemVisibility = android.view.View.INVISIBLE;
                }
            }
        }

        if ((dirtyFlags & 0x9L) != 0) {
            this.badgeIcon.setVisibility(itemVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemJavaLangObjectNullItemGetTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mainIcon, itemGetDrawable);
        }
        // The click listener is attached only on a full rebind; it reads the current item and
        // listener itself when clicked.
        if ((dirtyFlags & 0x8L) != 0) {
            this.clickableLayout.setOnClickListener(mCallback2);
        }
    }
}
