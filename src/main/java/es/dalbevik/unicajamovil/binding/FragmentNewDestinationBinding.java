package es.dalbevik.unicajamovil.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton;
import es.dalbevik.unicajamovil.transfer.view.TransferenceViewModel;

/**
 * Binds the beneficiary form to a TransferenceViewModel. Model values, mandatory markers and error
 * states go to the views in executeBindings(), edits go back to the model through the text watchers, and clicks
 * are routed to a ViewBinder. Each observed property owns one bit in mDirtyFlags, and a pass
 * writes only the views whose bits are set.
 */
public class FragmentNewDestinationBinding extends CardFormBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views registered here by layout id occupy binding indices 29 to 41. Each index must
        // agree with the cast applied to it in the private constructor, or the wrong view is bound
        // or a ClassCastException is thrown.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtName, 29);
        sViewsWithIds.put(R.id.flBeneficiary, 30);
        sViewsWithIds.put(R.id.txtBeneficiaryLenghtError, 31);
        sViewsWithIds.put(R.id.txtNumberAccount, 32);
        sViewsWithIds.put(R.id.flNumberAccount, 33);
        sViewsWithIds.put(R.id.layoutInternational, 34);
        sViewsWithIds.put(R.id.flBicSwift, 35);
        sViewsWithIds.put(R.id.lyCountry, 36);
        sViewsWithIds.put(R.id.flDestinationBankCountry, 37);
        sViewsWithIds.put(R.id.txtCounter, 38);
        sViewsWithIds.put(R.id.flDestinationBankInfo, 39);
        sViewsWithIds.put(R.id.lblAbaRouting, 40);
        sViewsWithIds.put(R.id.flDestinationBankAbaRouting, 41);
    }
    // views
    private final AppCompatTextView firstFieldErrorText;
    private final AppCompatTextView secondFieldLabel;
    private final AppCompatTextView secondFieldErrorText;
    private final AppCompatTextView thirdFieldLabel;
    private final AppCompatTextView thirdFieldErrorText;
    private final AppCompatTextView fourthFieldLabel;
    private final AppCompatTextView fourthFieldErrorText;
    private final AppCompatTextView minLengthErrorText;
    private final AppCompatTextView firstFieldLabel;

    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work before invalidateAll() runs. The invalidateAll() call at the
     * end of the constructor narrows it to 0x200000.
     */
    private long mDirtyFlags = -1L;

    /**
     * Pushes the user's edit into the model. While transferModel is null the typed value is
     * dropped. These watchers are attached only in the full-rebind block of executeBindings(), so a later model
     * swap keeps the same watchers.
     */
    private androidx.databinding.InverseBindingListener firstTextWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String input = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(FragmentNewDestinationBinding.this.holderNameInput);
            // Set value to viewModel
            TransferenceViewModel obj = FragmentNewDestinationBinding.this.transferModel;
            if (obj != null) {
                obj.setFirstName(input);
            }
        }
    };
    private androidx.databinding.InverseBindingListener secondTextWatcher = new androidx.databinding.InverseBindingListener() {@Override
        public void onChange() {
            String input = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(commissionsInput);
            // Set value to viewModel
            TransferenceViewModel obj = FragmentNewDestinationBinding.this.transferModel;
            if (obj != null) {
                obj.setDocument(input);
            }
        }
    };
    private androidx.databinding.InverseBindingListener thirdTextWatcher = new androidx.databinding.InverseBindingListener() {@Override
        public void onChange() {
            String input = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(bicInput);
            // Set value to viewModel
            TransferenceViewModel obj = FragmentNewDestinationBinding.this.transferModel;
            if (obj != null) {
                obj.setPhone(input);
            }
        }
    };
    private androidx.databinding.InverseBindingListener fourthTextWatcher = new androidx.databinding.InverseBindingListener() {@Override
        public void onChange() {
            String input = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(usStateInput);
            // Set value to viewModel
            TransferenceViewModel obj = FragmentNewDestinationBinding.this.transferModel;
            if (obj != null) {
                obj.setAddress(input);
            }
        }
    };
    private androidx.databinding.InverseBindingListener fifthTextWatcher = new androidx.databinding.InverseBindingListener() {@Override
        public void onChange() {
            String input = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(bankNameInput);
            // Set value to viewModel
            TransferenceViewModel obj = FragmentNewDestinationBinding.this.transferModel;
            if (obj != null) {
                obj.setCity(input);
            }
        }
    };
    private androidx.databinding.InverseBindingListener sixthTextWatcher = new androidx.databinding.InverseBindingListener() {@Override
        public void onChange() {
            String input = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(bankCityInput);
            // Set value to viewModel
            TransferenceViewModel obj = FragmentNewDestinationBinding.this.transferModel;
            if (obj != null) {
                obj.setPostalCode(input);
            }
        }
    };
    private androidx.databinding.InverseBindingListener seventhTextWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String input = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(countryInput);
            // Set value to viewModel
            TransferenceViewModel obj = FragmentNewDestinationBinding.this.transferModel;
            if (obj != null) {
                obj.setCountry(input);
            }
        }
    };
    private androidx.databinding.InverseBindingListener eighthTextWatcher = new androidx.databinding.InverseBindingListener() {@Override
        public void onChange() {
            String input = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ibanInput);
            // Set value to viewModel
            TransferenceViewModel obj = FragmentNewDestinationBinding.this.transferModel;
            if (obj != null) {
                obj.setNotes(input);
            }
        }
    };
    private final View.OnClickListener clickListenerOne;
    private final View.OnClickListener clickListenerTwo;
    private final View.OnClickListener clickListenerThree;
    private final View.OnClickListener clickListenerFour;
    private final View.OnClickListener clickListenerFive;
    private final View.OnClickListener clickListenerSix;

    public FragmentNewDestinationBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 42 is the size of the bindings array, indices 0 to 41. The private constructor casts
        // entries from every one of those indices.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 42, sIncludes, sViewsWithIds));
    }
    private FragmentNewDestinationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AppCompatButton) bindings[28]
                , (UnicajaBancoImageButton) bindings[27]
                , (LinearLayout) bindings[0]
                , (AppCompatEditText) bindings[1]
                , (AppCompatEditText) bindings[5]
                , (AppCompatEditText) bindings[10]
                , (AppCompatEditText) bindings[26]
                , (AppCompatEditText) bindings[24]
                , (AppCompatEditText) bindings[25]
                , (AppCompatEditText) bindings[14]
                , (AppCompatEditText) bindings[18]
                , (AppCompatEditText) bindings[22]
                , (AppCompatEditText) bindings[2]
                , (FrameLayout) bindings[30]
                , (FrameLayout) bindings[35]
                , (FrameLayout) bindings[9]
                , (FrameLayout) bindings[41]
                , (FrameLayout) bindings[37]
                , (FrameLayout) bindings[39]
                , (FrameLayout) bindings[13]
                , (FrameLayout) bindings[17]
                , (FrameLayout) bindings[21]
                , (FrameLayout) bindings[33]
                , (ImageButton) bindings[8]
                , (LinearLayout) bindings[34]
                , (AppCompatTextView) bindings[40]
                , (LinearLayout) bindings[36]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[31]
                , (AppCompatTextView) bindings[38]
                , (AppCompatTextView) bindings[29]
                , (AppCompatTextView) bindings[32]
        );
        this.continueButton.setTag(null);
        this.saveContactButton.setTag(null);
        this.formLayout.setTag(null);
        this.holderNameInput.setTag(null);
        this.bankNameInput.setTag(null);
        this.ibanInput.setTag(null);
        this.bicInput.setTag(null);
        this.commissionsInput.setTag(null);
        this.bankAddressInput.setTag(null);
        this.bankCityInput.setTag(null);
        this.usStateInput.setTag(null);
        this.countryInput.setTag(null);
        this.conceptInput.setTag(null);
        this.firstFieldFrame.setTag(null);
        this.secondFieldFrame.setTag(null);
        this.thirdFieldFrame.setTag(null);
        this.fourthFieldFrame.setTag(null);
        this.clearButton.setTag(null);
        // These nine views are used only by this class. They are read from the bindings array here
        // rather than passed to CardFormBinding.
        this.firstFieldErrorText = (AppCompatTextView) bindings[11];
        this.firstFieldErrorText.setTag(null);
        this.secondFieldLabel = (AppCompatTextView) bindings[12];
        this.secondFieldLabel.setTag(null);
        this.secondFieldErrorText = (AppCompatTextView) bindings[15];
        this.secondFieldErrorText.setTag(null);
        this.thirdFieldLabel = (AppCompatTextView) bindings[16];
        this.thirdFieldLabel.setTag(null);
        this.thirdFieldErrorText = (AppCompatTextView) bindings[19];
        this.thirdFieldErrorText.setTag(null);
        this.fourthFieldLabel = (AppCompatTextView) bindings[20];
        this.fourthFieldLabel.setTag(null);
        this.fourthFieldErrorText = (AppCompatTextView) bindings[23];
        this.fourthFieldErrorText.setTag(null);
        this.minLengthErrorText = (AppCompatTextView) bindings[6];
        this.minLengthErrorText.setTag(null);
        this.firstFieldLabel = (AppCompatTextView) bindings[7];
        this.firstFieldLabel.setTag(null);
        this.actionButton.setTag(null);
        this.notesEmptyLabel.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListenerOne = new PositionClickListener(this, 5);
        this.clickListenerTwo = new PositionClickListener(this, 4);
        this.clickListenerThree = new PositionClickListener(this, 6);
        this.clickListenerFour = new PositionClickListener(this, 2);
        this.clickListenerFive = new PositionClickListener(this, 3);
        this.clickListenerSix = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the pending bits rather than adding to them. 0x200000 is part of
                // every mask in executeBindings(), so it alone forces every view, listener and the min-length
                // text to be written again.
                this.mDirtyFlags = 0x200000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setTransferModel(TransferenceViewModel transferModel) {
        updateRegistration(0, transferModel);
        // The field is assigned before bit 0x1 is raised, so a pass that sees the flag reads the
        // new model.
        this.transferModel = transferModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(ViewBinder clickHandler) {
        // Only bit 0x2 is raised. executeBindings() writes no view for it, and onItemClick reads this field
        // directly on each click.
        this.clickHandler = clickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the one passed along with transferModel in setTransferModel. Any other
        // local field is not handled here and reports no change.
        if (localFieldId == 0) {
            return onViewModelChange((TransferenceViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 marks the whole model as changed through bit 0x1, which every mask includes. Each
     * other known id sets one bit between 0x4 and 0x100000. For example, 97 sets 0x4, and together
     * with 0x1 and 0x200000 that gives 0x200005, the mask for firstName. Unknown ids return false
     * and mark nothing.
     */
    private boolean onViewModelChange(TransferenceViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 158) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 105) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 80) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 126) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 94) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 134) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 112) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 82) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 155) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 154) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock. A change reported while this pass runs sets a fresh
        // bit in mDirtyFlags and is handled on the next pass instead of being wiped here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once for the whole pass. With a null model, every text is written as null, every
        // mandatory flag as false, and every error as hidden with the normal border.
        TransferenceViewModel viewModel = transferModel;
        boolean thirdFieldMandatory;
        int fourthErrorVisibility;
        Drawable fourthFieldBorder;
        Drawable secondFieldBorder;
        Drawable firstFieldBorder;
        boolean firstFieldMandatory;
        Drawable thirdFieldBorder;
        int thirdErrorVisibility;
        int minLengthErrorVisibility;
        String postalCode;
        int firstErrorVisibility;
        String country;
        int contactState;
        String lastName;
        boolean secondFieldMandatory;
        boolean fourthFieldMandatory;
        int notesEmptyVisibility;
        String notes;
        String address;
        String phone;
        String firstName;
        int secondErrorVisibility;
        String city;
        String document;

        // 0x3ffffd is every tracked bit from 0x1 to 0x200000 except 0x2. A change to clickHandler
        // alone therefore recomputes and writes nothing. That is enough because onItemClick reads
        // clickHandler at click time instead of pushing it into a view.
        if ((dirtyFlags & 0x3ffffdL) != 0) {
                // Starts INVISIBLE and is raised to VISIBLE only when hasMinLengthError() returns
                // true further down.
                minLengthErrorVisibility = View.INVISIBLE;
                // Each view group has its own mask: the property's bit, plus 0x1 (model replaced),
                // plus 0x200000 (full rebind). Here 0x10000 is the fourth-field error bit. The
                // apply block below must test the same mask, because the 0/null values in the else
                // branch are only harmless while they never reach a view.
                long fourthFieldDirty = dirtyFlags & 0x210001L;
                if (fourthFieldDirty != 0) {
                        boolean fourthFieldError;
                        if (viewModel != null) {
                            fourthFieldError = viewModel.hasFourthFieldError();
                        } else {
                            fourthFieldError = false;
                        }
                        if (fourthFieldDirty != 0) {
                            if (fourthFieldError) {
                                    dirtyFlags |= 0x2000000L;
                                    dirtyFlags |= 0x8000000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000000L;
                                    dirtyFlags |= 0x4000000L;
                            }
                        }

                        // red border and visible error text while the field has an error
                        fourthFieldBorder = fourthFieldError ? ViewDataBinding.getDrawableFromResource(fourthFieldFrame, R.drawable.shape_input_border_red) : ViewDataBinding.getDrawableFromResource(fourthFieldFrame, R.drawable.shape_input_border);
                        // INVISIBLE, not GONE, keeps the error text's space in the layout, so the
                        // form does not shift when an error appears or clears.
                        fourthErrorVisibility = fourthFieldError ? View.VISIBLE : View.INVISIBLE;
                } else {
                        fourthErrorVisibility = 0;
                        fourthFieldBorder = null;
                }
                // 0x80 is the first-field error bit. The border drawable and error text visibility
                // computed from it are written together in the apply block with the same mask.
                long firstFieldDirty = dirtyFlags & 0x200081L;
                if (firstFieldDirty != 0) {
                        boolean firstFieldError;
                        if (viewModel != null) {
                            firstFieldError = viewModel.hasFirstFieldError();
                        } else {
                            firstFieldError = false;
                        }
                        if (firstFieldDirty != 0) {
                            if (firstFieldError) {
                                    dirtyFlags |= 0x800000L;
                                    dirtyFlags |= 0x20000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x400000L;
                                    dirtyFlags |= 0x10000000000L;
                            }
                        }

                        firstErrorVisibility = firstFieldError ? View.VISIBLE : View.INVISIBLE;
                        firstFieldBorder = firstFieldError ? ViewDataBinding.getDrawableFromResource(firstFieldFrame, R.drawable.shape_input_border_red) : ViewDataBinding.getDrawableFromResource(firstFieldFrame, R.drawable.shape_input_border);
                } else {
                        firstFieldBorder = null;
                        firstErrorVisibility = 0;
                }
                // The asterisk on the first label follows bit 0x40; the other three labels use
                // 0x200, 0x1000 and 0x8000.
                if ((dirtyFlags & 0x200041L) != 0 && viewModel != null) {
                        firstFieldMandatory = viewModel.isFirstFieldMandatory();
                } else {
                        firstFieldMandatory = false;
                }
                if ((dirtyFlags & 0x204001L) != 0 && viewModel != null) {
                        postalCode = viewModel.getPostalCode();
                } else {
                        postalCode = null;
                }
                if ((dirtyFlags & 0x220001L) != 0 && viewModel != null) {
                        country = viewModel.getCountry();
                } else {
                        country = null;
                }
                // Bit 0x100000 drives the scan button's contact state. Without a model the state
                // falls back to 0 whenever the mask is dirty.
                if ((dirtyFlags & 0x300001L) != 0 && viewModel != null) {
                        contactState = viewModel.getContactState();
                } else {
                        contactState = 0;
                }
                if ((dirtyFlags & 0x200011L) != 0 && viewModel != null) {
                        lastName = viewModel.getLastName();
                } else {
                        lastName = null;
                }
                if ((dirtyFlags & 0x200201L) != 0 && viewModel != null) {
                        secondFieldMandatory = viewModel.isSecondFieldMandatory();
                } else {
                        secondFieldMandatory = false;
                }
                if ((dirtyFlags & 0x208001L) != 0 && viewModel != null) {
                        fourthFieldMandatory = viewModel.isFourthFieldMandatory();
                } else {
                        fourthFieldMandatory = false;
                }
                long thirdFieldDirty = dirtyFlags & 0x202001L;
                if (thirdFieldDirty != 0) {
                        boolean thirdFieldError;
                        if (viewModel != null) {
                            thirdFieldError = viewModel.hasThirdFieldError();
                        } else {
                            thirdFieldError = false;
                        }
                        if (thirdFieldDirty != 0) {
                            if (thirdFieldError) {
                                    dirtyFlags |= 0x80000000L;
                                    dirtyFlags |= 0x2000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000000L;
                                    dirtyFlags |= 0x1000000000L;
                            }
                        }

                        thirdFieldBorder = thirdFieldError ? ViewDataBinding.getDrawableFromResource(thirdFieldFrame, R.drawable.shape_input_border_red) : ViewDataBinding.getDrawableFromResource(thirdFieldFrame, R.drawable.shape_input_border);
                        thirdErrorVisibility = !thirdFieldError ? View.INVISIBLE : View.VISIBLE;
                } else {
                        thirdFieldBorder = null;
                        thirdErrorVisibility = 0;
                }
                long notesDirty = dirtyFlags & 0x200009L;
                if (notesDirty != 0) {
                        if (viewModel != null) {
                            notes = viewModel.getNotes();
                        } else {
                            notes = null;
                        }
                        // A null notes value counts as length 0, so with no model or no notes the
                        // empty label is shown.
                        boolean notesEmpty = (notes != null ? notes.length() : 0) == 0;
                        if (notesDirty != 0) {
                            dirtyFlags |= notesEmpty ? 0x20000000L : 0x10000000L;
                        }

                        // the label is shown only while there are no notes
                        notesEmptyVisibility = notesEmpty ? View.VISIBLE : View.INVISIBLE;
                } else {
                        notesEmptyVisibility = 0;
                        notes = null;
                }
                if ((dirtyFlags & 0x240001L) != 0 && viewModel != null) {
                        address = viewModel.getAddress();
                } else {
                        address = null;
                }
                document = (dirtyFlags & 0x200101L) != 0 && viewModel != null ? viewModel.getDocument() : null;
                if ((dirtyFlags & 0x200005L) != 0 && viewModel != null) {
                        firstName = viewModel.getFirstName();
                } else {
                        firstName = null;
                }
                long secondFieldDirty = dirtyFlags & 0x200401L;
                if (secondFieldDirty != 0) {
                        boolean secondFieldError;
                        if (viewModel != null) {
                            secondFieldError = viewModel.hasSecondFieldError();
                        } else {
                            secondFieldError = false;
                        }
                        if (secondFieldDirty != 0) {
                            if (secondFieldError) {
                                    dirtyFlags |= 0x800000000L;
                                    dirtyFlags |= 0x8000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x400000000L;
                                    dirtyFlags |= 0x4000000000L;
                            }
                        }

                        secondErrorVisibility = secondFieldError ? View.VISIBLE : View.INVISIBLE;
                        secondFieldBorder = secondFieldError ? ViewDataBinding.getDrawableFromResource(secondFieldFrame, R.drawable.shape_input_border_red) : ViewDataBinding.getDrawableFromResource(secondFieldFrame, R.drawable.shape_input_border);
                } else {
                        secondFieldBorder = null;
                        secondErrorVisibility = 0;
                }
                city = (dirtyFlags & 0x200801L) != 0 && viewModel != null ? viewModel.getCity() : null;
                if ((dirtyFlags & 0x280001L) != 0 && viewModel != null) {
                        phone = viewModel.getPhone();
                } else {
                        phone = null;
                }
                long minLengthDirty = dirtyFlags & 0x200021L;
                if (minLengthDirty != 0) {
                        boolean minLengthError;
                        if (viewModel != null) {
                            minLengthError = viewModel.hasMinLengthError();
                        } else {
                            minLengthError = false;
                        }
                        if (minLengthDirty != 0) {
                            dirtyFlags |= minLengthError ? 0x200000000L : 0x100000000L;
                        }
                        if (minLengthError) {
                            minLengthErrorVisibility = View.VISIBLE;
                        }
                } else {
                        minLengthErrorVisibility = 0;
                }
                if ((dirtyFlags & 0x201001L) != 0 && viewModel != null) {
                        thirdFieldMandatory = viewModel.isThirdFieldMandatory();
                } else {
                        thirdFieldMandatory = false;
                }
        } else {
                contactState = 0;
                firstName = null;
                lastName = null;
                document = null;
                phone = null;
                address = null;
                city = null;
                postalCode = null;
                country = null;
                notes = null;
                notesEmptyVisibility = 0;
                firstFieldBorder = null;
                firstErrorVisibility = 0;
                secondFieldBorder = null;
                secondErrorVisibility = 0;
                thirdFieldBorder = null;
                thirdErrorVisibility = 0;
                fourthFieldBorder = null;
                fourthErrorVisibility = 0;
                secondFieldMandatory = false;
                thirdFieldMandatory = false;
                fourthFieldMandatory = false;
                minLengthErrorVisibility = 0;
                firstFieldMandatory = false;
        }
        // listeners and static text are set only on a full rebind
        if ((dirtyFlags & 0x200000L) != 0) {
            this.continueButton.setOnClickListener(clickListenerThree);
            this.saveContactButton.setOnClickListener(clickListenerOne);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.holderNameInput, null, null, null, firstTextWatcher);
            this.countryInput.setOnClickListener(clickListenerFive);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.commissionsInput, null, null, null, secondTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.bicInput, null, null, null, thirdTextWatcher);
            this.commissionsInput.setOnClickListener(clickListenerTwo);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.usStateInput, null, null, null, fourthTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.bankNameInput, null, null, null, fifthTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.bankCityInput, null, null, null, sixthTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.countryInput, null, null, null, seventhTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ibanInput, null, null, null, eighthTextWatcher);
            this.clearButton.setOnClickListener(clickListenerFour);
            TextView minLengthText = this.minLengthErrorText;
            // The minimum length is filled into the string as 8. The text is written only on a
            // full rebind, so it does not follow later model changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(minLengthText, String.format(minLengthText.getResources().getString(R.string.mandatory_field_min_length), Integer.valueOf(8)));
            this.actionButton.setOnClickListener(clickListenerSix);
        }
        if ((dirtyFlags & 0x300001L) != 0) {
            ViewBindings.setContactLegend(this.saveContactButton, contactState);
        }
        if ((dirtyFlags & 0x200005L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.holderNameInput, firstName);
        }
        if ((dirtyFlags & 0x200011L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bankAddressInput, lastName);
        }
        if ((dirtyFlags & 0x200101L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commissionsInput, document);
        }
        if ((dirtyFlags & 0x280001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bicInput, phone);
        }
        if ((dirtyFlags & 0x240001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usStateInput, address);
        }
        if ((dirtyFlags & 0x200801L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bankNameInput, city);
        }
        if ((dirtyFlags & 0x204001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bankCityInput, postalCode);
        }
        if ((dirtyFlags & 0x220001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryInput, country);
        }
        // The notes text and its empty label are written under the same mask, so the label cannot
        // disagree with the text it describes.
        if ((dirtyFlags & 0x200009L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ibanInput, notes);
            this.notesEmptyLabel.setVisibility(notesEmptyVisibility);
        }
        if ((dirtyFlags & 0x200081L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.firstFieldFrame, firstFieldBorder);
            this.firstFieldErrorText.setVisibility(firstErrorVisibility);
        }
        if ((dirtyFlags & 0x200401L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.secondFieldFrame, secondFieldBorder);
            this.secondFieldErrorText.setVisibility(secondErrorVisibility);
        }
        if ((dirtyFlags & 0x202001L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.thirdFieldFrame, thirdFieldBorder);
            this.thirdFieldErrorText.setVisibility(thirdErrorVisibility);
        }
        if ((dirtyFlags & 0x210001L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.fourthFieldFrame, fourthFieldBorder);
            this.fourthFieldErrorText.setVisibility(fourthErrorVisibility);
        }
        if ((dirtyFlags & 0x200201L) != 0) {
            ViewBindings.setMandatoryText(this.secondFieldLabel, secondFieldMandatory);
        }
        if ((dirtyFlags & 0x201001L) != 0) {
            ViewBindings.setMandatoryText(this.thirdFieldLabel, thirdFieldMandatory);
        }
        if ((dirtyFlags & 0x208001L) != 0) {
            ViewBindings.setMandatoryText(this.fourthFieldLabel, fourthFieldMandatory);
        }
        if ((dirtyFlags & 0x200021L) != 0) {
            this.minLengthErrorText.setVisibility(minLengthErrorVisibility);
        }
        if ((dirtyFlags & 0x200041L) != 0) {
            ViewBindings.setMandatoryText(this.firstFieldLabel, firstFieldMandatory);
        }

    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View view) {
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        ViewBinder clickHandler = null;

        // Every id does the same thing, so the handler can tell clicks apart only by the view
        // passed in. With no clickHandler set, or an id outside 1 to 6, the click is dropped.
        switch(position) {
            case 1: {
                clickHandler = this.clickHandler;
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.bind(view, null);
                }
                break;
            }
            case 2: {
                clickHandler = this.clickHandler;
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.bind(view, null);
                }
                break;
            }
            case 3: {
                clickHandler = this.clickHandler;
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.bind(view, null);
                }
                break;
            }
            case 4: {
                clickHandler = this.clickHandler;
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.bind(view, null);
                }
                break;
            }
            case 5: {
                clickHandler = this.clickHandler;
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.bind(view, null);
                }
                break;
            }
            case 6: {
                clickHandler = this.clickHandler;
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.bind(view, null);
                }
                break;
            }
            default:
                break;
        }
    }
}
