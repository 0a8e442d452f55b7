package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.AlertDialogInfo;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Binds an action card's title, message, icon and up to three actions to AlertDialogInfo. Each
 * button reports its fixed position to the shared ViewBinder.
 */
public class FragmentResultBinding extends ActionBarBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentResultBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Eight bound views, with index 0 the root RelativeLayout.
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentResultBinding(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0
                , (AppCompatButton) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (AppCompatButton) bindings[6]
                , (AppCompatImageView) bindings[3]
                , (android.widget.RelativeLayout) bindings[1]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[4]
        );// initialize components
        this.negativeButton.setTag(null);
        this.neutralButton.setTag(null);
        this.continueButton.setTag(null);
        this.iconImage.setTag(null);
        this.neutralPanel.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
    public void setContactModel(@Nullable AlertDialogInfo contactModel) {
        this.mContactModel = contactModel;
        synchronized(this) {
            // 0x1 marks a new model, 0x2 a new listener and 0x4 a full rebind. Only 0x1 or 0x4
            // update the views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable ViewBinder clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // A new listener sets only 0x2, which no view update tests. The buttons keep their
        // listeners, and onItemClick reads the new one when tapped.
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlertDialogInfo contactModel = mContactModel;
        String contactModelNegativeText = null;
        String contactModelPositiveText = null;
        String contactModelIconName = null;
        String contactModelMessageText = null;
        String contactModelTitleText = null;
        int negativeButtonVisibility = 0;
        int positiveButtonVisibility = 0;
        int neutralPanelVisibility = 0;

        if ((dirtyFlags & 0x5L) != 0) {
            boolean contactModelHasNeutralPanel = false;
            boolean contactModelHasPositiveText = false;
            boolean contactModelHasNegativeText = false;
            // With a null model all three has-flags stay false. Both buttons and the neutral panel
            // become GONE and all texts stay null.
            if (contactModel != null) {
                contactModelHasNeutralPanel = contactModel.hasNeutralText();
                contactModelHasPositiveText = contactModel.hasPositiveText();
                contactModelIconName = contactModel.getIcon();
                contactModelHasNegativeText = contactModel.hasNegativeText();
                contactModelNegativeText = contactModel.getNegativeText();
                contactModelMessageText = contactModel.getMessage();
                contactModelTitleText = contactModel.getTitle();
                contactModelPositiveText = contactModel.getPositiveText();
            }
            // The values are already primitive booleans, and boxing then unboxing them leaves them
            // unchanged.
            boolean safeUnboxHasNeutralPanel = safeUnbox(Boolean.valueOf(contactModelHasNeutralPanel));
            boolean safeUnboxHasPositiveText = safeUnbox(Boolean.valueOf(contactModelHasPositiveText));
            boolean safeUnboxHasNegativeText = safeUnbox(Boolean.valueOf(contactModelHasNegativeText));
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= safeUnboxHasNeutralPanel ? 0x100L : 0x80L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= safeUnboxHasPositiveText ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= safeUnboxHasNegativeText ? 0x40L : 0x20L;
            }
            // Missing actions collapse with GONE rather than INVISIBLE, so they free their space.
            neutralPanelVisibility = safeUnboxHasNeutralPanel ? View.VISIBLE : View.GONE;
            positiveButtonVisibility = safeUnboxHasPositiveText ? View.VISIBLE : View.GONE;
            // Otherwise negativeButtonVisibility keeps 0, which is View.VISIBLE.
            if (!safeUnboxHasNegativeText) {
                negativeButtonVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners are attached once, on a full rebind. The neutral listener sits on the
            // button, while its panel controls only visibility.
            this.negativeButton.setOnClickListener(mCallback3);
            this.neutralButton.setOnClickListener(mCallback1);
            this.continueButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindings.setButtonTextName(this.negativeButton, contactModelNegativeText);
            this.negativeButton.setVisibility(negativeButtonVisibility);
            ViewBindings.setButtonTextName(this.continueButton, contactModelPositiveText);
            this.continueButton.setVisibility(positiveButtonVisibility);
            ViewBindings.setBeginIcon(this.iconImage, contactModelIconName);
            // Only the panel's visibility is bound. The neutral button's text is not set here.
            this.neutralPanel.setVisibility(neutralPanelVisibility);
            ViewBindings.setSummaryTitle(this.messageText, contactModelMessageText);
            ViewBindings.setSummaryTitle(this.titleText, contactModelTitleText);
        }
    }
    // Listener Stub Implementations
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;


    /**
     * All three positions pass a null model, so the ViewBinder tells the buttons apart by the
     * clicked view. Without a listener a tap does nothing.
     */
    @Override
    public final void onItemClick(int positionListener, android.view.View view1) {
        // localize variables for thread safety
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // clickListener
        ViewBinder clickListener = mClickListener;



        switch(positionListener) {
            case 3: {
                // clickListener != null
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                // clickListener != null
                if (clickListenerJavaLangObjectNull) {




                    clickListener.bind(view1, null);
                }
                break;
            }
            case 1: {
                // clickListener != null
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                // clickListener != null
                if (clickListenerJavaLangObjectNull) {




                    clickListener.bind(view1, null);
                }
                break;
            }
            case 2: {
                // clickListener != null
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                // clickListener != null
                if (clickListenerJavaLangObjectNull) {




                    clickListener.bind(view1, null);
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
