/*
 * Base for a dialog layout with a title text, a confirm button and an icon, plus a ViewBinder
 * listener and dialog arguments as variables. In DialogErrorBinding, which extends it,
 * setDialogState stores the listener in mListener and setDialogArguments stores the arguments in
 * mDialogState. Its executeBindings reads both fields.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment;

public abstract class ForgetPasswordBinding extends ViewDataBinding {
  public final AppCompatTextView mTitle;

  public final Button mConfirmButton;

  public final ImageView mIcon;

  protected ViewBinder mListener;

  protected AlertDialogFragment.DialogArguments mDialogState;

  protected ForgetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView mTitle, Button mConfirmButton, ImageView mIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mTitle = mTitle;
    this.mConfirmButton = mConfirmButton;
    this.mIcon = mIcon;
  }

  public abstract void setDialogState(ViewBinder listener);

  public abstract void setDialogArguments(AlertDialogFragment.DialogArguments dialogState);
}
