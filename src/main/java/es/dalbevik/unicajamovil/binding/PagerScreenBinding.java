/*
 * Abstract data-binding base for a collapsing-toolbar screen with a ViewPager, a page indicator
 * and previous, next and info buttons. The constructor keeps thirteen of its twenty views in
 * public final fields and drops the rest, such as the collapsing toolbar, the footer and the logo.
 * Subclasses implement six setters: a ViewBinder handler, a Summary view model, a title string and
 * the header, footer and banner flags.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rd.PageIndicatorView;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.model.Summary;

public abstract class PagerScreenBinding extends ViewDataBinding {

    public final ViewPager pager;

    public final AppBarLayout appBar;

    public final AppCompatButton closeButton;

    public final CoordinatorLayout coordinator;

    public final ImageButton ibNextAccount;

    public final ImageButton ibPreviousAccount;

    public final ImageButton imgBtnInfo;

    public final RelativeLayout viewAllLayout;

    public final RelativeLayout secondLayout;

    public final PageIndicatorView pageIndicator;

    public final AppCompatTextView titleText;

    public final TextView subtitleText;

    public final LinearLayout contentLayout;

    protected ViewBinder presenter;
    protected Summary viewModel;
    /**
     * These are boxed Booleans, so each flag can be null as well as true or false.
     */
    protected Boolean showHeader;
    protected Boolean showFooter;
    protected Boolean showBanner;

    /**
     * Views not assigned below are accepted only to match the layout and are not kept.
     */
    protected PagerScreenBinding(Object component, View view, int count, ViewPager pager, AppBarLayout appBar, AppCompatButton closeButton, CollapsingToolbarLayout collapsingToolbarLayout, CoordinatorLayout parentLayout, FrameLayout footerLayout, ImageButton ibNextAccount, ImageButton ibPreviousAccount, AppCompatImageView logoImage, ImageButton imgBtnInfo, AppCompatImageView imageView, RelativeLayout viewAllLayout, RelativeLayout headerLayout, LinearLayout linearLayout, LinearLayout linearLayout1, RelativeLayout secondLayout, PageIndicatorView pageIndicator, AppCompatTextView titleText, AppCompatTextView textView, TextView subtitleText) {
        super(component, view, count);
        this.pager = pager;
        this.appBar = appBar;
        this.closeButton = closeButton;
        // The parentLayout argument is exposed as coordinator.
        this.coordinator = parentLayout;
        this.ibNextAccount = ibNextAccount;
        this.ibPreviousAccount = ibPreviousAccount;
        this.imgBtnInfo = imgBtnInfo;
        this.viewAllLayout = viewAllLayout;
        this.secondLayout = secondLayout;
        this.pageIndicator = pageIndicator;
        // titleText takes the textView argument. The parameter named titleText is dropped.
        this.titleText = textView;
        this.subtitleText = subtitleText;
        // contentLayout is the linearLayout argument, and linearLayout1 and headerLayout are not
        // kept.
        this.contentLayout = linearLayout;
    }

    /**
     * Named setHandler, but it takes the same ViewBinder type as the presenter field.
     */
    public abstract void setHandler(ViewBinder presenter);

    public abstract void setViewModel(Summary viewModel);

    /**
     * No field in this class backs the title, unlike the other five setters.
     */
    public abstract void setTitle(String viewModel);

    public abstract void setShowHeader(Boolean viewModel);

    public abstract void setShowFooter(Boolean viewModel);

    public abstract void setShowBanner(Boolean viewModel);

}
