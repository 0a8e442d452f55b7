package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Binds a block of action buttons. Every clickable view forwards to the single ViewBinder in
 * `listener`. Dirty bits: 0x1 title, 0x2 context, 0x4 enabled, 0x8 count, 0x10 listener, 0x20 full
 * rebind.
 */
public class FragmentMenuBindingImpl extends FragmentMenuBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding tag, mapped to their fixed slots in the bindings array.
     * Slots 10 and 11 must match the casts passed to super.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.miAreaLayout, 10);
        sViewsWithIds.put(R.id.directAccess, 11);
    }
    private final NestedScrollView scrollView;
    private final LinearLayout container;
    private final View divider;
    private final android.view.View.OnClickListener mainButtonClickListener;
    private final android.view.View.OnClickListener iconViewClickListener;
    private final android.view.View.OnClickListener confirmButtonClickListener;
    private final android.view.View.OnClickListener leftActionClickListener;
    private final android.view.View.OnClickListener centerActionClickListener;
    private final android.view.View.OnClickListener rightActionClickListener;
    private final android.view.View.OnClickListener containerClickListener;
    private final android.view.View.OnClickListener cancelButtonClickListener;
    /**
     * Starts with every bit set, so the state is fully dirty until the constructor's invalidateAll() call
     * replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;

    public FragmentMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 is the bindings array size. The constructor reads slots 0 to 11, so a new view needs
        // a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.Button) bindings[8]
        , (android.widget.Button) bindings[9]
        , (es.dalbevik.unicajamovil.components.UnicajaBancoCompatButtonTwoTexts) bindings[7]
        , (androidx.appcompat.widget.AppCompatButton) bindings[5]
        , (es.dalbevik.unicajamovil.components.UnicajaBancoCompatButtonTwoTexts) bindings[6]
        , (es.dalbevik.unicajamovil.components.UnicajaBancoCompatButtonTwoTexts) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (android.widget.LinearLayout) bindings[10]
        );
        // Clears the tags that were used to locate these views in the bindings array.
        this.iconView.setTag(null);
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.leftAction.setTag(null);
        this.mainButton.setTag(null);
        this.centerAction.setTag(null);
        this.rightAction.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.container.setTag(null);
        this.divider = (android.view.View) bindings[4];
        this.divider.setTag(null);
        setRootTag(root);
        // listeners
        this.mainButtonClickListener = new PositionClickListener(this, 4);
        this.iconViewClickListener = new PositionClickListener(this, 2);
        this.confirmButtonClickListener = new PositionClickListener(this, 8);
        this.leftActionClickListener = new PositionClickListener(this, 6);
        this.centerActionClickListener = new PositionClickListener(this, 5);
        this.rightActionClickListener = new PositionClickListener(this, 3);
        this.containerClickListener = new PositionClickListener(this, 1);
        this.cancelButtonClickListener = new PositionClickListener(this, 7);
        // Runs last because executeBindings() attaches the listeners created above under bit 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 alone marks a full rebind, and every block in executeBindings()
                // tests it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing here is observed, so field changes never mark the binding dirty.
        return false;
    }

    @Override
    public void setTitle(String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Override
    public void setContext(android.content.Context Context) {
        this.context = Context;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setEnabled(Boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setCount(Integer Count) {
        this.count = Count;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setListener(es.dalbevik.unicajamovil.common.callbacks.ViewBinder Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A setter that runs during the pass marks the
        // next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        android.content.Context context = this.context;
        java.lang.Boolean enabled = this.enabled;
        java.lang.Integer count = this.count;

        int countAndroidGetDrawableCountAndroidInt0 = 0;
        android.graphics.drawable.Drawable countAndroidGetDrawableCount = null;
        int enabledViewGONEViewVISIBLE = 0;

        // 0x2a is 0x20 | 0x8 | 0x2, so the drawable is rebuilt on a full rebind or when count or
        // context changes. With a null context or count the drawable stays null.
        if ((dirtyFlags & 0x2aL) != 0) {
                countAndroidGetDrawableCountAndroidInt0 = ViewDataBinding.safeUnbox(count);
            if (context != null && count != null) {
                countAndroidGetDrawableCount = context.getDrawable(countAndroidGetDrawableCountAndroidInt0);
            }
        }
        // 0x24 is 0x20 | 0x4, so this runs on a full rebind or an enabled change.
        if ((dirtyFlags & 0x24L) != 0) {
                boolean enabledValue = ViewDataBinding.safeUnbox(enabled);
            if((dirtyFlags & 0x24L) != 0) {
                if(enabledValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // enabled true removes the divider with GONE, which also frees its layout space;
                // false shows it.
                enabledViewGONEViewVISIBLE = (enabledValue) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Listeners are attached only on a full rebind. setListener does not need to reattach
        // them, because clicks read this.listener when they happen.
        if ((dirtyFlags & 0x20L) != 0) {
                this.iconView.setOnClickListener(iconViewClickListener);
                this.cancelButton.setOnClickListener(cancelButtonClickListener);
                this.confirmButton.setOnClickListener(confirmButtonClickListener);
                this.leftAction.setOnClickListener(leftActionClickListener);
                this.mainButton.setOnClickListener(mainButtonClickListener);
                this.centerAction.setOnClickListener(centerActionClickListener);
                this.rightAction.setOnClickListener(rightActionClickListener);
                this.container.setOnClickListener(containerClickListener);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, countAndroidGetDrawableCount);
        }
        // 0x21 is 0x20 | 0x1. The title is shown on rightAction.
        if ((dirtyFlags & 0x21L) != 0) {
                this.rightAction.setMessageText(title);
        }
        if ((dirtyFlags & 0x24L) != 0) {
                this.divider.setVisibility(enabledViewGONEViewVISIBLE);
        }
    }

    @Override
    public final void onItemClick(int index, View view) {
        // All eight positions do the same thing: they pass the clicked view with a null payload.
        // The listener tells buttons apart by the view. A null listener ignores the click.
        switch (index) {
            case 1: {
                ViewBinder listener = this.listener;
                boolean hasListener = listener != null;
                if (hasListener) {
                    listener.bind(view, null);
                }
                break;
            }
            case 2: {
                ViewBinder listener = this.listener;
                boolean hasListener = listener != null;
                if (hasListener) {
                    listener.bind(view, null);
                }
                break;
            }
            case 3: {
                ViewBinder listener = this.listener;
                boolean hasListener = listener != null;
                if (hasListener) {
                    listener.bind(view, null);
                }
                break;
            }
            case 4: {
                ViewBinder listener = this.listener;
                boolean hasListener = listener != null;
                if (hasListener) {
                    listener.bind(view, null);
                }
                break;
            }
            case 5: {
                ViewBinder listener = this.listener;
                boolean hasListener = listener != null;
                if (hasListener) {
                    listener.bind(view, null);
                }
                break;
            }
            case 6: {
                ViewBinder listener = this.listener;
                boolean hasListener = listener != null;
                if (hasListener) {
                    listener.bind(view, null);
                }
                break;
            }
            case 7: {
                ViewBinder listener = this.listener;
                boolean hasListener = listener != null;
                if (hasListener) {
                    listener.bind(view, null);
                }
                break;
            }
            case 8: {
                ViewBinder listener = this.listener;
                boolean hasListener = listener != null;
                if (hasListener) {
                    listener.bind(view, null);
                }
                break;
            }
            default:
                break;
        }
    }
}
