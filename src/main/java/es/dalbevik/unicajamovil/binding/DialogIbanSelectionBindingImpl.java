package es.dalbevik.unicajamovil.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a confirm dialog. DialogArguments fills seven text and button views and also feeds the
 * included dialog_title layout. The confirm button sends clicks to the listener.
 */
public class DialogIbanSelectionBindingImpl extends DialogIbanSelectionBinding
        implements es.dalbevik.unicajamovil.listeners.PositionClickListener.ItemClickCallback  {


    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // dialog_title is included inside view 1, and its child binding is stored at slot 9 of the
        // bindings array.
        sIncludes.setIncludes(1, 
            new String[] {"dialog_title"},
            new int[] {9},
            new int[] {es.unicajabanco.app.R.layout.dialog_title});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout titleLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final es.dalbevik.unicajamovil.binding.DialogTitleBinding dialogTitle;
    // listeners
    private final android.view.View.OnClickListener confirmButtonListener;

    public DialogIbanSelectionBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // There are 10 slots: views 0 to 8, plus the included title binding at 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogIbanSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[8]
            );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.detailText.setTag(null);
        this.labelText.setTag(null);
        this.hintText.setTag(null);
        this.actionButton.setTag(null);
        this.titleLayout = (android.widget.LinearLayout) bindings[0];
        this.titleLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.dialogTitle = (es.dalbevik.unicajamovil.binding.DialogTitleBinding) bindings[9];
        // Registers the included title binding as a child of this one.
        setContainedBinding(this.dialogTitle);
        setRootTag(root);
        // listeners
        confirmButtonListener = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits are 0x1 for itemSelector, 0x2 for listener and 0x4 for a full rebind. A
                // full rebind must also invalidate the included title, or it would keep stale
                // content.
                mDirtyFlags = 0x4L;
        }
        dialogTitle.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                    return true;
            }
        }
        // Pending work in the included title also counts as pending here.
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
    public void setDialogArguments(@Nullable es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment.DialogArguments ItemSelector) {
        this.itemSelector = ItemSelector;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public void setItemSelector(@Nullable es.dalbevik.unicajamovil.common.callbacks.ViewBinder Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        java.lang.String itemSelectorI_actionLabel = null;
        java.lang.String itemSelectorI_secondaryLabel = null;
        java.lang.String itemSelectorI_valueTxt = null;
        java.lang.String itemSelectorDetails = null;
        // Fields are copied to locals so the whole pass uses one snapshot.
        es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment.DialogArguments itemSelector = this.itemSelector;
        es.dalbevik.unicajamovil.common.callbacks.ViewBinder listener = this.listener;
        java.lang.String itemSelectorI_action = null;
        java.lang.String itemSelectorMainLabel = null;
        java.lang.String itemSelectorInnerKey = null;

        // Mask 0x5 means itemSelector changed (0x1) or a full rebind (0x4). With a null
        // itemSelector every text stays null, so the views are cleared.
        if ((dirtyFlags & 0x5L) != 0) {



                if (itemSelector != null) {
                    // read itemSelector.actionLabel
                    itemSelectorI_actionLabel = itemSelector.getAcceptButtonText();
                    // read itemSelector.secondaryLabel
                    itemSelectorI_secondaryLabel = itemSelector.getBody6();
                    // read itemSelector.valueTxt
                    itemSelectorI_valueTxt = itemSelector.getBody4();
                    // read itemSelector.details
                    itemSelectorDetails = itemSelector.getBody5();
                    // read itemSelector.action
                    itemSelectorI_action = itemSelector.getBody1();
                    // read itemSelector.mainLabel
                    itemSelectorMainLabel = itemSelector.getBody2();
                    // read itemSelector.innerKey
                    itemSelectorInnerKey = itemSelector.getBody3();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemSelectorI_action);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemSelectorMainLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, itemSelectorInnerKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, itemSelectorI_valueTxt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, itemSelectorDetails);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, itemSelectorI_secondaryLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, itemSelectorI_actionLabel);
            // The title gets the same arguments object, which may be null.
            this.dialogTitle.setDialogArguments(itemSelector);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.actionButton.setOnClickListener(confirmButtonListener);
        }
        // Mask 0x6 means the listener changed (0x2) or a full rebind (0x4). The title's handler is
        // pushed here, while the confirm button reads the listener only at click time.
        if ((dirtyFlags & 0x6L) != 0) {

            this.dialogTitle.setClickHandler(listener);
        }
        // Runs the title's pending bindings after its model and handler were set above, so it
        // binds with the current values.
        executeBindingsOn(dialogTitle);
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int pos, android.view.View view) {
        es.dalbevik.unicajamovil.common.callbacks.ViewBinder listenerJavaLangObjectNull = listener;
        // The field is read once, so the check and the call use the same reference.
        if ((listenerJavaLangObjectNull != null) ? true : false) {
            listenerJavaLangObjectNull.bind(view, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;

}
