package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.model.Summary;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.unicajabanco.app.R;

/**
 * Binds the total of a Summary and a loading flag into the retentions layout. Clicks on the action
 * button reach the click handler through PositionClickListener id 1.
 */
public class FragmentRetentionsListBindingImpl extends FragmentRetentionsListBinding
        implements PositionClickListener.ItemClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views carry an id but no binding expression. They take mapBindings slots 4 to 6, after
     * the bound views in slots 0 to 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.relativeLayout, 4);
        sViewsWithIds.put(R.id.lyInfoRetentions, 5);
        sViewsWithIds.put(R.id.appCompatImageView, 6);
    }
    @Nullable
    private final View.OnClickListener mCallback1;

    public FragmentRetentionsListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentRetentionsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable is registered, so formState and flag
        // reach the views only through their setters.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[6]
                , (AppCompatButton) bindings[1]
                , (LinearLayout) bindings[5]
                , (ConstraintLayout) bindings[4]
                , (RecyclerView) bindings[3]
                , (NestedScrollView) bindings[0]
                , (AppCompatTextView) bindings[2]
        );
        // Clears the tags mapBindings used to find these views.
        this.actionButton.setTag(null);
        this.itemsList.setTag(null);
        this.scrollView.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone runs every block in executeBindings, since each mask includes it.
                // It is also the only bit that attaches the click listener.
                mDirtyFlags = 0x8L;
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
    public void setFormState(@Nullable Summary FormState) {
        // Summary is not observed. Later edits inside the same object stay off screen until
        // setFormState is called again.
        this.formState = FormState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(130);
        super.requestRebind();
    }
    @Override
    public void setLoading(@Nullable Boolean Loading) {
        this.flag = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable ViewBinder ClickHandler) {
        // Bit 0x4 is tested by no block in executeBindings, because the handler is read only when
        // a click arrives.
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. A setter running during this pass sets its bit
            // again and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Balance formStateModelTotal = null;
        Summary formState = this.formState;
        Boolean flag = this.flag;
        int flagBindingBooleanGoneGone = 0;
        Double formStateModelTotalAmountValue = null;
        String formStateModelTotalCurrencyCode = null;
        boolean flagBoolean = false;
        double formStateModelTotalAmountValueInt0 = 0.0d;

        // 0x9 is formState (0x1) or a full invalidate (0x8). For example, a setLoading call alone
        // gives 0x2, and 0x2 & 0x9 is 0, so the amount is not rebound.
        if ((dirtyFlags & 0x9L) != 0) {


            if (formState != null) {
                // read formState.total
                formStateModelTotal = formState.getTotal();
            }



            if (formStateModelTotal != null) {
                // read formState.total.amountValue
                formStateModelTotalAmountValue = formStateModelTotal.getAmountValue();
                // read formState.total.currencyCode
                formStateModelTotalCurrencyCode = formStateModelTotal.getCurrencyCode();
            }
            // a missing amount is bound as 0.0
            formStateModelTotalAmountValueInt0 = ViewDataBinding.safeUnbox(formStateModelTotalAmountValue);
        }
        // 0xa is flag (0x2) or a full invalidate (0x8). A null flag unboxes to false, which leaves
        // the list GONE.
        if ((dirtyFlags & 0xaL) != 0) {



                // read safeUnbox(flag)
                flagBoolean = ViewDataBinding.safeUnbox(flag);
            if((dirtyFlags & 0xaL) != 0) {
                if(flagBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read flag ? View.VISIBLE : View.GONE
                flagBindingBooleanGoneGone = flagBoolean ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.actionButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.itemsList.setVisibility(flagBindingBooleanGoneGone);
        }
        // When formState or its total is null, the currency code passed is null along with the 0.0
        // amount.
        if ((dirtyFlags & 0x9L) != 0) {

            ViewBindings.setCurrencyAmount(this.emptyText, this.emptyText.getResources().getString(R.string.amount_pattern_visible), this.emptyText.getResources().getString(R.string.amount_pattern_visible), formStateModelTotalAmountValueInt0, formStateModelTotalCurrencyCode, true, true);
        }
    }
    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        ViewBinder clickHandler = this.clickHandler;


        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // With no click handler set, the click is dropped.
        if (clickHandlerJavaLangObjectNull) {




            clickHandler.bind(view, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): formState
        flag 1 (0x2L): flag
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): null
        flag 4 (0x10L): flag ? View.VISIBLE : View.GONE
        flag 5 (0x20L): flag ? View.VISIBLE : View.GONE
    flag mapping end*/
}
