package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.settings.unregister.authorization.AuthorizationFormState;
import es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText;

public class FragmentBizumSettingsUnregisterAuthorizationBinding extends AuthorizationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indices 8-17 are found by view id. Indices 0-7 are found through binding tags, which the
        // constructor clears.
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


    /**
     * Forwards edits of the text field to onTextChangedText. bind(null) returns null, so the
     * adapter installs no watcher, and onTextChanged never runs with a null model.
     */
    public static class FirstTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        private AuthorizationFormState authorization;

        public FirstTextWatcher bind(AuthorizationFormState authorization) {
            this.authorization = authorization;
            return (authorization == null) ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.authorization.onTextChangedText(s, start, before, count);
        }
    }
    /**
     * Forwards edits of the coordinate field to onTextChangedCoordinate, with the same null rule
     * as FirstTextWatcher.
     */
    public static class SecondTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        private AuthorizationFormState authorization;

        public SecondTextWatcher bind(AuthorizationFormState authorization) {
            this.authorization = authorization;
            return (authorization == null) ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.authorization.onTextChangedCoordinate(s, start, before, count);
        }
    }

    private SecondTextWatcher secondTextWatcher;
    private FirstTextWatcher firstTextWatcher;
    // One bit per observed property; 0x10 requests a full rebind.
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subtitleText;

    public FragmentBizumSettingsUnregisterAuthorizationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentBizumSettingsUnregisterAuthorizationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // There is one observable field, the view model, with local id 0. onFieldChange case 0 and
        // updateRegistration(0, ...) must use that same id.
        super(bindingComponent, root, 1
                , (ToggleButton) bindings[13]
                , (Button) bindings[15]
                , (Button) bindings[7]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (ImageButton) bindings[12]
                , (LinearLayout) bindings[1]
                , (UnicajaBancoEditText) bindings[3]
                , (EditText) bindings[5]
                , (FrameLayout) bindings[8]
                , (ImageView) bindings[9]
                , (NestedScrollView) bindings[10]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[14]
                , (TextView) bindings[11]
        );
        this.continueButton.setTag(null);
        this.textLayout.setTag(null);
        this.securityKeyInput.setTag(null);
        this.coordinateInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[6];
        this.subtitleText.setTag(null);
        this.coordinateLayout.setTag(null);
        setRootTag(root);
        // invalidate all pending bindings
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable AuthorizationFormState authorization) {
        // Registering moves the property listener from the old model to the new one. Later changes
        // arrive through onFieldChange with local id 0.
        updateRegistration(0, authorization);
        mViewModel = authorization;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0L; }

        final AuthorizationFormState authorization = mViewModel;

        boolean validForm = false;
        SecondTextWatcher coordinateWatcher;
        FirstTextWatcher textWatcher;
        int textLayoutVISIBILITY;
        int textMaxLength;
        int coordinateMaxLength;
        String text;
        int coordinateLayoutVISIBILITY;
        String coordinate;
        String coordinateLabel;
        String textLabel;

        if ((dirtyFlags & 0x1fL) != 0) {

            // Watchers, labels, max lengths and visibilities depend only on the model reference.
            // They are recomputed on a new model or a full rebind, never on a single property
            // change.
            long viewModelFlags = dirtyFlags & 0x11L;
            if (viewModelFlags != 0) {

                boolean textVisible;
                Integer textMaxLengthValue;
                boolean coordinateVisible;
                Integer coordinateMaxLengthValue;
                if (authorization != null) {
                    textVisible = authorization.isTextVisible();
                    textMaxLengthValue = authorization.getTextMaxLength();
                    coordinateVisible = authorization.isCoordinateVisible();
                    // Each watcher object is reused across passes; only its bound model is
                    // replaced.
                    SecondTextWatcher secondWatcher = secondTextWatcher;
                    if (secondWatcher == null) {
                        secondWatcher = new SecondTextWatcher();
                        secondTextWatcher = secondWatcher;
                    }
                    coordinateWatcher = secondWatcher.bind(authorization);
                    coordinateMaxLengthValue = authorization.getCoordinateMaxLength();
                    coordinateLabel = authorization.getCoordinateLabel();
                    textLabel = authorization.getTextLabel();
                    FirstTextWatcher firstWatcher = firstTextWatcher;
                    if (firstWatcher == null) {
                        firstWatcher = new FirstTextWatcher();
                        firstTextWatcher = firstWatcher;
                    }
                    textWatcher = firstWatcher.bind(authorization);
                } else {
                    textVisible = false;
                    textMaxLengthValue = null;
                    coordinateWatcher = null;
                    textWatcher = null;
                    coordinateVisible = false;
                    coordinateMaxLengthValue = null;
                    coordinateLabel = null;
                    textLabel = null;
                }
                if (viewModelFlags != 0) {
                    // These branch bits exist only in this local copy; nothing below reads them.
                    dirtyFlags |= textVisible ? 0x100L : 0x80L;
                }
                if ((dirtyFlags & 0x11L) != 0) {
                    dirtyFlags |= coordinateVisible ? 0x40L : 0x20L;
                }
                coordinateLayoutVISIBILITY = android.view.View.GONE;
                textLayoutVISIBILITY = textVisible ? android.view.View.VISIBLE : android.view.View.GONE;
                // A null max length unboxes to 0.
                textMaxLength = ViewDataBinding.safeUnbox(textMaxLengthValue);
                if (coordinateVisible) {
                    coordinateLayoutVISIBILITY = android.view.View.VISIBLE;
                }
                coordinateMaxLength = ViewDataBinding.safeUnbox(coordinateMaxLengthValue);
            } else {
                textLayoutVISIBILITY = 0;
                textMaxLength = 0;
                coordinateWatcher = null;
                coordinateLayoutVISIBILITY = 0;
                textWatcher = null;
                coordinateMaxLength = 0;
                coordinateLabel = null;
                textLabel = null;
            }
            // Each property has its own mask: 0x15 for coordinate, 0x13 for text and 0x19 for
            // validForm. Each mask includes 0x1 and 0x10, so a new model or a full rebind
            // refreshes it too.
            if ((dirtyFlags & 0x15L) != 0 && authorization != null) {
                coordinate = authorization.getCoordinate();
            } else {
                coordinate = null;
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (authorization != null) {
                    validForm = authorization.isValidForm();
                }
                // With no model, validForm stays false and the continue button stays disabled.
                validForm = ViewDataBinding.safeUnbox(Boolean.valueOf(validForm));
            }
            if ((dirtyFlags & 0x13L) != 0 && authorization != null) {
                text = authorization.getText();
            } else {
                text = null;
            }
        } else {
            validForm = false;
            textLayoutVISIBILITY = 0;
            textMaxLength = 0;
            coordinateWatcher = null;
            textLabel = null;
            coordinateLabel = null;
            coordinateLayoutVISIBILITY = 0;
            textWatcher = null;
            coordinateMaxLength = 0;
            text = null;
            coordinate = null;
        }

        if ((dirtyFlags & 0x19L) != 0) {
            continueButton.setEnabled(validForm);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            textLayout.setVisibility(textLayoutVISIBILITY);
            TextViewBindingAdapter.setMaxLength(securityKeyInput, textMaxLength);
            // A null watcher removes the one previously installed on the field.
            TextViewBindingAdapter.setTextWatcher(securityKeyInput, null, textWatcher, null, null);
            TextViewBindingAdapter.setMaxLength(coordinateInput, coordinateMaxLength);
            TextViewBindingAdapter.setTextWatcher(coordinateInput, null, coordinateWatcher, null, null);
            TextViewBindingAdapter.setText(titleText, textLabel);
            TextViewBindingAdapter.setText(subtitleText, coordinateLabel);
            coordinateLayout.setVisibility(coordinateLayoutVISIBILITY);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // The adapter skips the write when the content is unchanged, so echoing the user's own
            // edit back does not rewrite the field.
            TextViewBindingAdapter.setText(securityKeyInput, text);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(coordinateInput, coordinate);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is set; every mask in executeBindings includes 0x10.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {

            case 0 :
                return onChangeViewModel((AuthorizationFormState) object, fieldId);

            default :
                return false;
        }
    }

    private boolean onChangeViewModel(AuthorizationFormState object, int fieldId) {

        // fieldId 0 means every property changed. It is treated like a new model (0x1), which
        // recomputes everything.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 72) {
            // A text change (0x2) only refreshes securityKeyInput's text.
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 65) {
            // A coordinate change (0x4) only refreshes coordinateInput's text.
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 121) {
            // A validity change (0x8) only refreshes the continue button.
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }

        // Other property ids are ignored and trigger no rebind.
        return false;
    }

}
