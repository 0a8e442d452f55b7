package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.settings.forgetpassword.authorization.ForgetPasswordAuthorizationState;

/**
 * Binds a ForgetPasswordAuthorizationState to the authorization layout. It covers titles, input
 * lengths, text watchers, visibility of the coordinate views and the confirm button's enabled
 * state. All view updates happen in executeBindings, driven by the bits in mDirtyFlags.
 */
public class FragmentBizumSettingsForgetPasswordAuthorizationBinding extends ForgetPasswordAuthBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Layout ids map to slots 8-17 of the bindings array, and slots 0-7 hold views found by
        // their binding tags. A slot index changed here must also be changed in the constructor
        // casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 8);
        sViewsWithIds.put(R.id.imageView, 9);
        sViewsWithIds.put(es.obvatro.mpa.R.id.scrollView, 10);
        sViewsWithIds.put(R.id.txtBeneficiaryExplanation, 11);
        sViewsWithIds.put(R.id.coordinateButton, 12);
        sViewsWithIds.put(R.id.btSecurityKeyProblem, 13);
        sViewsWithIds.put(R.id.sendSecurityKeyLayout, 14);
        sViewsWithIds.put(R.id.btSendNewSecurityKey, 15);
        sViewsWithIds.put(R.id.btnSignaturePhone1, 16);
        sViewsWithIds.put(R.id.btnSignaturePhone2, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView messageText;
    // variables
    @Nullable
    private SecondFieldWatcher secondFieldWatcher;
    @Nullable
    private FirstFieldWatcher firstFieldWatcher;
    // bit 0: model, bits 1-3: model properties, bit 4: invalidate all
    private long mDirtyFlags = -1L;

    public FragmentBizumSettingsForgetPasswordAuthorizationBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots, indexes 0-17, covering the highest index read in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentBizumSettingsForgetPasswordAuthorizationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects: only the model is registered, at local field id
        // 0.
        super(bindingComponent, root, 1
            , (android.widget.ToggleButton) bindings[13]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tags mapBindings used to locate these views.
        this.confirmAception.setTag(null);
        this.coordinateEyeButton.setTag(null);
        this.coordinateField.setTag(null);
        this.secondInput.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.messageText = (android.widget.TextView) bindings[6];
        this.messageText.setTag(null);
        this.coordinateLayout.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void setState(@Nullable ForgetPasswordAuthorizationState model) {
        // Slot 0 starts observing the new model and stops observing the old one, so later property
        // changes reach onFieldChange.
        updateRegistration(0, model);
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A change arriving mid-pass then sets fresh bits and
        // schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        es.dalbevik.unicajamovil.bizum.ui.settings.forgetpassword.authorization.ForgetPasswordAuthorizationState model = this.model;
        boolean modelIsValidate = false;
        int modelIsRequireInputViewVISIBLEViewGONE = 0;
        int modelMaxLengthInt = 0;
        SecondFieldWatcher modelSecondFieldWatcher = null;
        java.lang.String modelHint = null;
        java.lang.String modelPhone = null;
        int modelIsRequireCoordinateViewVISIBLEViewGONE = 0;
        FirstFieldWatcher modelFirstFieldWatcher = null;
        int modelKeyLengthInt = 0;
        java.lang.String modelInput = null;
        java.lang.String modelCoordinate = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Bit 0x1 (new model) or 0x10 (invalidate all) rereads every value that has no
            // property notification of its own. Masks below: 0x13 adds field 72 for input, 0x15
            // adds field 65 for coordinate, 0x19 adds field 121 for isValidate.
            if ((dirtyFlags & 0x11L) != 0) {
                boolean modelIsRequireInput = false;
                java.lang.Integer modelMaxLength = null;
                boolean modelIsRequireCoordinate = false;
                java.lang.Integer modelKeyLength = null;

                    // With a null model every value keeps its default of false, null or 0, so both
                    // watchers are detached.
                    if (model != null) {
                        // read model.isRequireInput()
                        modelIsRequireInput = model.isRequireInput();
                        // read model.getMaxLength()
                        modelMaxLength = model.getMaxLength();
                        // read model.isRequireCoordinate()
                        modelIsRequireCoordinate = model.isRequireCoordinate();
                        // One watcher instance per binding is reused; only its model reference
                        // changes.
                        if (secondFieldWatcher == null) {
                            secondFieldWatcher = new SecondFieldWatcher();
                        }
                        // Returns null for a null model, and setTextWatcher then removes the
                        // previously attached watcher.
                        modelSecondFieldWatcher = secondFieldWatcher.setValue(model);
                        // read model.getKeyLength()
                        modelKeyLength = model.getKeyLength();
                        // read model.getPhone()
                        modelPhone = model.getPhone();
                        // read model.getHint()
                        modelHint = model.getHint();
                        if (firstFieldWatcher == null) {
                            firstFieldWatcher = new FirstFieldWatcher();
                        }
                        modelFirstFieldWatcher = firstFieldWatcher.setValue(model);
                    }
                if((dirtyFlags & 0x11L) != 0) {
                    if(modelIsRequireInput) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x11L) != 0) {
                    if(modelIsRequireCoordinate) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }
                    // read model.isRequireInput() ? View.VISIBLE : View.GONE
                    modelIsRequireInputViewVISIBLEViewGONE = modelIsRequireInput ? View.VISIBLE : View.GONE;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.getMaxLength())
                    modelMaxLengthInt = androidx.databinding.ViewDataBinding.safeUnbox(modelMaxLength);
                    // read model.isRequireCoordinate() ? View.VISIBLE : View.GONE
                    modelIsRequireCoordinateViewVISIBLEViewGONE = modelIsRequireCoordinate ? View.VISIBLE : View.GONE;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.getKeyLength())
                    modelKeyLengthInt = androidx.databinding.ViewDataBinding.safeUnbox(modelKeyLength);
            }
            // Only the coordinate text depends on field 65, so that notification rebinds
            // secondInput's text alone.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (model != null) {
                        // read model.getCoordinate()
                        modelCoordinate = model.getCoordinate();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (model != null) {
                        // read model.isValidate()
                        modelIsValidate = model.isValid();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isValidate())
                    modelIsValidate = androidx.databinding.ViewDataBinding.safeUnbox(modelIsValidate);
            }
            // Field 72 rebinds only coordinateField's text, not its watcher or length.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (model != null) {
                        // read model.getInput()
                        modelInput = model.getInput();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            this.confirmAception.setEnabled(modelIsValidate);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.coordinateEyeButton.setVisibility(modelIsRequireInputViewVISIBLEViewGONE);
            // A null getMaxLength() or getKeyLength() unboxes to 0 here.
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.coordinateField, modelMaxLengthInt);
            // The adapter swaps out the watcher attached on the previous pass, so rebinding never
            // stacks watchers.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.coordinateField, null, modelFirstFieldWatcher, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.secondInput, modelKeyLengthInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondInput, null, modelSecondFieldWatcher, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelHint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, modelPhone);
            this.coordinateLayout.setVisibility(modelIsRequireCoordinateViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // On a full rebind this runs after the watcher above is attached, so a text change
            // made here reaches that watcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.coordinateField, modelInput);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondInput, modelCoordinate);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, means a rebind is due.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because the invalidate-all bit alone already triggers every
            // branch.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the model is observed, at local id 0.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeModel((ForgetPasswordAuthorizationState) object, fieldId);
    }

    /**
     * Maps model property ids to dirty bits: 72 -> 0x2, 65 -> 0x4, 121 -> 0x8, and 0 marks the
     * whole model changed. Returning true schedules a rebind; false means this layout ignores the
     * property.
     */
    private boolean onChangeModel(ForgetPasswordAuthorizationState model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        if (fieldId == 72) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        if (fieldId == 65) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        if (fieldId == 121) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
            /**
         * Callback Impl
         */
        public static class FirstFieldWatcher  implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
            private es.dalbevik.unicajamovil.bizum.ui.settings.forgetpassword.authorization.ForgetPasswordAuthorizationState value;
            /**
             * Returns this only for a non-null model, so an attached watcher always has a model to
             * forward to.
             */
            public FirstFieldWatcher setValue(es.dalbevik.unicajamovil.bizum.ui.settings.forgetpassword.authorization.ForgetPasswordAuthorizationState model) {
                this.value = model;
                return model == null ? null : this;
            }

            @Override
            public void onTextChanged(java.lang.CharSequence text, int start, int before, int count) {
                // Forwards every coordinateField text change to the model.
                this.value.onTextChanged(text, start, before, count);
            }


        }
    public static class SecondFieldWatcher  implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private es.dalbevik.unicajamovil.bizum.ui.settings.forgetpassword.authorization.ForgetPasswordAuthorizationState value;
        /**
         * Same contract as FirstFieldWatcher.setValue: null model, null watcher.
         */
        public SecondFieldWatcher setValue(es.dalbevik.unicajamovil.bizum.ui.settings.forgetpassword.authorization.ForgetPasswordAuthorizationState model) {
            this.value = model;
            return model == null ? null : this;
        }

        @Override
        public void onTextChanged(java.lang.CharSequence text, int start, int before, int count) {
            this.value.beforeTextChanged(text, start, before, count);
        }


    }
}
