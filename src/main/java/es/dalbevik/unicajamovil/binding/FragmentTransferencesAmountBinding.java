package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.components.limitcounter.LimitCounterBindings;
import es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData;
import es.dalbevik.unicajamovil.transfer.view.AmountFormController;

public class FragmentTransferencesAmountBinding extends TransferFormBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Maps layout ids to fixed slots in the bindings array. A slot number here must match the
     * index cast for that view in the constructor.
     */
    private static final SparseIntArray viewsWithIds;
    private static final ViewDataBinding.IncludedLayouts includes = null;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.txtSubTitle, 22);
        viewsWithIds.put(R.id.cnslAmount, 23);
        viewsWithIds.put(R.id.imgAngleDown, 24);
        viewsWithIds.put(R.id.separatorImport, 25);
        viewsWithIds.put(R.id.txtActualChange, 26);
        viewsWithIds.put(R.id.arrow, 27);
        viewsWithIds.put(R.id.cnslAccountBalance, 28);
        viewsWithIds.put(R.id.txtAccountBalance, 29);
        viewsWithIds.put(R.id.txtBeneficiaryTitle, 30);
        viewsWithIds.put(R.id.separatorBeneficiary, 31);
        viewsWithIds.put(R.id.lyBeneficiaryStreet, 32);
        viewsWithIds.put(R.id.txtBeneficiaryStreet, 33);
        viewsWithIds.put(R.id.flBeneficiaryStreet, 34);
        viewsWithIds.put(R.id.cnslTownCountry, 35);
        viewsWithIds.put(R.id.flDestinationBankTown, 36);
        viewsWithIds.put(R.id.lyCountry, 37);
        viewsWithIds.put(R.id.flDestinationBankCountry, 38);
    }

    /**
     * All ones until the constructor calls invalidateAll, which replaces the value with 0x20000.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final AppCompatTextView firstStatusLabel;
    @NonNull
    private final AppCompatTextView secondStatusLabel;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    private final View.OnClickListener clickListener3;
    @NonNull
    private final View.OnClickListener clickListener4;
    @NonNull
    private final View.OnClickListener clickListener1;
    @NonNull
    private final View.OnClickListener clickListener2;

    @NonNull
    private InverseBindingListener amountTextWatcherMain = new InverseBindingListener() {
        @Override
        public void onChange()
        {
            // Inverse binding: copies the amount field's current text into the view model whenever
            // it changes.
            String reflt = TextViewBindingAdapter.getTextString(FragmentTransferencesAmountBinding.this.amountInput);
            AmountFormController viewModel = FragmentTransferencesAmountBinding.this.mViewModel;

            // The view model may not be set yet. Typed text is then dropped instead of written
            // back.
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setAmountInput(reflt);
            }
        }
    };
    @NonNull
    private InverseBindingListener amountTextWatcherA = new InverseBindingListener() {
        @Override
        public void onChange()
        {
            // Copies the concept field's text into the view model through setConcept.
            String reflt = TextViewBindingAdapter.getTextString(FragmentTransferencesAmountBinding.this.conceptInput);
            AmountFormController viewModel = FragmentTransferencesAmountBinding.this.mViewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setConcept(reflt);
            }
        }
    };
    @NonNull
    private InverseBindingListener amountTextWatcherB = new InverseBindingListener() {
        @Override
        public void onChange()
        {
            // Copies the reference field's text into the view model through setReference.
            String reflt = TextViewBindingAdapter.getTextString(FragmentTransferencesAmountBinding.this.referenceInput);
            AmountFormController viewModel = FragmentTransferencesAmountBinding.this.mViewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setReference(reflt);
            }
        }
    };

    @Nullable
    private CardFocusListener focusListenerCard;
    @Nullable
    private AmountFocusListener focusListenerAmount;

    @Nullable
    private AmountTextWatcher amountTextWatcher;

    @Nullable
    private BalanceFocusListener focusListenerBalance;

    public FragmentTransferencesAmountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 slots cover view indices 0 to 38. Indices 22 to 38 come from viewsWithIds; the rest
        // are the tagged views cast in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, includes, viewsWithIds));
    }
    private FragmentTransferencesAmountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields. Ids 0 to 3 must match the cases in
        // onFieldChange and the ids passed to updateRegistration.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[27]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (android.widget.EditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[20]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[16]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[18]
            , (android.widget.FrameLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[38]
            , (android.widget.FrameLayout) bindings[36]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[4]
            , (es.dalbevik.unicajamovil.components.limitcounter.LimitCounterEditText) bindings[14]
            , (es.dalbevik.unicajamovil.components.limitcounter.LimitCounterEditText) bindings[12]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[37]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[25]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tag removes the layout tag that mapBindings used to find this view, so it
        // cannot be mistaken for a binding tag later.
        this.toggleButton.setTag(null);
        this.actionButton.setTag(null);
        this.amountLayout.setTag(null);
        this.secondaryLayout.setTag(null);
        this.amountInput.setTag(null);
        this.currencySelector.setTag(null);
        this.conceptInput.setTag(null);
        this.referenceInput.setTag(null);
        this.clearButton.setTag(null);
        this.currencyNameView.setTag(null);
        this.conceptCounterInput.setTag(null);
        this.amountCounterInput.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstStatusLabel = (androidx.appcompat.widget.AppCompatTextView) bindings[17];
        this.firstStatusLabel.setTag(null);
        this.secondStatusLabel = (androidx.appcompat.widget.AppCompatTextView) bindings[19];
        this.secondStatusLabel.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[5];
        this.subtitleView.setTag(null);
        this.amountView.setTag(null);
        this.amountCurrencyView.setTag(null);
        this.extendedAmountView.setTag(null);
        this.maxLengthView.setTag(null);
        this.amountLabel.setTag(null);
        this.titleText.setTag(null);
        // Marks the root view with this binding so it can be looked up from the view.
        setRootTag(root);
        // listeners
        this.clickListener3 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 3);
        this.clickListener4 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 4);
        this.clickListener1 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 1);
        this.clickListener2 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one added by a counter or the click handler, counts as
            // pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags with the single bit 0x20000 rather than ORing it in.
                // Every mask tested in executeBindings includes it, and only this bit runs the
                // one-time listener setup there.
                dirtyFlags = 0x20000L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onFirstCounterChanged((es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData) object, fieldId);
            case 1 :
                return onSecondCounterChanged((es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData) object, fieldId);
            case 2 :
                return onThirdCounterChanged((es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData) object, fieldId);
            case 3 :
                return onAmountFieldChanged((es.dalbevik.unicajamovil.transfer.view.AmountFormController) object, fieldId);
        }
        return false;
    }
    /**
     * Only property id 0 marks this counter dirty, with bit 0x1; other ids are ignored and return
     * false.
     */
    private boolean onFirstCounterChanged(es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData CounterData, int status) {
        switch (status) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onSecondCounterChanged(es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData CounterData, int status) {
        switch (status) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onThirdCounterChanged(es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData CounterData, int status) {
        switch (status) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    /**
     * Each property id sets one bit. Id 0 marks the whole view model dirty with 0x8; an id not
     * listed returns false and requests no rebind.
     */
    private boolean onAmountFieldChanged(es.dalbevik.unicajamovil.transfer.view.AmountFormController FormController, int status) {
        switch (status) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            case 116:
                synchronized(this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            case 30:
                synchronized(this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            case 145:
                synchronized(this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            case 85:
                synchronized(this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            case 51:
                synchronized(this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
            case 31:
                synchronized(this) {
                    dirtyFlags |= 0x400L;
                }
                return true;
            case 106:
                synchronized(this) {
                    dirtyFlags |= 0x800L;
                }
                return true;
            case 28:
                synchronized(this) {
                    dirtyFlags |= 0x1000L;
                }
                return true;
            case 35:
                synchronized(this) {
                    dirtyFlags |= 0x2000L;
                }
                return true;
            case 143:
                synchronized(this) {
                    dirtyFlags |= 0x4000L;
                }
                return true;
            case 91:
                synchronized(this) {
                    dirtyFlags |= 0x8000L;
                }
                return true;
            case 160:
                synchronized(this) {
                    dirtyFlags |= 0x10000L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable es.dalbevik.unicajamovil.transfer.view.AmountFormController ViewModel) {
        // Registers the new view model as local field 3 so its property changes reach
        // onAmountFieldChanged. Passing null drops the previous registration.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every view-model mask, so a new view model refreshes all views that
            // depend on it.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickHandler) {
        this.mListener = clickHandler;
        synchronized(this) {
            // Bit 0x10 is outside 0x3ffeb and no view reads it. The handler is read fresh from
            // mListener on each click, so no rebind work is needed.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    // callback impls: click sources 1 to 4 all go to the click handler
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1 to 4 come from the PositionClickListener instances made in the constructor. All of
        // them call the same handler with the clicked view and a null second argument.
        switch (sourceId) {
            case 1:
            case 2:
            case 3:
            case 4: {
                // localize variables for thread safety
                es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickHandler = mListener;

                // Reading mListener into a local once keeps a concurrent setClickHandler(null)
                // from clearing it between the check and the call.
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {

                    clickHandler.bind(callbackArg_0, null);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock before any view is touched. A change that
        // arrives while this runs sets its bit again and triggers a later pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AmountFormController viewModel = mViewModel;
        double convertedAmount;
        double balance = 0.0;
        boolean fromAccount;
        String destinationCurrency;
        boolean actionEnabled;
        int balanceColor;
        BalanceFocusListener balanceFocusListener;
        LimitCounterData amountCounter;
        String referenceText;
        LimitCounterData conceptCounter;
        String conceptText;
        int toggleVisibility;
        int conceptCounterVisibility;
        int secondLabelVisibility;
        int secondaryLayoutVisibility;
        int firstLabelVisibility;
        String selectedCurrency;
        AmountFocusListener amountFocusListener;
        CardFocusListener cardFocusListener;
        AmountTextWatcher textWatcher;
        String amountInputText;
        int maxLength;
        int actionVisibility;
        String originCurrency;

        // Mask 0x3ffeb is 0x3ffff without 0x4 and 0x10, so a change to the third counter or to the
        // click handler alone reads nothing from the view model. Every branch below also tests
        // 0x20000, so a full invalidation refreshes every view.
        if ((dirtyFlags & 0x3ffebL) != 0) {
            if ((dirtyFlags & 0x20008L) != 0) {
                Boolean viewModelFromAccount;
                if (viewModel != null) {
                    referenceText = viewModel.getReference();
                    // Listener stubs are created once and reused. setValue points them at the
                    // current view model on each rebind.
                    if (focusListenerCard == null) {
                        focusListenerCard = new CardFocusListener();
                    }
                    cardFocusListener = focusListenerCard.setValue(viewModel);
                    if (focusListenerAmount == null) {
                        focusListenerAmount = new AmountFocusListener();
                    }
                    amountFocusListener = focusListenerAmount.setValue(viewModel);
                    conceptText = viewModel.getConcept();
                    if (amountTextWatcher == null) {
                        amountTextWatcher = new AmountTextWatcher();
                    }
                    textWatcher = amountTextWatcher.setValue(viewModel);
                    if (focusListenerBalance == null) {
                        focusListenerBalance = new BalanceFocusListener();
                    }
                    balanceFocusListener = focusListenerBalance.setValue(viewModel);
                    viewModelFromAccount = viewModel.getFromAccount();
                    amountInputText = viewModel.getAmountInput();
                } else {
                    referenceText = null;
                    cardFocusListener = null;
                    balanceFocusListener = null;
                    viewModelFromAccount = null;
                    textWatcher = null;
                    amountFocusListener = null;
                    conceptText = null;
                    amountInputText = null;
                }
                // safeUnbox turns a null result into false, so a missing view model or null
                // getFromAccount() shows the card title.
                fromAccount = ViewDataBinding.safeUnbox(viewModelFromAccount);
                // These bits exist only in this local copy for the rest of the pass. 0x200000
                // decides below whether the periodic title is looked up.
                if (fromAccount) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            } else {
                amountFocusListener = null;
                cardFocusListener = null;
                balanceFocusListener = null;
                fromAccount = false;
                textWatcher = null;
                referenceText = null;
                conceptText = null;
                amountInputText = null;
            }

            // 0x20128 is 0x20000, the view model bit 0x8, and the property bits 0x20 and 0x100. A
            // null converted amount becomes 0.0.
            if ((dirtyFlags & 0x20128L) != 0) {
                convertedAmount = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.getConvertedAmount() : null);
            } else {
                convertedAmount = 0.0;
            }

            if ((dirtyFlags & 0x20408L) != 0) {
                boolean conceptVisible = ViewDataBinding.safeUnbox(Boolean.valueOf(viewModel != null ? viewModel.isConceptInputVisible() : false));
                if (conceptVisible) {
                    dirtyFlags |= 0x800000L | 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000L | 0x400000000L;
                }
                conceptCounterVisibility = conceptVisible ? View.VISIBLE : View.GONE;
                toggleVisibility = conceptVisible ? View.GONE : View.VISIBLE;
            } else {
                // These zeros equal View.VISIBLE but are never applied, because visibility is only
                // set under the same mask that computed the real values.
                toggleVisibility = 0;
                conceptCounterVisibility = 0;
            }

            if ((dirtyFlags & 0x20048L) != 0 && viewModel != null) {
                maxLength = viewModel.getMaxLength();
            } else {
                maxLength = 0;
            }

            if ((dirtyFlags & 0x20009L) != 0) {
                if (viewModel != null) {
                    conceptCounter = viewModel.getConceptCounter();
                } else {
                    conceptCounter = null;
                }
                // Re-registers local field 0 on the current concept counter, so a change on that
                // counter sets bit 0x1. Passing null drops the previous registration.
                updateRegistration(0, conceptCounter);
            } else {
                conceptCounter = null;
            }

            if ((dirtyFlags & 0x22008L) != 0) {
                boolean secondLabelHidden = viewModel != null && viewModel.isSecondLabelHidden();
                dirtyFlags |= secondLabelHidden ? 0x20000000L : 0x10000000L;
                // INVISIBLE keeps the label's space in the layout, so hiding it does not shift its
                // neighbours as GONE would.
                secondLabelVisibility = secondLabelHidden ? View.INVISIBLE : View.VISIBLE;
            } else {
                secondLabelVisibility = 0;
            }

            // Origin currency is read when bits 0x20, 0x80 or 0x200 are set, since the currency
            // labels and the balance text all use it.
            originCurrency = (dirtyFlags & 0x202a8L) != 0 && viewModel != null ? viewModel.getOriginCurrency() : null;

            if ((dirtyFlags & 0x20808L) != 0) {
                boolean secondaryVisible = ViewDataBinding.safeUnbox(Boolean.valueOf(viewModel != null ? viewModel.isSecondaryLayoutVisible() : false));
                dirtyFlags |= secondaryVisible ? 0x80000000L : 0x40000000L;
                secondaryLayoutVisibility = secondaryVisible ? View.VISIBLE : View.GONE;
            } else {
                secondaryLayoutVisibility = 0;
            }

            if ((dirtyFlags & 0x2000aL) != 0) {
                if (viewModel != null) {
                    amountCounter = viewModel.getAmountCounter();
                } else {
                    amountCounter = null;
                }
                // Local field 1 follows the amount counter in the same way and sets bit 0x2.
                updateRegistration(1, amountCounter);
            } else {
                amountCounter = null;
            }

            if ((dirtyFlags & 0x201a8L) != 0 && viewModel != null) {
                destinationCurrency = viewModel.getDestinationCurrency();
            } else {
                destinationCurrency = null;
            }

            // A null view model leaves the action button disabled.
            actionEnabled = (dirtyFlags & 0x28008L) != 0
                    ? ViewDataBinding.safeUnbox(Boolean.valueOf(viewModel != null ? viewModel.isActionEnabled() : false))
                    : false;

            if ((dirtyFlags & 0x30008L) != 0) {
                boolean actionHidden = ViewDataBinding.safeUnbox(Boolean.valueOf(viewModel != null ? viewModel.isActionHidden() : false));
                dirtyFlags |= actionHidden ? 0x200000000L : 0x100000000L;
                actionVisibility = actionHidden ? View.GONE : View.VISIBLE;
            } else {
                actionVisibility = 0;
            }

            if ((dirtyFlags & 0x24008L) != 0 && viewModel != null) {
                selectedCurrency = viewModel.getSelectedCurrency();
            } else {
                selectedCurrency = null;
            }

            // Balance feeds both the amount text (bits 0x80 and 0x200) and its colour (bit 0x200
            // only). A change under 0x80 alone re-reads the balance but leaves the colour
            // untouched.
            if ((dirtyFlags & 0x20288L) != 0) {
                balance = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.getBalance() : null);
                if ((dirtyFlags & 0x20208L) != 0) {
                    // -0.0 and 0.0 are not below zero, so a zero balance is drawn in black; -0.01
                    // is drawn in red.
                    boolean negative = balance < 0.0;
                    dirtyFlags |= negative ? 0x80000L : 0x40000L;
                    // negative balances are shown in red
                    balanceColor = getColorFromResource(this.amountView,
                            negative ? R.color.rojoUnicaja : R.color.negro);
                } else {
                    balanceColor = 0;
                }
            } else {
                balanceColor = 0;
            }

            if ((dirtyFlags & 0x21008L) != 0) {
                boolean firstLabelHidden = viewModel != null && viewModel.isFirstLabelHidden();
                dirtyFlags |= firstLabelHidden ? 0x2000000L : 0x1000000L;
                firstLabelVisibility = firstLabelHidden ? View.INVISIBLE : View.VISIBLE;
            } else {
                firstLabelVisibility = 0;
            }
        } else {
            convertedAmount = 0.0;
            conceptCounterVisibility = 0;
            toggleVisibility = 0;
            actionVisibility = 0;
            originCurrency = null;
            secondaryLayoutVisibility = 0;
            fromAccount = false;
            amountInputText = null;
            amountFocusListener = null;
            destinationCurrency = null;
            actionEnabled = false;
            textWatcher = null;
            cardFocusListener = null;
            maxLength = 0;
            conceptText = null;
            balanceFocusListener = null;
            referenceText = null;
            selectedCurrency = null;
            conceptCounter = null;
            amountCounter = null;
            firstLabelVisibility = 0;
            secondLabelVisibility = 0;
            balanceColor = 0;
        }

        String amountTitle;
        // Runs only when fromAccount was true in this pass. Example: fromAccount true and periodic
        // false gives fragment_transferences_amount_title; periodic true gives the periodicity
        // title.
        if ((dirtyFlags & 0x200000L) != 0) {
            boolean periodic = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.getPeriodicTransfer() : null);
            dirtyFlags |= periodic ? 0x8000000L : 0x4000000L;
            amountTitle = this.titleText.getResources().getString(periodic
                    ? R.string.fragment_transferences_amount_title_periodicity
                    : R.string.fragment_transferences_amount_title);
        } else {
            amountTitle = null;
        }
        // When fromAccount is false the card title replaces anything set above. The null in the
        // else branch is never applied because the title is only written under the same mask.
        if ((dirtyFlags & 0x20008L) != 0) {
            if (!fromAccount) {
                amountTitle = this.titleText.getResources()
                        .getString(R.string.fragment_transferences_amount_title_card);
            }
        } else {
            amountTitle = null;
        }

        if ((dirtyFlags & 0x20408L) != 0) {
            this.toggleButton.setVisibility(toggleVisibility);
            this.conceptCounterInput.setVisibility(conceptCounterVisibility);
        }
        // Runs only after invalidateAll. Click listeners, input configuration and the concept and
        // reference watchers are attached once and are not reset on ordinary property changes.
        if ((dirtyFlags & 0x20000L) != 0) {
            this.toggleButton.setOnClickListener(clickListener2);
            this.actionButton.setOnClickListener(clickListener4);
            ViewBindings.setAmountFormat(this.amountInput, true, true);
            this.currencySelector.setOnClickListener(clickListener3);
            TextViewBindingAdapter.setTextWatcher(this.conceptInput, null, null, null, amountTextWatcherA);
            TextViewBindingAdapter.setTextWatcher(this.referenceInput, null, null, null, amountTextWatcherB);
            this.clearButton.setOnClickListener(clickListener1);
        }
        if ((dirtyFlags & 0x28008L) != 0) {
            this.actionButton.setEnabled(actionEnabled);
        }
        if ((dirtyFlags & 0x30008L) != 0) {
            this.actionButton.setVisibility(actionVisibility);
        }
        if ((dirtyFlags & 0x200a8L) != 0) {
            ViewBindings.setKeyValueGone(this.amountLayout, originCurrency, destinationCurrency);
            ViewBindings.setTextKeyValueGone(this.amountLabel, originCurrency, destinationCurrency);
        }
        if ((dirtyFlags & 0x20808L) != 0) {
            this.secondaryLayout.setVisibility(secondaryLayoutVisibility);
        }
        if ((dirtyFlags & 0x20008L) != 0) {
            TextViewBindingAdapter.setText(this.amountInput, amountInputText);
            ViewBindings.setFocusChangeListener(this.amountInput, amountFocusListener);
            // The amount field gets both the view model's onTextChanged stub and the inverse
            // listener that writes the text back via setAmountInput.
            TextViewBindingAdapter.setTextWatcher(this.amountInput, null, textWatcher, null, amountTextWatcherMain);
            ViewBindings.setFocusChangeListener(this.conceptInput, cardFocusListener);
            TextViewBindingAdapter.setText(this.conceptInput, conceptText);
            ViewBindings.setFocusChangeListener(this.referenceInput, balanceFocusListener);
            TextViewBindingAdapter.setText(this.referenceInput, referenceText);
            // Both counter inputs share the amount focus listener. It is null when there is no
            // view model, which removes the listener.
            this.conceptCounterInput.setOnFocusChangeListener(amountFocusListener);
            this.amountCounterInput.setOnFocusChangeListener(amountFocusListener);
            TextViewBindingAdapter.setText(this.titleText, amountTitle);
        }
        if ((dirtyFlags & 0x24008L) != 0) {
            ViewBindings.setAmountText(this.currencySelector, selectedCurrency);
        }
        if ((dirtyFlags & 0x20028L) != 0) {
            ViewBindings.setCurrencyName(this.currencyNameView, destinationCurrency);
            TextViewBindingAdapter.setText(this.subtitleView, destinationCurrency);
        }
        if ((dirtyFlags & 0x20009L) != 0) {
            LimitCounterBindings.setCounterData(this.conceptCounterInput, conceptCounter);
        }
        if ((dirtyFlags & 0x2000aL) != 0) {
            LimitCounterBindings.setCounterData(this.amountCounterInput, amountCounter);
        }
        if ((dirtyFlags & 0x21008L) != 0) {
            this.firstStatusLabel.setVisibility(firstLabelVisibility);
        }
        if ((dirtyFlags & 0x22008L) != 0) {
            this.secondStatusLabel.setVisibility(secondLabelVisibility);
        }
        if ((dirtyFlags & 0x20208L) != 0) {
            this.amountView.setTextColor(balanceColor);
        }
        // The same pattern resource is passed as both pattern arguments; the balance is formatted
        // with the origin currency.
        if ((dirtyFlags & 0x20288L) != 0) {
            TextView view = this.amountView;
            ViewBindings.setTextCurrencyAmount(view,
                    view.getResources().getString(R.string.amount_pattern_visible),
                    this.amountView.getResources().getString(R.string.amount_pattern_visible), balance, originCurrency, false,
                    true);
        }
        if ((dirtyFlags & 0x20088L) != 0) {
            ViewBindings.setCurrencyName(this.amountCurrencyView, originCurrency);
        }
        // The converted amount is formatted with the destination currency using the extended
        // pattern.
        if ((dirtyFlags & 0x20128L) != 0) {
            TextView view = this.extendedAmountView;
            ViewBindings.setTextCurrencyAmount(view,
                    view.getResources().getString(R.string.amount_pattern_visible_extended),
                    this.extendedAmountView.getResources().getString(R.string.amount_pattern_visible_extended), convertedAmount,
                    destinationCurrency, false, true);
        }
        if ((dirtyFlags & 0x20048L) != 0) {
            // maxLength is 0 when the view model is null, and it is boxed before the call.
            ViewBindings.setMandatoryFieldText(this.maxLengthView, Integer.valueOf(maxLength));
        }
    }

    // Listener Stub Implementations
    public static class AmountTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        private AmountFormController viewModel;
        /**
         * Returns null for a null view model, so the adapter receives no watcher. The stub is
         * therefore only attached while viewModel is set, which is why onTextChanged does not
         * check it.
         */
        public AmountTextWatcher setValue(AmountFormController value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            viewModel.onAmountTextChanged(arg0, arg1, arg2, arg3);
        }
    }
    public static class CardFocusListener implements android.view.View.OnFocusChangeListener{
        private AmountFormController viewModel;
        /**
         * Same contract as AmountTextWatcher.setValue: null in, null out, and the listener is only
         * attached with a view model set.
         */
        public CardFocusListener setValue(AmountFormController value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onFocusChange(android.view.View arg0, boolean arg1) {
            viewModel.onAmountFocusChange(arg0, arg1);
        }
    }
    public static class AmountFocusListener implements android.view.View.OnFocusChangeListener{
        private AmountFormController viewModel;
        /**
         * Same null-in, null-out contract; this stub forwards focus changes to onCardFocusChange.
         */
        public AmountFocusListener setValue(AmountFormController value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onFocusChange(android.view.View arg0, boolean arg1) {
            viewModel.onCardFocusChange(arg0, arg1);
        }
    }
    public static class BalanceFocusListener implements android.view.View.OnFocusChangeListener{
        private AmountFormController viewModel;
        /**
         * Same null-in, null-out contract; this stub forwards focus changes to
         * onBalanceFocusChange.
         */
        public BalanceFocusListener setValue(AmountFormController value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onFocusChange(android.view.View arg0, boolean arg1) {
            viewModel.onBalanceFocusChange(arg0, arg1);
        }
    }
}
