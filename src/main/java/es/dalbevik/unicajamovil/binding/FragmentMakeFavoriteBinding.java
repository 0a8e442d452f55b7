package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.movements.ui.item.TextInputWatcher;

public class FragmentMakeFavoriteBinding extends IconButtonBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private TextChangeListener textWatcher;
    /**
     * All bits start set; the constructor's invalidateAll then narrows this to 0x10, the
     * full-refresh bit.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final EditText inputField;

    static {
        sViewsWithIds.put(R.id.topLayout, 4);
    }

    public FragmentMakeFavoriteBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void setTextWatcher(TextInputWatcher formModel) {
        // The form model is observed as local field 0, so its change events reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, formModel);
        this.formModel = formModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String formModelButtonText;
        TextInputWatcher formModel = this.formModel;
        boolean formModelButtonEnabled = false;
        // Bits 0x1 (model replaced), 0x8 (model property changed) and 0x10 (full refresh) each
        // require the text and the button state to be recomputed.
        long formModelFlags = dirtyFlags & 0x19L;
        TextChangeListener listenerNull;

        if (formModelFlags != 0) {

            // The text listener is rebuilt only when the model instance changes or on a full
            // refresh; a property change keeps the current watcher. The one TextChangeListener
            // instance is reused and repointed at the new model.
            if ((dirtyFlags & 0x11L) != 0 && formModel != null) {
                listenerNull = ((this.textWatcher == null) ? (this.textWatcher = new TextChangeListener()) : this.textWatcher).withModel(formModel);
            } else {
                listenerNull = null;
            }

            if (formModel != null) {
                formModelButtonText = formModel.getText();
            } else {
                formModelButtonText = null;
            }

            // the confirm button is enabled only once some text has been entered
            if (((formModelButtonText != null) ? formModelButtonText.length() : 0) > 0) {
                formModelButtonEnabled = true;
            }
        } else {
            formModelButtonText = null;
            listenerNull = null;
        }
        // The click listeners are final, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {

            this.closeButton.setOnClickListener(this.onLeftClick);

            this.confirmButton.setOnClickListener(this.onRightClick);
        }
        if (formModelFlags != 0) {

            this.confirmButton.setEnabled(formModelButtonEnabled);
            TextViewBindingAdapter.setText(this.inputField, formModelButtonText);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // A null listener leaves no text watcher on the field, so edits are no longer
            // forwarded when the model is null.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, listenerNull, null, null);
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
            // This replaces the flags rather than merging them; every mask tested in
            // executeBindings includes 0x10, so this bit alone refreshes everything.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((TextInputWatcher) object, fieldId);
        }
        return false;
    }

    private boolean onModelChanged(TextInputWatcher formModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Sets only 0x8, which updates the text and the button state but not the watcher.
            case 117: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFormModel(ViewBinder viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    private FragmentMakeFavoriteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field, the form model, is tracked.
        super(bindingComponent, root, 1
                , (AppCompatImageButton) bindings[1]
                , (AppCompatButton) bindings[3]
                , (RelativeLayout) bindings[4]
        );
        this.closeButton.setTag(null);
        this.confirmButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputField = (EditText) bindings[2];
        this.inputField.setTag(null);
        setRootTag(root);
        // Positions 1 and 2 tell the close and confirm buttons apart in onItemClick.
        this.onLeftClick = new PositionClickListener(this, 1);
        this.onRightClick = new PositionClickListener(this, 2);
        invalidateAll();
    }
    private final View.OnClickListener onLeftClick;
    private final View.OnClickListener onRightClick;

    @Override
    public final void onItemClick(int position, View item) {
        // localize variables for thread safety.
        ViewBinder viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelNotNull = false;

        // Both positions forward only the clicked view with no data, so the receiver gets no other
        // difference between the buttons.
        switch(position) {
            case 1:{
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {

                        viewModel.bind(item, null);
                }
                break;
            }
            case 2:{
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {

                        viewModel.bind(item, null);
                }
                break;
            }
        }
    }
    /**
     * Forwards text edits to the model. withModel returns null for a null model, so its result can
     * go straight to the adapter.
     */
    public static class TextChangeListener implements TextViewBindingAdapter.OnTextChanged {
        private TextInputWatcher model;
        public TextChangeListener withModel(TextInputWatcher model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // Needs a model; only instances with a non-null model are attached to the field.
            this.model.onTextChanged(sequence, start, before, count);
        }
    }
}
