package es.dalbevik.unicajamovil.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Money;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.transfer.model.TransferContext.ScheduleType;
import es.dalbevik.unicajamovil.transfer.view.TransferFormState;

/**
 * Binds a TransferFormState receipt and a ViewBinder presenter to the receipt detail layout. All
 * six buttons send their clicks through onItemClick.
 */
public class FragmentTransferencesVoucherBinding extends DocumentListBinding
        implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // These views have ids but no binding expressions. The numbers are their slots in the
        // bindings array, after slots 0 to 21, which hold the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(es.unicajabanco.app.R.id.header, 22);
        sViewsWithIds.put(es.unicajabanco.app.R.id.headerTexts, 23);
        sViewsWithIds.put(es.obvatro.mpa.R.id.scrollView, 24);
        sViewsWithIds.put(es.unicajabanco.app.R.id.scrollViewContent, 25);
        sViewsWithIds.put(es.unicajabanco.app.R.id.viewBackground, 26);
        sViewsWithIds.put(es.unicajabanco.app.R.id.viewOval, 27);
        sViewsWithIds.put(es.unicajabanco.app.R.id.imageView, 28);
        sViewsWithIds.put(es.unicajabanco.app.R.id.recyclerData, 29);
        sViewsWithIds.put(es.unicajabanco.app.R.id.favoriteWrapper, 30);
        sViewsWithIds.put(es.unicajabanco.app.R.id.recyclerSigners, 31);
        sViewsWithIds.put(es.unicajabanco.app.R.id.pdfView, 32);
    }

    private final RelativeLayout rootLayout;
    private final TextView amountText;
    private final FrameLayout frameOne;
    private final FrameLayout frameTwo;
    private final FrameLayout frameThree;
    private final FrameLayout frameFour;
    private final TextView favoriteTitleText;
    private final TextView signersText;
    private final TextView conceptText;
    private final FrameLayout frameFive;
    private final View.OnClickListener clickHandlerFour;
    private final View.OnClickListener clickHandlerTwo;
    private final View.OnClickListener clickHandlerFive;
    private final View.OnClickListener clickHandlerThree;
    private final View.OnClickListener clickHandlerSix;
    private final View.OnClickListener clickHandlerOne;
    private TextChangeListener textChangeListener;
    /**
     * This is the write-back half of the amount field: text typed into amountInput is passed to
     * setAmountText. With no receipt set, the typed text is dropped.
     */
    private InverseBindingListener textCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String amount = TextViewBindingAdapter.getTextString(amountInput);
            TransferFormState receipt = FragmentTransferencesVoucherBinding.this.receipt;
            if (receipt != null) {
                receipt.setAmountText(amount);
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings is true until the first pass. The
     * constructor replaces this with 0x40 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentTransferencesVoucherBinding(DataBindingComponent bindingComponent, View root) {
        // 33 slots, indices 0 to 32, matching the highest index read in the constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    private FragmentTransferencesVoucherBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable fields this binding registers. Local field 0 is the
        // receipt.
        super(bindingComponent, root, 1

                , (android.widget.Button) bindings[21]
                , (android.widget.LinearLayout) bindings[7]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[19]
                , (androidx.appcompat.widget.AppCompatButton) bindings[13]
                , (android.widget.LinearLayout) bindings[30]
                , (androidx.appcompat.widget.AppCompatButton) bindings[17]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.ImageView) bindings[28]
                , (com.github.barteksc.pdfviewer.PDFView) bindings[32]
                , (androidx.recyclerview.widget.RecyclerView) bindings[29]
                , (androidx.recyclerview.widget.RecyclerView) bindings[31]
                , (androidx.appcompat.widget.AppCompatButton) bindings[11]
                , (androidx.core.widget.NestedScrollView) bindings[24]
                , (android.widget.LinearLayout) bindings[25]
                , (androidx.appcompat.widget.AppCompatButton) bindings[9]
                , (androidx.appcompat.widget.AppCompatButton) bindings[15]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.view.View) bindings[26]
                , (android.widget.ImageView) bindings[27]
        );
        this.actionButton.setTag(null);
        this.amountInputLayout.setTag(null);
        this.amountInput.setTag(null);
        this.favoriteButton.setTag(null);
        this.buttonFive.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.amountText = (android.widget.TextView) bindings[1];
        this.amountText.setTag(null);
        this.frameOne = (android.widget.FrameLayout) bindings[10];
        this.frameOne.setTag(null);
        this.frameTwo = (android.widget.FrameLayout) bindings[12];
        this.frameTwo.setTag(null);
        this.frameThree = (android.widget.FrameLayout) bindings[14];
        this.frameThree.setTag(null);
        this.frameFour = (android.widget.FrameLayout) bindings[16];
        this.frameFour.setTag(null);
        this.favoriteTitleText = (android.widget.TextView) bindings[18];
        this.favoriteTitleText.setTag(null);
        this.signersText = (android.widget.TextView) bindings[2];
        this.signersText.setTag(null);
        this.conceptText = (android.widget.TextView) bindings[3];
        this.conceptText.setTag(null);
        this.frameFive = (android.widget.FrameLayout) bindings[8];
        this.frameFive.setTag(null);
        this.buttonTwo.setTag(null);
        this.buttonOne.setTag(null);
        this.buttonFour.setTag(null);
        this.infoLayout.setTag(null);
        this.suffixLayout.setTag(null);
        this.noticeText.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        // The callback ids are what onItemClick switches on: 1 buttonOne, 2 buttonTwo, 3
        // favoriteButton, 4 buttonFour, 5 buttonFive, 6 actionButton, as assigned in
        // executeBindings.
        this.clickHandlerFour = new PositionClickListener(this, 4);
        this.clickHandlerTwo = new PositionClickListener(this, 2);
        this.clickHandlerFive = new PositionClickListener(this, 5);
        this.clickHandlerThree = new PositionClickListener(this, 3);
        this.clickHandlerSix = new PositionClickListener(this, 6);
        this.clickHandlerOne = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setModel(TransferFormState Receipt) {
        // Moves the change registration to the new receipt under local id 0, which onFieldChange
        // routes to onReceiptChanged.
        updateRegistration(0, Receipt);
        this.receipt = Receipt;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are snapshot and cleared under the lock. A change that arrives while views are
        // being written sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TransferFormState receipt = this.receipt;
        boolean actionEnabled;
        String periodicityLabel;
        String favoriteTitle;
        int statusVisibility;
        Spanned notice;
        int noticeVisibility;
        String favoriteOptionText;
        int frameFourVisibility;
        int frameThreeVisibility;
        int amountInputVisibility;
        int frameFiveVisibility;
        int frameOneVisibility;
        int infoVisibility;
        String amountInputText;
        TextChangeListener amountTextWatcher;
        String concept;
        String periodicityValue;
        double amountValue;
        int suffixVisibility;
        String actionText;
        String amountSuffix;
        int frameTwoVisibility;
        String currency;
        ScheduleType scheduleType;

        // Bit map: 0x1 receipt replaced or fully changed, 0x2 presenter, 0x4 field 93, 0x8 field
        // 13, 0x10 field 61, 0x20 field 123, 0x40 full rebind. 0x7d is all of these except 0x2, so
        // a presenter change alone writes no views.
        if ((dirtyFlags & 0x7dL) != 0) {
            // 0x1 is the receipt itself, 0x40 a full rebind
            if ((dirtyFlags & 0x41L) != 0) {
                Boolean statusVisible;
                boolean amountInputShown;
                boolean optionFourShown;
                boolean optionTwoShown;
                boolean optionThreeShown;
                boolean optionFiveShown;
                boolean optionOneShown;
                boolean hasSuffix;
                boolean noticeShown;
                boolean infoShown;
                Money amount;
                String noticeHtml;
                if (receipt != null) {
                    statusVisible = receipt.getStatusVisible();
                    amountInputShown = receipt.isAmountInputVisible();
                    optionFourShown = receipt.isOptionFourVisible();
                    optionTwoShown = receipt.isOptionTwoVisible();
                    periodicityLabel = receipt.getPeriodicityLabel();
                    optionThreeShown = receipt.isOptionThreeVisible();
                    optionFiveShown = receipt.isOptionFiveVisible();
                    optionOneShown = receipt.isOptionOneVisible();
                    // One listener is reused across receipts. bind() repoints it at the current
                    // receipt on every pass.
                    if (textChangeListener == null) {
                        textChangeListener = new TextChangeListener();
                    }
                    amountTextWatcher = textChangeListener.bind(receipt);
                    hasSuffix = receipt.hasAmountSuffix();
                    noticeShown = receipt.isNoticeVisible();
                    concept = receipt.getConcept();
                    periodicityValue = receipt.getPeriodicityValue();
                    noticeHtml = receipt.getNotice();
                    infoShown = receipt.isInfoVisible();
                    amount = receipt.getAmount();
                    scheduleType = receipt.getScheduleType();
                } else {
                    // With no receipt, texts are null and every flag is false, so every optional
                    // section below is hidden.
                    noticeHtml = null;
                    statusVisible = null;
                    amountInputShown = false;
                    optionFourShown = false;
                    optionTwoShown = false;
                    periodicityLabel = null;
                    optionThreeShown = false;
                    optionFiveShown = false;
                    optionOneShown = false;
                    hasSuffix = false;
                    noticeShown = false;
                    amountTextWatcher = null;
                    concept = null;
                    periodicityValue = null;
                    infoShown = false;
                    amount = null;
                    scheduleType = null;
                }

                if ((dirtyFlags & 0x41L) != 0) {
                    if (hasSuffix) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    if (noticeShown) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }

                // safeUnbox turns a null statusVisible into false, so a missing value hides the
                // status view.
                boolean showStatus = ViewDataBinding.safeUnbox(statusVisible);
                boolean showAmountInput = ViewDataBinding.safeUnbox(Boolean.valueOf(amountInputShown));
                boolean showOptionFour = ViewDataBinding.safeUnbox(Boolean.valueOf(optionFourShown));
                boolean showOptionTwo = ViewDataBinding.safeUnbox(Boolean.valueOf(optionTwoShown));
                boolean showOptionThree = ViewDataBinding.safeUnbox(Boolean.valueOf(optionThreeShown));
                boolean showOptionFive = ViewDataBinding.safeUnbox(Boolean.valueOf(optionFiveShown));
                boolean showOptionOne = ViewDataBinding.safeUnbox(Boolean.valueOf(optionOneShown));
                // Info starts as GONE and becomes VISIBLE only when showInfo is true.
                infoVisibility = View.GONE;
                if (hasSuffix) {
                    suffixVisibility = View.VISIBLE;
                } else {
                    suffixVisibility = View.GONE;
                }
                // The suffix pattern is loaded only when the receipt has a suffix. Otherwise null
                // reaches setAmountWithStatus.
                amountSuffix = hasSuffix ? amountText.getResources().getString(es.unicajabanco.app.R.string.amount_pattern_suffix) : null;
                if (noticeShown) {
                    noticeVisibility = View.VISIBLE;
                } else {
                    noticeVisibility = View.GONE;
                }
                notice = noticeHtml != null ? HtmlCompat.fromHtml(noticeHtml, 0) : null;
                boolean showInfo = ViewDataBinding.safeUnbox(Boolean.valueOf(infoShown));

                if ((dirtyFlags & 0x41L) != 0) {
                    if (showStatus) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    if (showAmountInput) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    if (showOptionFour) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    if (showOptionTwo) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    if (showOptionThree) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    if (showOptionFive) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    if (showOptionOne) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    if (showInfo) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }

                Double amountNumber;
                if (amount != null) {
                    currency = amount.getCurrency();
                    amountNumber = amount.getAmount();
                } else {
                    currency = null;
                    amountNumber = null;
                }
                if (showStatus) {
                    statusVisibility = View.VISIBLE;
                } else {
                    statusVisibility = View.GONE;
                }
                amountInputVisibility = showAmountInput ? View.VISIBLE : View.GONE;
                if (showOptionFour) {
                    frameFourVisibility = View.VISIBLE;
                } else {
                    frameFourVisibility = View.GONE;
                }
                frameTwoVisibility = showOptionTwo ? View.VISIBLE : View.GONE;
                if (showOptionThree) {
                    frameThreeVisibility = View.VISIBLE;
                } else {
                    frameThreeVisibility = View.GONE;
                }
                if (showOptionFive) {
                    frameFiveVisibility = View.VISIBLE;
                } else {
                    frameFiveVisibility = View.GONE;
                }
                if (showOptionOne) {
                    frameOneVisibility = View.VISIBLE;
                } else {
                    frameOneVisibility = View.GONE;
                }
                if (showInfo) {
                    infoVisibility = View.VISIBLE;
                }
                // A null amount or null value unboxes to 0.0.
                amountValue = ViewDataBinding.safeUnbox(amountNumber);
            } else {
                // These zeros are never written to views: every view they feed is set only under
                // the same 0x41 bits.
                periodicityLabel = null;
                statusVisibility = 0;
                notice = null;
                amountSuffix = null;
                noticeVisibility = 0;
                frameFourVisibility = 0;
                frameTwoVisibility = 0;
                frameThreeVisibility = 0;
                amountInputVisibility = 0;
                frameFiveVisibility = 0;
                frameOneVisibility = 0;
                infoVisibility = 0;
                currency = null;
                amountTextWatcher = null;
                concept = null;
                periodicityValue = null;
                amountValue = 0.0;
                scheduleType = null;
                suffixVisibility = 0;
            }

            // The favorite texts follow field 93 (0x4) as well as receipt and full rebinds. A null
            // receipt or a null favorite reads as not favorite.
            if ((dirtyFlags & 0x45L) != 0) {
                boolean favorite = ViewDataBinding.safeUnbox(receipt != null ? receipt.getFavorite() : null);

                if ((dirtyFlags & 0x45L) != 0) {
                    if (favorite) {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x200000L;
                    }
                }

                favoriteTitle = favoriteTitleText.getResources().getString(favorite ? es.unicajabanco.app.R.string.fragment_receipt_favorite_section_title_2 : es.unicajabanco.app.R.string.fragment_receipt_favorite_section_title);
                favoriteOptionText = favoriteButton.getResources().getString(favorite ? es.unicajabanco.app.R.string.fragment_recipt_option_update_favorite : es.unicajabanco.app.R.string.fragment_receipt_option_do_favorite);
            } else {
                favoriteTitle = null;
                favoriteOptionText = null;
            }

            // Parsed as (bits dirty && receipt != null) ? isActionEnabled() : false, so a missing
            // receipt disables the action button.
            actionEnabled = (dirtyFlags & 0x51L) != 0 && receipt != null ? receipt.isActionEnabled() : false;

            // 0x49 covers a full rebind, field 13 or a new receipt.
            if ((dirtyFlags & 0x49L) != 0 && receipt != null) {
                amountInputText = receipt.getAmountText();
            } else {
                amountInputText = null;
            }

            // 0x61 covers a full rebind, field 123 or a new receipt.
            if ((dirtyFlags & 0x61L) != 0 && receipt != null) {
                actionText = receipt.getActionText();
            } else {
                actionText = null;
            }
        } else {
            scheduleType = null;
            actionText = null;
            amountInputVisibility = 0;
            amountTextWatcher = null;
            frameOneVisibility = 0;
            periodicityLabel = null;
            periodicityValue = null;
            frameTwoVisibility = 0;
            frameThreeVisibility = 0;
            frameFourVisibility = 0;
            actionEnabled = false;
            amountValue = 0.0;
            currency = null;
            amountSuffix = null;
            concept = null;
            frameFiveVisibility = 0;
            infoVisibility = 0;
            suffixVisibility = 0;
            notice = null;
            noticeVisibility = 0;
            statusVisibility = 0;
            amountInputText = null;
            favoriteOptionText = null;
            favoriteTitle = null;
        }

        // 0x51 covers a full rebind, field 61 or a new receipt.
        if ((dirtyFlags & 0x51L) != 0) {
            this.actionButton.setEnabled(actionEnabled);
        }
        // Listeners are attached only on a full rebind. They never need replacing, because they
        // read presenter when the click happens.
        if ((dirtyFlags & 0x40L) != 0) {
            this.actionButton.setOnClickListener(this.clickHandlerSix);
            this.favoriteButton.setOnClickListener(this.clickHandlerThree);
            this.buttonFive.setOnClickListener(this.clickHandlerFive);
            this.buttonTwo.setOnClickListener(this.clickHandlerTwo);
            this.buttonOne.setOnClickListener(this.clickHandlerOne);
            this.buttonFour.setOnClickListener(this.clickHandlerFour);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, actionText);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            this.amountInputLayout.setVisibility(amountInputVisibility);
            // A null watcher, when there is no receipt, replaces the previous one. textCallback
            // stays attached either way.
            TextViewBindingAdapter.setTextWatcher(this.amountInput, null, amountTextWatcher, null, textCallback);
            ViewBindings.setCurrencyAmountSup(this.amountText, this.amountText.getResources().getString(es.unicajabanco.app.R.string.amount_pattern_visible), this.amountText.getResources().getString(es.unicajabanco.app.R.string.amount_pattern_gone), amountValue, currency, false, true, amountSuffix);
            this.frameOne.setVisibility(frameOneVisibility);
            this.frameTwo.setVisibility(frameTwoVisibility);
            this.frameThree.setVisibility(frameThreeVisibility);
            this.frameFour.setVisibility(frameFourVisibility);
            ViewBindings.setBoldSpanText(this.signersText, periodicityLabel, periodicityValue, scheduleType);
            TextViewBindingAdapter.setText(this.conceptText, concept);
            this.frameFive.setVisibility(frameFiveVisibility);
            this.infoLayout.setVisibility(infoVisibility);
            this.suffixLayout.setVisibility(suffixVisibility);
            TextViewBindingAdapter.setText(this.noticeText, notice);
            this.noticeText.setVisibility(noticeVisibility);
            this.statusView.setVisibility(statusVisibility);
            // The receipt is passed even when it is null.
            ViewBindings.bindSummaryData(this.statusView, receipt);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.amountInput, amountInputText);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.favoriteButton, favoriteOptionText);
            TextViewBindingAdapter.setText(this.favoriteTitleText, favoriteTitle);
        }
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
            // Only the full-rebind bit is set. executeBindings treats 0x40 as every dependent
            // value being dirty.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onReceiptChanged((TransferFormState) object, fieldId);
        }
        return false;
    }

    private boolean onReceiptChanged(TransferFormState Receipt, int fieldId) {
        // fieldId 0 means every property changed, so it is handled like a new receipt (0x1). Each
        // other id marks only the bit whose views depend on it. Unknown ids return false and
        // trigger nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 93) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 61) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 123) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(ViewBinder Presenter) {
        // The presenter is not observed. Setting it only marks 0x2, for which executeBindings
        // writes nothing.
        this.presenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        int ticketId = callbackId;

        switch (ticketId) {
            case 1:
                ViewBinder nullTicket = presenter;
                if (nullTicket != null) {
                    nullTicket.bind(view, null);
                }
                break;
            case 2:
                ViewBinder nullTicket1 = presenter;
                if (nullTicket1 != null) {
                    nullTicket1.bind(view, null);
                }
                break;
            case 3:
                ViewBinder nullTicket2 = presenter;
                if (nullTicket2 != null) {
                    nullTicket2.bind(view, null);
                }
                break;
            case 4:
                ViewBinder nullTicket3 = presenter;
                if (nullTicket3 != null) {
                    nullTicket3.bind(view, null);
                }
                break;
            case 5:
                ViewBinder nullTicket4 = presenter;
                if (nullTicket4 != null) {
                    nullTicket4.bind(view, null);
                }
                break;
            case 6:
                ViewBinder nullTicket5 = presenter;
                if (nullTicket5 != null) {
                    nullTicket5.bind(view, null);
                }
                break;
        }

    }

    /**
     * Forwards text edits in amountInput to the bound receipt's onAmountTextChanged.
     */
    public static class TextChangeListener implements TextViewBindingAdapter.OnTextChanged {
        private TransferFormState value;

        public TextChangeListener bind(TransferFormState value) {
            this.value = value;
            // Returning null for a null receipt makes the caller remove the watcher instead of
            // installing one with no target.
            return (value == null) ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.value.onAmountTextChanged(s, start, before, count);
        }

    }
}
