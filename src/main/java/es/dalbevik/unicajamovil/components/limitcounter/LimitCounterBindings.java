/*
 * Static helpers that push counter state into views. They hand a LimitCounterData to the compound
 * edit text, write the formatted count, and pick the normal or the red border drawable. Each
 * helper returns without doing anything when the target view or its Resources is null.
 */
package es.dalbevik.unicajamovil.components.limitcounter;

import android.content.res.Resources;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import es.unicajabanco.app.R;

public class LimitCounterBindings {

  public static void setCounterData(
      LimitCounterEditText limitCounterEditText,
      LimitCounterData counterData
  ) {
    if (limitCounterEditText != null) {
      limitCounterEditText.setData(counterData);
    }
  }

  public static void setCounterText(
      AppCompatTextView textView,
      int counterLimit,
      int charCount
  ) {
    if (textView == null) {
      return;
    }

    Resources resources = textView.getResources();

    if (resources == null) {
      return;
    }

    // The arguments go in as count, then limit. For example, 12 characters typed against a limit
    // of 50 passes (12, 50) to the format string.
    textView.setText(
        resources.getString(
            R.string.txt_info_counter_text,
            charCount,
            counterLimit
        )
    );
  }

  public static void setCounterBorder(
      FrameLayout frameLayout,
      Boolean errorBorder
  ) {
    if (frameLayout == null) {
      return;
    }

    Resources resources = frameLayout.getResources();

    if (resources == null) {
      return;
    }

    // A null flag is treated as false and shows the normal border.
    frameLayout.setBackground(
        resources.getDrawable(
            errorBorder != null && errorBorder ?
                R.drawable.shape_input_border_red :
                R.drawable.shape_input_border
        )
    );

  }
}
