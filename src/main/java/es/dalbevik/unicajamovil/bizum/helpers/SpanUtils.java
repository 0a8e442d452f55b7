/*
 * Applies a given typeface to chosen words in a string by setting a custom span over each one.
 */
package es.dalbevik.unicajamovil.bizum.helpers;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;

import es.dalbevik.unicajamovil.common.util.CustomTypefaceSpan;

public class SpanUtils {

    public static SpannableStringBuilder highlightWords(Typeface typeface, String stringToLook, ArrayList<String> words) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(stringToLook);
        final int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        // Only the first occurrence of each word is styled, and words not found are skipped; in
        // "pay Ana" the word "Ana" gets the span from 4 to 7.
        for (String s : words) {
            int start = stringToLook.indexOf(s);
            if (start < 0) {
                continue;
            }
            spannable.setSpan(new CustomTypefaceSpan(typeface),
                    start,
                    start + s.length(),
                    flag);
        }
        return spannable;
    }
}
