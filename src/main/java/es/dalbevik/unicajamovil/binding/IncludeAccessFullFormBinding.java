package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.unicajabanco.app.R;

/**
 * Binding for a layout with four buttons. Each button gets its own PositionClickListener, and
 * every click ends up in onItemClick, told apart by position.
 */
public class IncludeAccessFullFormBinding extends FormButtonsBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 8 of the bindings array hold views found by id. The private constructor casts
        // them in this order, so a number changed here must change there too.
        sViewsWithIds.put(R.id.formView, 5);
        sViewsWithIds.put(R.id.userWrapper, 6);
        sViewsWithIds.put(R.id.passWrapper, 7);
        sViewsWithIds.put(R.id.hiddable, 8);
    }

    // views
    private final LinearLayout mRootLayout;
    // listeners
    private final View.OnClickListener mClickCallback3;
    private final View.OnClickListener mClickCallback4;
    private final View.OnClickListener mClickCallback1;
    private final View.OnClickListener mClickCallback2;
    // dirty flag
    private long mDirtyFlags = -1L;

    public IncludeAccessFullFormBinding(DataBindingComponent bindingComponent, View root) {
        // There are nine slots: 0 is the root, 1 to 4 are the buttons, and 5 to 8 are the
        // id-mapped views above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public void setItemClickListener(ViewBinder handler) {
        this.handler = handler;
        synchronized (this) {
            // Bit 0x1 gates no step in executeBindings. The handler is read in onItemClick at
            // click time, so no view needs rebinding when it changes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear the flags under the lock. Bits set by another thread while binding
            // runs are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll and the initial all-ones value set bit 0x2. Listeners are attached on
        // a full invalidation, not on a handler change.
        if ((dirtyFlags & 0x2L) != 0) {
            // Callback positions do not follow button order: first is 1, second is 3, third is 4,
            // fourth is 2.
            this.firstButton.setOnClickListener(mClickCallback1);
            this.secondButton.setOnClickListener(mClickCallback3);
            this.thirdButton.setOnClickListener(mClickCallback4);
            this.fourthButton.setOnClickListener(mClickCallback2);
        }
    }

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
            // This is a plain assignment, not an OR, so any pending 0x1 is dropped and only the
            // listener bit stays.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    //region constructor
    private IncludeAccessFullFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0, so nothing observable is registered and onFieldChange has nothing
        // to handle. The superclass expects the buttons in the order bindings[1], [3], [4], [2].
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[1]
                , (AppCompatButton) bindings[3]
                , (AppCompatButton) bindings[4]
                , (AppCompatButton) bindings[2]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[8]
                , (TextInputLayout) bindings[7]
                , (TextInputLayout) bindings[6]
        );
        // initialize components
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // initialize listeners
        setRootTag(root);
        // The listeners are created after super() has set the buttons. invalidateAll runs last, so
        // the first pass sees non-null callbacks.
        this.mClickCallback3 = new PositionClickListener(this, 3);
        this.mClickCallback4 = new PositionClickListener(this, 4);
        this.mClickCallback1 = new PositionClickListener(this, 1);
        this.mClickCallback2 = new PositionClickListener(this, 2);
        // rebind if needed
        invalidateAll();
    }
    //endregion

    //region callbacks
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    //endregion

    //region listeners
    @Override
    public final void onItemClick(int positionListener, View view) {
        // All four positions do the same thing: they pass the clicked view with a null value. Any
        // other position is ignored.
        switch (positionListener) {
            case 3: {
                // localize variables for thread safety
                // itemClickListener != null
                boolean itemClickListenerAndroidDatabindingsViewDataBinderJavaLangObjectNull = (handler) != (null);
                // itemClickListener
                ViewBinder itemClickListener = handler;


                if (itemClickListenerAndroidDatabindingsViewDataBinderJavaLangObjectNull) {
                    itemClickListener.bind(view, null);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // itemClickListener != null
                boolean itemClickListenerAndroidDatabindingsViewDataBinderJavaLangObjectNull = (handler) != (null);
                // itemClickListener
                ViewBinder itemClickListener = handler;


                if (itemClickListenerAndroidDatabindingsViewDataBinderJavaLangObjectNull) {
                    itemClickListener.bind(view, null);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // itemClickListener != null
                boolean itemClickListenerAndroidDatabindingsViewDataBinderJavaLangObjectNull = (handler) != (null);
                // itemClickListener
                ViewBinder itemClickListener = handler;


                if (itemClickListenerAndroidDatabindingsViewDataBinderJavaLangObjectNull) {
                    itemClickListener.bind(view, null);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // itemClickListener != null
                boolean itemClickListenerAndroidDatabindingsViewDataBinderJavaLangObjectNull = (handler) != (null);
                // itemClickListener
                ViewBinder itemClickListener = handler;


                if (itemClickListenerAndroidDatabindingsViewDataBinderJavaLangObjectNull) {
                    itemClickListener.bind(view, null);
                }
                break;
            }
        }
    }
    //endregion
}
