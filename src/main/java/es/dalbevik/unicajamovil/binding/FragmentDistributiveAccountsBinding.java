package es.dalbevik.unicajamovil.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.model.Summary;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * The five PositionClickListener instances call back into onItemClick with their own id. That id
 * is the position the switch matches on.
 */
public class FragmentDistributiveAccountsBinding extends PagerScreenBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final AppCompatTextView mboundView7;
    @NonNull
    private final View.OnClickListener mCallback4;
    @NonNull
    private final View.OnClickListener mCallback3;
    @NonNull
    private final View.OnClickListener mCallback5;
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;
    // variables
    private long mDirtyFlags = -1L;

    // methods
    public FragmentDistributiveAccountsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: index 0 is the root, 1–7 are the views bound in executeBindings, and 8–20 come
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FragmentDistributiveAccountsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.viewpager.widget.ViewPager) bindings[11]
                , (com.google.android.material.appbar.AppBarLayout) bindings[8]
                , (androidx.appcompat.widget.AppCompatButton) bindings[3]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[9]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.widget.FrameLayout) bindings[19]
                , (android.widget.ImageButton) bindings[2]
                , (android.widget.ImageButton) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
                , (android.widget.ImageButton) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[20]
                , (com.rd.PageIndicatorView) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
                , (android.widget.TextView) bindings[5]
        );

        // The tags are cleared only on views that executeBindings writes to. Views that are only
        // referenced keep theirs.
        this.closeButton.setTag(null);
        this.coordinator.setTag(null);
        this.ibNextAccount.setTag(null);
        this.ibPreviousAccount.setTag(null);
        this.imgBtnInfo.setTag(null);
        this.viewAllLayout.setTag(null);

        this.mboundView7 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);

        this.subtitleText.setTag(null);

        this.setRootTag(root);

        // Ids 1–5 match the cases in onItemClick. 1 is the left arrow, 2 the right arrow, 3
        // closeButton, 4 viewAllLayout and 5 imgBtnInfo.
        this.mCallback4 = new PositionClickListener(this, 4);
        this.mCallback3 = new PositionClickListener(this, 3);
        this.mCallback5 = new PositionClickListener(this, 5);
        this.mCallback1 = new PositionClickListener(this, 1);
        this.mCallback2 = new PositionClickListener(this, 2);

        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // views
        sViewsWithIds.put(R.id.appBarLayout, 8);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 9);
        sViewsWithIds.put(R.id.lyCarousel, 10);
        sViewsWithIds.put(R.id.accountsViewPager, 11);
        sViewsWithIds.put(R.id.pageIndicatorView, 12);
        sViewsWithIds.put(R.id.layoutViewAll, 13);
        sViewsWithIds.put(R.id.txtNewsMovements, 14);
        sViewsWithIds.put(R.id.txtMovements, 15);
        sViewsWithIds.put(R.id.imgRetained, 16);
        sViewsWithIds.put(R.id.imgArrowRight, 17);
        sViewsWithIds.put(R.id.lyBehavior, 18);
        sViewsWithIds.put(R.id.frameLayout, 19);
        sViewsWithIds.put(R.id.lyProgress, 20);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 is the "everything" bit. Each mask in executeBindings (129, 130, 132, 136, 128)
            // includes it, so a full pass refreshes every view and attaches the fixed listeners.
            this.mDirtyFlags = 128L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void setViewModel(@Nullable Summary ViewModel) {
        // Bit 1 drives the amount text and the subtitle, which use mask 129.
        this.viewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(130);
        super.requestRebind();
    }

    @Override
    public void setShowHeader(@Nullable Boolean ShowHeader) {
        // The value is stored in the showBanner field. Bit 2 drives the visibility of
        // viewAllLayout through mask 130.
        this.showBanner = ShowHeader;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(120);
        super.requestRebind();
    }

    @Override
    public void setShowFooter(@Nullable Boolean ShowFooter) {
        // Bit 4 drives the right arrow's drawable and its clickability through mask 132.
        this.showFooter = ShowFooter;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String Title) {
    }

    @Override
    public void setHandler(@Nullable ViewBinder Presenter) {
        // No mask in executeBindings tests bit 64 on its own, so changing the presenter redraws
        // nothing. onItemClick reads the field at click time instead.
        this.presenter = Presenter;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public void setShowBanner(@Nullable Boolean ShowBanner) {
        // The value is stored in the showHeader field. Bit 8 drives the left arrow through mask
        // 136.
        this.showHeader = ShowBanner;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(162);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A setter called while views are
            // being written then sets a fresh bit for the next pass, so its change is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        int viewModelCount = 0;
        String viewModelTotalCurrencyCode = null;
        // Stays 0.0 when the view model or its total is null.
        double viewModelTotalAmountValue = ViewDataBinding.safeUnbox(Double.valueOf(0));
        Summary viewModel = this.viewModel;
        Boolean showHeaderJavaLangBooleanFalseShowHeader = this.showBanner;
        int showBannerViewVISIBLEViewGONE = 0;
        boolean showBanner = false;
        Boolean showFooterJavaLangBooleanFalseShowFooter = this.showFooter;
        Drawable showFooterArrowRightButtonAndroidDrawableVaSliderArrowRightArrowRightButtonAndroidDrawableLayerSliderArrowRightDrawableArrowRightButton = null;
        boolean showFooter = false;
        Boolean showBannerJavaLangBooleanFalseShowBanner = this.showHeader;
        Drawable arrowLeftButtonDrawable = null;
        boolean showArrowLeft = false;

        // 129 is bit 1 plus the full-invalidation bit 128.
        if ((dirtyFlags & 129L) != 0) {
            if (viewModel != null) {
                // read viewModel.count
                viewModelCount = viewModel.getCount();
                // read viewModel.total
                Balance viewModelTotal = viewModel.getTotal();
                // When the total is null, the currency stays null and the amount stays 0.0.
                if (viewModelTotal != null) {
                    // read viewModel.total.currencyCode
                    viewModelTotalCurrencyCode = viewModelTotal.getCurrencyCode();
                    // read viewModel.total.amountValue
                    Double viewModelTotalAmountValueViewModelTotal = viewModelTotal.getAmountValue();
                    viewModelTotalAmountValue = ViewDataBinding.safeUnbox(viewModelTotalAmountValueViewModelTotal);
                }
            }
        }
        if ((dirtyFlags & 130L) != 0) {
            // safeUnbox turns a null Boolean into false, so a null value hides viewAllLayout.
            showBanner = ViewDataBinding.safeUnbox(showHeaderJavaLangBooleanFalseShowHeader);
            if ((dirtyFlags & 130L) != 0) {
                dirtyFlags |= showBanner ? (long) 8192 : (long) 4096;
            }

            // 0 is View.VISIBLE and 8 is View.GONE.
            showBannerViewVISIBLEViewGONE = showBanner ? 0 : 8;
        }
        if ((dirtyFlags & 132L) != 0) {
            showFooter = ViewDataBinding.safeUnbox(showFooterJavaLangBooleanFalseShowFooter);
            if ((dirtyFlags & 132L) != 0) {
                dirtyFlags |= showFooter ? (long) 512 : (long) 256;
            }

            // Shows va_slider_arrow_right when true and the layer_slider_arrow_right variant
            // otherwise.
            showFooterArrowRightButtonAndroidDrawableVaSliderArrowRightArrowRightButtonAndroidDrawableLayerSliderArrowRightDrawableArrowRightButton = ViewDataBinding.getDrawableFromResource(this.ibNextAccount, showFooter ? R.drawable.va_slider_arrow_right : R.drawable.layer_slider_arrow_right);
        }
        if ((dirtyFlags & 136L) != 0) {
            showArrowLeft = ViewDataBinding.safeUnbox(showBannerJavaLangBooleanFalseShowBanner);
            if ((dirtyFlags & 136L) != 0) {
                dirtyFlags |= showArrowLeft ? (long) 2048 : (long) 1024;
            }

            arrowLeftButtonDrawable = ViewDataBinding.getDrawableFromResource(this.ibPreviousAccount, showArrowLeft ? R.drawable.va_slider_arrow_left : R.drawable.layer_slider_arrow_left);
        }
        // The callbacks are final and never change, so they are attached only on a full
        // invalidation.
        if ((dirtyFlags & 128) != 0) {
            this.closeButton.setOnClickListener(this.mCallback3);
            this.imgBtnInfo.setOnClickListener(this.mCallback5);
            this.viewAllLayout.setOnClickListener(this.mCallback4);
        }
        if ((dirtyFlags & 132) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ibNextAccount, showFooterArrowRightButtonAndroidDrawableVaSliderArrowRightArrowRightButtonAndroidDrawableLayerSliderArrowRightDrawableArrowRightButton);
            // The view's clickable state follows showFooter.
            ViewBindingAdapter.setOnClick(this.ibNextAccount, this.mCallback2, showFooter);
        }
        if ((dirtyFlags & 136) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ibPreviousAccount, arrowLeftButtonDrawable);
            // The view's clickable state follows the value stored by setShowBanner.
            ViewBindingAdapter.setOnClick(this.ibPreviousAccount, this.mCallback1, showArrowLeft);
        }
        if ((dirtyFlags & 130) != 0) {
            this.viewAllLayout.setVisibility(showBannerViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 129) != 0) {
            ViewBindings.setCurrencyAmount(this.mboundView7, this.mboundView7.getResources().getString(R.string.fragment_last_movements_retentions_description), this.mboundView7.getResources().getString(R.string.fragment_last_movements_retentions_description),  viewModelTotalAmountValue,  viewModelTotalCurrencyCode,false,true );
            ViewBindings.setRetentionsTitle(this.subtitleText, viewModelCount );
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Every position does the same thing: it forwards the clicked view to the presenter with a
        // null second argument. A null presenter or an unknown position ignores the click.
        switch (position) {
            case 1: {
                ViewBinder presenter = this.presenter;
                boolean presenterPresenterJavaLangObjectNullPresenter = (presenter != null);
                if (presenterPresenterJavaLangObjectNullPresenter) {
                    presenter.bind( view, null);
                }
                break;
            }
            case 2: {
                ViewBinder presenter = this.presenter;
                boolean presenterPresenterJavaLangObjectNullPresenter = (presenter != null);
                if (presenterPresenterJavaLangObjectNullPresenter) {
                    presenter.bind( view, null);
                }
                break;
            }
            case 3: {
                ViewBinder presenter = this.presenter;
                boolean presenterPresenterJavaLangObjectNullPresenter = (presenter != null);
                if (presenterPresenterJavaLangObjectNullPresenter) {
                    presenter.bind( view, null);
                }
                break;
            }
            case 4: {
                ViewBinder presenter = this.presenter;
                boolean presenterPresenterJavaLangObjectNullPresenter = (presenter != null);
                if (presenterPresenterJavaLangObjectNullPresenter) {
                    presenter.bind( view, null);
                }
                break;
            }
            case 5: {
                ViewBinder presenter = this.presenter;
                boolean presenterPresenterJavaLangObjectNullPresenter = (presenter != null);
                if (presenterPresenterJavaLangObjectNullPresenter) {
                    presenter.bind( view, null);
                }
                break;
            }
        }
    }


}
