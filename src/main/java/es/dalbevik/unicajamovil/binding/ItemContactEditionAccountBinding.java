package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.transfer.model.Recipient;

/**
 * Abstract binding for a list row with title, subtitle, icon, action button and container;
 * subclasses store the binder, the Recipient and the badge count.
 */
public abstract class ItemContactEditionAccountBinding extends ViewDataBinding {
  public final AppCompatTextView titleView;

  public final ImageView iconView;

  public final ImageButton actionButton;

  public final AppCompatTextView subtitleView;

  public final LinearLayoutCompat container;

  protected ViewBinder listener;

  protected Recipient contact;

  /**
   * Boxed, so a badge count can be absent (null) as well as zero.
   */
  protected Integer badgeCount;

  protected ItemContactEditionAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleView, ImageView iconView, ImageButton actionButton,
      AppCompatTextView subtitleView, LinearLayoutCompat container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.iconView = iconView;
    this.actionButton = actionButton;
    this.subtitleView = subtitleView;
    this.container = container;
  }

  public abstract void setViewModel(ViewBinder viewModel);

  public abstract void setItemModel(Recipient itemModel);

  public abstract void setBadgeCount(Integer badgeCount);
}
