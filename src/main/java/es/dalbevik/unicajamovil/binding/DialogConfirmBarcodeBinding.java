/*
 * Binds a confirmation dialog layout made of a root, an inner layout holding an included title
 * layout, a message text, an icon and confirm and cancel buttons. Each setter stores its value in
 * an inherited field, sets a dirty bit and requests a rebind. executeBindings then copies the
 * dialog arguments' texts and drawable onto the views and passes both stored values to the
 * included title binding. Button clicks come back through onItemClick with a source id and go to
 * the stored binder's bind method.
 */
package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment.DialogArguments;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

public class DialogConfirmBarcodeBinding extends ActionDialogBinding implements
    PositionClickListener.ItemClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Seven slots are mapped; the include entry places the dialog_title layout inside view 1 and
    // puts its binding in slot 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(1, new String[] {"dialog_title"}, new int[] {6},
        new int[] {R.layout.dialog_title});
    // No views are found by plain id, so every bound view comes from the tagged slots filled by
    // mapBindings.
    sViewsWithIds = null;
  }

  private final android.widget.LinearLayout mboundView0;

  private final android.widget.LinearLayout mboundView1;

  private final View.OnClickListener mOnClickListener2;

  private final View.OnClickListener mOnClickListener1;

  private final DialogTitleBinding mDialogTitle;

  /**
   * Dirty bits are 0x1 for new dialog arguments, 0x2 for a new binder and 0x4 for a full
   * invalidation; starting at -1 marks everything dirty until the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public DialogConfirmBarcodeBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes,
        sViewsWithIds));
  }

  private DialogConfirmBarcodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[3],
        (android.widget.Button) bindings[4], (android.widget.Button) bindings[5],
        (android.widget.ImageView) bindings[2]);
    // Once a view is held in a field, the tag that mapBindings used to find it is cleared.
    this.titleView.setTag(null);
    this.confirmButton.setTag(null);
    this.cancelButton.setTag(null);
    this.iconView.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mDialogTitle = (DialogTitleBinding) bindings[6];
    // Registering the included title binding lets its rebinds be driven from this binding.
    setContainedBinding(this.mDialogTitle);
    setRootTag(root);
    // listeners
    this.mOnClickListener2 = new PositionClickListener(this, 2);
    this.mOnClickListener1 = new PositionClickListener(this, 1);
    // invalidate all to refresh interface
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Changes still waiting in the included title also count as pending work here.
    if (mDialogTitle.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x4 overlaps both the 0x5 and 0x6 masks in executeBindings, so a full invalidation
      // rewires the listeners, refreshes all texts and the icon, and passes both stored values to
      // the title binding.
      mDirtyFlags = 0x4;
    }
    this.mDialogTitle.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so a field change never causes a rebind.
    return false;
  }

  @Override
  public void setDialogArguments(DialogArguments DialogArguments) {
    this.listener = DialogArguments;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(88);
    super.requestRebind();
  }

  @Override
  public void setListener(ViewBinder presenter) {
    this.presenter = presenter;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(63);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The flags are read and cleared under the lock, so a setter that runs during this pass
      // marks a later pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DialogArguments dialog = this.listener;
    ViewBinder listener = this.presenter;

    boolean dialogDrawableVarIsImage = false;
    java.lang.String dialogMessageOfTitle = null;
    java.lang.String dialogAcceptButtonText = null;
    android.graphics.drawable.Drawable dialogDrawable = null;
    java.lang.String dialogCancelButtonText = null;
    android.graphics.drawable.Drawable iconViewDialogGetDrawableBooleanTrue = null;

    // Mask 0x5 covers new arguments or a full invalidation; when the arguments are null, every
    // text stays null and the icon falls back to the default.
    if ((dirtyFlags & 0x5L) != 0) {

      if (dialog != null) {
        // read dialog.acceptButtonText
        dialogAcceptButtonText = dialog.getAcceptButtonText();
        // read dialog.drawable2
        dialogDrawable = dialog.getDrawable2();
        // read dialog.message
        dialogMessageOfTitle = dialog.getMessage();
        // read dialog.cancelButtonText
        dialogCancelButtonText = dialog.getCancelButtonText();
      }
      // read dialog.drawable2 != null
      dialogDrawableVarIsImage = (dialogDrawable) != (null);
      if ((dirtyFlags & 0x5L) != 0) {
        if (dialogDrawableVarIsImage) {
          dirtyFlags |= 0x10L;
        } else {
          dirtyFlags |= 0x8L;
        }
      }
    }

    // For example, arguments whose drawable2 is null make the icon show ic_dialog_draft, loaded
    // from resources through the icon view.
    if ((dirtyFlags & 0x5L) != 0) {

      // read dialog.drawable2 != null ? dialog.drawable2 : iconView.getDrawable(R.drawable.ic_dialog_draft)
      iconViewDialogGetDrawableBooleanTrue = dialogDrawableVarIsImage ? dialogDrawable
          : ViewDataBinding.getDrawableFromResource(iconView, R.drawable.ic_dialog_draft);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      this.confirmButton.setOnClickListener(mOnClickListener1);
      this.cancelButton.setOnClickListener(mOnClickListener2);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.titleView, dialogMessageOfTitle);
      TextViewBindingAdapter.setText(this.confirmButton, dialogAcceptButtonText);
      TextViewBindingAdapter.setText(this.cancelButton, dialogCancelButtonText);
      ImageViewBindingAdapter.setImageDrawable(this.iconView,
          iconViewDialogGetDrawableBooleanTrue);
      // The arguments go to the title binding even when they are null.
      this.mDialogTitle.setDialogArguments(dialog);
    }
    // Mask 0x6 covers a new binder or a full invalidation.
    if ((dirtyFlags & 0x6L) != 0) {
      this.mDialogTitle.setClickHandler(listener);
    }
    // The title binding's pending changes run now, so it updates in the same pass as this one.
    ViewDataBinding.executeBindingsOn(this.mDialogTitle);
  }

  // Listener Stub Implementations
  @Override
  public final void onItemClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    final ViewBinder presenterListener = presenter;
    // listener != null
    boolean listenerJavaLangObjectNull = false;

    // Both buttons call bind with the clicked view and a null second argument; with no binder set,
    // or with any other id, a click does nothing.
    switch (sourceId) {
      case 1: {
        listenerJavaLangObjectNull = (presenterListener) != (null);
        if (listenerJavaLangObjectNull) {
          presenterListener.bind(callbackArg_0, null);
        }
        break;
      }
      case 2: {
        listenerJavaLangObjectNull = (presenterListener) != (null);
        if (listenerJavaLangObjectNull) {
          presenterListener.bind(callbackArg_0, null);
        }
        break;
      }
    }
  }
}
