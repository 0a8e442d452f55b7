package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.transfer.view.TextFieldViewModel;

/**
 * Binds a TextFieldViewModel and an action listener to the text input layout. The three buttons
 * report clicks through onItemClick by position.
 */
public class FragmentEditContactAccountBinding extends PinEntryBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // topLayout has no binding tag, so it is looked up by id into slot 8.
        sViewsWithIds.put(R.id.topLayout, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView counterText;
    @NonNull
    private final android.widget.EditText inputField;
    @NonNull
    private final android.widget.LinearLayout inputContainer;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // variables
    @Nullable
    private CounterTextWatcher counterTextWatcher;
    @Nullable
    private InputTextWatcher inputTextWatcher;
    @Nullable
    private InputFocusListener focusListener;
    // bit 0: viewModel, bit 1: actionListener, bits 2-6: viewModel properties, bit 7: invalidate all
    private long mDirtyFlags = -1L;

    public FragmentEditContactAccountBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots, indexes 0-8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentEditContactAccountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.EditText) bindings[2]
            );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.counterText = (android.widget.TextView) bindings[3];
        this.counterText.setTag(null);
        this.inputField = (android.widget.EditText) bindings[4];
        this.inputField.setTag(null);
        this.inputContainer = (android.widget.LinearLayout) bindings[6];
        this.inputContainer.setTag(null);
        this.accountInput.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable TextFieldViewModel viewModel) {
        // Slot 0 observes the view model; property changes arrive through onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable ViewBinder actionListener) {
        // actionListener is not observed. It is read only when a button is clicked, so the click
        // handlers always see the current value.
        this.actionListener = actionListener;
        synchronized(this) {
            // Bit 0x2 lies outside every mask in executeBindings, so this rebind updates no views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so changes arriving mid-pass schedule another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        es.dalbevik.unicajamovil.transfer.view.TextFieldViewModel viewModel = this.viewModel;
        CounterTextWatcher viewModelCounterWatcher = null;
        java.lang.String viewModel214Str = null;
        java.lang.String viewModelRawValue = null;
        java.lang.String viewModelDisplayName = null;
        boolean viewModelIsFocused = false;
        InputTextWatcher viewModelInputWatcher = null;
        InputFocusListener viewModelFocusListener = null;
        int viewModelPendingViewVISIBLEViewGONE = 0;
        boolean viewModelInputValid = false;
        boolean viewModelTextValid = false;
        boolean viewModelInputValidOrTextValid = false;
        boolean viewModelIsFocusedEnabled = false;

        // 0xfd is every bit except 0x2, since the action listener needs no view work.
        if ((dirtyFlags & 0xfdL) != 0) {


            // Pending state, both watchers and the focus listener depend only on the model
            // reference (0x1) or a full rebind (0x80).
            if ((dirtyFlags & 0x81L) != 0) {
                java.lang.Boolean viewModelPending = null;

                if (viewModel != null) {
                    // read viewModel.pending
                    viewModelPending = viewModel.getPending();
                    if (counterTextWatcher == null) {
                        counterTextWatcher = new CounterTextWatcher();
                    }
                    viewModelCounterWatcher = counterTextWatcher.setValue(viewModel);
                    if (inputTextWatcher == null) {
                        inputTextWatcher = new InputTextWatcher();
                    }
                    viewModelInputWatcher = inputTextWatcher.setValue(viewModel);
                    if (focusListener == null) {
                        focusListener = new InputFocusListener();
                    }
                    viewModelFocusListener = focusListener.setValue(viewModel);
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.pending)
                    boolean androidxDatabindingViewDataBindingSafeUnboxBooleanViewModelPending = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPending);
                // Pending true shows inputContainer; false or null hides it with GONE.
                if((dirtyFlags & 0x81L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxBooleanViewModelPending) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.pending) ? View.VISIBLE : View.GONE
                    viewModelPendingViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxBooleanViewModelPending ? View.VISIBLE : View.GONE;
            }
            // Field 40 (0x8) rebinds the raw value and the counter. Example: rawValue "abc" gives
            // "3/50", and null gives "0/50".
            if ((dirtyFlags & 0x89L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getRawValue()
                    viewModelRawValue = viewModel.getRawValue();
                }

                    // read (viewModel.rawValue)?.length() + "/50"
                    viewModel214Str = (((viewModelRawValue) != null) ? viewModelRawValue.length() : 0) + "/50";
            }
            // Fields 29, 129 and 17 (0x10, 0x20, 0x40) all feed the third button's enabled state,
            // so any of them rereads focus.
            if ((dirtyFlags & 0xf1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isFocused()
                        viewModelIsFocused = viewModel.isFocused();
                    }
                if((dirtyFlags & 0xf1L) != 0) {
                    // 0x200 marks focused, and only then are the validity flags read below.
                    if(viewModelIsFocused) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0x85L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displayName
                        viewModelDisplayName = viewModel.getDisplayName();
                    }
            }
        }
        // Runs only when focused; an unfocused field never reads inputValid.
        if ((dirtyFlags & 0x200L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.inputValid)
                viewModelInputValid = androidx.databinding.ViewDataBinding.safeUnbox((viewModel != null) ? viewModel.getInputValid() : null);
            if((dirtyFlags & 0x200L) != 0) {
                if(viewModelInputValid) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    // 0x1000 means inputValid is false or null, so textValid decides. Focused with
                    // inputValid true enables the button without reading textValid.
                    dirtyFlags |= 0x1000L;
                }
            }
        }
        // textValid is read only when focused and inputValid is false or null.
        if ((dirtyFlags & 0x1000L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.textValid)
                viewModelTextValid = androidx.databinding.ViewDataBinding.safeUnbox((viewModel != null) ? viewModel.getTextValid() : null);
        }
        if ((dirtyFlags & 0x200L) != 0) {

                viewModelInputValidOrTextValid = viewModelInputValid ? true : viewModelTextValid;
        }
        if ((dirtyFlags & 0xf1L) != 0) {

                // the third button is only enabled while focused and one of both values is valid
                viewModelIsFocusedEnabled = viewModelIsFocused ? viewModelInputValidOrTextValid : false;
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {

            // The click listeners are fixed objects, so they are attached only on a full rebind.
            this.firstButton.setOnClickListener(mCallback1);
            this.secondButton.setOnClickListener(mCallback3);
            this.thirdButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xf1L) != 0) {

            this.thirdButton.setEnabled(viewModelIsFocusedEnabled);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.counterText, viewModel214Str);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputField, viewModelRawValue);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            // inputField gets the input watcher, while accountInput gets the counter watcher and
            // focus listener. A null model passes null for each, removing what was attached
            // before.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputField, null, viewModelInputWatcher, null, null);
            this.inputContainer.setVisibility(viewModelPendingViewVISIBLEViewGONE);
            this.accountInput.setOnFocusChangeListener(viewModelFocusListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.accountInput, null, viewModelCounterWatcher, null, null);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            // Field 70 (0x4) rebinds only the display name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountInput, viewModelDisplayName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x80 alone triggers every branch.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((TextFieldViewModel) object, fieldId);
    }

    /**
     * Maps property ids to dirty bits: 70 -> 0x4, 40 -> 0x8, 29 -> 0x10, 129 -> 0x20, 17 -> 0x40,
     * and 0 marks the whole model changed.
     */
    private boolean onChangeViewModel(TextFieldViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        if (fieldId == 70) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        if (fieldId == 40) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        if (fieldId == 29) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        if (fieldId == 129) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        if (fieldId == 17) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(int index, View view) {
        // All three positions forward the clicked view to the action listener the same way. With a
        // null listener the click does nothing.
        switch (index) {
            case 1: {
                // localize variables for thread safety
                // actionListener
                es.dalbevik.unicajamovil.common.callbacks.ViewBinder actionListener = this.actionListener;
                // actionListener != null
                boolean actionListenerJavaLangObjectNull = false;



                actionListenerJavaLangObjectNull = (actionListener) != (null);
                if (actionListenerJavaLangObjectNull) {



                    actionListener.bind(view, null);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // actionListener
                es.dalbevik.unicajamovil.common.callbacks.ViewBinder actionListener = this.actionListener;
                // actionListener != null
                boolean actionListenerJavaLangObjectNull = false;



                actionListenerJavaLangObjectNull = (actionListener) != (null);
                if (actionListenerJavaLangObjectNull) {



                    actionListener.bind(view, null);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // actionListener
                es.dalbevik.unicajamovil.common.callbacks.ViewBinder actionListener = this.actionListener;
                // actionListener != null
                boolean actionListenerJavaLangObjectNull = false;



                actionListenerJavaLangObjectNull = (actionListener) != (null);
                if (actionListenerJavaLangObjectNull) {



                    actionListener.bind(view, null);
                }
                break;
            }
        }
    }
            /**
         * Callback Impl
         */
        public static class InputFocusListener  implements android.view.View.OnFocusChangeListener{
            private es.dalbevik.unicajamovil.transfer.view.TextFieldViewModel value;
            public InputFocusListener setValue(es.dalbevik.unicajamovil.transfer.view.TextFieldViewModel model) {
                this.value = model;
                // Returns this only for a non-null model, so an attached listener always has a
                // model to forward to.
                return model == null ? null : this;
            }

            @Override
            public void onFocusChange(android.view.View view, boolean hasFocus) {
                // Forwards accountInput focus changes to the model.
                this.value.onFocusChanged(view, hasFocus);
            }


        }

    /**
     * Callback Impl
     */
    public static class InputTextWatcher  implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private es.dalbevik.unicajamovil.transfer.view.TextFieldViewModel value;
        public InputTextWatcher setValue(es.dalbevik.unicajamovil.transfer.view.TextFieldViewModel model) {
            this.value = model;
            // Null model gives a null watcher, which detaches the previous one.
            return model == null ? null : this;
        }

        @Override
        public void onTextChanged(java.lang.CharSequence text, int start, int before, int count) {
            // Forwards inputField text changes to the model.
            this.value.onInputChanged(text, start, before, count);
        }


    }
    /**
     * Callback Impl
     */
    public static class CounterTextWatcher  implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private es.dalbevik.unicajamovil.transfer.view.TextFieldViewModel value;
        public CounterTextWatcher setValue(es.dalbevik.unicajamovil.transfer.view.TextFieldViewModel model) {
            this.value = model;
            // Null model gives a null watcher, which detaches the previous one.
            return model == null ? null : this;
        }

        @Override
        public void onTextChanged(java.lang.CharSequence text, int start, int before, int count) {
            // Forwards accountInput text changes to the model.
            this.value.onTextFieldChanged(text, start, before, count);
        }


    }
}
