package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Binds an account card. Dirty bits: 0x1 config, 0x2 minValue, 0x4 maxValue, 0x8 listener, 0x10
 * full rebind.
 */
public class ItemTransferencesCardBindingImpl extends ItemTransferencesCardBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(es.unicajabanco.app.R.id.guideline, 5);
        sViewsWithIds.put(es.unicajabanco.app.R.id.ivCardWrapper, 6);
        sViewsWithIds.put(es.unicajabanco.app.R.id.balance, 7);
        sViewsWithIds.put(es.unicajabanco.app.R.id.available_balance, 8);
    }
    private final ConstraintLayout container;
    private final View.OnClickListener clickListener;
    private long mDirtyFlags = -1L;

    public ItemTransferencesCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 is the bindings array size, covering slots 0 to 8. Slots 5 to 8 come from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemTransferencesCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (androidx.cardview.widget.CardView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (androidx.cardview.widget.CardView) bindings[0]
        );
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        // The root card is slot 0, while the clickable container is slot 1 inside it.
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.container.setTag(null);
        this.subtitleText.setTag(null);
        this.cardView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone marks a full rebind, which covers text, icon, background and the
                // click listener.
                mDirtyFlags = 0x10L;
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
        return false;
    }

    @Override
    public void setConfig(es.dalbevik.unicajamovil.common.model.Card Config) {
        this.config = Config;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setMinValue(Integer MinValue) {
        this.minValue = MinValue;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setMaxValue(Integer MaxValue) {
        this.maxValue = MaxValue;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    public void setListener(es.dalbevik.unicajamovil.common.callbacks.ViewBinder Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        es.dalbevik.unicajamovil.common.model.Card config = this.config;
        java.lang.Integer minValue = this.minValue;
        java.lang.Integer maxValue = this.maxValue;

        java.lang.String configFullName = null;
        boolean isSelected = false;
        java.lang.String configGetNickname = null;
        java.lang.String configGetCardKind = null;
        android.graphics.drawable.Drawable cardBackground = null;

        // 0x11 is 0x10 | 0x1. formatFullName is called even with a null config. Nickname and card
        // kind then stay null.
        if ((dirtyFlags & 0x11L) != 0) {

                configFullName = es.dalbevik.unicajamovil.common.util.LabelUtils.formatFullName(config);

                if(config != null) {
                    configGetNickname = config.getNickname();
                    configGetCardKind = config.getCardKind();
                }
        }
        // 0x16 is 0x10 | 0x4 | 0x2, so the background is recomputed when either bound value
        // changes. isSelected picks the green drawable; otherwise white.
        if ((dirtyFlags & 0x16L) != 0) {

                isSelected = java.util.Objects.equals(minValue, maxValue);
            if((dirtyFlags & 0x16L) != 0) {
                if(isSelected) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                cardBackground = ViewDataBinding.getDrawableFromResource(this.cardView, (isSelected) ? es.unicajabanco.app.R.drawable.drawable_transferences_account_green : es.unicajabanco.app.R.drawable.drawable_transferences_account_white);
        }
        if ((dirtyFlags & 0x11L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, configFullName);
                // The nickname is used as the image name for the icon.
                es.dalbevik.unicajamovil.common.views.bindings.ViewBindings.setIconName(this.iconView, configGetNickname);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, configGetCardKind);
        }
        if ((dirtyFlags & 0x10L) != 0) {
                this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x16L) != 0) {
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.cardView, cardBackground);
        }
    }

    @Override
    public final void onItemClick(int index, View view) {
        // Passes minValue as the click payload, read when the user taps.
        java.lang.Integer minValue = this.minValue;
        ViewBinder listener = this.listener;
        boolean hasListener = listener != null;
        if (hasListener) {
            listener.bind(view, minValue);
        }
    }
}
