/*
 * Abstract data-binding holder for a screen with a toolbar LinearLayout, a bottom navigation bar
 * and a content area holding a RecyclerView plus layouts named for empty and error states. The
 * constructor stores seven of the nine views it receives in final public fields. Subclasses
 * implement four setters: one for a ViewBinder presenter and three that take Boolean flags.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MainNavigationBinding extends ViewDataBinding {

    public final com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigation;
    public final android.widget.RelativeLayout contentLayout;
    public final androidx.recyclerview.widget.RecyclerView listView;
    public final android.widget.RelativeLayout emptyLayout;
    public final android.widget.RelativeLayout errorLayout;
    public final android.widget.LinearLayout toolbarLayout;
    public final android.widget.RelativeLayout rootLayout;
    /**
     * These are Boolean wrappers, so null is a possible value besides true and false.
     */
    protected Boolean navVisible;
    protected Boolean badgeVisible;

    protected MainNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout RelativeLayout, androidx.appcompat.widget.AppCompatImageView AppCompatImageView, android.widget.LinearLayout LinearLayout, android.widget.FrameLayout FrameLayout, com.google.android.material.bottomnavigation.BottomNavigationView BottomNavigationView, android.widget.RelativeLayout RelativeLayout2, android.widget.RelativeLayout RelativeLayout3, androidx.recyclerview.widget.RecyclerView RecyclerView
            , android.widget.RelativeLayout RelativeLayout4
    ) {
        // The AppCompatImageView and FrameLayout arguments, second and fourth, are accepted but
        // not stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = BottomNavigationView;
        this.contentLayout = RelativeLayout2;
        this.errorLayout = RelativeLayout3;
        this.emptyLayout = RelativeLayout4;
        this.listView = RecyclerView;
        this.toolbarLayout = LinearLayout;
        this.rootLayout = RelativeLayout;
    }

    public abstract void setPresenter(es.dalbevik.unicajamovil.common.callbacks.ViewBinder Presenter);

    public abstract void setShowBadge(java.lang.Boolean ShowBadge);

    public abstract void setShowFab(java.lang.Boolean ShowFab);

    public abstract void setShowNav(java.lang.Boolean ShowNav);
}
