/*
 * Binds a layout holding a title, icon, description and one button, and forwards button clicks to
 * the current presenter. The constructor maps the layout's views into a five-slot array, hands
 * them to ButtonBinding, and calls invalidateAll so that the first executeBindings attaches the
 * click listener. Dirty bits in mDirtyFlags, guarded by synchronized (this), tell executeBindings
 * what to refresh. The listener reads the presenter at click time, so a later setPresenter needs
 * no reattachment.
 */
package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

public class ActivityDeviceRootedBinding extends ButtonBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 2 to 4 of the array built by mapBindings are found by view id. Slots 0 and 1 (the root
     * layout and the button) are filled from the views' binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtTitle, 2);
        sViewsWithIds.put(R.id.imgIcon, 3);
        sViewsWithIds.put(R.id.txtDescription, 4);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the value with 2.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickCallback;

    public ActivityDeviceRootedBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void setPresenter(ViewBinder presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x2, set by invalidateAll, reattaches the listener. The 0x1 bit that
        // setPresenter sets does nothing here.
        if ((dirtyFlags & 0x2L) != 0) {
            button.setOnClickListener(clickCallback);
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
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    private ActivityDeviceRootedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        this.button.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.clickCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View view) {

        ViewBinder presenter1 = this.presenter;
        // A click that comes before setPresenter, or after presenter is set to null, is ignored.
        boolean presenterJavaLangObjectNull = (presenter1) != (null);
        if (presenterJavaLangObjectNull) {
            presenter1.bind((view), (null));
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
