/*
 * Binds a dialog layout to a ValidatedField presenter and a ViewBinder click handler. Setters and
 * presenter property changes set bits in mDirtyFlags and request a rebind; executeBindings then
 * takes and clears those bits under the lock and pushes only the affected values into the views.
 * The presenter supplies labels, max lengths, texts, a key-sent state that swaps which views are
 * visible, and enabled states for two buttons, while text typed into the two inputs flows back to
 * it through the nested watchers. All eight button clicks arrive in onItemClick, which forwards
 * the clicked view to the handler.
 */
package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.form.state.ValidatedField;

/**
 * The id-named views, mPresenter and mClickHandler are inherited from BaseFormBinding; the
 * implemented callback is what each PositionClickListener calls with its position.
 */
public class DialogFragmentCompleteLoginWithScaBinding extends BaseFormBinding implements PositionClickListener.ItemClickCallback {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the id of each view that has an id but no bound expression to its slot in the bindings
     * array, slots 16 to 24, after the bound views in slots 0 to 15.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(es.unicajabanco.app.R.id.unicajaBancoToolBar, 16);
        sViewsWithIds.put(es.unicajabanco.app.R.id.header, 17);
        sViewsWithIds.put(es.unicajabanco.app.R.id.imageView, 18);
        sViewsWithIds.put(es.obvatro.mpa.R.id.scrollView, 19);
        sViewsWithIds.put(es.unicajabanco.app.R.id.txtExplanation, 20);
        sViewsWithIds.put(es.unicajabanco.app.R.id.coordinateLayout, 21);
        sViewsWithIds.put(es.unicajabanco.app.R.id.securityKeyLayout, 22);
        sViewsWithIds.put(es.unicajabanco.app.R.id.sendSecurityKeyLayout, 23);
        sViewsWithIds.put(es.unicajabanco.app.R.id.buttonsContainer, 24);
    }

    /**
     * Position-tagged listeners, one per clickable view; each reports its position to onItemClick,
     * and which view gets which listener is decided in executeBindings.
     */
    private final View.OnClickListener clickListener1;

    private final View.OnClickListener clickListener2;

    private final View.OnClickListener clickListener3;

    private final View.OnClickListener clickListener4;

    private final View.OnClickListener clickListener5;

    private final View.OnClickListener clickListener6;

    private final View.OnClickListener clickListener7;

    private final View.OnClickListener clickListener8;

    /**
     * Views at slots 12, 2, 3, 7, 0 and 1 that only this class touches: containers and labels
     * whose visibility or text follow the presenter, plus the root.
     */
    private final LinearLayout mboundView12;

    private final LinearLayout mboundView2;

    private final TextView mboundView3;

    private final TextView mboundView7;

    private final RelativeLayout mboundView0;

    private final TextView mboundView1;

    /**
     * Created on the first binding pass that has a presenter and then reused; bind repoints it at
     * the current presenter.
     */
    private KeyTextWatcher keyInputandroidTextAttrChanged;

    private UserTextWatcher userInputandroidTextAttrChanged;

    /**
     * Pending-update bits: 0x1 presenter replaced or all its properties changed, 0x2 click
     * handler, 0x4, 0x8, 0x10 and 0x20 single presenter properties, 0x40 full rebind. Starting at
     * -1 marks everything pending, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public DialogFragmentCompleteLoginWithScaBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves 25 slots, one per numbered view, and fills them by walking the inflated view
        // tree.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private DialogFragmentCompleteLoginWithScaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands the id-named views to the base class by slot; each cast relies on the layout
        // holding that view type at that slot.
        super(bindingComponent, root, 1, (ToggleButton) bindings[8], (Button) bindings[9], (AppCompatButton) bindings[14], (AppCompatButton) bindings[13], (Button) bindings[15], (TextView) bindings[10], (TextView) bindings[11], (LinearLayout) bindings[24], (ImageButton) bindings[5], (LinearLayout) bindings[21], (UnicajaBancoEditText) bindings[4], (EditText) bindings[6], (FrameLayout) bindings[17], (ImageView) bindings[18], (NestedScrollView) bindings[19], (LinearLayout) bindings[22], (LinearLayout) bindings[23], (TextView) bindings[20], (UnicajaBancoToolBar) bindings[16]);
        // Clears the tags that mapBindings used to locate the bound views.
        this.coordinateEye.setTag(null);
        this.firstButton.setTag(null);
        this.fifthButton.setTag(null);
        this.fourthButton.setTag(null);
        this.securityKeyInput.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.positiveButton.setTag(null);
        this.sixthButton.setTag(null);
        this.negativeButton.setTag(null);
        this.securityKeyProblemToggle.setTag(null);
        this.coordinateInput.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        this.clickListener1 = new PositionClickListener(this, 1);
        this.clickListener5 = new PositionClickListener(this, 5);
        this.clickListener2 = new PositionClickListener(this, 2);
        this.clickListener6 = new PositionClickListener(this, 6);
        this.clickListener3 = new PositionClickListener(this, 3);
        this.clickListener7 = new PositionClickListener(this, 7);
        this.clickListener4 = new PositionClickListener(this, 4);
        this.clickListener8 = new PositionClickListener(this, 8);
        // Leaves only bit 0x40 set, so the first pass attaches the click listeners and binds every
        // presenter-derived value.
        invalidateAll();
    }

    /**
     * Sets bit 0x2, which no mask in executeBindings includes; the handler is read on each click
     * instead, so a new handler takes effect without any view update.
     */
    @Override
    public void setClickHandler(ViewBinder clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    /**
     * Registers the presenter as local field 0 so its property changes reach onFieldChange, then
     * sets bit 0x1, which every presenter-dependent mask in executeBindings includes.
     */
    @Override
    public void setField(ValidatedField presenter) {
        updateRegistration(0, presenter);
        this.mPresenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    /**
     * Each mask is 0x40 plus 0x1 plus at most one property bit, so a full rebind or a new
     * presenter refreshes everything, while one property change refreshes only its views: fieldId
     * 72 sets 0x4, and only the 0x45 block rewrites the text of coordinateInput.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means changes that arrive during this pass
        // set fresh bits and are handled by the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ValidatedField model = this.mPresenter;
        int fourthButtonVisibility;
        int userMaxLength;
        UserTextWatcher userTextWatcher;
        KeyTextWatcher keyTextWatcher;
        boolean fourthButtonEnabled;
        int keyMaxLength;
        String keyLabel;
        String userLabel;
        String keyText;
        int mboundView12Visibility;
        int userVisibility;
        String userText;
        boolean thirdButtonEnabled;

        // 0x7d is every bit except 0x2, so a change of click handler alone reads no values.
        if ((dirtyFlags & 0x7dL) != 0L) {

            if ((dirtyFlags & 0x41L) != 0L) {
                Integer userMaxLengthValue;
                Integer keyMaxLengthValue;
                Boolean keySentValue;

                // With no presenter all values stay null here and become 0 or false when unboxed
                // below.
                if (model != null) {
                    userMaxLengthValue = model.getUserMaxLength();
                    // text watchers are created once and rebound to the current presenter
                    KeyTextWatcher keyWatcher = this.keyInputandroidTextAttrChanged;
                    if (keyWatcher == null) {
                        keyWatcher = new KeyTextWatcher();
                        this.keyInputandroidTextAttrChanged = keyWatcher;
                    }
                    // bind returns null for a null presenter, otherwise the same watcher now
                    // forwarding to model.
                    keyTextWatcher = keyWatcher.bind(model);
                    keyMaxLengthValue = model.getKeyMaxLength();
                    keyLabel = model.getKeyLabel();
                    userLabel = model.getUserLabel();
                    keySentValue = model.isKeySent();
                    UserTextWatcher userWatcher = this.userInputandroidTextAttrChanged;
                    if (userWatcher == null) {
                        userWatcher = new UserTextWatcher();
                        this.userInputandroidTextAttrChanged = userWatcher;
                    }
                    userTextWatcher = userWatcher.bind(model);
                } else {
                    userMaxLengthValue = null;
                    keyTextWatcher = null;
                    userTextWatcher = null;
                    keyMaxLengthValue = null;
                    keyLabel = null;
                    userLabel = null;
                    keySentValue = null;
                }
                // safeUnbox turns a null Integer into 0 and a null Boolean into false.
                userMaxLength = ViewDataBinding.safeUnbox(userMaxLengthValue);
                keyMaxLength = ViewDataBinding.safeUnbox(keyMaxLengthValue);
                boolean keySent = ViewDataBinding.safeUnbox(keySentValue);

                if (keySent) {
                    dirtyFlags |= 0x100L | 0x400L | 0x1000L;
                } else {
                    dirtyFlags |= 0x80L | 0x200L | 0x800L;
                }

                // keySent true makes mboundView12, firstButton, mboundView1 and mboundView2 GONE
                // and fourthButton VISIBLE; keySent false, or no presenter, gives the reverse.
                mboundView12Visibility = keySent ? View.GONE : View.VISIBLE;
                userVisibility = keySent ? View.GONE : View.VISIBLE;
                fourthButtonVisibility = keySent ? View.VISIBLE : View.GONE;
            } else {
                // These defaults are never written to views, because the writes below sit behind
                // the same 0x41 guard.
                userTextWatcher = null;
                userMaxLength = 0;
                keyTextWatcher = null;
                fourthButtonVisibility = 0;
                keyMaxLength = 0;
                keyLabel = null;
                userLabel = null;
                mboundView12Visibility = 0;
                userVisibility = 0;
            }

            // Key text is re-read on bit 0x8 (fieldId 65) as well as on 0x40 or 0x1.
            if ((dirtyFlags & 0x49L) != 0L && model != null) {
                keyText = model.getKey();
            } else {
                keyText = null;
            }
            if ((dirtyFlags & 0x45L) != 0L && model != null) {
                userText = model.getUser();
            } else {
                userText = null;
            }
            // Bit 0x10 (fieldId 53) re-reads this state; with no presenter it is false, leaving
            // the button disabled.
            if ((dirtyFlags & 0x51L) != 0L) {
                thirdButtonEnabled = ViewDataBinding.safeUnbox(model != null ? model.isThirdButtonEnabled() : false);
            } else {
                thirdButtonEnabled = false;
            }
            // Bit 0x20 (fieldId 119) re-reads the fourth button's state, again false when there is
            // no presenter.
            if ((dirtyFlags & 0x61L) != 0L) {
                fourthButtonEnabled = ViewDataBinding.safeUnbox(model != null ? model.isFourthButtonEnabled() : false);
            } else {
                fourthButtonEnabled = false;
            }
        } else {
            // Only bit 0x2 can be set here, and no block below tests it, so none of these defaults
            // reach a view.
            userVisibility = 0;
            userTextWatcher = null;
            userMaxLength = 0;
            keyMaxLength = 0;
            fourthButtonVisibility = 0;
            userLabel = null;
            keyLabel = null;
            keyTextWatcher = null;
            mboundView12Visibility = 0;
            thirdButtonEnabled = false;
            fourthButtonEnabled = false;
            userText = null;
            keyText = null;
        }

        // click listeners are set once, after invalidateAll()
        if ((dirtyFlags & 0x40L) != 0L) {

            // Button positions: coordinateEye 1, securityKeyProblemToggle 2, firstButton 3, fifthButton 4,
            // sixthButton 5, negativeButton 6, positiveButton 7, fourthButton 8.
            this.firstButton.setOnClickListener(this.clickListener3);
            this.fifthButton.setOnClickListener(this.clickListener4);
            this.fourthButton.setOnClickListener(this.clickListener8);

            this.coordinateEye.setOnClickListener(this.clickListener1);

            this.positiveButton.setOnClickListener(this.clickListener7);
            this.sixthButton.setOnClickListener(this.clickListener5);
            this.negativeButton.setOnClickListener(this.clickListener6);
            this.securityKeyProblemToggle.setOnClickListener(this.clickListener2);
        }
        // coordinateInput takes the user values and securityKeyInput the key values: max length,
        // watcher and, in later blocks, text.
        if ((dirtyFlags & 0x41L) != 0L) {

            this.firstButton.setVisibility(userVisibility);

            this.fourthButton.setVisibility(fourthButtonVisibility);

            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.coordinateInput, userMaxLength);
            // The adapter removes the watcher it attached on an earlier pass before adding this
            // one, so repeated passes do not stack watchers.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.coordinateInput, null, userTextWatcher, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.securityKeyInput, keyMaxLength);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.securityKeyInput, null, keyTextWatcher, null, null);

            this.mboundView1.setVisibility(userVisibility);
            this.mboundView12.setVisibility(mboundView12Visibility);
            this.mboundView2.setVisibility(userVisibility);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, userLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, keyLabel);
        }
        if ((dirtyFlags & 0x51L) != 0L) {

            // The presenter's third-button state drives negativeButton.
            this.negativeButton.setEnabled(thirdButtonEnabled);
        }
        if ((dirtyFlags & 0x61L) != 0L) {

            this.fourthButton.setEnabled(fourthButtonEnabled);
        }
        if ((dirtyFlags & 0x45L) != 0L) {

            // TextViewBindingAdapter.setText skips identical text, so echoing back what the user
            // just typed leaves the field alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.coordinateInput, userText);
        }
        if ((dirtyFlags & 0x49L) != 0L) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.securityKeyInput, keyText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onModelFieldChanged((ValidatedField) object, fieldId);
        }
        return false;
    }

    /**
     * Maps presenter property ids to bits: 0 means all properties and sets 0x1, while 72, 65, 53
     * and 119 set 0x4, 0x8, 0x10 and 0x20, refreshing user text, key text, negativeButton enabled
     * and fourthButton enabled. Any other id returns false and triggers no rebind.
     */
    private boolean onModelFieldChanged(ValidatedField ValidatedFieldField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 72) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 65) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId == 53) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        } else if (fieldId == 119) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }


    @Override
    public final void onItemClick(int position, View callbackArg1) {


        switch (position) {
            case 1: {
                // localize variables for thread safety
                ViewBinder clickHandler = mClickHandler;
                // is clickHandler not null?
                boolean ifnullreturn = clickHandler != null;
                if (ifnullreturn) {
                    // clickHandler bind
                    clickHandler.bind(callbackArg1, null);

                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ViewBinder clickHandler = mClickHandler;
                // is clickHandler not null?
                boolean ifnullreturn = clickHandler != null;
                if (ifnullreturn) {
                    // clickHandler bind
                    clickHandler.bind(callbackArg1, null);

                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                ViewBinder clickHandler = mClickHandler;
                // is clickHandler not null?
                boolean ifnullreturn = clickHandler != null;
                if (ifnullreturn) {
                    // clickHandler bind
                    clickHandler.bind(callbackArg1, null);

                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                ViewBinder clickHandler = mClickHandler;
                // is clickHandler not null?
                boolean ifnullreturn = clickHandler != null;
                if (ifnullreturn) {
                    // clickHandler bind
                    clickHandler.bind(callbackArg1, null);

                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                ViewBinder clickHandler = mClickHandler;
                // is clickHandler not null?
                boolean ifnullreturn = clickHandler != null;
                if (ifnullreturn) {
                    // clickHandler bind
                    clickHandler.bind(callbackArg1, null);

                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                ViewBinder clickHandler = mClickHandler;
                // is clickHandler not null?
                boolean ifnullreturn = clickHandler != null;
                if (ifnullreturn) {
                    // clickHandler bind
                    clickHandler.bind(callbackArg1, null);

                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                ViewBinder clickHandler = mClickHandler;
                // is clickHandler not null?
                boolean ifnullreturn = clickHandler != null;
                if (ifnullreturn) {
                    // clickHandler bind
                    clickHandler.bind(callbackArg1, null);

                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                ViewBinder clickHandler = mClickHandler;
                // is clickHandler not null?
                boolean ifnullreturn = clickHandler != null;
                if (ifnullreturn) {
                    // clickHandler bind
                    clickHandler.bind(callbackArg1, null);

                }
                break;
            }
        }
    }

    /**
     * Forwards every text change in securityKeyInput to the presenter's key handler.
     */
    public static class KeyTextWatcher implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {

        private ValidatedField model;

        /**
         * Returning null for a null presenter means executeBindings attaches no watcher, so an
         * attached watcher always has a non-null model at the time it is attached.
         */
        public KeyTextWatcher bind(ValidatedField presenter) {
            model = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            model.onKeyTextChanged(sequence, start, before, count);
        }
    }

    /**
     * Same pattern for coordinateInput, forwarding each change to the presenter's user handler.
     */
    public static class UserTextWatcher implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {

        private ValidatedField model;

        public UserTextWatcher bind(ValidatedField presenter) {
            model = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            model.onUserTextChanged(sequence, start, before, count);
        }
    }

}
