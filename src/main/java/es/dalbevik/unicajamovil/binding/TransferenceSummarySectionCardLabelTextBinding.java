package es.dalbevik.unicajamovil.binding;

import es.unicajabanco.app.R;

/**
 * Binds a CardImageLabelSection to a card image and three text views. Dirty bits: 0x1 is the card
 * item and 0x2 is full invalidation.
 */
public class TransferenceSummarySectionCardLabelTextBinding extends es.dalbevik.unicajamovil.binding.CardSummaryBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // cardData and ivCardWrapper have ids but no binding expressions. They take indices 5 and
        // 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardData, 5);
        sViewsWithIds.put(R.id.ivCardWrapper, 6);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    private long mDirtyFlags = -1;

    public TransferenceSummarySectionCardLabelTextBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 7 views are indexed, 0 to 6.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TransferenceSummarySectionCardLabelTextBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 1
                , ((android.widget.LinearLayout) bindings[5])
                , ((android.widget.ImageView) bindings[4])
                , ((androidx.cardview.widget.CardView) bindings[6])
                , ((android.widget.TextView) bindings[2])
                , ((android.widget.TextView) bindings[1])
                , ((android.widget.TextView) bindings[3])
        );
        this.iconImage.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.amountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (132 == variableId) {
            setCardItem((es.dalbevik.unicajamovil.form.item.CardImageLabelSection) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCardItem(es.dalbevik.unicajamovil.form.item.CardImageLabelSection cardItem) {
        // Slot 0 observes the card item. Replacing it moves the subscription, and null drops it.
        updateRegistration(0, cardItem);
        this.cardItem = cardItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCardChanged((es.dalbevik.unicajamovil.form.item.CardImageLabelSection) object, fieldId);
        }
        return false;
    }
    private boolean onCardChanged(es.dalbevik.unicajamovil.form.item.CardImageLabelSection Card, int fieldId) {
        // Only whole-object notifications (field id 0) refresh the views. Property-specific ids
        // return false and change nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cardItemTooltip = null;
        java.lang.String cardItemLabel = null;
        java.lang.String cardItemImage = null;
        java.lang.String cardItemText = null;
        es.dalbevik.unicajamovil.form.item.CardImageLabelSection cardItem = this.cardItem;

        // With a null card item every string stays null and is still passed to the image loader
        // and text setters below.
        if ((dirtyFlags & 0x3L) != 0) {

            if (cardItem != null) {
                // read cardItem.tooltip
                cardItemTooltip = cardItem.getTooltip();
                // read cardItem.image
                cardItemImage = cardItem.getImage();
                // read cardItem.text
                cardItemText = cardItem.getText();
                // read cardItem.label
                cardItemLabel = cardItem.getLabel();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            es.dalbevik.unicajamovil.common.views.bindings.ViewBindings.setCardImage(this.iconImage, cardItemImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, cardItemLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, cardItemText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, cardItemTooltip);
        }
    }
}
