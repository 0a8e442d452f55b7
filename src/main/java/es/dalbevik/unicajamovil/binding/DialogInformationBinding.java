/*
 * Binds an information dialog: the dialog arguments supply the message, the accept-button text and
 * an optional icon, and a ViewBinder handler receives clicks on the action button. Both values are
 * also passed to the included dialog_title binding, whose pending work is run at the end of each
 * pass. Nothing here is observed, so changes arrive only through setDialogArguments and
 * setCallbacks, which set dirty bits and request a rebind.
 */
package es.dalbevik.unicajamovil.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.unicajabanco.app.R;

public class DialogInformationBinding extends BaseButtonImageBinding implements PositionClickListener.ItemClickCallback {
    /**
     * Six mapped views; the dialog_title layout is included inside view 1, and its binding sits at
     * index 5.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray includedViewIds;

    /**
     * Bits are 0x1 for new dialog arguments, 0x2 for a new handler and 0x4 for full invalidation.
     * The constructor's invalidateAll replaces the initial -1 with 0x4.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout container1;
    @NonNull
    private final LinearLayout container2;

    @NonNull
    private final DialogTitleBinding dialogTitleBinding;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(1, new String[] {"dialog_title"}, new int[] {5}, new int[] {R.layout.dialog_title});
        // No view is located by id alone, so the id map is null.
        includedViewIds = null;
    }

    private final View.OnClickListener clickListener;

    public DialogInformationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, includedViewIds));
    }

    /**
     * Stores the arguments in the callbacks field and sets 0x1, which reruns the text, icon and
     * title-argument bindings.
     */
    @Override
    public void setDialogArguments(@Nullable AlertDialogFragment.DialogArguments callbacks) {
        this.callbacks = callbacks;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the bits under the lock, so bits set during this pass wait for the next
        // one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AlertDialogFragment.DialogArguments callbacks = this.callbacks;
        ViewBinder handler = this.handler;


        boolean primitiveDrawable =  false ;
        String stringMessage = null;
        String stringAcceptButtonText = null;
        Drawable callbacksDrawable2 = null;
        Drawable callbacksDrawableCallbacksDrawable2ImageviewAndroidDrawableIcOvalCopy = null;

        // 0x5 covers new arguments and full invalidation. With null arguments, the message, the
        // button text and the drawable all stay null, so the default icon is chosen.
        if ((dirtyFlags & 0x5L) != 0) {
            if(callbacks != null) {
                stringMessage = callbacks.getMessage();
                stringAcceptButtonText = callbacks.getAcceptButtonText();
                callbacksDrawable2 = callbacks.getDrawable2();
            }


            primitiveDrawable = (callbacksDrawable2!=null);
            if(primitiveDrawable) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // fall back to the default icon when the dialog has no drawable of its own
            callbacksDrawableCallbacksDrawable2ImageviewAndroidDrawableIcOvalCopy = primitiveDrawable ? callbacksDrawable2 : ViewDataBinding.getDrawableFromResource(this.iconImage, R.drawable.ic_oval_copy);
        }

        // The click listener is attached only on full invalidation; onItemClick reads the handler
        // when clicked, so a handler change needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {

            this.actionButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.labelText, stringMessage);
            TextViewBindingAdapter.setText(this.actionButton, stringAcceptButtonText);
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, callbacksDrawableCallbacksDrawable2ImageviewAndroidDrawableIcOvalCopy);
            this.dialogTitleBinding.setDialogArguments(callbacks);

        }
        // 0x6 passes the handler to the title binding on a handler change or a full invalidation.
        if ((dirtyFlags & 0x6L) != 0) {

            this.dialogTitleBinding.setClickHandler(handler);
        }
        // Runs the title binding's pending updates now, so it is bound in the same pass as this
        // dialog.
        ViewDataBinding.executeBindingsOn(this.dialogTitleBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (dialogTitleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Resets the bits to 0x4, which lies in every mask, and invalidates the title binding too.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        this.dialogTitleBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Stores the ViewBinder handler, not dialog arguments, and sets 0x2. That bit only reaches the
     * title binding; the action button picks up the handler at click time.
     */
    @Override
    public void setCallbacks(@Nullable ViewBinder handler) {
        this.handler = handler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    /**
     * Passes 0 local fields because nothing is observed. The base class receives a TextView, a
     * Button and an ImageView from slots 3, 4 and 2, while the two containers and the title
     * binding are kept here.
     */
    private DialogInformationBinding(DataBindingComponent bindingComponent, View root, Object[] os) {
        super(bindingComponent, root, 0
            ,(TextView) os[3]
            ,(Button) os[4]
            ,(ImageView) os[2]
            );
        this.actionButton.setTag(null);
        this.iconImage.setTag(null);
        this.container1 = (LinearLayout) os[0];
        this.container1.setTag(null);
        this.container2 = (LinearLayout) os[1];
        this.container2.setTag(null);
        this.dialogTitleBinding = (DialogTitleBinding) os[5];
        setContainedBinding(this.dialogTitleBinding);
        this.labelText.setTag(null);
        setRootTag(root);
        // Position 1 is the only one used, and onItemClick does not look at it.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Returns false for every field, since no observable is registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Forwards the click with a null second argument when a handler is set; with no handler the
     * click is dropped.
     */
    @Override
    public final void onItemClick(int position, View view) {
        ViewBinder handler = this.handler;
        boolean androidxDatabindingViewDataBindingSafeUnboxhandler1Flag0 = (handler == null) ? false: true;
        if (androidxDatabindingViewDataBindingSafeUnboxhandler1Flag0) {
            handler.bind(view, null);
        }
    }
}
