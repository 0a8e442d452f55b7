package es.dalbevik.unicajamovil.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import es.dalbevik.unicajamovil.StyleableResources;
import es.unicajabanco.app.R;

/**
 * Diferente implementacion de {@link TextView} para sustituir elementos a partir de un valor dado en formato de cadena de texto.
 * Permite poner parte de texto en negrita, cursiva, etc... mediente un estilo a partir de estilo ({@link TextAppearanceSpan}).
 * <p></p>
 * <p>Para reservar los caracteres a sustituir se usa la cadena <code>%s</code>.</p>
 */
public class UnicajaBancoHighligthTextView extends AppCompatTextView {
    private String template;
    private String replacementText;
    private Integer highlightStyleResId;

    public UnicajaBancoHighligthTextView(Context context) {
        this(context, null);
    }

    public UnicajaBancoHighligthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 is the template, 1 is the replacement text and 2 is the highlight style.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.UnicajaBancoHighligthTextView);
        template = a.getString(R.styleable.UnicajaBancoHighligthTextView_template);
        replacementText = a.getString(R.styleable.UnicajaBancoHighligthTextView_replacementText);
        highlightStyleResId = a.getResourceId(R.styleable.UnicajaBancoHighligthTextView_highlightStyle, 0);
        a.recycle();
        applyHighlight();
    }

    private void applyHighlight() {
        // A null template is treated as having no placeholder. Only the first "%s" is considered.
        int templatePlaceholderIndex = template != null ? template.indexOf("%s") : -1;
        if (templatePlaceholderIndex > -1 && replacementText != null && !replacementText.isEmpty()) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(template);
            if (highlightStyleResId != 0) {
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(getContext(), highlightStyleResId);
                // The span is set on the two placeholder characters before replace.
                // SPAN_INCLUSIVE_INCLUSIVE lets it grow over the inserted text. For example, "Hi
                // %s" with "Ana" gives a span from [3,5) to [3,6).
                spannableString.setSpan(highlightSpan, templatePlaceholderIndex, templatePlaceholderIndex + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            spannableString.replace(templatePlaceholderIndex, templatePlaceholderIndex + 2, replacementText);
            setText(spannableString, TextView.BufferType.SPANNABLE);
        } else {
            // With no placeholder, or an empty or null replacement, the template is shown as is,
            // including any literal "%s".
            setText(template);
        }
    }

    public String getTextToReplace() {
        return replacementText;
    }

    public void setTextToReplace(String text) {
        this.replacementText = text;
        applyHighlight();
    }
}
