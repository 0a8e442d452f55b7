package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton;
import es.dalbevik.unicajamovil.core.directaccess.NotificationItem;
import es.dalbevik.unicajamovil.model.AccountOptions;

/**
 * Two image buttons. The first gets a title and a right drawable from the option model's favorite.
 * Both get their enabled state from the transfer model's display name, and both clicks go to one
 * listener.
 */
public class SecondaryBottombarBinding extends ImageButtonPairBinding implements PositionClickListener.ItemClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener clickListener22;
    private final View.OnClickListener clickListener21;
    // Bit 0: transfer model, bit 1: option model, bit 2: click listener, bit 3: full rebind.
    private long dirtyFlags = -1;

    public SecondaryBottombarBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void setOptionModel(AccountOptions optionModel) {
        this.optionModel = optionModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(153);
        super.requestRebind();
    }

    @Override
    public void setTransferModel(Account transferModel) {
        // Only the transfer model is observed, as local field 0. Changes inside the option model
        // show only after another setOptionModel call.
        this.updateRegistration(0, transferModel);
        this.transferModel = transferModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AccountOptions item = this.optionModel;
        Account item2 = this.transferModel;
        String containerChildStatus = null;
        String containerChildLabel = null;
        String containerChildTitle = null;
        // Mask 10 covers an option model change (bit 1) or a full rebind (bit 3).
        if ((dirtyFlags & 10) != 0) {
            NotificationItem containerChildFavorite = null;
            if (item != null) {
                containerChildFavorite = item.getFavorite();
            }
            // A null option model or favorite leaves the title and drawable name null, and those
            // nulls are still passed to the button.
            if (containerChildFavorite != null) {
                containerChildLabel = containerChildFavorite.getResourceNameSmall();
                containerChildTitle = containerChildFavorite.getTitle();
            }
        }
        // Mask 9 covers a transfer model change (bit 0) or a full rebind (bit 3). A null transfer
        // model passes a null status to both buttons.
        if ((dirtyFlags & 9) != 0 && item2 != null) {
            containerChildStatus = item2.getDisplayName();
        }
        // Listeners are attached only on a full rebind. They read clickListener at click time, so
        // setClickListener (bit 2) needs no reattach.
        if ((dirtyFlags & 8) != 0) {
            this.firstButton.setOnClickListener(this.clickListener21);
            this.secondButton.setOnClickListener(this.clickListener22);
        }
        if ((dirtyFlags & 10) != 0) {
            ViewBindings.setWidgetButtonText(this.firstButton, containerChildTitle);
            ViewBindings.setRightImageResource(this.firstButton, containerChildLabel);
        }
        if ((dirtyFlags & 9) != 0) {
            ViewBindings.setStateEnabled(this.firstButton, containerChildStatus);
            ViewBindings.setStateEnabled(this.secondButton, containerChildStatus);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        this.requestRebind();
    }

    private SecondaryBottombarBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (UnicajaBancoImageButton) bindings[1], (UnicajaBancoImageButton) bindings[2], (LinearLayout) bindings[0]);
        this.dirtyFlags = -1;
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.buttonsContainer.setTag(null);
        this.setRootTag(view);
        // Event ids 1 and 2 tell the two buttons apart in onItemClick.
        this.clickListener21 = new PositionClickListener(this, 1);
        this.clickListener22 = new PositionClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public void setClickListener(ViewBinder clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        this.notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onTransferModelChanged((Account) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onTransferModelChanged(Account transferModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 (the whole object) marks the transfer model dirty.
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Both event ids call the listener the same way with a null payload, so only the clicked view
     * tells the buttons apart. Other event ids are ignored.
     */
    @Override
    public final void onItemClick(int eventId, View viewId) {
        boolean clickListenerNotNull = false;
        switch (eventId) {
            case 1:
                ViewBinder clickListener = this.clickListener;
                if (clickListener != null) {
                    clickListenerNotNull = true;
                }
                if (clickListenerNotNull) {
                    clickListener.bind(viewId, null);
                }
                break;
            case 2:
                clickListener = this.clickListener;
                if (clickListener != null) {
                    clickListenerNotNull = true;
                }
                if (clickListenerNotNull) {
                    clickListener.bind(viewId, null);
                }
                break;
            default:
        }
    }
}
