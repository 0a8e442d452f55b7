/*
 * Binds a dialog layout with one button to AlertDialogFragment.DialogArguments and a ViewBinder
 * click handler. Each setter stores its value, sets a dirty bit under the object lock and requests
 * a rebind. executeBindings then fills the icon, message, detail and footer views, passes the
 * arguments and handler to the included dialog_title binding, and attaches one
 * PositionClickListener whose clicks reach onItemClick.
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

public class DialogSecurityKeyOneButtonBinding extends AbstractButtonBinding implements PositionClickListener.ItemClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);

  private static final SparseIntArray sViewsWithIds = null;

  static {
    // The dialog_title layout is included inside view slot 1, and its binding occupies slot 7.
    sIncludes.setIncludes(1, new String[] {"dialog_title"}, new int[] {7}, new int[] {R.layout.dialog_title});
  }

  private final LinearLayout buttonBar;

  private final LinearLayout contentLayout;

  private final DialogTitleBinding dialogTitle;

  private final View.OnClickListener mCallback69;

  /**
   * The bits are 0x1 for arguments, 0x2 for the handler and 0x4 for full invalidation. The
   * constructor's invalidateAll replaces the starting value with 4.
   */
  private long mDirtyFlags = -1L;

  public DialogSecurityKeyOneButtonBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private DialogSecurityKeyOneButtonBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        ,(TextView) bindings[3]
        ,(Button) bindings[6]
        ,(ImageView) bindings[2]
        ,(TextView) bindings[4]
        ,(TextView) bindings[5]
        );
    this.title.setTag(null);
    this.button.setTag(null);
    this.icon.setTag(null);
    this.buttonBar = (LinearLayout) bindings[0];
    this.buttonBar.setTag(null);
    this.contentLayout = (LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
    this.dialogTitle = (DialogTitleBinding) bindings[7];
    setContainedBinding(this.dialogTitle);
    this.subtitle.setTag(null);
    this.footer.setTag(null);
    setRootTag(root);
    // The single button uses source id 1, but onItemClick does not look at the id.
    this.mCallback69 = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Both masks used in executeBindings, 0x5 and 0x6, contain bit 0x4, so this value reruns
      // every section, including the listener section.
      mDirtyFlags = 4L;
    }
    this.dialogTitle.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending work in the included title binding also counts.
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
    // Nothing observable is tracked, so field changes never cause a rebind.
    return false;
  }

  @Override
  public void setDialogArguments(AlertDialogFragment.DialogArguments ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 reruns the views and title arguments, but not the button listener.
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(88);
    super.requestRebind();
  }
  @Override
  public void setHandler(ViewBinder Handler) {
    this.listener = Handler;
    synchronized(this) {
      // Bit 0x2 only reaches the title binding through the 0x6 mask. The button reads the handler
      // when clicked.
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(63);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are swapped out under the lock so that a setter racing this pass keeps its bit
      // for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelIcon = false;
    Drawable viewModelIconIcon = null;
    String viewModelMessage = null;
    String viewModelFooter = null;
    AlertDialogFragment.DialogArguments viewModel = this.viewModel;
    ViewBinder handler = this.listener;
    Drawable viewModelIconIconJavaLangIntegerRDrawableIcDialogDraft = null;
    String viewModelButtonPositiveTitle = null;
    String viewModelDetail = null;

    if ((dirtyFlags & 0x5L) != 0) {



        // Null arguments leave every text null and the icon missing, so the fallback drawable is
        // shown.
        if (viewModel != null) {
          // read viewModel.buttonPositiveTitle
          viewModelButtonPositiveTitle = viewModel.getButtonPositiveTitle();
          // read viewModel.icon
          viewModelIconIcon = viewModel.getIcon();
          // read viewModel.message
          viewModelMessage = viewModel.getMessage();
          // read viewModel.footer
          viewModelFooter = viewModel.getFooter();
          // read viewModel.detail
          viewModelDetail = viewModel.getDetail();
        }
        viewModelIcon = viewModelIconIcon != null;
      if ((dirtyFlags & 0x5L) != 0) {
        if(viewModelIcon) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {
        // A missing icon falls back to the ic_dialog_draft resource instead of clearing the image.
        if (viewModelIcon) {
          // read viewModel.icon
          viewModelIconIconJavaLangIntegerRDrawableIcDialogDraft = viewModelIconIcon;
        }
        else {
          // read @drawable/ic_dialog_draft
          viewModelIconIconJavaLangIntegerRDrawableIcDialogDraft = ViewDataBinding.getDrawableFromResource(this.icon, R.drawable.ic_dialog_draft);
        }
    }
    // batch finished
    if ((dirtyFlags & 0x5L) != 0) {

      this.dialogTitle.setDialogArguments(viewModel);
        ImageViewBindingAdapter.setImageDrawable(this.icon, viewModelIconIconJavaLangIntegerRDrawableIcDialogDraft);
        TextViewBindingAdapter.setText(this.title, viewModelMessage);
        TextViewBindingAdapter.setText(this.button, viewModelButtonPositiveTitle);
        // The subtitle view shows the detail text and the title view shows the message.
        TextViewBindingAdapter.setText(this.subtitle, viewModelDetail);
        TextViewBindingAdapter.setText(this.footer, viewModelFooter);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // The listener object is fixed, so it is attached only on a full invalidation.
      this.button.setOnClickListener(mCallback69);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      this.dialogTitle.setClickHandler(handler);
    }
    // Brings the included title binding up to date in the same pass.
    ViewDataBinding.executeBindingsOn(this.dialogTitle);
  }
  @Override
  public final void onItemClick(int sourceId , View callbackArg_0) {
    boolean handlerJavaLangObjectNull = false;
    ViewBinder handler = this.listener;

    // every source id is routed to the handler
    handlerJavaLangObjectNull = (handler) != (null);
    if (handlerJavaLangObjectNull) {

      // callback
      handler.bind(callbackArg_0, null);
    }
  }
}
