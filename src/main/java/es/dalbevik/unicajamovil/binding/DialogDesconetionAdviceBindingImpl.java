/*
 * Concrete binding for the dialog that attaches click listeners to the accept and cancel buttons
 * and forwards each click to the presenter. Two PositionClickListener instances, tagged 1 and 2,
 * route clicks to onItemClick. For either position it calls presenter.bind with the clicked view
 * and null, so the presenter tells the buttons apart by the view. dirtyFlags, guarded by the
 * object lock, records pending work: bit 0x2 makes executeBindings attach the listeners, and bit
 * 0x1 from setPresenter is cleared with no other work, because the presenter is read at click
 * time.
 */
package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import butterknife.R;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.listeners.PositionClickListener.ItemClickCallback;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

public class DialogDesconetionAdviceBindingImpl extends DialogDesconetionAdviceBinding implements ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootLayout;

    private final View.OnClickListener acceptListener;

    private final View.OnClickListener cancelListener;

    private long dirtyFlags = -1L;

    // Maps view ids to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids not listed here fill slots 0 to 2, which the constructor reads as the root layout
        // and the two buttons. mapBindings is sized for six slots.
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(es.unicajabanco.app.R.id.subtitle, 4);
        sViewsWithIds.put(es.unicajabanco.app.R.id.body, 5);
    }

    public DialogDesconetionAdviceBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    private DialogDesconetionAdviceBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 5 is passed as the title and slot 4 as the body.
        super(component, view, 0, (TextView) bindings[5], (Button) bindings[1], (Button) bindings[2], (ImageView) bindings[3], (TextView) bindings[4]);
        this.acceptButton.setTag(null);
        this.cancelButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        this.acceptListener = new PositionClickListener(this, 1);
        this.cancelListener = new PositionClickListener(this, 2);
        // Sets 0x2 and requests a rebind, so the first executeBindings attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void setPresenter(ViewBinder presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Property id 63 is reported to observers before the rebind is requested.
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // The flags are read and reset under the lock, so a flag set while bindings run starts
            // another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.acceptButton.setOnClickListener(this.acceptListener);
            this.cancelButton.setOnClickListener(this.cancelListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        ViewBinder presenter;
        switch (position) {
            case 1:
                presenter = this.presenter;
                // A null presenter makes the click a no-op, and positions other than 1 and 2 are
                // ignored.
                boolean result = presenter != null ? true : false;
                if (result) {
                    presenter.bind(view, null);
                }
                break;
            case 2:
                presenter = this.presenter;
                result = presenter != null ? true : false;
                if (result) {
                    presenter.bind(view, null);
                }
                break;
        }
    }

}
