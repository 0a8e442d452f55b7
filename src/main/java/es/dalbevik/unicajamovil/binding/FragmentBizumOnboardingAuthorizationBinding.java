package es.dalbevik.unicajamovil.binding;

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

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.activeuser.ActiveUserFormModel;
import es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText;

/**
 * Binds an observed ActiveUserFormModel. Dirty bits: 0x1 whole model, 0x2 first text, 0x4 second
 * text, 0x8 button state, 0x10 full rebind; 0x20 to 0x100 only record visibility branches.
 */
public class FragmentBizumOnboardingAuthorizationBinding extends ActiveUserOnboardingBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views without binding expressions; with slots 0 to 7 they fill the 18 slots passed to
   * mapBindings.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header, 8);
    sViewsWithIds.put(R.id.imageView, 9);
    sViewsWithIds.put(es.obvatro.mpa.R.id.scrollView, 10);
    sViewsWithIds.put(R.id.txtBeneficiaryExplanation, 11);
    sViewsWithIds.put(R.id.coordinateButton, 12);
    sViewsWithIds.put(R.id.btSecurityKeyProblem, 13);
    sViewsWithIds.put(R.id.sendSecurityKeyLayout, 14);
    sViewsWithIds.put(R.id.btSendNewSecurityKey, 15);
    sViewsWithIds.put(R.id.btnSignaturePhone1, 16);
    sViewsWithIds.put(R.id.btnSignaturePhone2, 17);
  }

  private FragmentBizumOnboardingAuthorizationBinding.FirstPhoneTextWatcher firstWatcher;

  private FragmentBizumOnboardingAuthorizationBinding.SecondPhoneTextWatcher secondWatcher;

  private final LinearLayout rootLayout;

  private final TextView subtitleView;

  private final TextView titleView;

  private long mDirtyFlags = -1L;

  public FragmentBizumOnboardingAuthorizationBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private FragmentBizumOnboardingAuthorizationBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1: slot 0 is used to observe the view model.
    super(bindingComponent, root, 1
        ,(ToggleButton) bindings[13]
        ,(Button) bindings[15]
        ,(Button) bindings[7]
        ,(TextView) bindings[16]
        ,(TextView) bindings[17]
        ,(ImageButton) bindings[12]
        ,(LinearLayout) bindings[1]
        ,(UnicajaBancoEditText) bindings[3]
        ,(EditText) bindings[5]
        ,(FrameLayout) bindings[8]
        ,(ImageView) bindings[9]
        ,(NestedScrollView) bindings[10]
        ,(LinearLayout) bindings[4]
        ,(LinearLayout) bindings[14]
        ,(TextView) bindings[11]
        );
    this.button.setTag(null);
    this.formContainer.setTag(null);
    this.inputField.setTag(null);
    this.hintField.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView = (TextView) bindings[2];
    this.titleView.setTag(null);
    this.subtitleView = (TextView) bindings[6];
    this.subtitleView.setTag(null);
    this.firstContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 is in every mask used in executeBindings (0x11, 0x13, 0x15, 0x19), so everything is
      // reapplied.
      mDirtyFlags = 16L;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onActiveUserChanged((ActiveUserFormModel) object, fieldId);
    }
    return false;
  }
  private boolean onActiveUserChanged(ActiveUserFormModel ActiveUserFormModel, int fieldId) {
    // Field id 0 means the whole model changed and sets 0x1, which every mask includes; the other
    // ids refresh one value each, e.g. id 72 sets 0x2 and only the 0x13 block with the first text
    // runs.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 72) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 65) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 121) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    // Any other property change is ignored and causes no rebind.
    return false;
  }

  @Override
  public void setViewModel(ActiveUserFormModel ViewModel) {
    // Registering in slot 0 makes the binding listen to this model and stop listening to the
    // previous one, so old models no longer mark it dirty.
    updateRegistration(0, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(132);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ActiveUserFormModel viewModel = this.viewModel;
    boolean viewModelButtonEnabled = false;
    FirstPhoneTextWatcher hintFieldWatcher = null;
    SecondPhoneTextWatcher inputFieldWatcher = null;
    int viewModelFormVisibleViewVISIBLEViewGONE = 0;
    int viewModelFirstInputLength = 0;
    String viewModelFirstText = null;
    int viewModelFirstContainerVisibleViewVISIBLEViewGONE = 0;
    String viewModelSecondText = null;
    String viewModelSubtitle = null;
    String viewModelTitle = null;
    int viewModelSecondInputLength = 0;

    // 0x1f covers every dirty bit; with none set, no model value is read.
    if ((dirtyFlags & 0x1fL) != 0) {
      if ((dirtyFlags & 0x11L) != 0) {
        boolean viewModelFormVisible = false;
        java.lang.Integer viewModelFirstInputLengthBoxed = null;
        boolean viewModelFirstContainerVisible = false;
        java.lang.Integer viewModelSecondInputLengthBoxed = null;

        // With a null model nothing is read: visibilities become GONE, lengths 0, and both
        // watchers stay null.
        if (viewModel != null) {
          viewModelFormVisible = viewModel.isFormVisible();
          viewModelFirstInputLengthBoxed = viewModel.getFirstInputLength();
          viewModelFirstContainerVisible = viewModel.isFirstContainerVisible();
          // the watchers are created once and rebound to the current model
          if (firstWatcher == null) {
            firstWatcher = new FirstPhoneTextWatcher();
          }
          hintFieldWatcher = firstWatcher.bind(viewModel);
          viewModelSecondInputLengthBoxed = viewModel.getSecondInputLength();
          viewModelSubtitle = viewModel.getSubtitle();
          viewModelTitle = viewModel.getTitle();
          if (secondWatcher == null) {
            secondWatcher = new SecondPhoneTextWatcher();
          }
          inputFieldWatcher = secondWatcher.bind(viewModel);
        }
        if ((dirtyFlags & 0x11L) != 0) {
          if(viewModelFormVisible) {
              dirtyFlags |= 0x100L;
          }
          else {
              dirtyFlags |= 0x80L;
          }
        }
        if ((dirtyFlags & 0x11L) != 0) {
          if(viewModelFirstContainerVisible) {
              dirtyFlags |= 0x40L;
          }
          else {
              dirtyFlags |= 0x20L;
          }
        }
        viewModelFormVisibleViewVISIBLEViewGONE = ((viewModelFormVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // safeUnbox turns a null length into 0.
        viewModelFirstInputLength = ViewDataBinding.safeUnbox(viewModelFirstInputLengthBoxed);
        viewModelFirstContainerVisibleViewVISIBLEViewGONE = ((viewModelFirstContainerVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        viewModelSecondInputLength = ViewDataBinding.safeUnbox(viewModelSecondInputLengthBoxed);
      }
      if ((dirtyFlags & 0x15L) != 0 && viewModel != null) {
        viewModelSecondText = viewModel.getSecondText();
      }
      if ((dirtyFlags & 0x19L) != 0) {
        if (viewModel != null) {
          viewModelButtonEnabled = viewModel.isButtonEnabled();
        }
        viewModelButtonEnabled = ViewDataBinding.safeUnbox(viewModelButtonEnabled);
      }
      if ((dirtyFlags & 0x13L) != 0 && viewModel != null) {
        viewModelFirstText = viewModel.getFirstText();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x19L) != 0) {

        this.button.setEnabled(viewModelButtonEnabled);
    }
    if ((dirtyFlags & 0x11L) != 0) {

        this.formContainer.setVisibility(viewModelFormVisibleViewVISIBLEViewGONE);
        // Lengths and watchers are reapplied only on a model swap or a full rebind, not on single
        // property changes.
        TextViewBindingAdapter.setMaxLength(this.inputField, viewModelFirstInputLength);
        // inputField gets the SecondPhoneTextWatcher, which reports through onFirstTextChanged,
        // matching inputField showing the first text.
        TextViewBindingAdapter.setTextWatcher(this.inputField, null, inputFieldWatcher, null, null);
        TextViewBindingAdapter.setMaxLength(this.hintField, viewModelSecondInputLength);
        // Likewise hintField, which shows the second text, reports through onSecondTextChanged.
        TextViewBindingAdapter.setTextWatcher(this.hintField, null, hintFieldWatcher, null, null);
        TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
        TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitle);
      this.firstContainer.setVisibility(viewModelFirstContainerVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x13L) != 0) {

        TextViewBindingAdapter.setText(this.inputField, viewModelFirstText);
    }
    if ((dirtyFlags & 0x15L) != 0) {

        TextViewBindingAdapter.setText(this.hintField, viewModelSecondText);
    }
  }

  public static class SecondPhoneTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        private ActiveUserFormModel activeUser;

        public SecondPhoneTextWatcher bind(ActiveUserFormModel activeUser) {
            this.activeUser = activeUser;
            // Returns null for a null model, so a null watcher is passed on to the field.
            return activeUser == null ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            activeUser.onFirstTextChanged(s, start, before, count);
        }

    }

  public static class FirstPhoneTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        private ActiveUserFormModel activeUser;

        public FirstPhoneTextWatcher bind(ActiveUserFormModel activeUser) {
            this.activeUser = activeUser;
            return activeUser == null ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            activeUser.onSecondTextChanged(s, start, before, count);
        }

    }
}
