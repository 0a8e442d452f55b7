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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.unicajabanco.app.R;

/**
 * Binds a dialog's message, phone, WhatsApp text, icon and two buttons to DialogArguments. The
 * title row comes from an included dialog_title layout with its own binding.
 */
public class DialogSecurityKeyBindingImpl extends DialogSecurityKeyBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine bound views. Index 8 is the dialog_title layout, included inside the LinearLayout
        // at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(
                1
                , new String[]{"dialog_title"}
                , new int[]{8}
                , new int[]{R.layout.dialog_title});
        sViewsWithIds = null;
    }

    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final DialogTitleBinding mDialogTitle;

    public DialogSecurityKeyBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {this(component, root, mapBindings(component, root, 9, sIncludes, sViewsWithIds));}

    private DialogSecurityKeyBindingImpl(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.Button) bindings[6]
                , (android.widget.Button) bindings[7]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
        );// initialize components
        this.message.setTag(null);
        this.negativeButton.setTag(null);
        this.positiveButton.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mDialogTitle = (DialogTitleBinding) bindings[8];
        setContainedBinding(this.mDialogTitle);
        this.phone.setTag(null);
        this.whatsapp.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The included title must be invalidated too, or it would keep stale content after a full
        // rebind.
        mDialogTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the included title counts as pending here, so callers waiting on this
        // binding wait for both.
        if (mDialogTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (88 == variableId) {
            setDialogArguments((AlertDialogFragment.DialogArguments) variable);
        }
        else if (63 == variableId) {
            setActionHandler((ViewBinder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialogArguments(@Nullable AlertDialogFragment.DialogArguments actionHandler) {
        this.mActionHandler = actionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public void setActionHandler(@Nullable ViewBinder clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Bit 0x2 only forwards the listener to the title. This dialog's own buttons read
        // mClickListener at click time.
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlertDialogFragment.DialogArguments actionHandler = mActionHandler;
        ViewBinder clickListener = mClickListener;
        String actionHandlerNegativeText = null;
        String actionHandlerMessage = null;
        String actionHandlerWhatsapp = null;
        String actionHandlerPositiveText = null;
        String actionHandlerPhone = null;
        boolean actionHandlerIconJavaLangObjectNull = false;
        Drawable actionHandlerIcon = null;
        Drawable actionHandlerIconJavaLangObjectNullDrawableDialogDrawable = null;

        // With null arguments all texts stay null and the icon falls back to the default drawable.
        if ((dirtyFlags & 0x5L) != 0) {
            if (actionHandler != null) {
                actionHandlerNegativeText = actionHandler.getCancelButtonText();
                actionHandlerIcon = actionHandler.getDrawable2();
                actionHandlerMessage = actionHandler.getMessage();
                actionHandlerWhatsapp = actionHandler.getWhatsapp();
                actionHandlerPositiveText = actionHandler.getAcceptButtonText();
                actionHandlerPhone = actionHandler.getPhone();
            }
            // read actionHandler.icon != null
            actionHandlerIconJavaLangObjectNull = (actionHandlerIcon) != (null);
            // An icon from the arguments wins. Otherwise R.drawable.ic_dialog_draft is used.
            if ((dirtyFlags & 0x5L) != 0) {
                if(actionHandlerIconJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // read actionHandler.icon != null ? actionHandler.icon : getDrawable(icon, R.drawable.ic_dialog_draft)
            actionHandlerIconJavaLangObjectNullDrawableDialogDrawable = actionHandlerIconJavaLangObjectNull ? actionHandlerIcon : getDrawableFromResource(this.icon, R.drawable.ic_dialog_draft);

        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.negativeButton.setOnClickListener(mCallback1);
            this.positiveButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.message, actionHandlerMessage);
            TextViewBindingAdapter.setText(this.negativeButton, actionHandlerNegativeText);
            TextViewBindingAdapter.setText(this.positiveButton, actionHandlerPositiveText);
            // The icon is applied as the view's background, not as its image source.
            ViewBindingAdapter.setBackground(this.icon, actionHandlerIconJavaLangObjectNullDrawableDialogDrawable);
            // The title binding receives the whole arguments object.
            this.mDialogTitle.setDialogArguments(actionHandler);
            TextViewBindingAdapter.setText(this.phone, actionHandlerPhone);
            TextViewBindingAdapter.setText(this.whatsapp, actionHandlerWhatsapp);
        }
        // 0x6 covers a new listener or a full rebind. An arguments-only change leaves the title's
        // listener as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mDialogTitle.setClickHandler(clickListener);
        }
        // Runs the title's pending bindings even when nothing changed here, so title-only updates
        // are flushed in the same pass.
        executeBindingsOn(mDialogTitle);
    }
    // Listener Stub Implementations
    private final android.view.View.OnClickListener mCallback1;

    private final android.view.View.OnClickListener mCallback2;


    /**
     * Both buttons pass a null model, so the ViewBinder tells them apart by the clicked view. With
     * no listener a click does nothing.
     */
    @Override
    public final void onItemClick(int positionListener, android.view.View view1) {
        // localize variables for thread safety
        // clickListener
        ViewBinder clickListener = mClickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        switch(positionListener) {
            case 1: {
                // clickListener != null
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                // clickListener != null
                if (clickListenerJavaLangObjectNull) {




                    clickListener.bind(view1, null);
                }
                break;
            }
            case 2: {
                // clickListener != null
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                // clickListener != null
                if (clickListenerJavaLangObjectNull) {




                    clickListener.bind(view1, null);
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
