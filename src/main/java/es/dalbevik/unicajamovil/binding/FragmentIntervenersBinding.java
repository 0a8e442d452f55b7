package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.components.limitcounter.LimitCounterBindings;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Binds a LimitedInputField and its LimitCounterData to an intervener form. Three clicks go to one
 * ViewBinder.
 */
public class FragmentIntervenersBinding extends BaseEditFormBinding implements PositionClickListener.ItemClickCallback {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.cnslToolbar, 6);
    viewsWithIds.put(R.id.txtFrgTitle, 7);
    viewsWithIds.put(R.id.scrollBodyLayout, 8);
    viewsWithIds.put(R.id.txtIntervener, 9);
    viewsWithIds.put(R.id.flIntervener, 10);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  @NonNull
  private final es.dalbevik.unicajamovil.components.limitcounter.LimitCounterEditText limitCounter;
  // variables
  private final android.view.View.OnClickListener mCallback7;
  private final android.view.View.OnClickListener mCallback8;
  private final android.view.View.OnClickListener mCallback6;
  private long dirtyFlags = -1L;

  public FragmentIntervenersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
  }
  private FragmentIntervenersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the number of observed local fields: slot 0 is formPresenter and slot 1 its limit
    // counter, matching the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (android.widget.Button) bindings[5]
        , (android.widget.ImageButton) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.ScrollView) bindings[8]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        );
    this.submitButton.setTag(null);
    this.showPasswordButton.setTag(null);
    this.passwordInput.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.limitCounter = (es.dalbevik.unicajamovil.components.limitcounter.LimitCounterEditText) bindings[4];
    this.limitCounter.setTag(null);
    this.errorText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback7 = new PositionClickListener(this, 2);
    // Position 1 goes to the show-password button, 2 to the input and 3 to the submit button, as
    // assigned in executeBindings.
    mCallback8 = new PositionClickListener(this, 3);
    mCallback6 = new PositionClickListener(this, 1);
    // rebind dirty flags
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x20 is the full-refresh bit. 0x1 means formPresenter was replaced or fully changed, 0x2
      // the limit counter changed, 0x4 clickListener changed, and 0x8 and 0x10 mark single
      // presenter properties.
      dirtyFlags = 32L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeIntervene((es.dalbevik.unicajamovil.form.item.LimitedInputField) object, fieldId);
      case 1 :
        return onChangeLimitData((es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData) object, fieldId);
    }
    return false;
  }
  /**
   * fieldId 0 means all properties changed, so it sets the same bit as replacing formPresenter.
   * Each other listed id sets only its own bit.
   */
  private boolean onChangeIntervene(es.dalbevik.unicajamovil.form.item.LimitedInputField object, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
      case 102: {
        synchronized(this) {
          dirtyFlags |= 0x8L;
        }
        return true;
      }
      case 61: {
        synchronized(this) {
          dirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeLimitData(es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData object, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setIntervenersInput(@Nullable es.dalbevik.unicajamovil.form.item.LimitedInputField formPresenter) {
    // Registering slot 0 makes later property changes of the new presenter arrive in
    // onFieldChange. The previous presenter stops being observed.
    updateRegistration(0, formPresenter);
    this.formPresenter = formPresenter;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(132);
    super.requestRebind();
  }
  @Override
  public void setClickListener(@Nullable es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(39);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    es.dalbevik.unicajamovil.form.item.LimitedInputField formPresenter = this.formPresenter;
    int limitCounterAndroidVisibilityGone = 0;
    boolean formPresenterIsEnabled = false;
    boolean formPresenterIsEditable = false;
    es.dalbevik.unicajamovil.transfer.model.AccountCharge formPresenterGetModel = null;
    android.graphics.drawable.Drawable passwordInputAndroidDrawableDrawable = null;
    boolean formPresenterMaxLengthGt1 = false;
    int formPresenterMaxLength = 0;
    es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData formPresenterGetLimitCounter = null;
    java.lang.String descriptionText = null;

    // 0x3b covers every bit except 0x4, so a clickListener change alone reads nothing from
    // formPresenter.
    if ((dirtyFlags & 0x3bL) != 0) {

        // 0x31 rereads isEnabled on a presenter replacement, a full refresh, or a change flagged
        // 0x10.
        if (((dirtyFlags & 0x31L) != 0)) {
            if (formPresenter != null) {
                // read formPresenter.isEnabled()
                formPresenterIsEnabled = formPresenter.isEnabled();
            }
        }
        // 0x21 rereads maxLength and isEditable only on a presenter replacement or a full refresh,
        // not on single property changes.
        if (((dirtyFlags & 0x21L) != 0)) {
            if (formPresenter != null) {
                // read formPresenter.maxLength
                formPresenterMaxLength = formPresenter.getMaxLength();
                // read formPresenter.isEditable()
                formPresenterIsEditable = formPresenter.isEditable();
            }
            if ((dirtyFlags & 0x21L) != 0) {
                if (formPresenterIsEditable) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


            // read formPresenter.maxLength > 1
            formPresenterMaxLengthGt1 = (formPresenterMaxLength) > (1);

            // An editable field shows the second description and hides the limit counter. A
            // read-only field shows the first description and leaves visibility at 0, which is
            // VISIBLE.
            if (formPresenterIsEditable) {
                descriptionText = errorText.getResources().getString(R.string.fragment_interveners_txt_description2);
            }
            else {
                descriptionText = errorText.getResources().getString(R.string.fragment_interveners_txt_description);
            }
            if (formPresenterIsEditable) {
                limitCounterAndroidVisibilityGone = 8;
            }
            // Only maxLength above 1 adds the angle-down drawable. For example, maxLength 2 shows
            // it, while 1, 0 or a null presenter gives null.
            if ((dirtyFlags & 0x21L) != 0) {
                if (formPresenterMaxLengthGt1)
                        dirtyFlags |= 0x800L;
                else dirtyFlags |= 0x400L;
            }
            // read formPresenter.maxLength > 1 ? @drawable/va_angle_down_grey : null
            passwordInputAndroidDrawableDrawable = ((formPresenterMaxLengthGt1) ? (ViewDataBinding.getDrawableFromResource(passwordInput, R.drawable.va_angle_down_grey)) : (null));
        }
        if (((dirtyFlags & 0x29L) != 0)) {
            if (formPresenter != null) {
                // read formPresenter.model
                formPresenterGetModel = formPresenter.getModel();
            }
        }
        if (((dirtyFlags & 0x23L) != 0)) {
            if (formPresenter != null) {
                // read formPresenter.limitCounter
                formPresenterGetLimitCounter = formPresenter.getLimitCounter();
            }
            // Re-registering slot 1 moves observation to the current presenter's counter. A null
            // presenter stops that observation.
            updateRegistration(1, formPresenterGetLimitCounter);
        }
    }
    // The listeners read clickListener at click time, so they are attached only on a full refresh.
    if ((dirtyFlags & 0x20L) != 0) {

        this.submitButton.setOnClickListener(mCallback8);
        this.showPasswordButton.setOnClickListener(mCallback6);
        this.passwordInput.setOnClickListener(mCallback7);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        this.submitButton.setEnabled(formPresenterIsEnabled);
    }
    if ((dirtyFlags & 0x21L) != 0) {

        TextViewBindingAdapter.setDrawableEnd(this.passwordInput, passwordInputAndroidDrawableDrawable);
        this.limitCounter.setVisibility(limitCounterAndroidVisibilityGone);
        TextViewBindingAdapter.setText(this.errorText, descriptionText);
    }
    if ((dirtyFlags & 0x29L) != 0) {

        ViewBindings.setAccountInterveners(this.passwordInput, formPresenterGetModel);
    }
    if ((dirtyFlags & 0x23L) != 0) {

        LimitCounterBindings.setCounterData(this.limitCounter, formPresenterGetLimitCounter);
    }
  }
  // callback impls
  @Override
  public final void onItemClick(int position, View view) {
    // localize variables for thread safety
    // clickListener != null
    boolean clickListenerJavaLangObjectNull = false;
    // clickListener
    es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickListener = this.clickListener;



    // Each case hands the clicked view to bind with null data. A null clickListener drops the
    // click.
    switch(position) {
      case 1: {
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




          clickListener.bind(view, null);
        }
        break;
      }
      case 2: {
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




          clickListener.bind(view, null);
        }
        break;
      }
      case 3: {
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




          clickListener.bind(view, null);
        }
        break;
      }
    }
  }
}
