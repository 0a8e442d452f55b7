package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.form.item.TagTextLabel;

/**
 * Binds one account row from a TagTextLabel.
 */
public class TransferenceSummaryLabelTagTextBinding extends ItemViewModelBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsMap;
    private final TextView accountNameText;
    private final ConstraintLayout container;
    private final TextView accountNumberText;
    /**
     * Dirty bits are 1 view model and 2 full rebind.
     */
    private long mDirtyFlags = -1;

    public TransferenceSummaryLabelTagTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIdsMap));
    }

    private TransferenceSummaryLabelTagTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed field, the view model, registered as id 0.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[6]
                , (TextView) bindings[4]
                , (View) bindings[1]
        );
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.accountNameText = (TextView) bindings[2];
        this.accountNameText.setTag(null);
        this.accountNumberText = (TextView) bindings[3];
        this.accountNumberText.setTag(null);
        this.labelText.setTag(null);
        this.separatorView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable TagTextLabel viewModel) {
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModel((TagTextLabel) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModel(TagTextLabel viewModel, int fieldId) {
        // Only field id 0 marks the view model dirty. Other ids return false and trigger no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        int visibility = 0;
        long dirtyFlags = 0;
        Boolean viewModelVisible = null;
        String viewModelAccountName = null;
        String viewModelLabel = null;
        String viewModelAccountNumber = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TagTextLabel viewModel = this.viewModel;

        // 3 = view model (1) | full (2). A null view model clears all three texts and hides the
        // separator.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                viewModelAccountNumber = viewModel.getText();
                viewModelVisible = viewModel.getEnabled();
                viewModelLabel = viewModel.getLabel();
                viewModelAccountName = viewModel.getTag();
            }
            boolean viewModelVisable = ViewDataBinding.safeUnbox(viewModelVisible);
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= viewModelVisable ? 8 : 4;
            }
            // A null or false visible flag gives INVISIBLE (4) rather than GONE, so the separator
            // keeps its space.
            visibility = viewModelVisable ? 0 : 4;
        }

        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.accountNameText, viewModelAccountName);
            TextViewBindingAdapter.setText(this.accountNumberText, viewModelAccountNumber);
            TextViewBindingAdapter.setText(this.labelText, viewModelLabel);
            this.separatorView.setVisibility(visibility);
        }
    }

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        // These two containers are untagged and are found by id into slots 5 and 6.
        viewIdsMap.put(R.id.lyContainer, 5);
        viewIdsMap.put(R.id.lyCuenta, 6);
    }
}
