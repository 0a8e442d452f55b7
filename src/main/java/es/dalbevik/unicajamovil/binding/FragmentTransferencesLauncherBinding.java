package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

import es.unicajabanco.app.R;

/**
 * Six option rows inside a scroll view. Every click goes to the ViewBinder with the clicked view
 * and no model.
 */
public class FragmentTransferencesLauncherBinding extends LinearGridBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 7 is also passed to the superclass as a LinearLayout, so it must stay a
        // LinearLayout in the layout.
        sViewsWithIds.put(R.id.layoutOtherOptions, 7);
        sViewsWithIds.put(R.id.otherOptions1, 8);
        sViewsWithIds.put(R.id.otherOptions2, 9);
    }
    // views
    @NonNull
    private final ScrollView root;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback6;

    public FragmentTransferencesLauncherBinding(@NonNull DataBindingComponent view, @NonNull View root) {
        // The array has 10 slots: 0 is the root, 1 to 6 are the option rows, and 7 to 9 are the
        // id-only views listed above.
        this(view, root, ViewDataBinding.mapBindings(view, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentTransferencesLauncherBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[2]
            );
        this.fifthOptionLayout.setTag(null);
        this.fourthOptionLayout.setTag(null);
        this.sixthOptionLayout.setTag(null);
        this.thirdOptionLayout.setTag(null);
        this.root = (ScrollView) bindings[0];
        this.root.setTag(null);
        this.firstOptionLayout.setTag(null);
        this.secondOptionLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new PositionClickListener(this, 4);
        mCallback4 = new PositionClickListener(this, 5);
        mCallback3 = new PositionClickListener(this, 2);
        mCallback2 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback6 = new PositionClickListener(this, 6);
        invalidateAll();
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
            // Flag bits: 0x1 click listener, 0x2 full rebind. The listeners are attached only on
            // full rebind, since the ViewBinder is read at click time.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void setClickListener(@Nullable ViewBinder clickListener) {

        this.clickListener = clickListener;

        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Setting only the click listener (0x1) changes no view here.
        if ((dirtyFlags & 0x2L) != 0) {

            this.fifthOptionLayout.setOnClickListener(mCallback4);
            this.fourthOptionLayout.setOnClickListener(mCallback5);
            this.sixthOptionLayout.setOnClickListener(mCallback6);
            this.thirdOptionLayout.setOnClickListener(mCallback2);
            this.firstOptionLayout.setOnClickListener(mCallback1);
            this.secondOptionLayout.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        // clickListener
        ViewBinder clickListener = this.clickListener;
        // Read once before the switch so every case sees the same reference. Positions outside 1
        // to 6 are ignored.
        boolean clickListenerJavaLangObjectNull = (clickListener) != (null);

        switch(position) {
            case 1: {
                if (clickListenerJavaLangObjectNull) {
                    clickListener.bind(view, null);
                }
                break;
            }
            case 2: {
                if (clickListenerJavaLangObjectNull) {
                    clickListener.bind(view, null);
                }
                break;
            }
            case 3: {
                if (clickListenerJavaLangObjectNull) {
                    clickListener.bind(view, null);
                }
                break;
            }
            case 4: {
                if (clickListenerJavaLangObjectNull) {
                    clickListener.bind(view, null);
                }
                break;
            }
            case 5: {
                if (clickListenerJavaLangObjectNull) {
                    clickListener.bind(view, null);
                }
                break;
            }
            case 6: {
                if (clickListenerJavaLangObjectNull) {
                    clickListener.bind(view, null);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
