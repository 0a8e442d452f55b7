package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.stepper.model.Step;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.unicajabanco.app.R;

/**
 * Binds a Step and a count to one stepper row and forwards icon clicks to the view model. Dirty
 * bits: 0x1 count, 0x2 stepModel, 0x4 viewModel, 0x8 full refresh.
 */
public class SteppercardTransferencesOriginCompletedBindingImpl extends SteppercardTransferencesOriginCompletedBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views with no binding expression still get fixed slots, 7 to 10, in the array that
        // mapBindings fills, and the constructor casts rely on these indices.
        sViewsWithIds.put(R.id.column1, 7);
        sViewsWithIds.put(R.id.status, 8);
        sViewsWithIds.put(R.id.column2, 9);
        sViewsWithIds.put(R.id.column3, 10);
    }

    private final View.OnClickListener clickListener;
    private long mDirtyFlags;

    public SteppercardTransferencesOriginCompletedBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SteppercardTransferencesOriginCompletedBindingImpl(final DataBindingComponent bindingComponent,
                               final View root, final Object[] bindings) {
        // Each cast must match the view type at that slot and the superclass parameter order, or
        // inflation fails with ClassCastException.
        super(bindingComponent, root, 0, (TextView) bindings[5], (TextView) bindings[6],
                (LinearLayout) bindings[7], (LinearLayout) bindings[9], (LinearLayout) bindings[10],
                (TextView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[8],
                (LinearLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1]);
        // All bits are set here until the invalidateAll call below replaces the value with 0x8.
        mDirtyFlags = -1L;

        hintText.setTag(null);
        subtitleText.setTag(null);
        messageText.setTag(null);
        iconImage.setTag(null);
        container.setTag(null);
        descriptionText.setTag(null);
        titleText.setTag(null);

        setRootTag(root);
        // The 1 is passed back to onItemClick as its position, which that method does not use.
        clickListener = new PositionClickListener(this, 1);

        invalidateAll();
    }

    /**
     * Only the 0x2 bit changes views. 0x1 and 0x4 mark the binding pending, but onItemClick reads
     * count and viewModel at click time.
     */
    @Override
    public void setStepModel(final Step stepModel) {
        this.stepModel = stepModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    public void setCount(final Integer count) {
        this.count = count;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a bit a setter sets on another
            // thread is seen now or kept for the next pass, never lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String stepModelDescription = null;
        String stepModelSubtitle = null;
        String stepModelHint = null;
        String stepModelTitle = null;
        String stepModelMessage = null;
        Step stepModel = this.stepModel;
        // 0xa is 0x2 or 0x8. A null stepModel leaves all five strings null, which clears the
        // texts.
        if ((dirtyFlags & 0xaL) != 0) {
            if (stepModel != null) {
                // read stepModel.description
                stepModelDescription = stepModel.getDescription();
                // read stepModel.subtitle
                stepModelSubtitle = stepModel.getSubtitle();
                // read stepModel.hint
                stepModelHint = stepModel.getHint();
                // read stepModel.title
                stepModelTitle = stepModel.getTitle();
                // read stepModel.message
                stepModelMessage = stepModel.getMessage();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, stepModelHint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, stepModelSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, stepModelMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, stepModelDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, stepModelTitle);
        }
        // The listener is attached only on a full refresh and stays through later stepModel
        // changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.iconImage.setOnClickListener(clickListener);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // This is plain assignment, not OR. 0x8 alone refreshes every bound view, so no other
            // pending bit needs to survive.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(final ViewBinder viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int position, final View view) {
        // localize variables for thread safety
        // viewModel
        final ViewBinder viewModel = this.viewModel;
        // count
        final Integer count = this.count;

        // The locals keep a concurrent setter from nulling viewModel between this check and the
        // call. A null count is passed on as it is.
        if (viewModel != null) {
            viewModel.bind(view, count);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so this never reports a change.
        switch (localFieldId) {
        }
        return false;
    }
}
