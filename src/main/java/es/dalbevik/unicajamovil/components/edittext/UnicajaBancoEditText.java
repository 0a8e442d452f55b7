/*
 * Text input that can hide password-type content behind a configurable mask character. The
 * two-argument constructor reads maskChar from XML and installs the mask transformation when the
 * input type is a password class. applyMask and removeMask swap the transformation at runtime and
 * keep the selection.
 */
package es.dalbevik.unicajamovil.components.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import es.dalbevik.unicajamovil.StyleableResources;
import es.unicajabanco.app.R;

public class UnicajaBancoEditText extends AppCompatEditText {

  /**
   * Only its first character is used. It is null when the XML attribute is absent, and charAt
   * handles that case.
   */
  String maskChar = "";

  public UnicajaBancoEditText(Context context) {
    super(context);
  }

  /**
   * Does nothing unless isPasswordInput is true. The selection is read before the swap and set
   * again afterwards, so the cursor stays in place.
   */
  public void applyMask(){
    if (isPasswordInput()){
      int start = getSelectionStart();
      int finish = getSelectionEnd();
      this.setTransformationMethod(new PasswordMaskTransformation());
      this.setSelection(start, finish);
    }
  }

  public void removeMask(){
    int start = getSelectionStart();
    int finish = getSelectionEnd();
    this.setTransformationMethod(null);
    this.setSelection(start, finish);
  }

  /**
   * Matches only the exact numeric-password or text-password input type; any extra flag makes it
   * false.
   */
  public boolean isPasswordInput() {
    int inputType = this.getInputType();
    return inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD) ||
        inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
  }

  public UnicajaBancoEditText(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableResources.UnicajaBancoEditText);
    this.maskChar = attributes.getString(R.styleable.UnicajaBancoEditText_maskChar);
    attributes.recycle();

    if (isPasswordInput()){
      this.setTransformationMethod(new PasswordMaskTransformation());
    }
  }

  public class PasswordMaskTransformation extends PasswordTransformationMethod {


    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
      // Returns a wrapper that keeps a reference to the source text, so it reflects later edits
      // rather than a copy.
      return new PasswordMaskTransformation.MaskedCharSequence(source);
    }

    private class MaskedCharSequence implements CharSequence{

      private CharSequence source;

      public MaskedCharSequence(CharSequence source) {
        this.source = source;
      }

      @Override
      public int length() {
        // Keeps the source's length, so cursor and selection offsets line up with the real text.
        return source.length(); // Return default
      }

      @Override
      public char charAt(int index) {
        // Every index maps to the same character, whatever the source holds.
        if (maskChar != null && maskChar.length() > 0){
          return maskChar.charAt(0);
        }else{
          // Fallback mask: white circle
          return '\u25cb';
        }
      }

      @Override
      public CharSequence subSequence(int start, int end) {
        return new MaskedCharSequence(source.subSequence(start, end)); // Masked sub-range
      }
    }
  }
}
