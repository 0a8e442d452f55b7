package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.github.barteksc.pdfviewer.PDFView;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.details.TitledValueItem;
import es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

import es.unicajabanco.app.R;

/**
 * Binds a TitledValueItem presenter to a document screen: title text, share button text and
 * content visibility. Back and share clicks go to the ViewBinder with no model.
 */
public class FragmentPdfViewerBinding extends PdfViewBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cnslToolbar, 5);
        sViewsWithIds.put(R.id.pdfView, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout root;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;

    public FragmentPdfViewerBinding(@NonNull DataBindingComponent view, @NonNull View root) {
        // The array has 7 slots: 0 is the root, 1 to 4 are bound views, and 5 and 6 are the
        // id-only views listed above.
        this(view, root, ViewDataBinding.mapBindings(view, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPdfViewerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field. Slot 0 is the presenter registered in setPresenter and
        // dispatched in onFieldChange.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[2]
            , (UnicajaBancoImageButton) bindings[4]
            , (ConstraintLayout) bindings[5]
            , (FrameLayout) bindings[3]
            , (PDFView) bindings[6]
            , (TextView) bindings[1]
            );
        this.backButton.setTag(null);
        this.shareButton.setTag(null);
        this.contentLayout.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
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
            // Flag bits: 0x1 presenter (replaced or changed), 0x2 click listener, 0x4 full rebind.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TitledValueItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(TitledValueItem ViewModel, int fieldId) {
        // Only fieldId 0, the all-properties id, marks the presenter dirty. A change event for a
        // single property returns false and schedules no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable TitledValueItem Presenter) {
        // Registering before storing routes later change events from this presenter through local
        // field 0. Passing null drops the previous registration.
        updateRegistration(0, Presenter);
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable ViewBinder clickListener) {

        this.clickListener = clickListener;

        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String presenterValue = null;
        String presenterTitle = null;
        TitledValueItem Presenter = this.presenter;
        int presenterSortOrder = 0;

        // Mask 0x5 is the presenter bit or full rebind. A null presenter leaves value and title
        // null and sort order 0.
        if ((dirtyFlags & 0x5L) != 0) {

            if (Presenter != null) {
                // read presenter.value
                presenterValue = Presenter.getValue();
                // read presenter.title
                presenterTitle = Presenter.getTitle();
                // read presenter.sortOrder
                presenterSortOrder = Presenter.getSortOrder();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.backButton.setOnClickListener(mCallback1);
            this.shareButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.shareButton.setText(presenterValue);
            // The sort order is passed straight in as a visibility value. With no presenter it is
            // 0, which is View.VISIBLE.
            this.contentLayout.setVisibility(presenterSortOrder);
            TextViewBindingAdapter.setText(this.titleText, presenterTitle);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Both positions forward identically. The clicked view is what tells the listener which
        // button was pressed.
        switch(position) {
            case 1: {
                // localize variables for thread safety
                // clickListener
                ViewBinder clickListener = this.clickListener;
                boolean clickListenerJavaLangObjectNull = (clickListener) != (null);

                if (clickListenerJavaLangObjectNull) {
                    clickListener.bind(view, null);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickListener
                ViewBinder clickListener = this.clickListener;
                boolean clickListenerJavaLangObjectNull = (clickListener) != (null);

                if (clickListenerJavaLangObjectNull) {
                    clickListener.bind(view, null);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
