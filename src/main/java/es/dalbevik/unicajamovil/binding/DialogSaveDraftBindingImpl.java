package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Confirm dialog with an icon, a message and two buttons, plus an included dialog_title. This
 * binding passes its selection listener and click listener down to the title.
 */
public class DialogSaveDraftBindingImpl extends DialogSaveDraftBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include sits inside the view at slot 1 (footerLayout) and lands in slot 6. The size
        // 7 must match the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1
            , new String[] {"dialog_title"}
            , new int[] {6}
            , new int[] {R.layout.dialog_title});
        sViewsWithIds = null;
    }

    // views
    private final LinearLayout buttonsLayout;
    private final LinearLayout footerLayout;
    private final DialogTitleBinding dialogTitle;
    // listeners
    private final android.view.View.OnClickListener mCallback31;
    private final android.view.View.OnClickListener mCallback30;

    public DialogSaveDraftBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogSaveDraftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[2]
            );
        this.title.setTag(null);
        this.positiveButton.setTag(null);
        this.negativeButton.setTag(null);
        this.icon.setTag(null);
        this.buttonsLayout = (LinearLayout) bindings[0];
        this.buttonsLayout.setTag(null);
        this.footerLayout = (LinearLayout) bindings[1];
        this.footerLayout.setTag(null);
        this.dialogTitle = (DialogTitleBinding) bindings[6];
        setContainedBinding(this.dialogTitle);
        setRootTag(root);
        // listeners
        mCallback31 = new PositionClickListener(this, 2);
        // Position 1 is the positive button and 2 the negative one; onItemClick switches on these
        // values.
        mCallback30 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind; 0x1 is the selection listener and 0x2 the click
                // listener. The included title is invalidated too, so both redraw together.
                dirtyFlags = 0x4L;
        }
        dialogTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (dialogTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setDialogArguments(AlertDialogFragment.DialogArguments selectionListener) {
        this.selectionListener = selectionListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public void setClickListener(ViewBinder clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Both positions forward the clicked view with a null second argument, so the listener can
        // tell the buttons apart only by the view.
        int callbackProxy_0 = 0;
        android.view.View callbackProxy_1 = null;
        callbackProxy_0 = position;
        callbackProxy_1 = view;
        // localize variables for thread safety
        // clickListener
        ViewBinder clickListener = mClickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;

        switch(callbackProxy_0) {
            case (1): {
                // clickListener != null
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                // clickListener != null
                if (clickListenerJavaLangObjectNull) {
                    clickListener.bind(callbackProxy_1, null);
                }
                break;
            }
            case (2): {
                // clickListener != null
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                // clickListener != null
                if (clickListenerJavaLangObjectNull) {
                    clickListener.bind(callbackProxy_1, null);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear under the lock, so a setter that runs during binding leaves its flag
            // for the next pass instead of losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AlertDialogFragment.DialogArguments selectionListener = this.selectionListener;
        // selectionListener.getDrawable2() != null
        boolean item = false;
        // clickListener
        ViewBinder clickListener = mClickListener;
        // icon
        android.graphics.drawable.Drawable icon = null;
        // selectionListener.getDrawable2() != null
        boolean item1 = false;
        // selectionListener.getMessage()
        java.lang.String item2 = null;
        // selectionListener.getAcceptButtonText()
        java.lang.String item3 = null;
        // selectionListener.getCancelButtonText()
        java.lang.String item4 = null;
        // selectionListener.getDrawable2()
        android.graphics.drawable.Drawable item5 = null;

        // 0x5 covers a selection listener change or a full rebind. Example: after only
        // setSelectionListener the flags are 0x1, which matches 0x5 but not 0x6, so the title's
        // click listener is not set again.
        if ((dirtyFlags & 0x5L) != 0) {
                if (selectionListener != null) {
                    item3 = selectionListener.getAcceptButtonText();
                    item5 = selectionListener.getDrawable2();
                    item2 = selectionListener.getMessage();
                    item4 = selectionListener.getCancelButtonText();
                }
                else {
                    // With no dialog arguments, the texts are cleared and the default icon is
                    // used.
                    item3 = null;
                    item5 = null;
                    item2 = null;
                    item4 = null;
                }

            // selectionListener.getDrawable2() != null
            item1 = (item5) != (null);
            if ((dirtyFlags & 0x5L) != 0) {
                if (item1) {
                    // 0x10 and 0x8 only record which icon branch was taken; no later check reads
                    // them.
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }

            // the dialog's own drawable, or ic_dialog_draft when it has none
            item = item1;
            if (item) {
                icon = item5;
            }
            else {
                icon = getDrawableFromResource(this.icon, R.drawable.ic_dialog_draft);
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, item2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.positiveButton, item3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.negativeButton, item4);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.icon, icon);
            this.dialogTitle.setDialogArguments(selectionListener);
        }
        // The button listeners never change, so they are attached only on a full rebind (0x4).
        if ((dirtyFlags & 0x4L) != 0) {
            this.positiveButton.setOnClickListener(mCallback30);
            this.negativeButton.setOnClickListener(mCallback31);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.dialogTitle.setClickHandler(clickListener);
        }
        // Runs the included title's pending bindings in this same pass, so its changes apply
        // together with this layout's.
        executeBindingsOn(dialogTitle);
    }
}
