/*
 * Declares view references and two variables for a layout with an amount input, favorite controls,
 * numbered action buttons, summary and signers lists, and status texts. A subclass maps the views,
 * then receives a ViewBinder through setClickListener and a TransferFormState through setModel.
 * The protected presenter and receipt fields give that subclass a place to keep these values for
 * its bindings.
 */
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

public abstract class DocumentListBinding extends ViewDataBinding {
  public final Button actionButton;

  public final LinearLayout amountInputLayout;

  public final AppCompatEditText amountInput;

  public final AppCompatButton favoriteButton;

  public final LinearLayout favoriteLayout;

  public final AppCompatButton buttonFive;

  public final RecyclerView summaryList;

  public final RecyclerView signersList;

  public final AppCompatButton buttonTwo;

  public final NestedScrollView scrollView;

  public final AppCompatButton buttonOne;

  public final AppCompatButton buttonFour;

  public final LinearLayout infoLayout;

  public final TextView noticeText;

  public final TextView suffixLayout;

  public final TextView statusView;

  /**
   * Null until a subclass assigns it; this base class never reads it.
   */
  protected ViewBinder presenter;

  protected TransferFormState receipt;

  /**
   * Arguments are bound by position. Of the 23 views, 16 are stored, and the all-options, content
   * and filter layouts, the search icon, the PDFView, the separator line and the back arrow are
   * dropped. Neighbouring parameters of the same type, such as the AppCompatButton and
   * RecyclerView runs, compile even when swapped and would store the wrong view.
   */
  protected DocumentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, LinearLayout amountInputLayout, AppCompatEditText amountInput,
      AppCompatButton favoriteButton, LinearLayout favoriteLayout, AppCompatButton buttonFive,
      LinearLayout allOptionsLayout, LinearLayout contentLayout, ImageView searchIcon,
      PDFView pdfView, RecyclerView summaryList, RecyclerView signersList,
      AppCompatButton buttonTwo, NestedScrollView scrollView, LinearLayout filterLayout,
      AppCompatButton buttonOne, AppCompatButton buttonFour, LinearLayout infoLayout,
      TextView noticeText, TextView suffixLayout, TextView statusView, View separatorLine,
      ImageView backArrow) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.amountInputLayout = amountInputLayout;
    this.amountInput = amountInput;
    this.favoriteButton = favoriteButton;
    this.favoriteLayout = favoriteLayout;
    this.buttonFive = buttonFive;
    this.summaryList = summaryList;
    this.signersList = signersList;
    this.buttonTwo = buttonTwo;
    this.scrollView = scrollView;
    this.buttonOne = buttonOne;
    this.buttonFour = buttonFour;
    this.infoLayout = infoLayout;
    this.noticeText = noticeText;
    this.suffixLayout = suffixLayout;
    this.statusView = statusView;
  }

  /**
   * Abstract: the subclass decides how a new presenter or model is stored and when the views are
   * rebound.
   */
  public abstract void setClickListener(ViewBinder presenter);

  public abstract void setModel(TransferFormState receipt);
}
