package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.transfer.model.Recipient;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Binds a Recipient, a badge count and a ViewBinder to a contact row. The dirty bits are 0x2 for
 * the badge count, 0x4 for the contact, 0x8 for the view model and 0x10 for a full rebind.
 */
public class ItemContactEditionAccountBindingImpl extends ItemContactEditionAccountBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // backgroundCircle is reached by id only, in slot 4.
        sViewsWithIds.put(R.id.backgroundCircle, 4);
    }

    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public ItemContactEditionAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemContactEditionAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[1]
                , (ImageView) bindings[4]
                , (ImageButton) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (LinearLayoutCompat) bindings[0]
        );
        this.titleView.setTag(null);
        this.actionButton.setTag(null);
        this.subtitleView.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItemModel(Recipient Model) {
        this.contact = Model;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    public void setBadgeCount(Integer BadgeCount) {
        this.badgeCount = BadgeCount;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ViewBinder ViewModel) {
        this.listener = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Recipient contact = this.contact;
        boolean hasSurname = false;
        String title = null;
        // Mask 0x14 means the contact changed or a full rebind was requested.
        long contactDirtyFlags = dirtyFlags & 0x14L;
        String surname;
        String initials;

        if (contactDirtyFlags != 0) {
            String contactName;
            if (contact != null) {
                surname = contact.getSurname();
                contactName = contact.getName();
            } else {
                contactName = null;
                surname = null;
            }
            // The surname is trimmed only to test whether it is empty, and the title shows it
            // untrimmed. For example, "  " counts as no surname, while " Lopez " is shown with its
            // spaces.
            String contactSurnameTrim = (surname != null) ? surname.trim() : null;
            // Initials come from the upper-cased name. A null name passes null to getInitials.
            String name = (contactName != null) ? contactName.toUpperCase() : null;
            int contactSurnameLength = (contactSurnameTrim != null) ? contactSurnameTrim.length() : 0;
            initials = TextFormatUtils.getInitials(name);
            if (contactSurnameLength > 0) {
                hasSurname = true;
            }
            if (contactDirtyFlags != 0) {
                dirtyFlags |= hasSurname ? 0x40L : 0x20L;
            }
        } else {
            initials = null;
            surname = null;
        }

        // The 0x20 and 0x40 bits set above lie outside 0x14, so this value equals the contact
        // mask.
        long titleDirtyFlags = 0x14L & dirtyFlags;
        // without a surname the title invites the user to add an alias
        if (titleDirtyFlags != 0) {
            title = hasSurname ? surname : this.titleView.getResources().getString(R.string.edit_contact_add_alias_to_account);
        }
        if (titleDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
            // The subtitle shows the initials, not the name.
            TextViewBindingAdapter.setText(this.subtitleView, initials);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.actionButton.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public final void onItemClick(int id, View callbackArg0) {
        Integer badgeCount = this.badgeCount;
        boolean handlerJavaLangObjectNull = (listener) != (null);
        if (handlerJavaLangObjectNull) {
            listener.bind(callbackArg0, badgeCount);
        }
    }
}
