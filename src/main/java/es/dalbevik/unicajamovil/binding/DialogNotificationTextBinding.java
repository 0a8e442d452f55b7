/*
 * Binds a notification dialog made of an icon, a value text, a message label and two buttons. The
 * data comes from AlertDialogFragment.DialogArguments, given through setDialogArguments, and from
 * a ViewBinder given through setItemListener. Each setter ORs a bit into dirtyFlags and requests a
 * rebind. executeBindings takes a snapshot of the flags and clears them under the lock, then
 * copies the argument texts into the views, hides the cancel button when its text is empty, and
 * chooses between the custom drawable and a default notification icon. Clicks on both buttons go
 * through PositionClickListener to onItemClick, which forwards them to the ViewBinder.
 */
package es.dalbevik.unicajamovil.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

public class DialogNotificationTextBinding extends ValueBinding implements PositionClickListener.ItemClickCallback {
    private static final ViewDataBinding.IncludedLayouts includedViews;
    private static final SparseIntArray viewsWithIds;
    private final LinearLayout rootLayout;

    /**
     * Both listeners are created once in the constructor and then reused on every binding pass.
     */
    private final View.OnClickListener onOkClickListener;
    private final View.OnClickListener onCancelClickListener;
    /**
     * Bit 1 means the dialog arguments changed, bit 2 means the item listener changed, and bit 4
     * is set by invalidateAll. Higher bits are only ever set on the local copy inside
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    @Override
    public void setDialogArguments(AlertDialogFragment.DialogArguments valueListener) {
        this.valueListener = valueListener;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and resetting the flags in one locked step means a setter that runs during
            // the pass marks a fresh change for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        AlertDialogFragment.DialogArguments dialogArguments = this.valueListener;

        int cancelTextLength = 0;
        int cancelVisibility = 0;
        String messageText = null;
        boolean isCustomIcon = false;
        Drawable customIcon = null;
        String subjectText = null;
        String dialogTitle = null;
        String cancelButtonText = null;
        // The mask keeps bits 1 and 4, so texts and the icon refresh after setDialogArguments or
        // invalidateAll. After setItemListener alone the flags are 2, 2 & 5 is 0, and the views
        // are left untouched; the click handlers read itemListener when a click happens.
        long validMask = dirtyFlags & 5L;

        if (validMask != 0L) {
            if (dialogArguments != null) {
                // dialogTitle receives the accept-button text and is shown on button1. The dialog
                // title from getTitle goes into subjectText and then to the value view.
                dialogTitle = dialogArguments.getAcceptButtonText();
                messageText = dialogArguments.getMessage();
                cancelButtonText = dialogArguments.getCancelButtonText();
                customIcon = dialogArguments.getDrawable2();
                subjectText = dialogArguments.getTitle();
            }

            // A null cancel text keeps cancelTextLength at 0, which hides button2 just as an empty
            // string does.
            if (cancelButtonText != null) {
                cancelTextLength = cancelButtonText.length();
            }

            isCustomIcon = customIcon != null;
            if (validMask != 0L) {
                if (isCustomIcon) {
                    dirtyFlags |= (long)16;
                } else {
                    dirtyFlags |= (long)8;
                }
            }
            boolean isEmptyConfirm = cancelTextLength == 0;
            if ((dirtyFlags & 5L) != 0) {
                if (isEmptyConfirm) {
                    dirtyFlags |= (long)64;
                } else {
                    dirtyFlags |= (long)32;
                }
            }
            // the cancel button is hidden when it has no text
            if (isEmptyConfirm) {
                cancelVisibility = View.GONE;
            }
        }

        // Left null when neither bit 1 nor bit 4 is set; in that case the view-update block below
        // does not run either.
        Drawable notificationIcon = null;
        if ((dirtyFlags & 5L) != 0) {
            if (isCustomIcon) {
                notificationIcon = customIcon;
            } else {
                // Used when the arguments carry no drawable, including when the arguments
                // themselves are null. The resource is loaded through the icon view.
                notificationIcon = ViewDataBinding.getDrawableFromResource(this.icon, R.drawable.ic_notification);
            }
        }

        if ((dirtyFlags & 5L) != 0) {
            TextViewBindingAdapter.setText(this.label, messageText);
            TextViewBindingAdapter.setText(this.button1, dialogTitle);
            TextViewBindingAdapter.setText(this.button2, cancelButtonText);
            // cancelVisibility starts at 0, which is View.VISIBLE. A cancel text such as "Cancel"
            // (length 6) therefore shows button2, while "" or null gives View.GONE.
            this.button2.setVisibility(cancelVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.icon, notificationIcon);
            TextViewBindingAdapter.setText(this.value, subjectText);
        }

        // Listeners are attached only when bit 4 is set, which happens through invalidateAll,
        // itself called by the constructor. They are therefore in place after the first binding
        // pass.
        if ((dirtyFlags & 4L) != 0) {
            this.button1.setOnClickListener(this.onOkClickListener);
            this.button2.setOnClickListener(this.onCancelClickListener);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    public DialogNotificationTextBinding(DataBindingComponent bindingInterface, View view) {
        this(bindingInterface, view, ViewDataBinding.mapBindings(bindingInterface, view, 6, includedViews, viewsWithIds));
    }

    private DialogNotificationTextBinding(DataBindingComponent bindingInterface, View view, Object[] bindings) {
        // Slots from the six-element array are passed to ValueBinding in this order: 3 for label,
        // 5 for button1, 4 for button2, 2 for icon and 1 for value. Slot 0 is the root layout.
        super(bindingInterface, view, 0, (TextView)bindings[3], (Button)bindings[5], (Button)bindings[4], (ImageView)bindings[2], (TextView)bindings[1]);
        this.label.setTag((Object)null);
        this.button1.setTag((Object)null);
        this.button2.setTag((Object)null);
        this.icon.setTag((Object)null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.value.setTag((Object)null);
        this.setRootTag(view);
        // callback ids: 2 for the ok button, 1 for the cancel button
        this.onOkClickListener = new PositionClickListener(this, 2);
        this.onCancelClickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void setItemListener(ViewBinder viewBinder) {
        this.itemListener = viewBinder;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(63);
        super.requestRebind();
    }

    /**
     * Both ids call bind(v, null) on the same ViewBinder, so the receiver can tell the buttons
     * apart only by the view v. When no listener is set, the click is ignored.
     */
    @Override
    public final void onItemClick(int index, View v) {
        boolean hasListener = false;
        ViewBinder viewBinder;
        switch(index) {
            case 1:
                viewBinder = this.itemListener;
                hasListener = viewBinder != null;
                if (hasListener) {
                    viewBinder.bind(v, (Object)null);
                }
                break;
            case 2:
                viewBinder = this.itemListener;
                hasListener = false;
                if (viewBinder != null) {
                    hasListener = true;
                }

                if (hasListener) {
                    viewBinder.bind(v, (Object)null);
                }
        }

    }

    @Override
    protected boolean onFieldChange(int id, Object obj, int viewId) {
        return false;
    }

    static {
        // With no included layouts and no id-to-slot table, mapBindings fills all six slots
        // without any extra id lookups.
        includedViews = null;
        viewsWithIds = null;
    }
}
