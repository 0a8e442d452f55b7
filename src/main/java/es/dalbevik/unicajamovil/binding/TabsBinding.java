/*
 * Abstract data-binding base that exposes the views of a tabbed screen as public final fields. The
 * constructor fills each field once from the views a concrete subclass passes in, and callers then
 * reach those views directly through the fields.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

/**
 * Base binding for a tabbed screen with two recycler lists, a tab layout, a scroll view, an dragView
 * and a container. It declares no variables.
 */
public abstract class TabsBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView firstList;

    public final androidx.recyclerview.widget.RecyclerView secondList;

    public final android.widget.ImageView dragView;

    public final com.google.android.material.tabs.TabLayout tabLayout;

    public final es.dalbevik.unicajamovil.components.UnicajabancoScrollView scrollView;

    public final android.widget.FrameLayout container;

    /**
     * placeholderIcon is accepted but not stored. Each of the other six views goes to the final
     * field of the same name, and all six must be assigned here.
     */
    protected TabsBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView firstList, androidx.recyclerview.widget.RecyclerView secondList, android.widget.ImageView placeholderIcon, android.widget.ImageView dragView, com.google.android.material.tabs.TabLayout tabLayout, es.dalbevik.unicajamovil.components.UnicajabancoScrollView scrollView, android.widget.FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.firstList = firstList;
        this.secondList = secondList;
        this.dragView = dragView;
        this.tabLayout = tabLayout;
        this.scrollView = scrollView;
        this.container = container;
    }
}
