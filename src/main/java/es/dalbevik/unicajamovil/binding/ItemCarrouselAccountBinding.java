package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.core.directaccess.NotificationItem;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

import es.unicajabanco.app.R;

/**
 * Dialog for one Account. The title shows the account number, or the holder name when the number
 * is empty. It also has two buttons built from NotificationItems, a help button, and the balance
 * and available balance. Every click forwards the view and the current account to the ViewBinder.
 */
public class ItemCarrouselAccountBinding extends DialogOptionsBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final AppCompatTextView favoriteButtonText;
    @NonNull
    private final AppCompatTextView optionButtonText;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;

    public ItemCarrouselAccountBinding(@NonNull DataBindingComponent view, @NonNull View root) {
        // The array has 8 slots, all from the layout tree; with no id-only views, sViewsWithIds is
        // null.
        this(view, root, ViewDataBinding.mapBindings(view, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemCarrouselAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            , (AppCompatButton) bindings[5]
            , (AppCompatButton) bindings[6]
            , (AppCompatButton) bindings[7]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.rootLayout.setTag(null);
        // These two tags are kept after binding. Every other view's tag is cleared to null.
        this.acceptButton.setTag("favorite");
        this.cancelButton.setTag("option");
        this.helpButton.setTag(null);
        this.favoriteButtonText = (AppCompatTextView) bindings[3];
        this.favoriteButtonText.setTag(null);
        this.optionButtonText = (AppCompatTextView) bindings[4];
        this.optionButtonText.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 2);
        mCallback2 = new PositionClickListener(this, 3);
        mCallback3 = new PositionClickListener(this, 1);
        mCallback4 = new PositionClickListener(this, 4);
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
            // Flag bits: 0x1 status, 0x2 viewState, 0x4 primaryItem, 0x8 secondaryItem, 0x20 click
            // listener, 0x40 status property 135, 0x80 full rebind. 0x100 and 0x200 are set only
            // on the local copy inside executeBindings.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePresenter((Account) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresenter(Account Presenter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Property 135 sets only 0x40, which feeds just the number and title branch (mask 0xc1).
        // Any other single-property id returns false.
        if (fieldId == 135) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setStatus(@Nullable Account Status) {
        updateRegistration(0, Status);
        this.status = Status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    @Override
    public void setLoading(@Nullable Boolean Loading) {
    }
    @Override
    public void setSecondaryItem(@Nullable NotificationItem SecondaryItem) {

        this.secondaryItem = SecondaryItem;

        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    @Override
    public void setViewState(@Nullable AppPreferences ViewState) {

        this.viewState = ViewState;

        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setPrimaryItem(@Nullable NotificationItem PrimaryItem) {

        this.primaryItem = PrimaryItem;

        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable ViewBinder clickListener) {

        this.clickListener = clickListener;

        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Account Status = this.status;
        AppPreferences viewState = this.viewState;
        NotificationItem primaryItem = this.primaryItem;
        NotificationItem secondaryItem = this.secondaryItem;
        double statusAvailableBalance = 0.0d;
        boolean viewStateIsShowBalance = false;
        String statusNumberOrHolderName = null;
        int statusNumberNotEmpty;
        String statusIban;
        double statusBalance;
        String statusNumber;
        String statusBranchCode;
        boolean statusNegativeBalance;
        String statusDisplayName;

        // 0xcf is 0x80|0x40|0x08|0x04|0x02|0x01: every input that feeds a status-derived value.
        if ((dirtyFlags & 0xcfL) != 0) {
            // Starts at 1 and drops to 0 only when the number is read and found empty.
            statusNumberNotEmpty = 1;
            // 0x83 is status, viewState or full rebind. Balances are re-read when only viewState
            // changed because both amount views need them.
            if ((dirtyFlags & 0x83L) != 0) {
                Double statusBalanceBoxed;
                Double statusAvailableBalanceBoxed;
                if (Status != null) {
                    // read Status.balance
                    statusBalanceBoxed = Status.getBalance();
                    // read Status.branchCode
                    statusBranchCode = Status.getBranchCode();
                    // read Status.availableBalance
                    statusAvailableBalanceBoxed = Status.getAvailableBalance();
                    // read Status.iban
                    statusIban = Status.getIban();
                } else {
                    statusBalanceBoxed = null;
                    statusBranchCode = null;
                    statusAvailableBalanceBoxed = null;
                    statusIban = null;
                }
                // A null balance unboxes to 0.0.
                statusBalance = ViewDataBinding.safeUnbox(statusBalanceBoxed);
                statusAvailableBalance = ViewDataBinding.safeUnbox(statusAvailableBalanceBoxed);
                if ((dirtyFlags & 0x81L) != 0) {
                    // Uses the available balance, not the booked one. For example, available -5.0
                    // with balance 10.0 gives true.
                    statusNegativeBalance = statusAvailableBalance < 0.0;
                } else {
                    statusNegativeBalance = false;
                }
            } else {
                statusBalance = 0.0d;
                statusBranchCode = null;
                statusIban = null;
                statusNegativeBalance = false;
            }
            // read Status.displayName
            statusDisplayName = (dirtyFlags & 0x8fL) != 0 && Status != null ? Status.getDisplayName() : null;
            long numberFlags = dirtyFlags & 0xc1L;
            if (numberFlags != 0) {
                if (Status != null) {
                    // read Status.number
                    statusNumber = Status.getNumber();
                } else {
                    statusNumber = null;
                }
                // A null or "" number counts as empty, so the holder name is used instead.
                if ((statusNumber != null ? statusNumber.length() : 0) <= 0) {
                    statusNumberNotEmpty = 0;
                }
                // 0x200 or 0x100 records which title source applies. The bit lives only in this
                // local copy and is never written back.
                if (numberFlags != 0) {
                    if (statusNumberNotEmpty != 0) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            } else {
                statusNumber = null;
                statusNumberNotEmpty = 0;
            }
        } else {
            statusBalance = 0.0d;
            statusAvailableBalance = 0.0d;
            statusDisplayName = null;
            statusIban = null;
            statusNumber = null;
            statusBranchCode = null;
            statusNegativeBalance = false;
            statusNumberNotEmpty = 0;
        }
        long viewStateFlags = dirtyFlags & 0x83L;
        boolean viewStateIsShowBalance1;
        if (viewStateFlags != 0 && viewState != null) {
            // read viewState.isShowBalance()
            viewStateIsShowBalance = viewState.isShowBalance();
            // Both copies hold the same value. A null or unchanged viewState leaves both false.
            viewStateIsShowBalance1 = viewState.isShowBalance();
        } else {
            viewStateIsShowBalance1 = false;
        }
        long primaryItemFlags = dirtyFlags & 0x85L;
        String PrimaryitemResourceNameWhite;
        String PrimaryitemTitle;
        if (primaryItemFlags != 0) {
            // The title is needed only when the primary item changed (0x84). The icon also depends
            // on status (0x85) because it is set together with the display name.
            if ((dirtyFlags & 0x84L) != 0 && primaryItem != null) {
                // read primaryItem.title
                PrimaryitemTitle = primaryItem.getTitle();
            } else {
                PrimaryitemTitle = null;
            }
            if (primaryItem != null) {
                // read primaryItem.resourceNameWhite
                PrimaryitemResourceNameWhite = primaryItem.getResourceNameWhite();
            } else {
                PrimaryitemResourceNameWhite = null;
            }
        } else {
            PrimaryitemTitle = null;
            PrimaryitemResourceNameWhite = null;
        }
        long secondaryItemFlags = dirtyFlags & 0x89L;
        String SecondaryitemResourceNameWhite;
        String SecondaryitemTitle;
        if (secondaryItemFlags != 0) {
            if ((dirtyFlags & 0x88L) != 0 && secondaryItem != null) {
                // read secondaryItem.title
                SecondaryitemTitle = secondaryItem.getTitle();
            } else {
                SecondaryitemTitle = null;
            }
            if (secondaryItem != null) {
                // read secondaryItem.resourceNameWhite
                SecondaryitemResourceNameWhite = secondaryItem.getResourceNameWhite();
            } else {
                SecondaryitemResourceNameWhite = null;
            }
        } else {
            SecondaryitemTitle = null;
            SecondaryitemResourceNameWhite = null;
        }
        // read Status.holderName, only needed when the number is empty
        String StatusHolderName = (0x100L & dirtyFlags) != 0 && Status != null ? Status.getHolderName() : null;
        long titleFlags = dirtyFlags & 0xc1L;
        // Number "1234" gives title "1234"; a null or "" number gives the holder name. When
        // titleFlags is 0, statusNumberOrHolderName stays null, but setText is skipped then.
        String titleValue = titleFlags != 0 ? statusNumberNotEmpty != 0 ? statusNumber : StatusHolderName : statusNumberOrHolderName;
        if ((dirtyFlags & 0x84L) != 0) {

            ViewBindings.setTextId(this.acceptButton, PrimaryitemTitle);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            this.acceptButton.setOnClickListener(mCallback1);
            this.cancelButton.setOnClickListener(mCallback2);
            // The help button uses fixed resource names rather than a NotificationItem.
            ViewBindings.setTextId(this.helpButton, "account_other_options");
            this.helpButton.setOnClickListener(mCallback4);
            this.titleText.setOnClickListener(mCallback3);
        }
        if (primaryItemFlags != 0) {

            ViewBindings.setStartTopDrawable(this.acceptButton, PrimaryitemResourceNameWhite, statusDisplayName);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            ViewBindings.setTextId(this.cancelButton, SecondaryitemTitle);
        }
        if (secondaryItemFlags != 0) {

            ViewBindings.setStartTopDrawable(this.cancelButton, SecondaryitemResourceNameWhite, statusDisplayName);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            ViewBindings.setStartTopDrawable(this.helpButton, "oval_options_white", statusDisplayName);
            ViewBindings.setStateVisibility(this.favoriteButtonText, statusDisplayName);
            ViewBindings.setStateLabel(this.optionButtonText, statusDisplayName, statusDisplayName, Boolean.valueOf(statusNegativeBalance));
        }
        // Both amount views are refreshed on status, viewState or full rebind. Each gets a visible
        // and a gone pattern plus the show-balance flag.
        if (viewStateFlags != 0) {

            AppCompatTextView availableBalanceView = this.favoriteButtonText;
            ViewBindings.setCurrencyAmount(availableBalanceView,
                    availableBalanceView.getResources().getString(R.string.amount_available_pattern_visible),
                    this.favoriteButtonText.getResources().getString(R.string.amount_available_pattern_gone),
                    statusAvailableBalance, statusBranchCode, false, viewStateIsShowBalance1);
            AppCompatTextView balanceView = this.messageText;
            ViewBindings.setCurrencyAmountWithState(balanceView,
                    balanceView.getResources().getString(R.string.amount_pattern_visible),
                    this.messageText.getResources().getString(R.string.amount_pattern_gone),
                    statusBalance, statusIban, true, viewStateIsShowBalance, statusDisplayName);
        }
        if (titleFlags != 0) {

            TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Every position passes the account read at click time, which may be null.
        switch(position) {
            case 1: {
                // localize variables for thread safety
                // status
                Account status = this.status;
                // clickListener
                ViewBinder clickListener = this.clickListener;
                boolean clickListenerJavaLangObjectNull = (clickListener) != (null);

                if (clickListenerJavaLangObjectNull) {
                    clickListener.bind(view, status);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // status
                Account status = this.status;
                // clickListener
                ViewBinder clickListener = this.clickListener;
                boolean clickListenerJavaLangObjectNull = (clickListener) != (null);

                if (clickListenerJavaLangObjectNull) {
                    clickListener.bind(view, status);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // status
                Account status = this.status;
                // clickListener
                ViewBinder clickListener = this.clickListener;
                boolean clickListenerJavaLangObjectNull = (clickListener) != (null);

                if (clickListenerJavaLangObjectNull) {
                    clickListener.bind(view, status);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // status
                Account status = this.status;
                // clickListener
                ViewBinder clickListener = this.clickListener;
                boolean clickListenerJavaLangObjectNull = (clickListener) != (null);

                if (clickListenerJavaLangObjectNull) {
                    clickListener.bind(view, status);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
