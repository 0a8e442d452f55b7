package es.dalbevik.unicajamovil.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.stepper.model.Step;

/**
 * Binds one stepper step. Its enabled look follows the step's required flag, and a click reports
 * the step index.
 */
public class SteppercardTransferencesAmountCompletedBinding extends StepBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;
    private final View.OnClickListener clickListener;
    /**
     * Dirty bits are 1 step index, 2 step, 4 presenter and 8 full rebind.
     */
    private long mDirtyFlags = -1;

    public SteppercardTransferencesAmountCompletedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdsMap));
    }

    private SteppercardTransferencesAmountCompletedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[7]
                , (ImageView) bindings[4]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.leftImage.setTag(null);
        this.rightImage.setTag(null);
        this.stepLayout.setTag(null);
        this.stepTitle.setTag(null);
        this.stepSubtitle.setTag(null);
        this.setRootTag(root);
        this.clickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable Step step) {
        // The step is not registered for observation. Later changes inside it don't rebind until
        // this setter or invalidateAll runs again.
        this.viewModel = step;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        this.notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable ViewBinder presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        this.notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public void setStepIndex(@Nullable Integer index) {
        // This sets bit 1, which executeBindings never tests, because the index is only read at
        // click time.
        this.stepIndex = index;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(23);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (161 == variableId) {
            setViewModel((Step) variable);
        } else if (63 == variableId) {
            setPresenter((ViewBinder) variable);
        } else if (23 == variableId) {
            setStepIndex((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        Boolean viewModelRequired = false;
        String viewModelDescription = null;
        String viewModelTitle = null;
        boolean viewModelRequired1 = false;
        Drawable rightImageViewModelRequiredViewModel_required_trueR_drawable_ic_tick_solidViewDataBindingRDrawableIc_circle_disabled = null;
        int leftImageViewModelRequiredViewModelLeftImageViewModelRequiredLeftImageR_color_white = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Step viewModel = this.viewModel;

        // 10 = step (2) | full (8). A null step or a null required flag counts as not required.
        if ((dirtyFlags & 10) != 0) {
            if (viewModel != null) {
                viewModelDescription = viewModel.getDescription();
                viewModelTitle = viewModel.getTitle();
                viewModelRequired = viewModel.getRequired();
            }
            viewModelRequired1 = ViewDataBinding.safeUnbox(viewModelRequired);
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= viewModelRequired1 ? 160 : 80;
            }
            // A required step gets the tick icon, a white tint and enabled views. Otherwise it
            // gets the disabled circle, the disabled text color and disabled views.
            rightImageViewModelRequiredViewModel_required_trueR_drawable_ic_tick_solidViewDataBindingRDrawableIc_circle_disabled = viewModelRequired1 ? ViewDataBinding.getDrawableFromResource(this.rightImage
                    , R.drawable.ic_tick_solid) : ViewDataBinding.getDrawableFromResource(this.rightImage
                    , R.drawable.ic_circle_disabled);
            leftImageViewModelRequiredViewModelLeftImageViewModelRequiredLeftImageR_color_white = viewModelRequired1 ? ViewDataBinding.getColorFromResource(this.leftImage
                    , R.color.white) : ViewDataBinding.getColorFromResource(this.leftImage
                    , R.color.transferences_stepper_text_color_disabled);
        }
        if ((dirtyFlags & 8) != 0) {
            this.leftImage.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 10) != 0) {
            this.leftImage.setEnabled(viewModelRequired1);
            ImageViewBindingAdapter.setImageDrawable(this.rightImage, rightImageViewModelRequiredViewModel_required_trueR_drawable_ic_tick_solidViewDataBindingRDrawableIc_circle_disabled);
            TextViewBindingAdapter.setText(this.stepTitle, viewModelDescription);
            this.stepTitle.setEnabled(viewModelRequired1);
            TextViewBindingAdapter.setText(this.stepSubtitle, viewModelTitle);
            this.stepSubtitle.setEnabled(viewModelRequired1);

            // setImageTintList exists only from API 21. On earlier versions the left image keeps
            // its own tint.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.leftImage.setImageTintList(Converters.convertColorToColorStateList(leftImageViewModelRequiredViewModelLeftImageViewModelRequiredLeftImageR_color_white));
            }
        }
    }

    @Override
    public final void onItemClick(int selectedId, View view) {
        // The presenter receives the index bound at click time, possibly null.
        Integer stepIndex = this.stepIndex;
        ViewBinder presenter = this.presenter;
        if (presenter != null) {
            presenter.bind(view, stepIndex);
        }
    }

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        // The three columns are untagged and are found by id into slots 5 to 7.
        viewIdsMap.put(R.id.column1, 5);
        viewIdsMap.put(R.id.column2, 6);
        viewIdsMap.put(R.id.column3, 7);
    }
}
