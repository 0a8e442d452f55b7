package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.core.directaccess.NotificationItem;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.model.AccountOptions;
import es.unicajabanco.app.R;

import java.util.List;

/**
 * Binds an AccountOptions item to the options screen: the favorite row's icon and title, and the
 * visibility of the account options and direct debits sections. Bit 0x1 marks the item, 0x2 the
 * click listener and 0x4 a full rebind.
 */
public class FragmentOtherOptionsBinding extends BaseThreeListBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views that have an id but no binding expression. Each id maps to its slot in the
        // twelve-entry bindings array; for example, rvOptions lands in slot 8.
        sViewsWithIds.put(R.id.optionFavorite, 6);
        sViewsWithIds.put(R.id.optionList, 7);
        sViewsWithIds.put(R.id.rvOptions, 8);
        sViewsWithIds.put(R.id.rvAcount, 9);
        sViewsWithIds.put(R.id.rvdirectDebits, 10);
        sViewsWithIds.put(R.id.paracopiariosnosegundiseno, 11);
    }
    // bindings waiting to be executed
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final LinearLayout clickableLayout;
    @NonNull
    private final AppCompatImageView icon;
    @NonNull
    private final AppCompatTextView title;
    // listeners
    private final View.OnClickListener clickListener20;

    public FragmentOtherOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: 0 to 5 are tagged views, and 6 to 11 are the id-only views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    @Override
    public void setListViewModel(@Nullable AccountOptions item) {
        this.item = item;
        // Bits are set under the lock because executeBindings reads and clears them under the same
        // lock. A setter that races with it just schedules another pass.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear the field in one step. Bits set by setters after this point stay on
        // the field for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AccountOptions item = this.item;
        String itemFavoriteTitle = null;
        int directDebitsVisibility = View.VISIBLE;
        long itemDirty = dirtyFlags & 0x5L;
        String itemFavoriteResourceName;
        int accountOptionsVisibility;
        if (itemDirty != 0L) {
            NotificationItem itemFavorite;
            List<NotificationItem> itemAccountOptions;
            List<NotificationItem> itemDirectDebits;
            // A null item binds as empty: there is no favorite and both lists count as size 0, so
            // both sections are hidden.
            if (item != null) {
                // read item.favorite
                itemFavorite = item.getFavorite();
                // read item.accountOptions
                itemAccountOptions = item.getAccountOptions();
                // read item.directDebits
                itemDirectDebits = item.getDirectDebits();
            } else {
                itemDirectDebits = null;
                itemFavorite = null;
                itemAccountOptions = null;
            }
            if (itemFavorite != null) {
                // read item.favorite.title
                itemFavoriteTitle = itemFavorite.getTitle();
                // read item.favorite.resourceName
                itemFavoriteResourceName = itemFavorite.getResourceName();
            } else {
                itemFavoriteResourceName = null;
            }
            // A null list counts as size 0, so null and empty lists both hide their section. For
            // example, three account options give size 3, which is above 0, so that layout is
            // VISIBLE.
            int itemAccountOptionsJavaLangIntegerSize = itemAccountOptions != null ? itemAccountOptions.size() : 0;
            int itemDirectDebitsJavaLangIntegerSize = itemDirectDebits != null ? itemDirectDebits.size() : 0;
            boolean itemAccountOptionsSizeJavaLangIntegerSize = itemAccountOptionsJavaLangIntegerSize > 0;
            boolean itemDirectDebitsSizeJavaLangIntegerSize = itemDirectDebitsJavaLangIntegerSize > 0;
            if (itemDirty != 0L) {
                // Branch bits only mark the local snapshot. The field was cleared above, so they
                // never carry into the next pass.
                dirtyFlags |= itemAccountOptionsSizeJavaLangIntegerSize ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                dirtyFlags |= itemDirectDebitsSizeJavaLangIntegerSize ? 0x10L : 0x8L;
            }
            accountOptionsVisibility = itemAccountOptionsSizeJavaLangIntegerSize ? View.VISIBLE : View.GONE;
            if (!itemDirectDebitsSizeJavaLangIntegerSize) {
                directDebitsVisibility = View.GONE;
            }
        } else {
            // Placeholders only: with bits 0x1 and 0x4 clear, the block that applies them is
            // skipped.
            itemFavoriteResourceName = null;
            accountOptionsVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            this.accountOptionsLayout.setVisibility(accountOptionsVisibility);
            this.directDebitsLayout.setVisibility(directDebitsVisibility);
            ViewBindings.setBeginIcon(this.icon, itemFavoriteResourceName);
            ViewBindings.setAccountName(this.title, itemFavoriteTitle);
        }
        // The listener is fixed at construction, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.clickableLayout.setOnClickListener(clickListener20);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites rather than ORs, dropping pending item or listener bits. 0x4 alone
            // already satisfies every mask in executeBindings.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private FragmentOtherOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[11]
            , (RecyclerView) bindings[9]
            , (RecyclerView) bindings[8]
            , (RecyclerView) bindings[10]
            );
        this.accountOptionsLayout.setTag(null);
        this.directDebitsLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.clickableLayout = (LinearLayout) bindings[1];
        this.clickableLayout.setTag(null);
        this.icon = (AppCompatImageView) bindings[2];
        this.icon.setTag(null);
        this.title = (AppCompatTextView) bindings[3];
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener20 = new PositionClickListener(this, 1);
        // Replaces the initial -1 with the full-rebind bit so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void setClickListener(@Nullable ViewBinder ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void onItemClick(int callbackId, View view) {
        // localize variables for thread safety
        AccountOptions item = this.item;
        ViewBinder clickListener = this.clickListener;
        // Nothing is sent until both the listener and the item are set. The favorite goes out as
        // is and may be null, just as executeBindings allows.
        if (clickListener != null && item != null) {
            clickListener.bind(view, item.getFavorite());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The item is not registered as observable, so no field change forces a rebind here; only
        // setListViewModel does.
        return false;
    }
}
