package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.ToolbarConfig;
import es.dalbevik.unicajamovil.transfer.model.Statement;
import es.unicajabanco.app.R;

/**
 * Binds a customizable_toolbar include and an initials include. Two text views are filled from a
 * Statement. Bit 0x10 marks a full invalidation.
 */
public class FragmentContactAccountSelectionBindingImpl extends FragmentContactAccountSelectionBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewIds;

    /**
     * The constructor's invalidateAll replaces -1 with 0x10 before the first pass.
     */
    private long dirtyFlags = -1;

    @NonNull
    private final ConstraintLayout  contentLayout;

    @NonNull
    private final LinearLayout  headerLayout;

    @NonNull
    private final LabelBinding initialsBinding;

    @NonNull
    private final AppCompatTextView nameText;

    @NonNull
    private final AppCompatTextView accountText;
    static {
        // There are ten mapped views. The toolbar include (5) sits in view 1 and the initials
        // include (6) in view 2. Ids 7 to 9 have no binding tag.
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(1, new String[] {"customizable_toolbar"}, new int[] {5}, new int[] {R.layout.customizable_toolbar});
        includedLayouts.setIncludes(2, new String[] {"item_my_contact_initials_with_border"}, new int[] {6}, new int[] {R.layout.item_my_contact_initials_with_border});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.header, 7);
        viewIds.put(R.id.nameLayout, 8);
        viewIds.put(R.id.accountList, 9);
    }

    @Override
    public void setToolbar(@Nullable ToolbarConfig listCallbacks) {
        this.listCallbacks = listCallbacks;
        synchronized (this) {
            // Bit 0x2 is tested only through 0x12, which passes the config to the toolbar include.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(125);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ToolbarConfig listCallbacks = this.listCallbacks;
        Statement listState = this.listState;
        ViewBinder handler = this.handler;


        String statementAccountNumber = null;

        String statementToDate = null;

        // 0x14 means a new Statement or a full invalidation. A null Statement leaves both texts
        // null.
        if ((dirtyFlags & 0x14L) != 0) {

            if(listState != null) {
                statementAccountNumber = listState.getAccountNumber();
                statementToDate = listState.getToDate();
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.emptyState.setViewHandler(listCallbacks);
        }
        // 0x18 means a new handler or a full invalidation. The same handler goes to both includes.
        if ((dirtyFlags & 0x18L) != 0) {

            this.emptyState.setClickListener(handler);

            this.initialsBinding.setViewModel(handler);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // The initials label and nameText both show getToDate(). accountText shows
            // getAccountNumber().
            this.initialsBinding.setLabel(statementToDate);

            TextViewBindingAdapter.setText(this.nameText, statementToDate);
            TextViewBindingAdapter.setText(this.accountText, statementAccountNumber);
        }
        // Both includes run their pending work after their inputs are set in this pass.
        ViewDataBinding.executeBindingsOn(emptyState);
        ViewDataBinding.executeBindingsOn(initialsBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending while this binding or either include still has work.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        if (initialsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x10 replaces pending bits, and 0x10 is in every mask tested above.
            dirtyFlags = 0x10L;
        }
        this.emptyState.invalidateAll();
        this.initialsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setListState(@Nullable Statement listState) {
        this.listState = listState;
        synchronized (this) {
            // Bit 0x4 refreshes the two texts and the initials label.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    public void setItemClickListener(@Nullable ViewBinder handler) {
        this.handler = handler;
        synchronized (this) {
            // Bit 0x8 passes the handler to both includes.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public FragmentContactAccountSelectionBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIds));
    }
    private FragmentContactAccountSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] os) {
        // Slot count 1 is the toolbar include, observed through onChangeToolbar. Arguments follow
        // the base constructor's order.
        super(bindingComponent, root, 1
            ,(RecyclerView) os[9]
            ,(ImageButtonsBinding) os[5]
            ,(FrameLayout) os[7]
            ,
            (LinearLayout) os[8]
            ,(LinearLayoutCompat) os[1]
            );
        this.contentLayout = (ConstraintLayout ) os[0];
        this.contentLayout.setTag(null);
        this.headerLayout = (LinearLayout ) os[2];
        this.headerLayout.setTag(null);
        this.initialsBinding = (LabelBinding) os[6];
        // Registers the initials include as contained in this binding.
        setContainedBinding(this.initialsBinding);
        this.nameText = (AppCompatTextView) os[3];
        this.nameText.setTag(null);
        this.accountText = (AppCompatTextView) os[4];
        this.accountText.setTag(null);
        this.toolbarLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ImageButtonsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 matches no mask in executeBindings. A toolbar change only leads to a pass that
     * re-runs both includes.
     */
    private boolean onChangeToolbar(ImageButtonsBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

}
