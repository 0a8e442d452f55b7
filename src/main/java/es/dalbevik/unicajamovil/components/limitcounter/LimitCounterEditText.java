/*
 * Compound view whose layout comes from the generated LimitCounterEditTextBinding. A
 * LimitCounterData passed to setData becomes the binding's variable, and listener and text calls
 * are routed to the inner editText.
 */
package es.dalbevik.unicajamovil.components.limitcounter;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.dalbevik.unicajamovil.binding.LimitCounterEditTextBinding;

public class LimitCounterEditText extends ConstraintLayout {
  private LimitCounterEditTextBinding binding;

  public LimitCounterEditText(Context context, AttributeSet attrs) {
    super(context, attrs);

    initBinding();
  }

  private void initBinding() {
    binding = LimitCounterEditTextBinding.inflate(
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE),
        this, true
    );
  }

  public void setData(LimitCounterData data) {
    binding.setLimitCounter(data);
  }

  @Override
  public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
    // Overridden so that focus callbacks attach to the inner field rather than to this container.
    binding.editText.setOnFocusChangeListener(onFocusChangeListener);
  }

  public void setOnTextChangedListener(TextWatcher textWatcher) {
    // Adds a watcher rather than replacing one, so each call registers another watcher.
    binding.editText.addTextChangedListener(textWatcher);
  }

  public void setText(String text) {
    // Null is ignored and the current text is kept.
    if (text != null) {
      binding.editText.setText(text);
    }
  }
}
