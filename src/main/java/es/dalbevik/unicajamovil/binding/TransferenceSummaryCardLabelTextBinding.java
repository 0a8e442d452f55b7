package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.form.item.CardImageLabelText;

/**
 * Card option row: title, description, card image and divider, all taken from a
 * CardImageLabelText.
 */
public class TransferenceSummaryCardLabelTextBinding extends OptionCardBinding{

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public TransferenceSummaryCardLabelTextBinding(DataBindingComponent bindingComponent, View root) {
        // Eight view slots: 0 to 4 come from layout tags and 5 to 7 from the id map below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    static {
        sViewsWithIds.put(R.id.lyContainer, 5);
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.ivCardWrapper, 7);
    }

    public void setOptionModel(@Nullable CardImageLabelText optionModel) {
        // Registering in slot 0 routes the model's change notifications to onModelChanged.
        this.updateRegistration(0, optionModel);
        this.optionModel = optionModel;
        synchronized(this) {
            mDirtyFlags |= 0b1;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CardImageLabelText cardImageLabelText = this.optionModel;
        java.lang.String cardImageLabelTextText2 = null;
        java.lang.String descriptionText = null;
        java.lang.String titleText = null;
        java.lang.Boolean optionModelDividerOptionModelVisibleBooleanVisibleIntViewDataBindingSa = null;
        int dividerOptionModelVisibility = 0;
        boolean optionModelVisibleBoolean = false;

        // Mask 0b11 covers a model change (bit 0) and invalidateAll (bit 1).
        if ((dirtyFlags & 0b11) != 0) {
            if (cardImageLabelText != null) {
                // read optionModel.Visible
                optionModelDividerOptionModelVisibleBooleanVisibleIntViewDataBindingSa = cardImageLabelText.getEnabled();
                // read optionModel.Text2
                cardImageLabelTextText2 = cardImageLabelText.getText2();
                // read optionModel.Description
                descriptionText = cardImageLabelText.getText();
                // read optionModel.Title
                titleText = cardImageLabelText.getLabel();
            }
            // A null model or a null getEnabled() unboxes to false, which hides the divider.
            optionModelVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(optionModelDividerOptionModelVisibleBooleanVisibleIntViewDataBindingSa);
            if ((dirtyFlags & 0b11) != 0) {
                if (optionModelVisibleBoolean) {
                    dirtyFlags |= 0b1000;
                } else {
                    dirtyFlags |= 0b100;
                }
            }

            // INVISIBLE rather than GONE keeps the divider's space in the layout, so hiding it
            // does not move the other views.
            dividerOptionModelVisibility = optionModelVisibleBoolean ? View.VISIBLE : View.INVISIBLE;
        }

        if ((dirtyFlags & 0b11) != 0) {

            TextViewBindingAdapter.setText(this.titleText, titleText);
            // getText2() is the value handed to loadCardImage.
            ViewBindings.setCardImage(this.iconView, cardImageLabelTextText2);
            TextViewBindingAdapter.setText(this.descriptionText, descriptionText);
            this.dividerView.setVisibility(dividerOptionModelVisibility);
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    private TransferenceSummaryCardLabelTextBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Slot order follows the layout tags: 1 divider, 2 icon, 3 title, 4 description. Slots 5
        // to 7 are the id-mapped views.
        super(bindingComponent, root, 1, (TextView) objects[3], (Guideline) objects[6], (ImageView) objects[2], (CardView) objects[7], (FrameLayout) objects[5], (TextView) objects[4], (View) objects[1]);
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.descriptionText.setTag(null);
        this.dividerView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onModelChanged((CardImageLabelText)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onModelChanged(CardImageLabelText optionModel, int fieldId) {
        switch(fieldId) {
            // Field id 0 stands for any property change on the model. Other ids are ignored.
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 1;
                }

                return true;
            default:
                return false;
        }
    }
}
