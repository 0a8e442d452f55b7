package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

/**
 * Toggles views: showNav sets listView visibility, and the value given to setShowFab sets
 * rootLayout visibility. The bits are 0x4 for showNav, 0x10 for showFab and 0x40 for a full
 * refresh.
 */
public class FragmentLastMovementsBinding extends MainNavigationBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lyChips, 3);
        sViewsWithIds.put(R.id.rlyChipGroup, 4);
        sViewsWithIds.put(R.id.main_fragment_host, 5);
        sViewsWithIds.put(R.id.navigation, 6);
        sViewsWithIds.put(R.id.secondaryBottomBar, 7);
        sViewsWithIds.put(R.id.imgEmptySearch, 8);
    }

    private long mDirtyFlags = -1L;

    public FragmentLastMovementsBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 to 2 are the root, list and error layouts, and 3 to 8 are found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes,
                sViewsWithIds));
    }

    private FragmentLastMovementsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.FrameLayout) bindings[5]
                , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[6]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.RelativeLayout) bindings[7]
        );
        // Clears the binding tags on the three views that are bound by tag.
        this.rootLayout.setTag(null);
        this.errorLayout.setTag(null);
        this.listView.setTag(null);
        setRootTag(root);
        // invalidate all to refresh interface
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is part of both the 0x44 and 0x50 masks, so a full refresh applies both
            // visibilities.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setShowNav(Boolean ShowNav) {
        this.navVisible = ShowNav;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    public void setShowBadge(Boolean ShowBadge) {
    }

    @Override
    public void setShowFab(Boolean ShowFab) {
        this.badgeVisible = ShowFab;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(149);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean showNav = this.navVisible;
        Boolean showFab = this.badgeVisible;

        int rootLayoutVisibilityError0GoneError0Visible = 0;
        int ConstantsShowListVisibilityList1GoneList1Visible = 0;

        if ((dirtyFlags & 0x44L) != 0) {

            // safeUnbox turns a null Boolean into false, so a null showNav hides the list.
            boolean ConstantsShowNavShowNav = ViewDataBinding.safeUnbox(showNav);
            if ((dirtyFlags & 0x44L) != 0) {
                if (ConstantsShowNavShowNav) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }

            // Example: true gives VISIBLE, while false or null gives GONE.
            ConstantsShowListVisibilityList1GoneList1Visible = ConstantsShowNavShowNav ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // A null value also becomes false here, which hides rootLayout.
            boolean ConstantsShowFabShowFab = ViewDataBinding.safeUnbox(showFab);
            if ((dirtyFlags & 0x50L) != 0) {
                if (ConstantsShowFabShowFab) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }

            rootLayoutVisibilityError0GoneError0Visible = ConstantsShowFabShowFab ? View.VISIBLE : View.GONE;
        }
        // Each view changes only when its own bit or the full-refresh bit is set, so updating one
        // value leaves the other view alone.
        if ((dirtyFlags & 0x50L) != 0) {

            this.rootLayout.setVisibility(rootLayoutVisibilityError0GoneError0Visible);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.listView.setVisibility(ConstantsShowListVisibilityList1GoneList1Visible);
        }
    }

    @Override
    public void setPresenter(ViewBinder presenter) {

    }
}
