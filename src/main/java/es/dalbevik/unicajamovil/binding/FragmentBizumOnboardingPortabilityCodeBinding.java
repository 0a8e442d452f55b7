package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.obvatro.mpa.R;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.codeportability.CodeInputState;

/**
 * Binds the code-entry screen. An observable CodeInputState drives the code field, its maximum
 * length, the hint shown as the title, and whether the next button is enabled. Dirty bits: 1 view
 * model, 2 its property 65, 4 full invalidation.
 */
public class FragmentBizumOnboardingPortabilityCodeBinding extends CodeFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These views have no binding expressions, so they are looked up by id and placed in fixed
        // slots 4 to 10 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(es.unicajabanco.app.R.id.txtBeneficiaryExplanation, 5);
        sViewsWithIds.put(es.unicajabanco.app.R.id.securityKeyLayout, 6);
        sViewsWithIds.put(es.unicajabanco.app.R.id.btSecurityKeyProblem, 7);
        sViewsWithIds.put(es.unicajabanco.app.R.id.sendSecurityKeyLayout, 8);
        sViewsWithIds.put(es.unicajabanco.app.R.id.btReturnActiveUser, 9);
        sViewsWithIds.put(es.unicajabanco.app.R.id.tvErrorPortabilityInformation, 10);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;
    private CodeTextWatcher mCodeTextWatcher;
    // pending dirty flags
    private long mDirtyFlags = -1L;

    public FragmentBizumOnboardingPortabilityCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots, indices 0 to 10. The size must stay above the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentBizumOnboardingPortabilityCodeBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // One observable field slot; setPresenter registers the view model in slot 0.
        super(bindingComponent, root_, 1
                , (Button) bindings[3]
                , (Button) bindings[9]
                , (ToggleButton) bindings[7]
                , (EditText) bindings[1]
                , (NestedScrollView) bindings[4]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[10]
                , (TextView) bindings[5]
        );
        this.nextButton.setTag(null);
        this.codeInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setPresenter(@Nullable CodeInputState viewModel) {
        // Registers the model so that its property changes reach onFieldChange through slot 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CodeInputState viewModel = this.viewModel;
        boolean textLengthReachesMax = false;
        long viewModelDirtyFlags = dirtyFlags & 7L;
        String viewModelText;
        int viewModelMaxLength;
        String viewModelHint;
        CodeTextWatcher codeInputTextChanged;

        if (viewModelDirtyFlags != 0L) {
            Integer viewModelMaxLengthBoxed;
            if (viewModel != null) {
                viewModelText = viewModel.getText();
                viewModelMaxLengthBoxed = viewModel.getMaxLength();
            } else {
                viewModelText = null;
                viewModelMaxLengthBoxed = null;
            }

            int viewModelTextLength = viewModelText != null ? viewModelText.length() : 0;
            // A null text counts as length 0, and a null max length unboxes to 0. With no view
            // model, 0 == 0 and the next button ends up enabled. For example, "1234" with max 6
            // leaves it disabled, while "123456" enables it.
            viewModelMaxLength = safeUnbox(viewModelMaxLengthBoxed);

            // the next button is enabled once the whole code has been typed
            if (viewModelTextLength == viewModelMaxLength) {
                textLengthReachesMax = true;
            }

            // Hint, max length and watcher depend only on bits 1 and 4. A change that sets only
            // bit 2 skips them and refreshes just the field text and the button state.
            if ((dirtyFlags & 5L) != 0L && viewModel != null) {
                viewModelHint = viewModel.getHint();
                // The binding keeps one watcher and points it at the current view model on each
                // pass, instead of creating a new one.
                CodeTextWatcher watcher = this.mCodeTextWatcher;
                if (watcher == null) {
                    watcher = new CodeTextWatcher();
                    this.mCodeTextWatcher = watcher;
                }
                // Here the model is non-null, so bind returns the watcher itself.
                codeInputTextChanged = watcher.bind(viewModel);
            } else {
                codeInputTextChanged = null;
                viewModelHint = null;
            }
        } else {
            codeInputTextChanged = null;
            viewModelText = null;
            viewModelHint = null;
            viewModelMaxLength = 0;
        }

        if (viewModelDirtyFlags != 0L) {
            this.nextButton.setEnabled(textLengthReachesMax);
            TextViewBindingAdapter.setText(this.codeInput, viewModelText);
        }
        if ((dirtyFlags & 5L) != 0L) {
            TextViewBindingAdapter.setMaxLength(this.codeInput, viewModelMaxLength);
            // Only the on-text-changed slot is filled; the before-change and after-change
            // callbacks are passed as null.
            TextViewBindingAdapter.setTextWatcher(this.codeInput, null, codeInputTextChanged, null, null);
            TextViewBindingAdapter.setText(this.titleView, viewModelHint);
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
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed, so any other slot returns false and triggers no rebind.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModel((CodeInputState) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModel(CodeInputState viewModel, int fieldId) {
        // 0: any property, 65: the text property
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 65) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Forwards each edit of the code field to the bound CodeInputState.
     */
    public static class CodeTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        private CodeInputState viewModel;

        public CodeTextWatcher bind(CodeInputState value) {
            this.viewModel = value;
            // Returning null for a null model means no watcher goes onto the field, so
            // onTextChanged never runs with a null viewModel.
            return (value == null) ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            viewModel.onTextChanged(s, start, before, count);
        }
    }

}
