/*
 * Observable state for a text field with a character counter and a validation error. Setters that
 * affect the display store the value and call notifyPropertyChanged with a fixed field id, so
 * bound views refresh; setMinLength and setValidate only store. validateText takes the same
 * parameters as TextWatcher.onTextChanged. It refreshes the count and, when validation is on, sets
 * the error flag and the message resource together.
 */
package es.dalbevik.unicajamovil.components.limitcounter;

import androidx.databinding.BaseObservable;

import es.unicajabanco.app.R;

public class LimitCounterData extends BaseObservable {
  private int counterLimit;
  private int charCount;
  private String title;

  /**
   * False by default, so validateText only updates the count until setValidate(true) is called.
   */
  private boolean validate;
  /**
   * Boxed, and stays null until validateText or setError first assigns it.
   */
  private Boolean error;
  /**
   * Minimum accepted trimmed length. With 0 the length check never triggers, because no length is
   * below 0.
   */
  private int minLength = 0;
  private int errorMessageRes;
  private String text;

  /**
   * The only place that writes charCount, so both setText and validateText notify the counter
   * through it.
   */
  private void updateCharCount(int charCount) {
    this.charCount = charCount;
    notifyPropertyChanged(151);
  }

  public void setText(String text) {
    this.text = text;

    // A null text is stored but leaves the previous count in place.
    if (text != null) {
      updateCharCount(text.length());
    }
  }

  public void setTitle(String title) {
    this.title = title;
    notifyPropertyChanged(127);
  }

  public void setCounterLimit(int counterLimit) {
    this.counterLimit = counterLimit;
    notifyPropertyChanged(100);
  }

  public void setMinLength(int minLength) {
    this.minLength = minLength;
  }

  public int getCharCount() {
    return charCount;
  }

  public int getErrorMessageRes() {
    return errorMessageRes;
  }

  public int getCounterLimit() {
    return counterLimit;
  }

  public String getTitle() {
    return title;
  }

  public Boolean getError() {
    return error;
  }

  public int getMinLength() {
    return minLength;
  }

  public String getText() {
    return text;
  }

  public void setError(Boolean error) {
    this.error = error;
    notifyPropertyChanged(47);
  }

  public void setErrorMessageRes(int errorMessageRes) {
    this.errorMessageRes = errorMessageRes;
    notifyPropertyChanged(128);
  }

  public void setValidate(boolean validate) {
    this.validate = validate;
  }

  /**
   * The counter shows the whole text's length, not the count of characters this change inserted.
   * Validation runs only when validate is true. Whitespace-only text gets the mandatory message.
   * Trimmed text shorter than minLength gets the length message.
   */
  public void validateText(CharSequence s, int start, int before, int count) {
    updateCharCount(s.length());

    if (validate) {
      if (s.toString().trim().length() == 0) {
        setError(true);
        setErrorMessageRes(R.string.fragment_transferences_amount_txt_mandatory);
      } else if ((s.toString().trim().length() > 0) && (s.toString().trim().length() < minLength)) {
        setError(true);
        setErrorMessageRes(R.string.fragment_transferences_amount_limit_counter_concept_error);
      } else {
        // The message is reset to 0 before error becomes false, so observers see no message by the
        // time the flag clears.
        setErrorMessageRes(0);
        setError(false);
      }
    }
  }
}
