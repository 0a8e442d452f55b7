package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import butterknife.R;

/**
 * Toolbar layout with no bound variables. It only hands its id-mapped views to the superclass.
 */
public class UnicajaBancoLayoutBindingImpl extends UnicajaBancoLayoutBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // R.id.normal and R.id.title come from butterknife.R, while the rest come from the app's
        // R. Slot numbers must match the casts in the constructor.
        sViewsWithIds.put(R.id.normal, 1);
        sViewsWithIds.put(es.unicajabanco.app.R.id.btnBack, 2);
        sViewsWithIds.put(es.unicajabanco.app.R.id.btnLeftRight, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(es.unicajabanco.app.R.id.btnTitle, 5);
        sViewsWithIds.put(es.unicajabanco.app.R.id.btnRightLeft, 6);
        sViewsWithIds.put(es.unicajabanco.app.R.id.btnRightRight, 7);
        sViewsWithIds.put(es.unicajabanco.app.R.id.session, 8);
        sViewsWithIds.put(es.unicajabanco.app.R.id.btnSwitch, 9);
        sViewsWithIds.put(es.unicajabanco.app.R.id.btnCloseSession, 10);
        sViewsWithIds.put(es.unicajabanco.app.R.id.search, 11);
        sViewsWithIds.put(es.unicajabanco.app.R.id.searchView, 12);
        sViewsWithIds.put(es.unicajabanco.app.R.id.btnClose, 13);
    }

    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mRootLayout;

    public UnicajaBancoLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are fourteen slots: 0 is the root and 1 to 13 come from the table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind. Clearing the flags is what makes hasPendingBindings return
        // false afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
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
            // 0x1 only marks that a pass is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    //region constructor
    private UnicajaBancoLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the contract button is
        // btnSwitch (9), the back button with text btnBack (2), the close-session one btnCloseSession (10).
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[9]
                , (AppCompatImageButton) bindings[13]
                , (AppCompatButton) bindings[2]
                , (AppCompatButton) bindings[10]
                , (AppCompatImageButton) bindings[6]
                , (AppCompatImageButton) bindings[7]
                , (AppCompatButton) bindings[3]
                , (AppCompatImageButton) bindings[5]
                , (FrameLayout) bindings[1]
                , (FrameLayout) bindings[11]
                , (SearchView) bindings[12]
                , (FrameLayout) bindings[8]
                , (AppCompatTextView) bindings[4]
        );
        // initialize components
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // initialize listeners
        setRootTag(root);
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
}
