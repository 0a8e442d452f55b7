package es.dalbevik.unicajamovil.binding;

/**
 * Binds a LimitCounterData model to an edit text with a character counter, hint, title and error
 * border. Dirty bits: 0x1 means the model was replaced or fully changed, 0x2 to 0x20 each mean one
 * observed property changed, and 0x40 means full invalidation.
 */
public class LimitCounterEditTextBindingImpl extends es.dalbevik.unicajamovil.binding.LimitCounterEditTextBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // inverse binding event handlers
    private es.dalbevik.unicajamovil.binding.LimitCounterEditTextBindingImpl.LimitCounterTextWatcher mTextWatcher;
    /**
     * Inverse listener that copies the edit text's content back into the model on every text
     * change. It does nothing while no model is set.
     */
    private androidx.databinding.InverseBindingListener mCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of limitCounter.text
            String editTextConverter = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            boolean limitCounterJavaLangObjectNull = false;
            es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData limitCounter = es.dalbevik.unicajamovil.binding.LimitCounterEditTextBindingImpl.this.limitCounter;

            limitCounterJavaLangObjectNull = (limitCounter) != (null);
            if (limitCounterJavaLangObjectNull) {
                limitCounter.setText(((String) (editTextConverter)));
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings is true before the first pass. The
     * constructor then narrows it to 0x40.
     */
    private long mDirtyFlags = -1;

    public LimitCounterEditTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 6 is the number of views indexed in the bindings array, 0 to 5, and index 0 is the root
        // layout.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LimitCounterEditTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // One local field slot: slot 0 observes the limit counter model.
        super(bindingComponent, root, 1
                , ((android.widget.FrameLayout) bindings[2])
                , ((androidx.appcompat.widget.AppCompatTextView) bindings[4])
                , ((androidx.appcompat.widget.AppCompatEditText) bindings[3])
                , ((androidx.appcompat.widget.AppCompatTextView) bindings[5])
                , ((androidx.appcompat.widget.AppCompatTextView) bindings[1])
        );
        this.container.setTag(null);
        this.counterText.setTag(null);
        this.editText.setTag(null);
        this.hintText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.errorText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings includes 0x40, so this makes all setters run on the
            // next pass.
            mDirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 88 is the only variable id accepted here. Any other id leaves the binding unchanged and
        // returns false.
        if (88 == variableId) {
            setLimitCounter((es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLimitCounter(es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData limitCounter) {
        // Moves the property-change subscription in slot 0 to the new model, so later changes
        // reach onFieldChange. Passing null drops the subscription.
        updateRegistration(0, limitCounter);
        this.limitCounter = limitCounter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLimitCounterChanged((es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData) object, fieldId);
        }
        return false;
    }

    // each observed property id of the limit counter marks its own dirty bit
    private boolean onLimitCounterChanged(es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData LimitCounter, int fieldId) {
        // Field id 0 means the whole object changed, so it sets the same bit as replacing the
        // model and every bound view is refreshed. Returning true requests a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 127) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 47) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 100) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 151) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 128) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Any other property id is ignored and causes no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change that arrives during this pass
            // sets bits for a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean limitCounterError = null;
        int limitCounterCharCount = 0;
        es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData limitCounter = this.limitCounter;
        java.lang.String limitCounterTitle = null;
        java.lang.String limitCounterText = null;
        int limitCounterHint = 0;
        int limitCounterCounterLimit = 0;
        es.dalbevik.unicajamovil.binding.LimitCounterEditTextBindingImpl.LimitCounterTextWatcher limitCounterTextWatcher = null;

        // 0x7f covers all seven bits. When the model is null, every value keeps its default (null
        // or 0) and is still pushed to the views.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x43L) != 0) {
                if (limitCounter != null) {
                    // read limitCounter.title
                    limitCounterTitle = limitCounter.getTitle();
                }
            }
            if ((dirtyFlags & 0x41L) != 0) {
                if (limitCounter != null) {
                    // One watcher instance is reused across passes, and withModel points it at the
                    // current model.
                    if (mTextWatcher == null) {
                        mTextWatcher = new es.dalbevik.unicajamovil.binding.LimitCounterEditTextBindingImpl.LimitCounterTextWatcher();
                    }
                    limitCounterTextWatcher = mTextWatcher.withModel(limitCounter);
                    // read limitCounter.text
                    limitCounterText = limitCounter.getText();
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {
                if (limitCounter != null) {
                    // read limitCounter.error
                    limitCounterError = limitCounter.getError();
                }
            }
            // The counter text needs both values, so a change flagged only by bit 0x10 still
            // rereads counterLimit as well.
            if ((dirtyFlags & 0x59L) != 0) {
                if (limitCounter != null) {
                    // read limitCounter.counterLimit
                    limitCounterCounterLimit = limitCounter.getCounterLimit();
                    // read limitCounter.charCount
                    limitCounterCharCount = limitCounter.getCharCount();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (limitCounter != null) {
                    limitCounterHint = limitCounter.getErrorMessageRes();
                }
            }
        }
        if ((dirtyFlags & 0x45L) != 0) {
            es.dalbevik.unicajamovil.components.limitcounter.LimitCounterBindings.setCounterBorder(this.container, limitCounterError);
        }
        if ((dirtyFlags & 0x59L) != 0) {
            es.dalbevik.unicajamovil.components.limitcounter.LimitCounterBindings.setCounterText(this.counterText, limitCounterCounterLimit, limitCounterCharCount);
        }
        // Max length reacts to bit 0x8 but not 0x10, so a change flagged only by 0x10 leaves it
        // untouched.
        if ((dirtyFlags & 0x49L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.editText, limitCounterCounterLimit);
        }
        // There is no per-property bit in this mask, so the edit text content and watcher are
        // rebound only when the model itself is replaced, fully changed or invalidated.
        if ((dirtyFlags & 0x41L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, limitCounterText);
            // With a null model the watcher is null and no text-changed callback is attached.
            // mCallback is passed in every case.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, limitCounterTextWatcher, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, mCallback);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            es.dalbevik.unicajamovil.common.views.bindings.ViewBindings.setMandatoryFieldText(this.hintText, java.lang.Integer.valueOf(limitCounterHint));
        }
        if ((dirtyFlags & 0x43L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, limitCounterTitle);
        }
    }

    /**
     * Forwards each text change to the model's validateText. It is only attached when withModel
     * returned non-null, so limitCounter is non-null while it is attached.
     */
    public static class LimitCounterTextWatcher implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        private es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData limitCounter;

        public es.dalbevik.unicajamovil.binding.LimitCounterEditTextBindingImpl.LimitCounterTextWatcher withModel(es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData limitCounter) {
            this.limitCounter = limitCounter;
            // A null result means no watcher gets attached. The stored model is overwritten either
            // way.
            return (limitCounter == null) ? null : this;
        }

        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            limitCounter.validateText(s, start, before, count);
        }
    }
}
