package es.dalbevik.unicajamovil.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.transfer.view.ConceptFormState;

/**
 * Binds a ConceptFormState to the security key form. It drives header, footer and note message
 * visibility, input lengths, labels and two text watchers. Six views forward clicks through
 * PositionClickListener ids 1 to 6.
 */
public class FragmentTransferencesSignatureBinding extends ProductFormBinding
        implements PositionClickListener.ItemClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views have an id but no expression, and they take mapBindings slots 16 to 20.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(es.unicajabanco.app.R.id.header, 16);
        sViewsWithIds.put(es.unicajabanco.app.R.id.imageView, 17);
        sViewsWithIds.put(es.obvatro.mpa.R.id.scrollView, 18);
        sViewsWithIds.put(es.unicajabanco.app.R.id.recyclerSummary, 19);
        sViewsWithIds.put(es.unicajabanco.app.R.id.sendSecurityKeyLayout, 20);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView5;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    // text watchers, created on first bind
    private FirstTextWatcher mFirstTextWatcher;
    private SecondTextWatcher mSecondTextWatcher;

    public FragmentTransferencesSignatureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentTransferencesSignatureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single registration slot 0 used for productModel.
        super(bindingComponent, root, 1
                , (ToggleButton) bindings[11]
                , (Button) bindings[12]
                , (Button) bindings[15]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (ImageButton) bindings[7]
                , (LinearLayout) bindings[4]
                , (UnicajaBancoEditText) bindings[6]
                , (EditText) bindings[9]
                , (FrameLayout) bindings[16]
                , (ImageView) bindings[17]
                , (RecyclerView) bindings[19]
                , (NestedScrollView) bindings[18]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[20]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // Clears the tags mapBindings used to find these views.
        this.toggleButton.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.closeButton.setTag(null);
        this.headerLayout.setTag(null);
        this.amountInput.setTag(null);
        this.noteInput.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.footerLayout.setTag(null);
        this.noteBlockedText.setTag(null);
        this.noteErrorText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new PositionClickListener(this, 4);
        mCallback6 = new PositionClickListener(this, 6);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is part of every mask in executeBindings, so a full invalidate rebinds
                // everything and attaches the listeners.
                mDirtyFlags = 0x20L;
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
    public void setProductModel(@Nullable ConceptFormState ProductModel) {

        // Registering in slot 0 routes the model's property callbacks to onFieldChange with
        // localFieldId 0. Setting a new model moves the registration to that object.
        updateRegistration(0, ProductModel);
        this.productModel = ProductModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable ViewBinder ClickHandler) {
        // No block in executeBindings tests 0x2, because the handler is read at click time.
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProductModel((ConceptFormState) object, fieldId);
        }
        return false;
    }
    /**
     * Id 0 means the whole object changed and dirties everything bound to productModel. Ids 72, 65
     * and 32 each set one narrow bit, so only the amount text (0x4), note text (0x8) or second
     * button state (0x10) is rebound. Any other id returns false and triggers no rebind.
     */
    private boolean onChangeProductModel(ConceptFormState ProductModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 65) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConceptFormState productModel = this.productModel;
        boolean productModelSecondButtonEnabled = false;
        SecondTextWatcher noteTextWatcher;
        FirstTextWatcher amountTextWatcher;
        int productModelAmountMaxLength;
        int headerLayoutVisibility;
        Spanned productModelCharHintFromHtml;
        int noteNormalTextVisibility;
        int noteBlockedTextVisibility;
        int noteErrorTextVisibility;
        String productModelNoteText;
        int productModelNoteMaxLength;
        String productModelPrimaryLabel;
        String productModelSecondaryLabel;
        int footerLayoutVisibility;
        String productModelAmountText;

        // 0x3d covers every bit except clickHandler (0x2), since the handler feeds no view.
        if ((dirtyFlags & 0x3dL) != 0) {
            // 0x21 is a full model change or an invalidate. Only then are visibilities, lengths,
            // labels and watchers rebuilt.
            long productModelDirtyFlags = dirtyFlags & 0x21L;
            if (productModelDirtyFlags != 0) {
                Integer amountMaxLength;
                boolean headerVisible;
                boolean noteBlockedVisible;
                boolean noteErrorVisible;
                Boolean noteNormalVisible;
                Integer noteMaxLength;
                boolean footerVisible;
                String charHint;
                if (productModel != null) {
                    amountMaxLength = productModel.getAmountMaxLength();
                    headerVisible = productModel.isHeaderVisible();
                    noteBlockedVisible = productModel.isNoteBlockedVisible();
                    // The watchers are created once and reused. Each pass points them at the
                    // current model.
                    SecondTextWatcher secondTextWatcher = mSecondTextWatcher;
                    if (secondTextWatcher == null) {
                        secondTextWatcher = new SecondTextWatcher();
                        mSecondTextWatcher = secondTextWatcher;
                    }
                    noteTextWatcher = secondTextWatcher.setModelWeakReferenceSecondTextWatcher(productModel);
                    noteErrorVisible = productModel.isNoteErrorVisible();
                    noteNormalVisible = productModel.getNoteNormalVisible();
                    noteMaxLength = productModel.getNoteMaxLength();
                    productModelPrimaryLabel = productModel.getPrimaryLabel();
                    productModelSecondaryLabel = productModel.getSecondaryLabel();
                    charHint = productModel.getCharHint();
                    footerVisible = productModel.isFooterVisible();
                    FirstTextWatcher firstTextWatcher = mFirstTextWatcher;
                    if (firstTextWatcher == null) {
                        firstTextWatcher = new FirstTextWatcher();
                        mFirstTextWatcher = firstTextWatcher;
                    }
                    amountTextWatcher = firstTextWatcher.setModelWeakReferenceFirstTextWatcher(productModel);
                } else {
                    // With no model every flag is false and every length null. Below, these become
                    // GONE and 0.
                    amountMaxLength = null;
                    headerVisible = false;
                    charHint = null;
                    amountTextWatcher = null;
                    noteTextWatcher = null;
                    noteBlockedVisible = false;
                    noteErrorVisible = false;
                    noteNormalVisible = null;
                    noteMaxLength = null;
                    productModelPrimaryLabel = null;
                    productModelSecondaryLabel = null;
                    footerVisible = false;
                }
                if (productModelDirtyFlags != 0) {
                    dirtyFlags |= headerVisible ? 0x800L : 0x400L;
                }
                if ((dirtyFlags & 0x21L) != 0) {
                    dirtyFlags |= noteBlockedVisible ? 0x80L : 0x40L;
                }
                if ((dirtyFlags & 0x21L) != 0) {
                    dirtyFlags |= noteErrorVisible ? 0x2000L : 0x1000L;
                }
                if ((dirtyFlags & 0x21L) != 0) {
                    dirtyFlags |= footerVisible ? 0x200L : 0x100L;
                }
                productModelAmountMaxLength = ViewDataBinding.safeUnbox(amountMaxLength);
                // Starts GONE and turns VISIBLE only when noteNormalVisible is true. A null value
                // counts as false.
                noteNormalTextVisibility = View.GONE;
                headerLayoutVisibility = headerVisible ? View.VISIBLE : View.GONE;
                noteBlockedTextVisibility = noteBlockedVisible ? View.VISIBLE : View.GONE;
                noteErrorTextVisibility = noteErrorVisible ? View.VISIBLE : View.GONE;
                boolean noteNormalVisibleUnboxed = ViewDataBinding.safeUnbox(noteNormalVisible);
                productModelNoteMaxLength = ViewDataBinding.safeUnbox(noteMaxLength);
                // read the hint as HTML
                productModelCharHintFromHtml = charHint != null ? androidx.core.text.HtmlCompat.fromHtml(charHint, 0) : null;
                footerLayoutVisibility = footerVisible ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x21L) != 0) {
                    dirtyFlags |= noteNormalVisibleUnboxed ? 0x8000L : 0x4000L;
                }
                if (noteNormalVisibleUnboxed) {
                    noteNormalTextVisibility = View.VISIBLE;
                }
            } else {
                // These values are applied only under mask 0x21, which is not set on this path.
                productModelAmountMaxLength = 0;
                headerLayoutVisibility = 0;
                productModelCharHintFromHtml = null;
                amountTextWatcher = null;
                noteTextWatcher = null;
                noteNormalTextVisibility = 0;
                noteBlockedTextVisibility = 0;
                noteErrorTextVisibility = 0;
                productModelNoteMaxLength = 0;
                productModelPrimaryLabel = null;
                productModelSecondaryLabel = null;
                footerLayoutVisibility = 0;
            }
            // Note text is read only for 0x29 and amount text only for 0x25, so a narrow change
            // touches one input. For example, a note-only change gives 0x8, and 0x8 & 0x25 is 0,
            // so the amount input keeps its content.
            productModelNoteText = (dirtyFlags & 0x29L) != 0 && productModel != null ? productModel.getNoteText() : null;
            productModelAmountText = (dirtyFlags & 0x25L) != 0 && productModel != null ? productModel.getAmountText() : null;
            // 0x31 is a model change, a second button change or an invalidate. With no model the
            // button ends up disabled.
            if ((dirtyFlags & 0x31L) != 0) {
                if (productModel != null) {
                    productModelSecondButtonEnabled = productModel.isSecondButtonEnabled();
                }
                productModelSecondButtonEnabled = ViewDataBinding.safeUnbox(Boolean.valueOf(productModelSecondButtonEnabled));
            }
        } else {
            productModelAmountMaxLength = 0;
            headerLayoutVisibility = 0;
            productModelNoteMaxLength = 0;
            amountTextWatcher = null;
            productModelPrimaryLabel = null;
            productModelSecondaryLabel = null;
            noteTextWatcher = null;
            footerLayoutVisibility = 0;
            noteBlockedTextVisibility = 0;
            productModelCharHintFromHtml = null;
            noteErrorTextVisibility = 0;
            noteNormalTextVisibility = 0;
            productModelAmountText = null;
            productModelNoteText = null;
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Listeners are attached only on a full invalidate. They read clickHandler when fired,
            // so a new handler needs no rebind.
            this.toggleButton.setOnClickListener(mCallback2);
            this.firstButton.setOnClickListener(mCallback3);
            this.secondButton.setOnClickListener(mCallback6);
            this.titleText.setOnClickListener(mCallback4);
            this.subtitleText.setOnClickListener(mCallback5);
            this.closeButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.secondButton.setEnabled(productModelSecondButtonEnabled);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            this.headerLayout.setVisibility(headerLayoutVisibility);
            TextViewBindingAdapter.setMaxLength(this.amountInput, productModelAmountMaxLength);
            // The watcher from the previous pass is replaced. A null watcher leaves the input with
            // none.
            TextViewBindingAdapter.setTextWatcher(this.amountInput, null, amountTextWatcher, null, null);
            TextViewBindingAdapter.setMaxLength(this.noteInput, productModelNoteMaxLength);
            TextViewBindingAdapter.setTextWatcher(this.noteInput, null, noteTextWatcher, null, null);
            TextViewBindingAdapter.setText(this.mboundView10, productModelPrimaryLabel);
            TextViewBindingAdapter.setText(this.mboundView5, productModelSecondaryLabel);
            this.footerLayout.setVisibility(footerLayoutVisibility);
            this.noteBlockedText.setVisibility(noteBlockedTextVisibility);
            TextViewBindingAdapter.setText(this.noteErrorText, productModelCharHintFromHtml);
            this.noteErrorText.setVisibility(noteErrorTextVisibility);
            this.hintText.setVisibility(noteNormalTextVisibility);
            ViewBindings.bindSummaryData(this.hintText, productModel);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            TextViewBindingAdapter.setText(this.amountInput, productModelAmountText);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.noteInput, productModelNoteText);
        }
    }
    /**
     * Forwards amount input changes to the model it was last pointed at.
     */
    public static class FirstTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        private ConceptFormState value;
        /**
         * Returns null for a null model, so the binding installs no watcher instead of one with
         * nothing to call.
         */
        public FirstTextWatcher setModelWeakReferenceFirstTextWatcher(ConceptFormState value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            value.onAmountTextChanged(s, start, before, count);
        }
    }
    /**
     * Forwards note input changes to the model's onConceptTextChanged.
     */
    public static class SecondTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        private ConceptFormState value;
        public SecondTextWatcher setModelWeakReferenceSecondTextWatcher(ConceptFormState value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            value.onConceptTextChanged(s, start, before, count);
        }
    }
    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        ViewBinder clickHandler = this.clickHandler;


        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // Every position makes the same call, and the handler tells the sources apart by the view.
        // Positions outside 1 to 6 do nothing.
        switch(position) {
            case 4: {
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.bind(view, null);
                }
                break;
            }
            case 6: {
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.bind(view, null);
                }
                break;
            }
            case 5: {
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.bind(view, null);
                }
                break;
            }
            case 1: {
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.bind(view, null);
                }
                break;
            }
            case 2: {
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.bind(view, null);
                }
                break;
            }
            case 3: {
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.bind(view, null);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): productModel
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): productModel amount text
        flag 3 (0x8L): productModel note text
        flag 4 (0x10L): productModel second button enabled
        flag 5 (0x20L): null
    flag mapping end*/
}
