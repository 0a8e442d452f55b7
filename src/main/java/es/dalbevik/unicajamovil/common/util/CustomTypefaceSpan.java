/*
 * Span that sets one fixed Typeface on the paint for both drawing and measuring, so the width
 * measured for a spannable string matches the glyphs that are drawn.
 */
package es.dalbevik.unicajamovil.common.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Custom typeface span class which allows us to change the
 * typeface of spannable strings.
 */
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        super("");
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        applyTypeface(drawState, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    /**
     * Both overrides call this, so drawing and measuring always use the same face.
     */
    private static void applyTypeface(Paint paint, Typeface typeface) {
        paint.setTypeface(typeface);
    }
}
