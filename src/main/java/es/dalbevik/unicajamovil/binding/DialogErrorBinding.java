/*
 * Binds an error dialog layout: a message text, a confirm button, an icon and an included
 * dialog_title layout whose binding is nested inside this one. Each of the two setters stores a
 * value, sets a dirty bit and requests a rebind. executeBindings then reads and clears the bits
 * under the object lock. It pushes only the affected values to the views and to the nested
 * binding. A confirm tap reaches the stored listener through onItemClick.
 */
package es.dalbevik.unicajamovil.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

public class DialogErrorBinding extends ForgetPasswordBinding implements PositionClickListener.ItemClickCallback  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six binding slots: the view in slot 1 includes the dialog_title layout, and its binding
        // goes into slot 5, which the constructor casts to DialogTitleBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"dialog_title"},
            new int[] {5},
            new int[] {R.layout.dialog_title});
        sViewsWithIds = null;
    }
    
    // views
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final DialogTitleBinding mboundView11;
    // listeners
    private final View.OnClickListener mCallback2;
    
    // bit 0: dialog state, bit 1: listener, bit 2: full rebind
    private long mDirtyFlags = -1L;
    public DialogErrorBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the six slots from the inflated root, and the private constructor then
        // unpacks them by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogErrorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 4 and 2 become the inherited title, confirm button and icon fields, and the
        // tags on these views are cleared once mapping has used them.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[3], (Button) bindings[4], (ImageView) bindings[2]);
        this.mTitle.setTag(null);
        this.mConfirmButton.setTag(null);
        this.mIcon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (DialogTitleBinding) bindings[5];
        // Registers the included title binding as a child of this binding.
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        // Every confirm tap goes through this listener, which calls onItemClick with position 1;
        // onItemClick does not use the position.
        mCallback2 = new PositionClickListener(this, 1);
        // Replaces the -1 start value with the full-rebind bit alone, so the first pass sets both
        // texts, the icon and both listeners.
        invalidateAll();
    }
    @Override
    public void setDialogArguments(AlertDialogFragment.DialogArguments DialogState) {
        this.mDialogState = DialogState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers with property id 88 before the rebind is scheduled.
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter that runs during the pass sets
        // bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlertDialogFragment.DialogArguments dialogState = mDialogState;
        Drawable dialogStateDrawable2 = null;
        java.lang.String dialogStateMessage = null;
        java.lang.String dialogStateAcceptButtonText = null;
        boolean dialogStateDrawable2_1 = false;
        Drawable boundViewMIconDrawable = null;
        ViewBinder listener = mListener;

        // Mask 0x5 means dialog state changed or full rebind. After setDialogArguments alone the
        // flags are 0x1, so this block and the text/icon block run, while 0x1 & 0x4 and 0x1 & 0x6
        // are zero and the listeners are left untouched.
        if ((dirtyFlags & 0x5L) != 0) {



                // With no dialog state, the message, button text and drawable all stay null, so
                // both texts are cleared and the fallback icon is shown.
                if (dialogState != null) {
                    dialogStateMessage = dialogState.getMessage();
                    dialogStateAcceptButtonText = dialogState.getAcceptButtonText();
                    dialogStateDrawable2 = dialogState.getDrawable2();
                }


                dialogStateDrawable2_1 = (dialogStateDrawable2) != (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(dialogStateDrawable2_1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // fall back to the default alert illustration when the dialog has no drawable
                boundViewMIconDrawable = ((dialogStateDrawable2_1) ? (dialogStateDrawable2) : (ViewDataBinding.getDrawableFromResource(this.mIcon, R.drawable.illu_alert)));
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // The title view shows the message, and the included title binding receives the whole
            // arguments object.
            TextViewBindingAdapter.setText(this.mTitle, dialogStateMessage);
            TextViewBindingAdapter.setText(this.mConfirmButton, dialogStateAcceptButtonText);
            ImageViewBindingAdapter.setImageDrawable(this.mIcon, boundViewMIconDrawable);
            this.mboundView11.setDialogArguments(dialogState);
        }
        // The click listener object is created once in the constructor, so it is attached only on
        // a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mConfirmButton.setOnClickListener(mCallback2);
        }
        // Mask 0x6 means listener changed or full rebind; the current listener, possibly null, is
        // handed to the included title binding.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView11.setClickHandler(listener);
        }
        // Runs the included binding's pending work in this same pass.
        ViewDataBinding.executeBindingsOn(mboundView11);
    }
    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has dirty bits or the included binding still has
        // work to do.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment instead of OR: bit 2 alone already selects every block in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so no field change ever
        // triggers a rebind.
        return false;
    }
    @Override
    public void setDialogState(ViewBinder Listener) {
        // Stores the ViewBinder listener, not dialog state, marks bit 1 and notifies observers
        // with property id 63.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    public final void onItemClick(int position, View v) {
        ViewBinder listener = mListener;
        // With no listener set, a tap does nothing; otherwise the tapped view is passed on with a
        // null second argument.
        boolean listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.bind(v, null);
        }
    }
}
