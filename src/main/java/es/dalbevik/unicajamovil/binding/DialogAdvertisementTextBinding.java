/*
 * Binds a dialog layout with two buttons to AlertDialogFragment.DialogArguments and a ViewBinder
 * click handler. Each setter stores its value in an inherited field, sets a dirty bit and requests
 * a rebind. executeBindings then copies the texts and icon onto the views, passes the arguments
 * and handler to the included dialog_title binding, and attaches PositionClickListener instances
 * that route clicks back into onItemClick. The setters and the binding pass share the dirty flags,
 * which are guarded by the object lock.
 */
package es.dalbevik.unicajamovil.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment;

public class DialogAdvertisementTextBinding extends AbstractTwoButtonBinding implements PositionClickListener.ItemClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);

  private static final SparseIntArray sViewsWithIds = null;

  static {
    // The included dialog_title layout sits inside view slot 1, and its binding is stored in slot
    // 7 of the eight mapped slots.
    sIncludes.setIncludes(1, new String[] {"dialog_title"}, new int[] {7}, new int[] {R.layout.dialog_title});
  }

  private final LinearLayout buttonBar;

  private final LinearLayout contentLayout;

  private final DialogTitleBinding dialogTitle;

  private final View.OnClickListener mCallback66;

  private final View.OnClickListener mCallback67;

  /**
   * Bit 0x1 marks new dialog arguments, 0x2 a new handler and 0x4 a full invalidation. The
   * constructor's invalidateAll replaces this starting value with 4 before any bind runs.
   */
  private long mDirtyFlags = -1L;

  public DialogAdvertisementTextBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private DialogAdvertisementTextBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        ,(TextView) bindings[4]
        ,(Button) bindings[6]
        ,(Button) bindings[5]
        ,(ImageView) bindings[3]
        ,(TextView) bindings[2]
        );
    this.title.setTag(null);
    this.positiveButton.setTag(null);
    this.negativeButton.setTag(null);
    this.icon.setTag(null);
    this.buttonBar = (LinearLayout) bindings[0];
    this.buttonBar.setTag(null);
    this.contentLayout = (LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
    this.dialogTitle = (DialogTitleBinding) bindings[7];
    setContainedBinding(this.dialogTitle);
    this.subtitle.setTag(null);
    setRootTag(root);
    // Ids 1 and 2 tell onItemClick which button fired: 1 is the negative button, 2
    // the positive one.
    this.mCallback66 = new PositionClickListener(this, 1);
    this.mCallback67 = new PositionClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning 4 is enough because both masks tested in executeBindings, 0x5 and 0x6, include
      // bit 0x4, so every section runs.
      mDirtyFlags = 4L;
    }
    this.dialogTitle.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Work is pending while this binding or the included title binding still has dirty state.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (this.dialogTitle.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable fields are tracked and a field change never
    // triggers a rebind.
    return false;
  }

  @Override
  public void setDialogArguments(AlertDialogFragment.DialogArguments ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 reruns the text, icon and title-argument section but not the listener section.
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(88);
    super.requestRebind();
  }
  @Override
  public void setHandler(ViewBinder Handler) {
    this.listener = Handler;
    synchronized(this) {
      // Under the 0x6 mask, bit 0x2 only updates the title binding's click handler. The buttons
      // read the handler at click time in onItemClick.
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(63);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing the flags under the lock means a setter called during this pass
      // leaves its bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelButtonPositiveTitle = null;
    String viewModelMessage = null;
    String viewModelButtonNegativeTitle = null;
    String viewModelSubtitle = null;
    int viewModelButtonNegativeTitleLength = 0;
    boolean viewModelButtonNegativeTitleEmpty = false;
    int viewModelButtonNegativeTitleEmptyViewGONEViewVISIBLE = 0;
    AlertDialogFragment.DialogArguments viewModel = this.viewModel;
    Drawable viewModelIcon = null;
    boolean viewModelIconJavaLangObjectNull = false;
    ViewBinder handler = this.listener;
    Drawable viewModelIconIconJavaLangIntegerRDrawableIcNotification = null;

    if ((dirtyFlags & 0x5L) != 0) {



        // With null arguments every string and the icon stay null. The negative button is then
        // hidden and the default drawable is used.
        if (viewModel != null) {
          // read viewModel.buttonPositiveTitle
          viewModelButtonPositiveTitle = viewModel.getAcceptButtonText();
          // read viewModel.message
          viewModelMessage = viewModel.getMessage();
          // read viewModel.buttonNegativeTitle
          viewModelButtonNegativeTitle = viewModel.getCancelButtonText();
          // read viewModel.icon
          viewModelIcon = viewModel.getDrawable2();
          // read viewModel.subtitle
          viewModelSubtitle = viewModel.getSubtitle();
        }
        // A null title leaves the length at 0, so null and "" both give GONE, while "Cancel" has
        // length 6 and gives VISIBLE.
        if (viewModelButtonNegativeTitle != null) {
          viewModelButtonNegativeTitleLength = viewModelButtonNegativeTitle.length();
        }
        viewModelIconJavaLangObjectNull = viewModelIcon != null;
      if ((dirtyFlags & 0x5L) != 0) {
        if(viewModelIconJavaLangObjectNull) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }
        viewModelButtonNegativeTitleEmpty = viewModelButtonNegativeTitleLength == 0;
      if ((dirtyFlags & 0x5L) != 0) {
        if(viewModelButtonNegativeTitleEmpty) {
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x20L;
        }
      }
    // the negative button is hidden while it has no title
    viewModelButtonNegativeTitleEmptyViewGONEViewVISIBLE = ((viewModelButtonNegativeTitleEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0x5L) != 0) {
        // When the arguments have no icon, the ic_notification resource is shown instead of
        // clearing the image.
        if (viewModelIconJavaLangObjectNull) {
          // read viewModel.icon
          viewModelIconIconJavaLangIntegerRDrawableIcNotification = viewModelIcon;
        }
        else {
          // read @drawable/ic_notification
          viewModelIconIconJavaLangIntegerRDrawableIcNotification = ViewDataBinding.getDrawableFromResource(this.icon, R.drawable.ic_notification);
        }
    }
    // batch finished
    if ((dirtyFlags & 0x5L) != 0) {

        // This view shows the message text, while the included dialog_title binding receives the
        // whole arguments object below.
        TextViewBindingAdapter.setText(this.title, viewModelMessage);
        TextViewBindingAdapter.setText(this.positiveButton, viewModelButtonPositiveTitle);
        TextViewBindingAdapter.setText(this.negativeButton, viewModelButtonNegativeTitle);
        this.negativeButton.setVisibility(viewModelButtonNegativeTitleEmptyViewGONEViewVISIBLE);
        ImageViewBindingAdapter.setImageDrawable(this.icon, viewModelIconIconJavaLangIntegerRDrawableIcNotification);
      this.dialogTitle.setDialogArguments(viewModel);
        TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitle);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // The callbacks are fixed objects created in the constructor, so they are attached only on a
      // full invalidation.
      this.positiveButton.setOnClickListener(mCallback67);
      this.negativeButton.setOnClickListener(mCallback66);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      this.dialogTitle.setClickHandler(handler);
    }
    // Runs the included title binding's pending bindings in this same pass.
    ViewDataBinding.executeBindingsOn(this.dialogTitle);
  }
  @Override
  public final void onItemClick(int sourceId , View callbackArg_0) {
    boolean handlerJavaLangObjectNull = false;
    ViewBinder handler = this.listener;



    // Both ids forward the clicked view with a null second argument, so the handler can tell the
    // buttons apart only by the view. Any other id, or a null handler, makes the click do nothing.
    switch(sourceId) {
      case 1: {
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {

          // callback
          handler.bind(callbackArg_0, null);
        }
        break;
      }
      case 2: {
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {

          // callback
          handler.bind(callbackArg_0, null);
        }
        break;
      }
    }
  }
}
