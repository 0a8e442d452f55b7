/*
 * Abstract binding for a large money-sending and filter form with toggles, a calendar, a checkbox,
 * an amount field, radio buttons, a search view and list labels. The constructor receives every
 * view of the layout and keeps 30 of them in public final fields. Extra layouts, groups, plain
 * EditTexts, the RadioGroup, the RecyclerViews and some text views are dropped. Three abstract
 * setters take a ViewBinder, a CountryPrefixItem and a MovementFilter. The getters return the
 * protected fields directly, and two of them return the same field.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.dalbevik.unicajamovil.bizum.ui.distributive.filtermodel.MovementFilter;
import es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.countryprefix.CountryPrefixItem;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.calendar.DalbevikCalendarView;

public abstract class SendMoneyFormBinding extends ViewDataBinding{
  public final ToggleButton toggleOption;

  public final DalbevikCalendarView calendarView;

  public final LinearLayout containerLayout;

  public final CheckBox checkBox;

  public final AppCompatButton primaryButton;

  public final AppCompatImageButton imageButton;

  public final ToggleButton toggleSecond;

  public final LinearLayout footerLayout;

  public final ToggleButton toggleThird;

  public final RelativeLayout headerLayout;

  public final LinearLayout contentLayout;

  public final LinearLayout detailsLayout;

  public final LinearLayout summaryLayout;

  public final LinearLayout actionsLayout;

  public final AppCompatEditText amountEditText;

  public final ImageView startIcon;

  public final ImageView endIcon;

  public final LinearLayout bottomLayout;

  public final ToggleButton toggleFourth;

  public final ToggleButton toggleFifth;

  public final RadioButton radioOne;

  public final RadioButton radioTwo;

  public final RadioButton radioThree;

  public final RelativeLayout chipContainer;

  public final AppCompatButton confirmButton;

  public final SearchView searchView;

  public final AppCompatEditText editText;

  public final TextView textView;

  public final TextView showAllList;

  public final TextView showMore;

  /**
   * Set through setHandler; it stays null until a subclass assigns it.
   */
  protected ViewBinder commonHandler;

  /**
   * Holds a CountryPrefixItem and is returned by both getSendMoneyFormModel and getCommonModel.
   */
  protected CountryPrefixItem sentMoneyViewModel;

  /**
   * Set through setDistributiveModel and returned by getDistributiveModel.
   */
  protected MovementFilter distributiveModel;

  /**
   * Most parameters repeat a type, for example six RelativeLayouts in a row and four
   * RecyclerViews. The subclass call must match this list position by position, because a swap
   * compiles but binds the wrong view.
   */
  protected SendMoneyFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToggleButton toggleOption, LinearLayout floatingContainer, DalbevikCalendarView calendarView,
      LinearLayout containerLayout, CheckBox checkBox, ConstraintLayout constraintLayout,
      ConstraintLayout constraintLayout2, AppCompatButton primaryButton,
      AppCompatImageButton imageButton, ToggleButton toggleSecond, LinearLayout footerLayout,
      ToggleButton toggleThird, EditText editTextOne, EditText editTextTwo,
      RelativeLayout headerLayout, LinearLayout contentLayout, LinearLayout detailsLayout,
      LinearLayout summaryLayout, LinearLayout actionsLayout, AppCompatEditText amountEditText,
      Group groupOne, Group groupTwo, ImageView startIcon, ImageView endIcon,
      LinearLayout bottomLayout, ToggleButton toggleFourth, ToggleButton toggleFifth,
      RadioButton radioOne, RadioButton radioTwo, RadioButton radioThree, RadioGroup radioGroup,
      RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3,
      RelativeLayout relativeLayout4, RelativeLayout relativeLayout5,
      RelativeLayout chipContainer, RecyclerView recyclerView, RecyclerView recyclerViewTwo,
      RecyclerView recyclerViewThree, RecyclerView recyclerViewFour, AppCompatButton confirmButton,
      SearchView searchView, AppCompatEditText editText, RelativeLayout sixthLayout,
      TextView textView, TextView showAllList, TextView textViewOne, TextView textViewTwo,
      TextView showMore) {
     super(_bindingComponent, _root, _localFieldCount);
      this.toggleOption = toggleOption;
      this.calendarView = calendarView;
      this.containerLayout = containerLayout;
      this.checkBox = checkBox;
      this.primaryButton = primaryButton;
      this.imageButton = imageButton;
      this.toggleSecond = toggleSecond;
      this.footerLayout = footerLayout;
      this.toggleThird = toggleThird;
      this.headerLayout = headerLayout;
      this.contentLayout = contentLayout;
      this.detailsLayout = detailsLayout;
      this.summaryLayout = summaryLayout;
      this.actionsLayout = actionsLayout;
      this.amountEditText = amountEditText;
      this.startIcon = startIcon;
      this.endIcon = endIcon;
      this.bottomLayout = bottomLayout;
      this.toggleFourth = toggleFourth;
      this.toggleFifth = toggleFifth;
      this.radioOne = radioOne;
      this.radioTwo = radioTwo;
      this.radioThree = radioThree;
      this.chipContainer = chipContainer;
      this.confirmButton = confirmButton;
      this.searchView = searchView;
      this.editText = editText;
      this.textView = textView;
      this.showAllList = showAllList;
      this.showMore = showMore;
  }

  /**
   * The parameter is named commonModel but is the ViewBinder that belongs in commonHandler.
   */
  public abstract void setHandler(ViewBinder commonModel);

  /**
   * Takes the CountryPrefixItem that the getters read from sentMoneyViewModel.
   */
  public abstract void setCommonModel(CountryPrefixItem sendMoneyFormModel);

  public abstract void setDistributiveModel(MovementFilter distributiveModel);

  /**
   * Returns the stored reference itself, which is null until setDistributiveModel has been handled
   * by a subclass.
   */
  public MovementFilter getDistributiveModel() {
    return distributiveModel;
  }

  /**
   * Reads the sentMoneyViewModel field. It is null until a subclass has assigned it.
   */
  public CountryPrefixItem getSendMoneyFormModel() {
    return sentMoneyViewModel;
  }

  /**
   * The same field as getSendMoneyFormModel, under the name the filter screen uses.
   */
  public CountryPrefixItem getCommonModel() {
    return sentMoneyViewModel;
  }
}
