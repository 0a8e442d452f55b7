/*
 * Base for a row of three text views, title, code and description, bound to one ExtraInfo through
 * setRowData.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.model.ExtraInfo;

public abstract class ReceiptBinding extends ViewDataBinding {
  public final AppCompatTextView title;

  public final AppCompatTextView code;

  public final AppCompatTextView description;

  protected ExtraInfo mRowData;

  /**
   * All three views share one type, so the subclass must pass them in exactly this order.
   */
  protected ReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView title, AppCompatTextView code, AppCompatTextView description) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.code = code;
    this.description = description;
  }

  public abstract void setRowData(ExtraInfo rowData);
}
