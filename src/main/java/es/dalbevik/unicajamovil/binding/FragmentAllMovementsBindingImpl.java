package es.dalbevik.unicajamovil.binding;

import android.view.View;

import es.unicajabanco.app.R;

/**
 * Shows either the result list or the empty-search container, sets the second button's text from
 * the adapter item, and sends retry clicks to the view model.
 */
public class FragmentAllMovementsBindingImpl extends FragmentAllMovementsBinding implements es.dalbevik.unicajamovil.listeners.PositionClickListener.ItemClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlyChipGroup, 5);
        sViewsWithIds.put(R.id.imgEmptySearch, 6);
        sViewsWithIds.put(R.id.lyBottomButtons, 7);
    }

    // views
    private final android.widget.RelativeLayout mRoot;
    private final androidx.appcompat.widget.AppCompatButton mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public FragmentAllMovementsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Slots 5 to 7 hold views without expressions. The count 8 passed to mapBindings must stay
        // above the highest slot.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAllMovementsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.retryButton.setTag(null);
        this.rootContainer.setTag(null);
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatButton) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x8, but every mask below includes it. 0x9 is 0x1|0x8 and 0xa is
                // 0x2|0x8, so a full invalidate recomputes visibility, title and listener.
                mDirtyFlags = 8;
        }
        requestRebind();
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
        // Fields are read once into locals, so one pass works with a single set of values.
        java.lang.Boolean visible = this.visible;
        es.dalbevik.unicajamovil.core.directaccess.NotificationItem adapterItem = this.adapterModel;
        int visibleBooleanVisibleGone0 = 0;
        int visibleRecyclerBooleanVisibleGone1 = 0;
        java.lang.String adapterViewModelGetTitle = null;
        boolean visibleBoolean = false;

        if ((dirtyFlags & 0x9L) != 0) {
            // A null visible unboxes to false, which shows the container and hides the list.
            visibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(visible);
            if ((dirtyFlags & 0x9L) != 0) {
                if (visibleBoolean) {
                    // These branch bits change only the local copy, because mDirtyFlags was
                    // already cleared above.
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }
            // the list is shown when visible, the container otherwise
            visibleRecyclerBooleanVisibleGone1 = visibleBoolean ? android.view.View.VISIBLE : android.view.View.GONE;
            visibleBooleanVisibleGone0 = visibleBoolean ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // With no adapter item, the title stays null and is still passed to setText for
            // mboundView3.
            if (adapterItem != null) {
                // read adapterItem.getTitle()
                adapterViewModelGetTitle = adapterItem.getTitle();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.retryButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.rootContainer.setVisibility(visibleBooleanVisibleGone0);
            this.recyclerView.setVisibility(visibleRecyclerBooleanVisibleGone1);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, adapterViewModelGetTitle);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean viewModelMethodModelJavaLangObjectNull = false;
        // Read once into a local, so a concurrent setter cannot null it between the check and the
        // call. With no view model set, the retry click is ignored.
        es.dalbevik.unicajamovil.common.callbacks.ViewBinder viewModel = this.viewModel;

        viewModelMethodModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelMethodModelJavaLangObjectNull) {
            viewModel.bind(callbackArg_0, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
