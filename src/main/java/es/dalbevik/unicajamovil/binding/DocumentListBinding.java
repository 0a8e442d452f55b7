package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.transfer.view.TransferFormState;

/**
 * Abstract base for a searchable, filterable document list with next and back paging. Some views
 * are passed in but not kept: allOptionsLayout, contentLayout, searchIcon, pdfView, filterLayout,
 * separatorLine and backArrow.
 */
public abstract class DocumentListBinding extends ViewDataBinding {
  public final Button exitButton;

  public final LinearLayout searchLayout;

  public final AppCompatEditText searchInput;

  public final AppCompatButton searchButton;

  public final LinearLayout emptyLayout;

  public final AppCompatButton clearButton;

  public final RecyclerView documentList;

  public final RecyclerView filterList;

  public final AppCompatButton applyButton;

  public final NestedScrollView scrollView;

  public final AppCompatButton nextButton;

  public final AppCompatButton backButton;

  public final LinearLayout footerLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView countText;

  protected ViewBinder listener;

  /**
   * Its type is TransferFormState. It stays null until setViewModel is called.
   */
  protected TransferFormState viewModel;

  /**
   * Arguments are matched by position. Adjacent AppCompatButton, LinearLayout and TextView
   * parameters share types, so a misordered call still compiles but binds the wrong view.
   */
  protected DocumentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button exitButton, LinearLayout searchLayout, AppCompatEditText searchInput,
      AppCompatButton searchButton, LinearLayout emptyLayout, AppCompatButton clearButton,
      LinearLayout allOptionsLayout, LinearLayout contentLayout, ImageView searchIcon,
      PDFView pdfView, RecyclerView documentList, RecyclerView filterList,
      AppCompatButton applyButton, NestedScrollView scrollView, LinearLayout filterLayout,
      AppCompatButton nextButton, AppCompatButton backButton, LinearLayout footerLayout,
      TextView titleText, TextView subtitleText, TextView countText, View separatorLine,
      ImageView backArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exitButton = exitButton;
    this.searchLayout = searchLayout;
    this.searchInput = searchInput;
    this.searchButton = searchButton;
    this.emptyLayout = emptyLayout;
    this.clearButton = clearButton;
    this.documentList = documentList;
    this.filterList = filterList;
    this.applyButton = applyButton;
    this.scrollView = scrollView;
    this.nextButton = nextButton;
    this.backButton = backButton;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
  }

  public abstract void setListener(ViewBinder listener);

  public abstract void setViewModel(TransferFormState viewModel);
}
