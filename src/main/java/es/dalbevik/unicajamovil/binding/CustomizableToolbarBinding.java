package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.ToolbarConfig;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Binds a bar of four image buttons and a title to a ToolbarConfig. Each button reports its fixed
 * position, 1 to 4, to one shared ViewBinder.
 */
public class CustomizableToolbarBinding extends ImageButtonsBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public CustomizableToolbarBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The layout yields six bound views. Index 0 is the root RelativeLayout, indexes 1, 2, 4
        // and 5 are the four buttons, and index 3 is the title.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private CustomizableToolbarBinding(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0
                , (AppCompatImageButton) bindings[1]
                , (AppCompatImageButton) bindings[2]
                , (AppCompatImageButton) bindings[4]
                , (AppCompatImageButton) bindings[5]
                , (AppCompatTextView) bindings[3]
        );// initialize components
        this.buttonFirst.setTag(null);
        this.buttonSecond.setTag(null);
        this.buttonThird.setTag(null);
        this.buttonFourth.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new PositionClickListener(this, 4);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        // Replaces the all-ones start value with the full-rebind bit, so the first pass also
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 means a full rebind. 0x1 marks a new view handler and 0x2 a new click
            // listener.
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
    public void setViewHandler(@Nullable ToolbarConfig viewHandler) {
        this.mViewHandler = viewHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable ViewBinder clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // A new listener only sets 0x2, which no view update in executeBindings tests. The buttons
        // keep their listeners, and onItemClick reads the new one at the next click.
        notifyPropertyChanged(3);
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
            // Flags are taken and cleared under the lock, so a setter running during this pass
            // marks a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolbarConfig viewHandler = mViewHandler;
        String viewHandlerTitle = null;
        String viewHandlerFirstButtonIcon = null;
        String viewHandlerSecondButtonIcon = null;
        String viewHandlerThirdButtonIcon = null;
        String viewHandlerFourthButtonIcon = null;
        boolean hasSecondButtonIcon = false;
        boolean hasThirdButtonIcon = false;
        int titleColor = 0;
        int backgroundColor = 0;
        int buttonFirstVisibility = 0;
        int buttonFourthVisibility = 0;

        if ((dirtyFlags & 0x5L) != 0) {
            int viewHandlerTitleColor = 0;
            int viewHandlerBackgroundColor = 0;
            // With no view handler every icon and the title stay null.
            if (viewHandler != null) {
                viewHandlerTitle = viewHandler.getTitle();
                viewHandlerThirdButtonIcon = viewHandler.getThirdButtonIcon();
                viewHandlerTitleColor = viewHandler.getTitleColor();
                viewHandlerSecondButtonIcon = viewHandler.getSecondButtonIcon();
                viewHandlerBackgroundColor = viewHandler.getBackgroundColor();
                viewHandlerFourthButtonIcon = viewHandler.getFourthButtonIcon();
                viewHandlerFirstButtonIcon = viewHandler.getFirstButtonIcon();
            }
            hasThirdButtonIcon = viewHandlerThirdButtonIcon != null;
            // The title and background colours are read as colour resource ids and resolved
            // against the root view's context.
            titleColor = ContextCompat.getColor(getRoot().getContext(), viewHandlerTitleColor);
            hasSecondButtonIcon = viewHandlerSecondButtonIcon != null;
            backgroundColor = ContextCompat.getColor(getRoot().getContext(), viewHandlerBackgroundColor);
            boolean hasFourthButtonIcon = viewHandlerFourthButtonIcon != null;
            boolean hasFirstButtonIcon = viewHandlerFirstButtonIcon != null;

            if ((dirtyFlags & 0x80L) != 0) {
                dirtyFlags |= hasThirdButtonIcon ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (hasThirdButtonIcon) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x800L) != 0) {
                dirtyFlags |= hasSecondButtonIcon ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (hasSecondButtonIcon) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= hasFourthButtonIcon ? 0x4000L : 0x2000L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= hasFirstButtonIcon ? 0x400L : 0x200L;
            }
            // The outer buttons never collapse. Without an icon they turn INVISIBLE and keep their
            // space in the layout.
            buttonFourthVisibility = hasFourthButtonIcon ? View.VISIBLE : View.INVISIBLE;
            buttonFirstVisibility = hasFirstButtonIcon ? View.VISIBLE : View.INVISIBLE;
        }
        // a missing middle button stays INVISIBLE while its neighbour is shown, else GONE
        int buttonThirdFallbackVisibility = View.GONE;
        // Example for the middle buttons. No second icon but a third gives second INVISIBLE and
        // third VISIBLE. Neither icon gives both GONE. A second icon but no third gives second
        // VISIBLE and third INVISIBLE.
        int buttonSecondVisibility = (dirtyFlags & 0x80L) != 0 ? (hasThirdButtonIcon ? View.INVISIBLE : View.GONE) : 0;
        if ((dirtyFlags & 0x800L) != 0) {
            if (hasSecondButtonIcon) {
                buttonThirdFallbackVisibility = View.INVISIBLE;
            }
        } else {
            buttonThirdFallbackVisibility = 0;
        }
        int buttonThirdVisibility;
        if ((dirtyFlags & 0x5L) != 0) {
            if (hasSecondButtonIcon) {
                buttonSecondVisibility = View.VISIBLE;
            }
            buttonThirdVisibility = hasThirdButtonIcon ? View.VISIBLE : buttonThirdFallbackVisibility;
        } else {
            // These zeros are never applied, because visibility is only set inside the 0x5 block
            // below.
            buttonThirdVisibility = 0;
            buttonSecondVisibility = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners are attached only on a full rebind. They stay current because each one
            // reads mClickListener when clicked.
            this.buttonFirst.setOnClickListener(mCallback1);
            this.buttonSecond.setOnClickListener(mCallback2);
            this.buttonThird.setOnClickListener(mCallback3);
            this.buttonFourth.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindings.setImageButtonResource(this.buttonFirst, viewHandlerFirstButtonIcon);
            this.buttonFirst.setVisibility(buttonFirstVisibility);
            ViewBindings.setImageButtonResource(this.buttonSecond, viewHandlerSecondButtonIcon);
            this.buttonSecond.setVisibility(buttonSecondVisibility);
            ViewBindings.setImageButtonResource(this.buttonThird, viewHandlerThirdButtonIcon);
            this.buttonThird.setVisibility(buttonThirdVisibility);
            ViewBindings.setImageButtonResource(this.buttonFourth, viewHandlerFourthButtonIcon);
            this.buttonFourth.setVisibility(buttonFourthVisibility);
            // The background colour is applied to the root layout as a colour drawable.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(backgroundColor));
            TextViewBindingAdapter.setText(this.titleText, viewHandlerTitle);
            this.titleText.setTextColor(titleColor);
            // setImageTintList exists from API 21. The first button is never tinted, while the
            // other three follow the title colour. Below 21 no icon is tinted.
            if(getBuildSdkInt() >= 21) {
                this.buttonSecond.setImageTintList(Converters.convertColorToColorStateList(titleColor));
                this.buttonThird.setImageTintList(Converters.convertColorToColorStateList(titleColor));
                this.buttonFourth.setImageTintList(Converters.convertColorToColorStateList(titleColor));
            }
        }
    }

    // Listener Stub Implementations
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;

    private final android.view.View.OnClickListener mCallback1;


    /**
     * The listener is copied to a local once, so the null check and the call see the same
     * reference. Every position passes a null model, so the ViewBinder tells the buttons apart by
     * the clicked view.
     */
    @Override
    public final void onItemClick(int positionListener, android.view.View view1) {
        // localize variables for thread safety
        // clickListener
        ViewBinder clickListener = mClickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        // With a null click listener every click does nothing.
        switch(positionListener) {
            case 4: {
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
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
