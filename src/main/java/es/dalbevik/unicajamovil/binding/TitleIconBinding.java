/*
 * Abstract binding for a row with an icon, a title and a subtitle view. It holds protected title,
 * badge count and subtitle values, which the three abstract setters take.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TitleIconBinding extends ViewDataBinding{
  public final AppCompatImageView iconView;

  public final AppCompatTextView titleView;

  public final AppCompatTextView subtitleView;

  protected String titleValue;

  /**
   * A boxed Integer, so it can be null when no badge count has been set.
   */
  protected Integer badgeCount;

  protected String subtitleValue;

  protected TitleIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconView, AppCompatTextView titleView,
      AppCompatTextView subtitleView) {
     super(_bindingComponent, _root, _localFieldCount);
      this.iconView = iconView;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
  }

  public abstract void setTitle(String title);

  public abstract void setBadgeCount(Integer badgeCount);

  public abstract void setSubtitle(String subtitle);
}
