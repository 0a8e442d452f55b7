package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton;
import es.dalbevik.unicajamovil.model.AccountMovement;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

import java.util.Date;

/**
 * Binds an AccountMovement and a ViewBinder handler to the account detail layout. The dirty bits
 * are 0x1 for the account, 0x2 for the handler and 0x4 for a full rebind, which also wires the
 * click listeners.
 */
public class FragmentDetailMovementBinding extends AbstractImageButtonBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views have no binding expression and are fetched by id only. Each value is the view's
     * slot in the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtHeaderDetails, 15);
        sViewsWithIds.put(R.id.txtHeaderDetailsMore, 16);
    }

    private final ConstraintLayout mRoot;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final TextView balanceView;
    private final TextView ibanView;
    private final TextView holderView;
    private final TextView typeView;
    private final TextView reference2View;
    private final TextView openDateView;
    private final TextView lastDateView;
    private final TextView closeDateView;
    private final TextView balanceLabelView;
    private final TextView aliasView;
    private long mDirtyFlags = -1L;

    public FragmentDetailMovementBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 17 slots, 0 to 16. Tagged views fill 0 to 14, and the two header views
        // from sViewsWithIds fill 15 and 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private FragmentDetailMovementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (UnicajaBancoImageButton) bindings[14]
                , (UnicajaBancoImageButton) bindings[13]
                , (ImageButton) bindings[9]
                , (ImageView) bindings[7]
                , (AppCompatTextView) bindings[15]
                , (TextView) bindings[16]
        );
        // Clears the tags that mapBindings used to locate these views.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.balanceView = (TextView) bindings[1];
        this.balanceView.setTag(null);
        this.ibanView = (TextView) bindings[10];
        this.ibanView.setTag(null);
        this.holderView = (TextView) bindings[11];
        this.holderView.setTag(null);
        this.typeView = (TextView) bindings[12];
        this.typeView.setTag(null);
        this.reference2View = (TextView) bindings[2];
        this.reference2View.setTag(null);
        this.openDateView = (TextView) bindings[3];
        this.openDateView.setTag(null);
        this.lastDateView = (TextView) bindings[4];
        this.lastDateView.setTag(null);
        this.closeDateView = (TextView) bindings[5];
        this.closeDateView.setTag(null);
        this.balanceLabelView = (TextView) bindings[6];
        this.balanceLabelView.setTag(null);
        this.aliasView = (TextView) bindings[8];
        this.aliasView.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback2 = new PositionClickListener(this, 2);
        this.mCallback3 = new PositionClickListener(this, 3);
        this.mCallback1 = new PositionClickListener(this, 1);
        // Schedules the first bind with the full-rebind bit, replacing the initial -1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites the bits rather than OR-ing them. Bit 0x4 alone is enough because
            // both masks tested in executeBindings include it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including a handler-only change that redraws nothing.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setButtonModel(AccountMovement Account) {
        this.account = Account;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public void setPresenter(ViewBinder Handler) {
        this.listener = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountMovement account = this.account;
        Double amountAmountValue = null;
        Date valueDate = null;
        // Mask 0x5 means the account changed or a full rebind was requested. A handler-only change
        // (0x2) skips everything account-derived.
        long accountDirtyFlags = dirtyFlags & 0x5L;
        String number;
        boolean secondButtonVisible;
        int balanceLabelViewAndroidColorRedUnicajaBalanceLabelViewAndroidColorBlack;
        String amountCurrencyCode;
        String reference;
        String type;
        String description;
        double amountValue;
        String balanceCurrencyCode;
        String holder;
        double balanceValue;
        String concept;
        Date bookingDate;

        if (accountDirtyFlags != 0) {
            Balance balance;
            Balance amount;
            String category;
            // A null account leaves every text null and both amounts at 0.0.
            if (account != null) {
                number = account.getNumber();
                bookingDate = account.getBookingDate();
                balance = account.getBalance();
                concept = account.getConcept();
                holder = account.getHolder();
                amount = account.getAmount();
                category = account.getCategory();
                valueDate = account.getValueDate();
                description = account.getDescription();
                reference = account.getReference();
                type = account.getType();
            } else {
                category = null;
                number = null;
                bookingDate = null;
                balance = null;
                concept = null;
                holder = null;
                amount = null;
                type = null;
                valueDate = null;
                description = null;
                reference = null;
            }

            Double balanceAmountValue;
            if (balance != null) {
                balanceAmountValue = balance.getAmountValue();
                balanceCurrencyCode = balance.getCurrencyCode();
            } else {
                balanceCurrencyCode = null;
                balanceAmountValue = null;
            }

            if (amount != null) {
                amountAmountValue = amount.getAmountValue();
                amountCurrencyCode = amount.getCurrencyCode();
            } else {
                amountCurrencyCode = null;
            }

            // Only the exact, case-sensitive category "S" shows the second button. A null or any
            // other value hides it.
            boolean categorySelected = (category != null) ? category.equals("S") : false;
            // safeUnbox turns a null Double into 0.0, so a missing balance or amount shows as
            // zero.
            balanceValue = safeUnbox(balanceAmountValue);
            amountValue = safeUnbox(amountAmountValue);
            secondButtonVisible = safeUnbox(Boolean.valueOf(categorySelected));
            // Zero counts as an inflow, so a 0.0 or missing amount is drawn in negro. For example,
            // -12.50 is drawn in rojoUnicaja.
            boolean inFlow = amountValue >= 0.0;

            if (accountDirtyFlags != 0) {
                if (inFlow) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            balanceLabelViewAndroidColorRedUnicajaBalanceLabelViewAndroidColorBlack = inFlow
                    ? getColorFromResource(this.balanceLabelView, R.color.negro)
                    : getColorFromResource(this.balanceLabelView, R.color.rojoUnicaja);
        } else {
            balanceValue = 0.0;
            amountValue = 0.0;
            reference = null;
            number = null;
            holder = null;
            description = null;
            type = null;
            concept = null;
            bookingDate = null;
            balanceCurrencyCode = null;
            amountCurrencyCode = null;
            secondButtonVisible = false;
            balanceLabelViewAndroidColorRedUnicajaBalanceLabelViewAndroidColorBlack = 0;
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // Buttons are wired in reverse order of callback id: first gets 3, second 2, third 1.
            // All three ids forward the same way.
            this.firstButton.setOnClickListener(this.mCallback3);
            this.secondButton.setOnClickListener(this.mCallback2);
            this.thirdButton.setOnClickListener(this.mCallback1);
        }

        // Every view below is set again even when only one account field changed.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindings.setGoneVisible(this.secondButton, secondButtonVisible);
            // The fourth button gets an image chosen from the account number and no click
            // listener.
            ViewBindings.setCategoryImage(this.fourthButton, number);
            // The balance view passes the same pattern resource for both pattern arguments.
            ViewBindings.setTextCurrencyAmount(this.balanceView,
                    this.balanceView.getResources().getString(R.string.amount_pattern_visible),
                    this.balanceView.getResources().getString(R.string.amount_pattern_visible),
                    balanceValue, balanceCurrencyCode, true, true);
            // Views get fields by position, not by name. ibanView shows the reference, typeView
            // the description, and reference2View the type.
            TextViewBindingAdapter.setText(this.ibanView, reference);
            TextViewBindingAdapter.setText(this.holderView, holder);
            TextViewBindingAdapter.setText(this.typeView, description);
            TextViewBindingAdapter.setText(this.reference2View, type);
            // Both date views receive the same booking date and concept.
            ViewBindings.setMovementDetailDate(this.openDateView, bookingDate, concept);
            ViewBindings.setMovementDetailDate(this.lastDateView, bookingDate, concept);
            ViewBindings.setMovementDetailAmountDate(this.closeDateView, valueDate);
            this.balanceLabelView.setTextColor(balanceLabelViewAndroidColorRedUnicajaBalanceLabelViewAndroidColorBlack);
            // This label shows the movement amount, not the balance, and uses separate visible and
            // gone patterns.
            ViewBindings.setTextCurrencyAmount(this.balanceLabelView,
                    this.balanceLabelView.getResources().getString(R.string.fragment_account_detail_saldo_pattern_visible),
                    this.balanceLabelView.getResources().getString(R.string.fragment_account_detail_saldo_pattern_gone),
                    amountValue, amountCurrencyCode, false, true);
            ViewBindings.setCategoryText(this.aliasView, number);
        }
    }

    // all three buttons forward the click and the account to the handler
    @Override
    public final void onItemClick(int id, View callbackArg0) {
        // Account and listener are read at click time, so later setAccount or setHandler calls
        // apply without a rebind. A null handler drops the click, and a null account is passed on
        // as is.
        switch (id) {
            case 1: {
                AccountMovement account = this.account;
                boolean handlerJavaLangObjectNull = (listener) != (null);
                if (handlerJavaLangObjectNull) {
                    listener.bind(callbackArg0, account);
                }
                break;
            }
            case 2: {
                AccountMovement account = this.account;
                boolean handlerJavaLangObjectNull = (listener) != (null);
                if (handlerJavaLangObjectNull) {
                    listener.bind(callbackArg0, account);
                }
                break;
            }
            case 3: {
                AccountMovement account = this.account;
                boolean handlerJavaLangObjectNull = (listener) != (null);
                if (handlerJavaLangObjectNull) {
                    listener.bind(callbackArg0, account);
                }
                break;
            }
        }
    }
}
