package es.dalbevik.unicajamovil.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.transfer.view.TransferSummaryState;

/**
 * Binds a TransferSummaryState to the transfer summary. The single action button passes clicks to
 * the presenter. The dirty bits are 0x1 for the view model, 0x2 for the presenter and 0x4 for a
 * full rebind.
 */
public class FragmentTransferencesSummaryBinding extends MultiListBinding  implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id take slots 6 to 13 of the 14 passed to mapBindings. The constructor casts
     * must use the same indices.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollViewSummary, 6);
        sViewsWithIds.put(R.id.txtTitle, 7);
        sViewsWithIds.put(R.id.txtSubTitle, 8);
        sViewsWithIds.put(R.id.recyclerOrigen, 9);
        sViewsWithIds.put(R.id.recyclerTarget, 10);
        sViewsWithIds.put(R.id.recyclerAmount, 11);
        sViewsWithIds.put(R.id.recyclerSendingMethod, 12);
        sViewsWithIds.put(R.id.recyclerCounterValues, 13);
    }
    // views
    private final ConstraintLayout rootLayout;
    private final TextView titleText;

    // listeners
    private final View.OnClickListener onSummaryClick;
    public FragmentTransferencesSummaryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * mDirtyFlags is declared further down but is initialised before this body runs. invalidateAll
     * then replaces its all-ones value with 0x4.
     */
    private FragmentTransferencesSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[5]
                , (LinearLayout) bindings[1]
                , (RecyclerView) bindings[11]
                , (RecyclerView) bindings[13]
                , (RecyclerView) bindings[9]
                , (RecyclerView) bindings[12]
                , (RecyclerView) bindings[10]
                , (NestedScrollView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
        );
        this.actionButton.setTag(null);
        this.containerLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.amountView.setTag(null);
        this.descriptionView.setTag(null);
        setRootTag(root);
        // listeners
        onSummaryClick = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setViewModel(TransferSummaryState viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    /**
     * The presenter is read only in onItemClick, so 0x2 changes no view.
     */
    @Override
    public void setPresenter(ViewBinder presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    /**
     * Only one listener exists, so the position is not checked. Clicks are dropped while no
     * presenter is set.
     */
    @Override
    public final void onItemClick(int position, View view) {
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.bind(view, null);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        int containerLayoutVisibility=0;
        double viewModelGetAmountValue=0;
        java.lang.String viewModelGetAmountCurrencySymbol=null;
        java.lang.String viewModelGetDescriptionViewSummary=null;
        java.lang.String viewModelGetMagnitudeSummary=null;
        java.lang.String viewModelGetActionButton=null;
        java.lang.String viewModelGetNamePhoneMasked=null;
        int descriptionViewVisibility=0;

        TransferSummaryState viewModel = this.viewModel;
        if ((dirtyFlags & 0x5L) != 0) {
            java.lang.Boolean viewModelIsAmountsExpanded=null;
            java.lang.Double viewModelAmountValue=null;
            if (viewModel != null) {
                // read viewModel.descriptionViewSummary
                viewModelGetDescriptionViewSummary = viewModel.getLabel();
                // read viewModel.namePhoneMasked
                viewModelGetNamePhoneMasked = viewModel.getAccount();
                // read viewModel.amount currency symbol
                viewModelGetAmountCurrencySymbol = viewModel.getPrefix();
                // read viewModel.isAmountsExpanded
                viewModelIsAmountsExpanded = viewModel.getEnabled();
                // read viewModel.actionButton
                viewModelGetActionButton = viewModel.getButtonText();
                // read viewModel.magnitudeSummary
                viewModelGetMagnitudeSummary = viewModel.getHint();
                // read viewModel.amount.value
                viewModelAmountValue = viewModel.getAmount();
            }

            // read descriptionViewSummary.isEmpty(), false while it is null
            boolean descriptionEmpty;
            // A null description counts as non-empty, so the description view stays visible with
            // no text. Only an empty string hides it.
            if (viewModelGetDescriptionViewSummary != null) {
                descriptionEmpty = viewModelGetDescriptionViewSummary.isEmpty();
            } else {
                descriptionEmpty = false;
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(descriptionEmpty) {
                            dirtyFlags |= 0x40L;
                }
                else {
                            dirtyFlags |= 0x20L;
                }
            }
            // safeUnbox turns a null Boolean into false and a null Double into 0.0. A missing
            // amount shows as zero, and a missing flag leaves the container visible.
            boolean amountsExpanded = ViewDataBinding.safeUnbox(viewModelIsAmountsExpanded);
            viewModelGetAmountValue = ViewDataBinding.safeUnbox(viewModelAmountValue);
            if((dirtyFlags & 0x5L) != 0) {
                if(amountsExpanded) {
                            dirtyFlags |= 0x10L;
                }
                else {
                            dirtyFlags |= 0x8L;
                }
            }

            // 8 is View.GONE and 0 is View.VISIBLE.
            descriptionViewVisibility = (descriptionEmpty) ? (8) : (0);
            // The container is hidden only while amounts are expanded. It is visible otherwise,
            // including when there is no view model.
            if (amountsExpanded) {
                containerLayoutVisibility = 8;
            }
        }
        // The click listener is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(onSummaryClick);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, viewModelGetActionButton);
            this.containerLayout.setVisibility(containerLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelGetNamePhoneMasked);
            TextView textView = this.amountView;
            Resources resources = textView.getResources();
            // Both patterns are looked up on every pass. They are handed to setAmountWithStatus
            // together with the value, currency symbol and magnitude.
            java.lang.String stringAmountPatternVisible = resources.getString(R.string.amount_pattern_visible);
            Resources resources1 = amountView.getResources();
            java.lang.String stringAmountPatternGone = resources1.getString(R.string.amount_pattern_gone);
            ViewBindings.setCurrencyAmountSup(textView, stringAmountPatternVisible, stringAmountPatternGone, viewModelGetAmountValue, viewModelGetAmountCurrencySymbol, false, true, viewModelGetMagnitudeSummary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, viewModelGetDescriptionViewSummary);
            this.descriptionView.setVisibility(descriptionViewVisibility);
        }
    }
    // dirty flags: 0x1 viewModel, 0x2 presenter, 0x4 everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the pending bits. 0x4 alone passes both the 0x4 and 0x5 checks.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


}
