package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import es.unicajabanco.app.R;

/**
 * Stepper row whose background and text enabled state follow the step's required flag.
 */
public class SteppercardTransferencesIncompleteBindingImpl extends SteppercardTransferencesIncompleteBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // column1 (3), status (4) and column2 (5) are found by id; size 6 covers indices 0 to 5.
        sViewsWithIds.put(R.id.column1, 3);
        sViewsWithIds.put(R.id.status, 4);
        sViewsWithIds.put(R.id.column2, 5);
    }
    
    /**
     * Dirty bits: 0x1 view model set, 0x2 full rebind. 0x4 and 0x8 are set only inside
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public SteppercardTransferencesIncompleteBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }
    private SteppercardTransferencesIncompleteBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(es.dalbevik.unicajamovil.components.stepper.model.Step ViewModel) {
        // No observable registration is made, so only reassigning the step refreshes the row.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(161);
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
        java.lang.Boolean viewModelRequired = null;
        es.dalbevik.unicajamovil.components.stepper.model.Step viewModel = mViewModel;
        java.lang.String viewModelTitle = null;
        boolean viewModelRequired1 = false;
        android.graphics.drawable.Drawable containerAndroidDrawableDrawableContainerAndroidDrawableDrawableDisabled = null;
        java.lang.String viewModelDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    viewModelDescription = viewModel.getDescription();
                    viewModelTitle = viewModel.getTitle();
                    viewModelRequired = viewModel.getRequired();
                }

                // A null step or a null required value becomes false, which selects the disabled
                // background and disables both texts.
                viewModelRequired1 = safeUnbox(viewModelRequired);
                if((dirtyFlags & 0x3L) != 0) {
                    if(viewModelRequired1) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                // enabled or disabled step background
                containerAndroidDrawableDrawableContainerAndroidDrawableDrawableDisabled = getDrawableFromResource(container, (viewModelRequired1) ? R.drawable.drawable_stepper_stepp_background : R.drawable.drawable_stepper_stepp_background_disabled);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.container, containerAndroidDrawableDrawableContainerAndroidDrawableDrawableDisabled);
            // titleText shows the description and subtitleText shows the title.
            TextViewBindingAdapter.setText(this.titleText, viewModelDescription);
            // Example: required TRUE gives drawable_stepper_stepp_background and both texts
            // enabled; FALSE or null gives the disabled drawable and both disabled.
            this.titleText.setEnabled(viewModelRequired1);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelTitle);
            this.subtitleText.setEnabled(viewModelRequired1);
        }
    }
}
