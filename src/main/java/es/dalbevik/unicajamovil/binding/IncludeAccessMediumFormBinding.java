package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputLayout;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Form with four buttons. Every button forwards its click to the same clickHandler with a null
 * value.
 */
public class IncludeAccessMediumFormBinding extends LottieActionBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Every bit is set at first, so hasPendingBindings reports true before the first pass.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;

    static {
        // Slots 5 to 8 are found by id. Slots 0 to 4 are the root and the four buttons, taken from
        // the layout tags.
        sViewsWithIds.put(R.id.formView, 5);
        sViewsWithIds.put(R.id.candadoAnimationView, 6);
        sViewsWithIds.put(R.id.passWrapper, 7);
        sViewsWithIds.put(R.id.hiddable, 8);
    }

    public IncludeAccessMediumFormBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Sets bit 1 only, but executeBindings acts on bit 2 alone, so the listeners are not attached
     * again. They read clickHandler when clicked, so the new handler applies from the next click.
     */
    @Override
    public void setClickHandler(@Nullable ViewBinder binder) {
        this.clickHandler = binder;
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Bit 2 is set only by invalidateAll. Listeners are therefore attached after construction
        // or a full invalidation.
        if ((dirtyFlags & 2L) != 0L) {
            this.primaryButton.setOnClickListener(this.clickListener1);
            this.secondaryButton.setOnClickListener(this.clickListener2);
            // The tertiary button gets position 4 and the quaternary button gets position 3.
            // onItemClick treats every position the same way.
            this.tertiaryButton.setOnClickListener(this.clickListener4);
            this.quaternaryButton.setOnClickListener(this.clickListener3);
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    private IncludeAccessMediumFormBinding(DataBindingComponent component, View root, Object[] objects) {
        super(component, root, 0, (AppCompatButton) objects[1], (AppCompatButton) objects[2], (AppCompatButton) objects[4], (AppCompatButton) objects[3], (LottieAnimationView) objects[6], (LinearLayout) objects[5], (LinearLayout) objects[8], (TextInputLayout) objects[7]);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.tertiaryButton.setTag(null);
        this.quaternaryButton.setTag(null);
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.clickListener3 = new PositionClickListener(this, 3);
        this.clickListener4 = new PositionClickListener(this, 4);
        this.clickListener1 = new PositionClickListener(this, 1);
        this.clickListener2 = new PositionClickListener(this, 2);
        this.invalidateAll();
    }

    /**
     * Each position calls bind(v, null). The clicked view is the only thing that tells the buttons
     * apart. With a null handler, a click does nothing.
     */
    public final void onItemClick(int position, View v) {
        switch (position) {
            case 1:
                boolean clickHandlerNotNull = clickHandler != null;

                if (clickHandlerNotNull) {
                    clickHandler.bind(v, null);
                }

                break;
            case 2:
                boolean clickHandlerNotNull2 = clickHandler != null;

                if (clickHandlerNotNull2) {
                    clickHandler.bind(v, null);
                }

                break;
            case 3:
                boolean clickHandlerNotNull3 = clickHandler != null;

                if (clickHandlerNotNull3) {
                    clickHandler.bind(v, null);
                }

                break;
            case 4:
                boolean clickHandlerNotNull4 = clickHandler != null;

                if (clickHandlerNotNull4) {
                    clickHandler.bind(v, null);
                }
        }

    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handled = false;
        return handled;
    }
}
