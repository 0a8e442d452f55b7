package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.unicajabanco.app.R;

/**
 * Binds a contract row: its avatar (the index holds the drawable id), its name (the alias in status,
 * or the description in concept when there is no alias), its description and its contract id
 * (reference). The edit button shows only while the visible flag is true and hands its click, with
 * the contract, to the click listener. Dirty bits: 0x1 profile model, 0x2 click listener, 0x4
 * visible flag, 0x8 full rebind.
 */
public class FragmentContratosItemBindingImpl extends FragmentContratosItemBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnEdit, 1);
        sViewsWithIds.put(R.id.profileImage, 2);
        sViewsWithIds.put(R.id.profileLayout, 3);
        sViewsWithIds.put(R.id.titleText, 4);
        sViewsWithIds.put(R.id.subtitleText, 5);
        sViewsWithIds.put(R.id.rightText, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public FragmentContratosItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 views are indexed, 0 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentContratosItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public void setProfileModel(@Nullable Movement profileModel) {
        this.profileModel = profileModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable ViewBinder clickListener) {
        // Read only when the edit button is clicked, so bit 0x2 updates no view.
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public void setVisibleFlag(@Nullable Boolean visibleFlag) {
        this.visibleFlag = visibleFlag;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Movement profileModel = this.profileModel;
        Boolean visibleFlag = this.visibleFlag;
        int profileModelIndex = 0;
        String profileModelStatus = null;
        String profileModelConcept = null;
        String profileModelReference = null;
        String profileModelName = null;
        int visibleFlagViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x9L) != 0) {
            if (profileModel != null) {
                // read profileModel.index
                profileModelIndex = profileModel.getIndex();
                // read profileModel.status
                profileModelStatus = profileModel.getStatus();
                // read profileModel.concept
                profileModelConcept = profileModel.getConcept();
                // read profileModel.reference
                profileModelReference = profileModel.getReference();
            }
            // An empty or missing alias falls back to the description.
            profileModelName = (profileModelStatus != null && !profileModelStatus.isEmpty()) ? profileModelStatus : profileModelConcept;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null flag hides the edit button.
            visibleFlagViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(visibleFlag) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.backButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.backButton.setVisibility(visibleFlagViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.profileImage.setImageResource(profileModelIndex);
            TextViewBindingAdapter.setText(this.titleText, profileModelName);
            TextViewBindingAdapter.setText(this.subtitleText, profileModelConcept);
            TextViewBindingAdapter.setText(this.rightText, profileModelReference);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Reads the contract at click time and passes it with the clicked view.
        ViewBinder clickListener = this.clickListener;
        Movement profileModel = this.profileModel;
        if (clickListener != null) {
            clickListener.bind(view, profileModel);
        }
    }
}
