/*
 * Binds a two-button removal dialog: an icon, a message, and accept and cancel buttons filled from
 * a DialogArguments model, with clicks forwarded to a ViewBinder. Each setter stores its variable,
 * sets a dirty bit and requests a rebind. executeBindings later copies and clears the bits under
 * the lock and updates only the views those bits cover. Both buttons share one callback path and
 * are told apart by position, and the ViewBinder is read at click time rather than bound to views.
 */
package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

public class DialogRemoveContactBinding extends BaseTwoButtonBinding implements PositionClickListener.ItemClickCallback {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds;

  static {
    // With no id map, mapBindings fills the five slots only from the layout's binding tags.
    viewsWithIds =  null;
  }
  // views
  @NonNull
  private final android.widget.LinearLayout layout;
  // variables
  private final View.OnClickListener mCallback2;
  private final View.OnClickListener mCallback1;
  private long dirtyFlags = -1L;

  public DialogRemoveContactBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }
  private DialogRemoveContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[3]
        , (android.widget.ImageView) bindings[1]
        );
    this.titleView.setTag(null);
    this.acceptButton.setTag(null);
    this.cancelButton.setTag(null);
    this.iconView.setTag(null);
    this.layout = (android.widget.LinearLayout) bindings[0];
    this.layout.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new PositionClickListener(this, 2);
    // Position 2 is attached to the accept button and position 1 to the cancel button in
    // executeBindings, and both report to onItemClick.
    mCallback1 = new PositionClickListener(this, 1);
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
      // Bit 0x4 means everything: executeBindings tests it directly for the listeners, and through
      // the 0x5 mask for the texts and the icon as well.
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  public void setDialogArguments(@Nullable es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment.DialogArguments buttonModel) {
    this.buttonModel = buttonModel;
    synchronized(this) {
      // Bit 0x1 marks the DialogArguments model as changed and falls inside the 0x5 mask.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(88);
    super.requestRebind();
  }
  @Override
  public void setButtonModel(@Nullable es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
      // No mask in executeBindings tests bit 0x2. The ViewBinder stored here takes effect through
      // onItemClick, which reads the field on every click.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(63);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots the bits and resets them under the lock, so a setter that runs during this pass
      // sets fresh bits and triggers another rebind instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String buttonModelAcceptButtonText = null;
    es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment.DialogArguments buttonModel = this.buttonModel;
    java.lang.String buttonModelMessage = null;
    java.lang.String buttonModelCancelButtonText = null;
    android.graphics.drawable.Drawable iconViewAndroidDrawableDrawable = null;
    boolean buttonModelDrawableNull = false;
    android.graphics.drawable.Drawable buttonModelDrawable = null;

    if ((dirtyFlags & 0x5L) != 0) {
      // A null model leaves every text and the drawable null, which blanks all three text views
      // and selects the fallback illustration.
      if (buttonModel != null) {
        // read buttonModel.acceptButtonText
        buttonModelAcceptButtonText = buttonModel.getAcceptButtonText();
        // read buttonModel.drawable
        buttonModelDrawable = buttonModel.getDrawable2();
        // read buttonModel.message
        buttonModelMessage = buttonModel.getMessage();
        // read buttonModel.cancelButtonText
        buttonModelCancelButtonText = buttonModel.getCancelButtonText();
      }


      // True when the model supplied a drawable. For example, if getDrawable2 returns null, this
      // is false and R.drawable.illu_alert is used.
      buttonModelDrawableNull = (buttonModelDrawable) != (null);
      if ((dirtyFlags & 0x5L) != 0) {
        if (buttonModelDrawableNull) {
            // Bits 0x10 and 0x8 record the chosen drawable branch in the local copy only and are
            // not written back to the field.
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {

      // fall back to the default alert illustration when the model has no drawable
      if (buttonModelDrawableNull) {
        iconViewAndroidDrawableDrawable = buttonModelDrawable;
      }
      else {
        iconViewAndroidDrawableDrawable = ViewDataBinding.getDrawableFromResource(iconView, R.drawable.illu_alert);
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {

      TextViewBindingAdapter.setText(this.titleView, buttonModelMessage);
      TextViewBindingAdapter.setText(this.acceptButton, buttonModelAcceptButtonText);
      TextViewBindingAdapter.setText(this.cancelButton, buttonModelCancelButtonText);
      ImageViewBindingAdapter.setImageDrawable(this.iconView, iconViewAndroidDrawableDrawable);
    }
    // Listeners are attached only when bit 0x4 is set, and the constructor's invalidateAll call
    // ensures that for the first pass.
    if ((dirtyFlags & 0x4L) != 0) {

      this.acceptButton.setOnClickListener(mCallback2);
      this.cancelButton.setOnClickListener(mCallback1);
    }
  }
  // callback impls
  @Override
  public final void onItemClick(int position, View view) {
    // localize variables for thread safety
    // clickListener
    es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickListener = this.clickListener;
    // clickListener != null
    boolean clickListenerJavaLangObjectNull = false;



    // Both positions call bind with the clicked view and null, so the ViewBinder can tell accept
    // from cancel only by the view it receives.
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
    }
  }
}
