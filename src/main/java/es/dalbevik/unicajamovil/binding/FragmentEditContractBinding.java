package es.dalbevik.unicajamovil.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import es.unicajabanco.app.R;

/**
 * Binds a form row: icon, title, an input whose edits go to the model, a primary button enabled by
 * validity, and three buttons sending clicks to the listener.
 */
public class FragmentEditContractBinding extends ToolbarBinding
        implements es.dalbevik.unicajamovil.listeners.PositionClickListener.ItemClickCallback  {


    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleText;
    private TextWatcher2
            mTextWatcher;
    @NonNull
    private final android.widget.EditText inputField;
    // listeners
    private final android.view.View.OnClickListener secondButtonListener;
    private final android.view.View.OnClickListener thirdButtonListener;
    private final android.view.View.OnClickListener firstButtonListener;

    public FragmentEditContractBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // There are 8 slots: the root at 0, the bound views at 1 to 6, and the id-only topLayout
        // at 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentEditContractBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The value 1 means one observed local field, which is model at id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (android.widget.Button) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            );
        this.imageView.setTag(null);
        this.iconButton.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.inputField = (android.widget.EditText) bindings[5];
        this.inputField.setTag(null);
        setRootTag(root);
        // listeners
        secondButtonListener = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 2);
        thirdButtonListener = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 3);
        firstButtonListener = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits are 0x1 for model, 0x2 for listener, 0x4 for context, 0x8 for property 96,
                // 0x10 for property 11 and 0x20 for a full rebind.
                mDirtyFlags = 0x20L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((es.dalbevik.unicajamovil.form.state.TextFieldState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(es.dalbevik.unicajamovil.form.state.TextFieldState Model, int fieldId) {
        // fieldId 0 means any property may have changed, so it sets the same bit as replacing the
        // model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 96) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void setModel(@Nullable es.dalbevik.unicajamovil.form.state.TextFieldState Model) {
        // Moves observation to the new model under local field 0 before the field is stored.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable es.dalbevik.unicajamovil.common.callbacks.ViewBinder Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public void setContext(@Nullable android.content.Context Context) {
        this.context = Context;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        es.dalbevik.unicajamovil.form.state.TextFieldState model = this.model;
        int modelIcon = 0;
        java.lang.String modelTitle = null;
        boolean modelValid = false;
        android.graphics.drawable.Drawable contextModelIcon = null;
        android.content.Context context = this.context;
        TextWatcher2 modelTextWatcher = null;
        java.lang.String modelValue = null;

        // Mask 0x3d is every bit except listener, which bindings never read because clicks fetch
        // it at click time.
        if ((dirtyFlags & 0x3dL) != 0) {

            // Mask 0x29 (0x1, 0x8 or 0x20) re-reads the value. The title and watcher use 0x21, the
            // icon 0x25 (model or context) and validity 0x31 (model or property 11).
            if ((dirtyFlags & 0x29L) != 0) {
                if (model != null) {
                    // read model.value
                    modelValue = model.getText();
                }
            }

            if((dirtyFlags & 0x21L) != 0) {
                if(model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // one cached watcher, rebound to the current model
                    modelTextWatcher
                    = (((mTextWatcher
                    == null) ? (mTextWatcher
                    = new TextWatcher2()) : mTextWatcher
                    )).withViewModel(model);
                }
            }

            if ((dirtyFlags & 0x25L) != 0) {
                if (model != null) {
                    // read model.icon
                    modelIcon = model.getCount();
                }
            }

            if ((dirtyFlags & 0x31L) != 0) {
                if (model != null) {
                    // read model.valid
                    modelValid = model.isValid();
                }
            }

                // With no context or no model the drawable stays null, and then the image is cleared.
                if ((dirtyFlags & 0x25L) != 0) {
                    if (context != null && model != null) {
                        // read context.getDrawable(model.icon)
                        contextModelIcon = context.getDrawable(modelIcon);
                    }
                }
        }
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView, contextModelIcon);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Position 1 is the icon button, 3 the primary and 2 the secondary. onItemClick treats
            // all three the same.
            this.iconButton.setOnClickListener(firstButtonListener);
            this.primaryButton.setOnClickListener(thirdButtonListener);
            this.secondaryButton.setOnClickListener(secondButtonListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.primaryButton.setEnabled(modelValid);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelTitle);
            // The watcher is attached before the value is set below. Setting a changed value
            // therefore also reaches the model through onTextChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputField, null, modelTextWatcher, null, null);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputField, modelValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int pos, android.view.View view) {
        es.dalbevik.unicajamovil.common.callbacks.ViewBinder listenerJavaLangObjectNull = listener;
        switch (pos) {
            case 2:
                if ((listenerJavaLangObjectNull != null) ? true : false) {
                    listenerJavaLangObjectNull.bind(view, null);
                }
            break;
            case 3:
                if ((listenerJavaLangObjectNull != null) ? true : false) {
                    listenerJavaLangObjectNull.bind(view, null);
                }
            break;
            case 1:
                if ((listenerJavaLangObjectNull != null) ? true : false) {
                    listenerJavaLangObjectNull.bind(view, null);
                }
            break;
        }
    }
    // Listeners
    public static class TextWatcher2 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        /**
         * The single cached watcher forwards to whichever model was last passed to withViewModel.
         */
        private es.dalbevik.unicajamovil.form.state.TextFieldState value;
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {

            // value is not null whenever this watcher is attached, because withViewModel returns
            // null for a null model.
            value.onTextChanged(s, start, before, count);
        }
        public TextWatcher2 withViewModel(es.dalbevik.unicajamovil.form.state.TextFieldState viewModel) {
            this.value = viewModel;
            // A null model clears the stored reference and returns null, so no watcher is
            // attached.
            return (viewModel == null) ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;

}
