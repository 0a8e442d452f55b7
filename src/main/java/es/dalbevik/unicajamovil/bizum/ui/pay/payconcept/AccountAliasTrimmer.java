/*
 * Shortens the account alias in the fragment's alias text view until it fits, once layout has
 * given the view a width. On a layout change it checks the text against the view's width and text
 * size with the fragment's exceedsTextWidth. When the text is too wide, it cuts the last character
 * and trims whitespace, repeating until the check passes.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.payconcept;

import android.view.View;

class AccountAliasTrimmer implements View.OnLayoutChangeListener {

    final PayConceptFragment fragment;

    AccountAliasTrimmer(PayConceptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        String originalText = fragment.tvAccountAlias.getText().toString();
        int textViewWidth = fragment.tvAccountAlias.getWidth();
        float textSize = fragment.tvAccountAlias.getTextSize();
        if (fragment.exceedsTextWidth(originalText, textViewWidth, textSize, 1)) {
            // Drop trailing characters until the alias fits
            String lessTextTmp = originalText;
            while (fragment.exceedsTextWidth(lessTextTmp, textViewWidth, textSize, 1)) {
                lessTextTmp = lessTextTmp.substring(0, lessTextTmp.length() - 1).trim();
            }
            fragment.tvAccountAlias.setText(lessTextTmp);
            // The listener is removed only after a trim, so an alias that already fits keeps the
            // listener for later layouts.
            fragment.tvAccountAlias.removeOnLayoutChangeListener(this);
        }
    }
}
