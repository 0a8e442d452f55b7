package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;

/**
 * Dirty bits: 1 is the badge count, 2 the subtitle, 4 the title and 8 a full rebind. No view is
 * mapped by id, so all four slots come from layout tags.
 */
public class FragmentFirstAccessItemBinding extends TitleIconBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;

    public FragmentFirstAccessItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private FragmentFirstAccessItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setBadgeCount(Integer badgeCount) {
        this.badgeCount = badgeCount;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String subtitle) {
        // The subtitle is stored in titleValue, which executeBindings writes to subtitleView.
        // setTitle below does the reverse, so each text still lands in its matching view.
        this.titleValue = subtitle;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(127);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.subtitleValue = title;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(152);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Integer badgeCount;
        String titleValue;
        String subtitleValue;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The fields are read outside the lock. A setter that runs after the flags were cleared
        // sets its bit again, so a later pass corrects any value read here.
        badgeCount = this.badgeCount;
        titleValue = this.titleValue;
        subtitleValue = this.subtitleValue;
        // Masks 9, 12 and 10 pair each setter's bit with bit 8; for example, 12 is 4 (title) plus
        // 8. Only the changed view is rewritten unless a full rebind is pending.
        if ((dirtyFlags & 9) != 0) {
            ViewBindings.setImageResourceId(this.iconView, badgeCount);
        }
        if ((dirtyFlags & 12) != 0) {
            TextViewBindingAdapter.setText(this.titleView, subtitleValue);
        }
        if ((dirtyFlags & 10) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, titleValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }
}
