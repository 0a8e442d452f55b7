/*
 * Binds the PSD2 payment validation screen: it shows or hides four panels from four boolean flags
 * read off a ToggleState presenter, and routes six button clicks to one ViewBinder handler.
 * Setters and observed property changes only OR bits into dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and touches only the views
 * whose bits are set. Change events for the presenter (local field 1) and the included
 * BaseImageBinding (local field 0) arrive through onFieldChange. Clicks go through
 * PositionClickListener back into onItemClick, which reads the handler at click time.
 */
package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.form.state.ToggleState;

public class ActivityPsd2PaymentValidationBinding extends BaseScreenBinding implements PositionClickListener.ItemClickCallback {
    /**
     * Describes the 27 mapped views: the activity_splash layout is included under view 0, and its
     * binding sits at index 11, which the private constructor casts to BaseImageBinding.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    /**
     * Maps ids of views that carry no binding expression to their os[] slot so mapBindings can
     * place them by id.
     */
    private static final SparseIntArray includedViewIds;

    /**
     * Pending-change bits are 0x1 for the included binding, 0x2 for a replaced or wholly changed
     * presenter, 0x4 for a new handler, 0x8, 0x10, 0x20 and 0x40 for single presenter properties,
     * and 0x80 for full invalidation. The initial -1 is overwritten with 0x80 by the invalidateAll
     * call at the end of the constructor.
     */
    private long dirtyFlags = -1;


    /**
     * Each of the six listeners is a PositionClickListener with a fixed position from 1 to 6.
     * onItemClick treats every position the same, so the position never changes what a click does.
     */
    private final View.OnClickListener clickListener1;

    private final View.OnClickListener clickListener2;

    private final View.OnClickListener clickListener3;

    private final View.OnClickListener clickListener4;

    private final View.OnClickListener clickListener5;

    private final View.OnClickListener clickListener6;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(27);
        includedLayouts.setIncludes(0, new String[] {"activity_splash"}, new int[] {11}, new int[] {es.unicajabanco.app.R.layout.activity_splash});
        includedViewIds = new SparseIntArray();
        // Views without binding expressions take indices 12 to 26. These indices are the os[]
        // positions the private constructor reads. The scrollView id comes from the
        // es.obvatro.mpa R class, not the app's own.
        includedViewIds.put(es.unicajabanco.app.R.id.unicajaBancoToolBar, 12);
        includedViewIds.put(es.unicajabanco.app.R.id.header, 13);
        includedViewIds.put(es.unicajabanco.app.R.id.imageView, 14);
        includedViewIds.put(es.obvatro.mpa.R.id.scrollView, 15);
        includedViewIds.put(es.unicajabanco.app.R.id.txtExplanation, 16);
        includedViewIds.put(es.unicajabanco.app.R.id.fields, 17);
        includedViewIds.put(es.unicajabanco.app.R.id.buttonsWrapper, 18);
        includedViewIds.put(es.unicajabanco.app.R.id.userWrapperOption1, 19);
        includedViewIds.put(es.unicajabanco.app.R.id.txtUserOption1, 20);
        includedViewIds.put(es.unicajabanco.app.R.id.passWrapperOption1, 21);
        includedViewIds.put(es.unicajabanco.app.R.id.txtPassOption1, 22);
        includedViewIds.put(es.unicajabanco.app.R.id.userWrapperOption2, 23);
        includedViewIds.put(es.unicajabanco.app.R.id.txtUserOption2, 24);
        includedViewIds.put(es.unicajabanco.app.R.id.passWrapperOption2, 25);
        includedViewIds.put(es.unicajabanco.app.R.id.txtPassOption2, 26);
    }

    /**
     * Registers the new presenter as observable local field 1, replacing any earlier registration
     * for that id, then stores it. Bit 0x2 is part of every panel mask, so all four flags are
     * re-read on the next pass.
     */
    @Override
    public void setScreenPresenter(@Nullable ToggleState presenter) {
        updateRegistration(1, presenter);
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding itself, then schedules a rebind rather than binding
        // at once.
        notifyPropertyChanged(77);
        super.requestRebind();
    }

    /**
     * Maps all 27 views under root in one pass and hands the array to the private constructor,
     * which picks views out by index.
     */
    public ActivityPsd2PaymentValidationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, includedLayouts, includedViewIds));
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so a change that arrives while binding sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }


        // Visibility values are 0 (View.VISIBLE) and 8 (View.GONE). A null presenter reads every
        // flag as false and so hides every panel.
        int companyTwo = 0;

        int companyOne = 0;

        int companyThree = 0;

        int companyFour = 0;

        ToggleState presenter = this.presenter;

        // 0xfa is the union of the four panel masks. Each panel mask is 0x80|0x02 plus its own
        // property bit; for example, 0x8a = 0x80|0x08|0x02 for firstFlag, so a change to property
        // 137 (bit 0x8) re-reads only firstFlag.
        if ((dirtyFlags & 0xfaL) != 0) {
            if ((dirtyFlags & 0x8aL) != 0) {
                // Example: firstFlag true gives 0 and amountPanel shows; firstFlag false or no
                // presenter gives 8 and the panel is gone.
                boolean firstFlag = presenter != null ? presenter.isFirstFlag() : false;
                dirtyFlags |= firstFlag ? 0x2000L : 0x1000L;
                companyOne = firstFlag ? 0 : 8;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                boolean fourthFlag = presenter != null ? presenter.isFourthFlag() : false;
                dirtyFlags |= fourthFlag ? 0x800L : 0x400L;
                companyFour = fourthFlag ? 0 : 8;
            }
            if ((dirtyFlags & 0x92L) != 0) {
                boolean secondFlag = presenter != null ? presenter.isSecondFlag() : false;
                dirtyFlags |= secondFlag ? 0x200L : 0x100L;
                companyTwo = secondFlag ? 0 : 8;
            }
            if ((dirtyFlags & 0xa2L) != 0) {
                boolean thirdFlag = presenter != null ? presenter.isThirdFlag() : false;
                dirtyFlags |= thirdFlag ? 0x8000L : 0x4000L;
                companyThree = thirdFlag ? 0 : 8;
            }
        }
        // Only a full invalidation (0x80) attaches the listeners, so they are set once. A new
        // handler needs no rebind because onItemClick reads this.handler at click time.
        if ((dirtyFlags & 0x80L) != 0) {

            // Buttons and positions are not in order: first gets 6, second 4, third 2, fourth 1,
            // fifth 3 and sixth 5.
            this.firstButton.setOnClickListener(clickListener1);
            this.secondButton.setOnClickListener(clickListener2);
            this.thirdButton.setOnClickListener(clickListener3);
            this.fourthButton.setOnClickListener(clickListener6);
            this.fifthButton.setOnClickListener(clickListener5);
            this.sixthButton.setOnClickListener(clickListener4);
        }


        // Each panel is touched only when its own mask matches, and it reuses the value computed
        // above under that same mask.
        if ((dirtyFlags & 0x8aL) != 0) {

            this.amountPanel.setVisibility(companyOne);
        }
        if ((dirtyFlags & 0x92L) != 0) {

            this.detailPanel.setVisibility(companyTwo);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            this.footerPanel.setVisibility(companyThree);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.summaryPanel.setVisibility(companyFour);
        }
        // Runs the included header binding's pending updates in this same pass, so it is current
        // when this binding finishes.
        ViewDataBinding.executeBindingsOn(header);
    }

    /**
     * Reports pending work while any bit is set here or while the header binding still has its
     * own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns 0x80 instead of ORing it, and 0x80 lies in every mask, so the next pass rebinds
     * everything including the listeners. The header binding is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x80L;
        }
        header.invalidateAll();
        requestRebind();
    }

    /**
     * Passes 2 as the local field count for ids 0 and 1, and casts each os[] slot to its view
     * type. The argument order has to match the base class constructor's parameters.
     */
    private ActivityPsd2PaymentValidationBinding(DataBindingComponent bindingComponent, View root, Object[] os) {
        super(bindingComponent, root, 2
            ,(Button) os[10]
            ,(Button) os[6]
            ,(Button) os[3]
            ,(Button) os[2]
            ,(Button) os[5]
            ,(Button) os[8]
            ,(LinearLayout) os[18]
            ,(RecyclerView) os[17]
            ,(FrameLayout) os[13]
            ,(ImageView) os[14]
            ,(BaseImageBinding) os[11]
            ,(LinearLayout) os[1]
            ,(LinearLayout) os[4]
            ,(LinearLayout) os[7]
            ,(LinearLayout) os[9]
            ,(TextInputLayout) os[21]
            ,(TextInputLayout) os[25]
            ,(NestedScrollView) os[15]
            ,(TextView) os[16]
            ,(TextInputEditText) os[22]
            ,(TextInputEditText) os[26]
            ,(TextInputEditText) os[20]
            ,(TextInputEditText) os[24]
            ,(UnicajaBancoToolBar) os[12]
            ,(TextInputLayout) os[19]
            ,(TextInputLayout) os[23]
            ,(ViewSwitcher) os[0]
            );
        // Clears the tags the bound views carried for mapping, then tags the root with this
        // binding.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.fifthButton.setTag(null);
        this.sixthButton.setTag(null);
        this.amountPanel.setTag(null);
        this.detailPanel.setTag(null);
        this.footerPanel.setTag(null);
        this.summaryPanel.setTag(null);
        this.flipper.setTag(null);
        setRootTag(root);
        // Positions 1 to 6 are fixed here; executeBindings decides which button gets which
        // listener.
        this.clickListener1 = new PositionClickListener(this, 6);
        this.clickListener2 = new PositionClickListener(this, 4);
        this.clickListener3 = new PositionClickListener(this, 2);
        this.clickListener4 = new PositionClickListener(this, 5);
        this.clickListener5 = new PositionClickListener(this, 3);
        this.clickListener6 = new PositionClickListener(this, 1);
        // Sets the initial 0x80 so the first pass binds every view and listener.
        invalidateAll();
    }

    /**
     * Stores the handler and sets 0x4. No mask in executeBindings includes 0x4, so no view
     * changes, and clicks use the new handler on their next call.
     */
    @Override
    public void setItemClickListener(@Nullable ViewBinder handler) {
        this.handler = handler;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    /**
     * Routes change events by local field id: 0 goes to the included binding and 1 to the
     * presenter. A true result asks for a rebind; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedField((BaseImageBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((ToggleState) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets 0x1; none of the panel masks in executeBindings include that bit.
     */
    private boolean onChangeIncludedField(BaseImageBinding BaseImage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each presenter property id to its own bit: 0 to 0x2 (all four flags), 137 to 0x8
     * (firstFlag), 59 to 0x10 (secondFlag), 60 to 0x20 (thirdFlag) and 138 to 0x40 (fourthFlag).
     * Unknown ids return false and cause no rebind.
     */
    private boolean onChangeViewModel(ToggleState viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 137) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 138) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * All six cases call handler.bind with the clicked view and null, so the view, not the
     * position, tells the handler which button was pressed. A null handler, or a position outside
     * 1 to 6, makes the click do nothing.
     */
    @Override
    public final void onItemClick(int position, View view) {
        ViewBinder handler;
        boolean androidxDatabindingViewDataBindingSafeUnboxhandler1Flag0;
        switch(position) {
            case 1 : {
                handler = this.handler;
                androidxDatabindingViewDataBindingSafeUnboxhandler1Flag0 = (handler == null) ? false: true;
                if (androidxDatabindingViewDataBindingSafeUnboxhandler1Flag0) {
                    handler.bind(view, null);
                }
                break;
            }
            case 2 : {
                handler = this.handler;
                androidxDatabindingViewDataBindingSafeUnboxhandler1Flag0 = (handler == null) ? false: true;
                if (androidxDatabindingViewDataBindingSafeUnboxhandler1Flag0) {
                    handler.bind(view, null);
                }
                break;
            }
            case 3 : {
                handler = this.handler;
                androidxDatabindingViewDataBindingSafeUnboxhandler1Flag0 = (handler == null) ? false: true;
                if (androidxDatabindingViewDataBindingSafeUnboxhandler1Flag0) {
                    handler.bind(view, null);
                }
                break;
            }
            case 4 : {
                handler = this.handler;
                androidxDatabindingViewDataBindingSafeUnboxhandler1Flag0 = (handler == null) ? false: true;
                if (androidxDatabindingViewDataBindingSafeUnboxhandler1Flag0) {
                    handler.bind(view, null);
                }
                break;
            }
            case 5 : {
                handler = this.handler;
                androidxDatabindingViewDataBindingSafeUnboxhandler1Flag0 = (handler == null) ? false: true;
                if (androidxDatabindingViewDataBindingSafeUnboxhandler1Flag0) {
                    handler.bind(view, null);
                }
                break;
            }
            case 6 : {
                handler = this.handler;
                androidxDatabindingViewDataBindingSafeUnboxhandler1Flag0 = (handler == null) ? false: true;
                if (androidxDatabindingViewDataBindingSafeUnboxhandler1Flag0) {
                    handler.bind(view, null);
                }
                break;
            }
        }
    }
}
