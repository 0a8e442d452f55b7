package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.transfer.model.Recipient;

/**
 * Shows a Recipient's name and surname in a circle icon. A click hands the current count to the
 * presenter. The dirty bits are 0x2 for count, 0x4 for the recipient, 0x8 for the presenter and
 * 0x10 for a full rebind. The 0x14 mask means "recipient changed or everything".
 */
public class ItemMycontactsAccountBinding extends AmountRowBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // backgroundCircle is found only by id, at slot 3, and gets no binding. Slots 0 to 2 come
        // from tags.
        sViewsWithIds.put(R.id.backgroundCircle, 3);
    }

    // listeners
    private final View.OnClickListener onIconClick;
    public ItemMycontactsAccountBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemMycontactsAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[1]
                , (ImageView) bindings[3]
                , (AppCompatTextView) bindings[2]
                , (LinearLayoutCompat) bindings[0]
        );
        this.surnameText.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        onIconClick = new PositionClickListener(this, 1);
        invalidateAll();
    }

    /**
     * The model is stored in the recipient field.
     */
    @Override
    public void setModel(Recipient model) {
        this.recipient = model;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    /**
     * Count is read only when the icon is clicked, so setting it changes no view.
     */
    @Override
    public void setCount(Integer count) {
        this.count = count;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setPresenter(ViewBinder presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Count and presenter are read at click time. The presenter receives null if no count was
        // set.
        java.lang.Integer count = this.count;
        ViewBinder presenter = this.presenter;
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
                        presenter.bind(view, count);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        es.dalbevik.unicajamovil.transfer.model.Recipient recipient = this.recipient;
        java.lang.String recipientSurnameTextUtilsGroupByCharsRecipientName4=null;
        java.lang.String recipientSurname=null;
        java.lang.String recipientName=null;

        // With no recipient, both texts are set to null.
        if ((dirtyFlags & 0x14L) != 0) {
            if (recipient != null) {
                // read recipient.surname
                recipientSurname = recipient.getSurname();
                // read recipient.name
                recipientName = recipient.getName();
            }


            // read TextFormatUtils.groupByChars(recipient.name, 4)
            recipientSurnameTextUtilsGroupByCharsRecipientName4 = TextFormatUtils.groupByChars(recipientName, 4);
        }
        // nameText shows groupByChars(name, 4) and the surname is shown unchanged. Despite its
        // name, the variable holds only the grouped recipient name.
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.surnameText, recipientSurname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, recipientSurnameTextUtilsGroupByCharsRecipientName4);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.rootLayout.setOnClickListener(onIconClick);
        }
    }
    // dirty flags: 0x2 count, 0x4 recipient, 0x8 presenter, 0x10 everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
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
    public void invalidateAll() {
        // 0x10 alone passes both the 0x10 and 0x14 checks.
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


}
