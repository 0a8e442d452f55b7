/*
 * Binds a layout with a constraint root, two buttons, a text view and a recycler view, and sends
 * clicks on both buttons to one ViewBinder listener. The constructor maps the views, wraps each
 * button in a PositionClickListener tagged 1 or 2, and schedules a full rebind, and
 * executeBindings then attaches those click listeners. A long bit mask under the instance lock
 * tracks pending work: 0x2 means a full rebind and 0x1 means a listener change.
 */
package es.dalbevik.unicajamovil.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import es.unicajabanco.app.R;

public class ActivityPsd2LoginConfirmationBinding extends ActionsListBinding
        implements es.dalbevik.unicajamovil.listeners.PositionClickListener.ItemClickCallback  {


    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Places psd2Text in slot 3 and recyclerUser in slot 4 of the array that mapBindings
        // fills.
        sViewsWithIds.put(R.id.psd2Text, 3);
        sViewsWithIds.put(R.id.recyclerUser, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener firstButtonListener;
    private final android.view.View.OnClickListener secondButtonListener;

    public ActivityPsd2LoginConfirmationBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // Five is the slot count: root at 0, buttons at 1 and 2, text at 3 and recycler at 4,
        // matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPsd2LoginConfirmationBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        firstButtonListener = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 1);
        secondButtonListener = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 2);
        // Sets bit 0x2 so the first executeBindings attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setListener(@Nullable es.dalbevik.unicajamovil.common.callbacks.ViewBinder Listener) {
        this.listener = Listener;
        synchronized(this) {
            // executeBindings does nothing for bit 0x1, since clicks read the listener field when
            // they happen and so need no view update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps flags set during binding for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // click listeners are attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstButton.setOnClickListener(firstButtonListener);
            this.secondButton.setOnClickListener(secondButtonListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int pos, android.view.View view) {
        // The listener is read once so the null check and the call use the same object. Both
        // positions pass the clicked view and null, any other position does nothing, and a click
        // with no listener set is ignored.
        es.dalbevik.unicajamovil.common.callbacks.ViewBinder listenerJavaLangObjectNull = listener;
        switch (pos) {
            case 1:
                if ((listenerJavaLangObjectNull != null) ? true : false) {
                    listenerJavaLangObjectNull.bind(view, null);
                }
            break;
            case 2:
                if ((listenerJavaLangObjectNull != null) ? true : false) {
                    listenerJavaLangObjectNull.bind(view, null);
                }
            break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;

}
