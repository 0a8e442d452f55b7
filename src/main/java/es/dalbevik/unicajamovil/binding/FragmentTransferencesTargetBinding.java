package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.transfer.view.TransferenceViewModel;

/**
 * Binding for the contacts detail screen. It observes the view model and both included bindings,
 * and routes four click targets to the presenter.
 */
public class FragmentTransferencesTargetBinding extends DetailScreenBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;
    private final View.OnClickListener clickListenerOne;
    private final View.OnClickListener clickListenerThree;
    private final View.OnClickListener clickListenerFour;
    private final View.OnClickListener clickListenerTwo;
    // views
    @NonNull
    private final LinearLayout detailLayout;
    @NonNull
    private final LinearLayout inputLayout;
    /**
     * Dirty bits are 1 view model, 2 footer, 4 header, 8 presenter and 16 full rebind. The
     * constructor's invalidateAll replaces the initial -1 with 16.
     */
    private long mDirtyFlags = -1;

    public FragmentTransferencesTargetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count of the bindings array, so every index cast in the private
        // constructor must be below 18.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includedLayouts, viewIdsMap));
    }

    private FragmentTransferencesTargetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields. Ids 0, 1 and 2 must match the cases handled in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (AppCompatButton) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (RecyclerView) bindings[12]
                , (RecyclerBinding) bindings[8]
                , (CardFormBinding) bindings[7]
                , (AppCompatImageView) bindings[15]
                , (NestedScrollView) bindings[9]
                , (LinearLayout) bindings[10]
                , (ToggleButton) bindings[6]
                , (ToggleButton) bindings[4]
                , (TextView) bindings[11]
                , (FrameLayout) bindings[0]
                , (AppCompatTextView) bindings[14]
                , (View) bindings[13]
                , (View) bindings[16]
                , (View) bindings[17]
        );
        this.submitButton.setTag(null);
        this.contentLayout.setTag(null);
        this.detailLayout = (LinearLayout) bindings[3];
        this.detailLayout.setTag(null);
        this.inputLayout = (LinearLayout) bindings[5];
        this.inputLayout.setTag(null);
        this.firstToggle.setTag(null);
        this.secondToggle.setTag(null);
        this.overlayLayout.setTag(null);
        this.setRootTag(root);
        // Each listener carries its own id, 1 to 4, back to onItemClick.
        this.clickListenerOne = new PositionClickListener(this, 1);
        this.clickListenerThree = new PositionClickListener(this, 3);
        this.clickListenerFour = new PositionClickListener(this, 4);
        this.clickListenerTwo = new PositionClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable TransferenceViewModel viewModel) {
        // Registers the view model as observed field 0, so its notifications reach
        // onChangeViewModel.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable ViewBinder presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        this.notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts as pending for this screen.
        if (this.footerView.hasPendingBindings()) {
            return true;
        }
        if (this.headerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment rather than an OR. Bit 16 alone forces a full rebind
            // because every mask tested in executeBindings contains 16.
            this.mDirtyFlags = 16;
        }
        this.footerView.invalidateAll();
        this.headerView.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModel((TransferenceViewModel) object, fieldId);
            }
            case 1: {
                return this.onChangeFooter((CardFormBinding) object, fieldId);
            }
            case 2: {
                return this.onChangeHeader((RecyclerBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModel(TransferenceViewModel viewModel, int fieldId) {
        // Only field id 0 (a whole-object change) marks the view model dirty. Any other id returns
        // false and schedules no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFooter(CardFormBinding footer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeader(RecyclerBinding header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        TransferenceViewModel viewModel;
        long dirtyFlags;
        // Flags are read and cleared under the lock. A change raised while binding then sets fresh
        // bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        viewModel = this.viewModel;
        ViewBinder presenter = this.presenter;
        // Click listeners are attached only on a full rebind, since they never depend on bound
        // data.
        if ((dirtyFlags & 16L) != 0) {
            this.submitButton.setOnClickListener(this.clickListenerOne);
            this.contentLayout.setOnClickListener(this.clickListenerTwo);
            this.firstToggle.setOnClickListener(this.clickListenerFour);
            this.secondToggle.setOnClickListener(this.clickListenerThree);
        }
        // 24 = presenter (8) | full (16).
        if ((dirtyFlags & 24L) != 0) {
            this.headerView.setListener(presenter);
            this.footerView.setClickHandler(presenter);
        }
        // 17 = view model (1) | full (16). Footer or header bits (2, 4) do no work here, because
        // the included bindings rebind themselves below.
        if ((dirtyFlags & 17L) != 0) {
            this.footerView.setTransferModel(viewModel);
        }
        // Included bindings run after their variables are set above, so they pick up the new
        // presenter and model in the same pass.
        ViewDataBinding.executeBindingsOn(this.footerView);
        ViewDataBinding.executeBindingsOn(this.headerView);
    }

    @Override
    public final void onItemClick(int selectedId, View view) {
        int positionBitField = 0;
        switch (selectedId) {
            case 1: {
                positionBitField = 1;
                break;
            }
            case 2: {
                positionBitField = 2;
                break;
            }
            case 3: {
                positionBitField = 3;
                break;
            }
            case 4: {
                positionBitField = 4;
                break;
            }
        }
        // Ids outside 1 to 4 leave the field at 0 and do nothing, and a null presenter is skipped.
        // All four targets pass a null argument to bind, so the presenter can tell them apart only
        // by view.
        if ((positionBitField != 0) ? (this.presenter != null) : false) {
            this.presenter.bind(view, null);
        }
    }

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(18);
        // The include inside slot 3 (detailLayout) fills slot 7, the CardFormBinding footer. The
        // include inside slot 5 (inputLayout) fills slot 8, the RecyclerBinding header.
        includedLayouts.setIncludes(3, new String[]{"fragment_new_destination"}, new int[]{7}, new int[]{R.layout.fragment_new_destination});
        includedLayouts.setIncludes(5, new String[]{"fragment_between_accounts"}, new int[]{8}, new int[]{R.layout.fragment_between_accounts});
        viewIdsMap = new SparseIntArray();
        // Untagged views are looked up by id and stored at slots 9 to 17.
        viewIdsMap.put(R.id.nestedScrollView, 9);
        viewIdsMap.put(R.id.section_contacts, 10);
        viewIdsMap.put(R.id.textView8, 11);
        viewIdsMap.put(R.id.contactsList, 12);
        viewIdsMap.put(R.id.viewSeparator, 13);
        viewIdsMap.put(R.id.txtEmptyContactTitle, 14);
        viewIdsMap.put(R.id.imgEmptyContacts, 15);
        viewIdsMap.put(R.id.viewSeparator2, 16);
        viewIdsMap.put(R.id.viewSeparatorNewDestination, 17);
    }
}
