package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment.DialogArguments;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Binds dialog arguments to the accept and cancel buttons and routes their clicks to clickHandler.
 * Bit 0x1 marks itemModel, 0x2 marks clickHandler and 0x4 a full invalidation.
 */
public class DialogAdvertisementUrlBindingImpl extends DialogAdvertisementUrlBinding implements es.dalbevik.unicajamovil.listeners.PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {

        // The web view and progress bar are found by id at slots 3 and 4. Slots 0 to 2 come from
        // binding tags, which is why only those three views get setTag(null).
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.advertisement_webview, 3);
        viewsWithIds.put(R.id.progressBar, 4);
    }

    // views
    private final android.widget.LinearLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener acceptClickListener;
    private final android.view.View.OnClickListener cancelClickListener;

    // dirtyFlags
    private long dirtyFlags = -1L;


    public DialogAdvertisementUrlBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the bindings array size, covering slots 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private DialogAdvertisementUrlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: nothing is registered, so onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.webkit.WebView) bindings[3]
                , (android.widget.Button) bindings[2]
                , (android.widget.Button) bindings[1]
                , (android.widget.ProgressBar) bindings[4]
                );
        this.acceptButton.setTag(null);
        this.cancelButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.acceptClickListener = new PositionClickListener(this, 2);
        this.cancelClickListener = new PositionClickListener(this, 1);
        // dirtyFlags starts at -1L, so the first pass also installs the listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the only bit that installs listeners. It also falls inside the 0x5 mask, so
            // the texts are rebound too.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setDialogArguments(@Nullable DialogArguments ItemModel) {
        this.itemModel = ItemModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable ViewBinder ClickHandler) {
        // clickHandler is read only when a click happens, and bit 0x2 is in neither binding mask.
        // A new handler therefore takes effect on the next click without a rebind.
        this.clickHandler = ClickHandler;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock, so a change made during binding triggers another
            // pass.
            this.dirtyFlags = 0;
        }
        // field variables
        es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment.DialogArguments itemModel = this.itemModel;
        // itemModel.acceptText
        java.lang.String itemModelAcceptText = null;
        // itemModel.cancelText
        java.lang.String itemModelCancelText = null;
        // itemModel.cancelText.empty
        boolean itemModelCancelTextEmpty = false;
        // itemModel.cancelText.empty ? GONE : VISIBLE
        int itemModelCancelTextEmptyViewGoneViewVisible = 0;
        // itemModel != null ? itemModel.acceptText : null
        java.lang.String itemModelAcceptText1 = null;
        // itemModel != null ? itemModel.cancelText : null
        java.lang.String itemModelCancelText1 = null;
        // itemModel.cancelText.length()
        int itemModelCancelTextLength = 0;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null itemModel both texts stay null and the cancel button is hidden.
                if (itemModel != null) {
                    // read itemModel.acceptText
                    itemModelAcceptText1 = itemModel.getAcceptButtonText();
                    // read itemModel.cancelText
                    itemModelCancelText1 = itemModel.getCancelButtonText();
                }


                itemModelAcceptText = itemModelAcceptText1;
                itemModelCancelText = itemModelCancelText1;


                // A null cancel text keeps length 0, so null and "" both count as empty.
                if (itemModelCancelText1 != null) {
                    // read itemModel.cancelText.length()
                    itemModelCancelTextLength = itemModelCancelText1.length();
                }


                // read itemModel.cancelText.empty
                itemModelCancelTextEmpty = (itemModelCancelTextLength) == (0);
            if((dirtyFlags & 0x5L) != 0) {
                if(itemModelCancelTextEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read itemModel.cancelText.empty ? GONE : VISIBLE
                itemModelCancelTextEmptyViewGoneViewVisible = ((itemModelCancelTextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are set only on a full invalidation. They stay in place while itemModel
            // and clickHandler change.
            this.acceptButton.setOnClickListener(this.acceptClickListener);
            this.cancelButton.setOnClickListener(this.cancelClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.acceptButton, itemModelAcceptText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelButton, itemModelCancelText);
            // GONE removes the cancel button from the layout. For example, a cancel text of "" or
            // null gives GONE, while "Cancel" gives VISIBLE.
            this.cancelButton.setVisibility(itemModelCancelTextEmptyViewGoneViewVisible);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Accept button, from the listener built with id 2.
            case 2: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickHandler = this.clickHandler;



                // A click with no handler set is dropped.
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    // The clicked view is passed with a null second argument. Accept and cancel
                    // reach the handler the same way, so the handler can only tell them apart by
                    // the view.
                    clickHandler.bind(callbackArg_0, ((java.lang.Object)(null)));
                }
                break;
            }
            // Cancel button, from the listener built with id 1.
            case 1: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickHandler = this.clickHandler;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.bind(callbackArg_0, ((java.lang.Object)(null)));
                }
                break;
            }
        }
    }
}
