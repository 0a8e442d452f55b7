package es.dalbevik.unicajamovil.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;

/**
 * Stepper item view.
 */
public class SteppercardTransferencesDestinationCompletedBinding extends StepperBinding implements es.dalbevik.unicajamovil.listeners.PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, keyed to their slot in the array from
     * mapBindings. Slots 8 to 10 hold the three column layouts.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.column1, 8);
        sViewsWithIds.put(R.id.column2, 9);
        sViewsWithIds.put(R.id.column3, 10);
    }
    // listeners
    private final View.OnClickListener mCallback;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Maps 11 views. Slots 0 to 7 are found through their binding tags, and slots 8 to 10 through
     * sViewsWithIds.
     */
    public SteppercardTransferencesDestinationCompletedBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The click listener is built once here. executeBindings attaches it only on a full rebind.
     */
    private SteppercardTransferencesDestinationCompletedBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // The tags mapBindings used to find these views are cleared once each view is held in a
        // field.
        this.hintView.setTag(null);
        this.subtitleView.setTag(null);
        this.messageView.setTag(null);
        this.actionView.setTag(null);
        this.statusView.setTag(null);
        this.headerView.setTag(null);
        this.descriptionView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, (int) 1);
        // initialize mDirtyFlags
        invalidateAll();
    }

    /**
     * Flag 0x8 marks a full rebind. executeBindings tests it together with the item flag 0x1, so
     * every view is refreshed and the click listener attached again. This also replaces the
     * all-ones starting value during construction.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any flag is set, including the index and click handler flags that no view depends
     * on.
     */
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
    public void setViewModel(es.dalbevik.unicajamovil.components.stepper.model.Step StepperItem) {
            this.mStepperItem = StepperItem;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(161);
            super.requestRebind();
    }

    /**
     * Index and click handler are read only when the action view is clicked. Their flags (0x2,
     * 0x4) request a rebind that touches no view, yet the newest values still apply at the next
     * click.
     */
    @Override
    public void setStepIndex(Integer Index) {
            this.mIndex = Index;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(23);
            super.requestRebind();
    }

    @Override
    public void setPresenter(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickHandler) {
            this.mClickHandler = ClickHandler;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(63);
            super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A setter running during binding then leaves
        // its flag for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stepperItemSubtitle = null;
        java.lang.String stepperItemDescription = null;
        java.lang.String stepperItemHint = null;
        java.lang.String stepperItemTitle = null;
        java.lang.String stepperItemMessage = null;
        java.lang.Boolean stepperItemRequired = null;
        boolean stepperItemEnabled = false;
        Drawable statusDrawable = null;
        int viewTextColor = 0;
        // The item is read once into a local, so every view in this pass sees the same object.
        es.dalbevik.unicajamovil.components.stepper.model.Step stepperItem = mStepperItem;

        // Runs on an item change (0x1) or a full rebind (0x8). When required is true the row gets
        // the tick drawable and a white action tint, otherwise the disabled circle and the
        // disabled text colour.
        if ((dirtyFlags & 0x9L) != 0) {

                // A null item leaves every text null and counts as not required, because safeUnbox
                // turns a null Boolean into false.
                if (stepperItem != null) {
                    // read stepperItem.subtitle
                    stepperItemSubtitle = stepperItem.getSubtitle();
                    // read stepperItem.description
                    stepperItemDescription = stepperItem.getDescription();
                    // read stepperItem.hint
                    stepperItemHint = stepperItem.getHint();
                    // read stepperItem.title
                    stepperItemTitle = stepperItem.getTitle();
                    // read stepperItem.message
                    stepperItemMessage = stepperItem.getMessage();
                    // read stepperItem.required
                    stepperItemRequired = stepperItem.getRequired();
                }
            // read ViewDataBinding.safeUnbox(stepperItem.required)
            stepperItemEnabled = androidx.databinding.ViewDataBinding.safeUnbox(stepperItemRequired);
            // The branch flags go only into the local copy and are not read again in this pass.
            if((dirtyFlags & 0x9L) != 0) {
                if(stepperItemEnabled) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read stepperItem.required ? @drawable/ic_tick_solid : @drawable/ic_circle_disabled
                statusDrawable = stepperItemEnabled ? getDrawableFromResource(this.statusView, R.drawable.ic_tick_solid) : getDrawableFromResource(this.statusView, R.drawable.ic_circle_disabled);
                // read stepperItem.required ? @color/white : @color/transferences_stepper_text_color_disabled
                viewTextColor = stepperItemEnabled ? getColorFromResource(this.actionView, R.color.white) : getColorFromResource(this.actionView, R.color.transferences_stepper_text_color_disabled);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintView, stepperItemHint);
            this.hintView.setEnabled(stepperItemEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, stepperItemSubtitle);
            this.subtitleView.setEnabled(stepperItemEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, stepperItemMessage);
            this.messageView.setEnabled(stepperItemEnabled);
            this.actionView.setEnabled(stepperItemEnabled);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.statusView, statusDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, stepperItemDescription);
            this.descriptionView.setEnabled(stepperItemEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, stepperItemTitle);
            this.titleView.setEnabled(stepperItemEnabled);
            // setImageTintList exists from API 21. Below that level the action view's tint is left
            // unchanged.
            if(getBuildSdkInt() >= 21) {
                this.actionView.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewTextColor));
            }
        }
        // The listener is set only on a full rebind, which the constructor triggers through
        // invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

            this.actionView.setOnClickListener(mCallback);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, android.view.View callbackArg1) {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // index
        Integer index = mIndex;
        // clickHandler
        es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickHandler = mClickHandler;

        // Fields are copied to locals first, so a setter racing with the click cannot null the
        // handler between the check and the call.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {

            // The stored index is passed on, not the position argument, and it may be null. A
            // click with no handler set does nothing.
            clickHandler.bind(callbackArg1, (java.lang.Integer)(index));
        }
    }
}
