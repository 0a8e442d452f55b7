/*
 * A button that shows a title line and, below it, a grey message line in one spanned text. Sizes,
 * texts and fonts come from XML attributes in the constructor. applyTexts rebuilds the whole text
 * from the fields each time the constructor or a title or message setter runs. The view's base
 * size is the message size and its base typeface is the title font, while spans give the title its
 * own size and give the message its colour and optional font.
 */
package es.dalbevik.unicajamovil.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.StyleableResources;
import es.dalbevik.unicajamovil.common.util.CustomTypefaceSpan;

public class UnicajaBancoCompatButtonTwoTexts extends AppCompatButton {
    private String title;
    private String message;
    private float titleTextSize;
    private float messageTextSize;
    private Integer fontResId;
    private Integer messageFontResId;

    public UnicajaBancoCompatButtonTwoTexts(Context context) {
        this(context, null);
    }

    public UnicajaBancoCompatButtonTwoTexts(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.UnicajaBancoCompatButtonTwoTexts);
        // Missing size attributes default to 13 raw pixels, not scaled pixels, because the value
        // is read as a pixel size.
        titleTextSize = a.getDimensionPixelSize(R.styleable.UnicajaBancoCompatButtonTwoTexts_titleTextSize, 13);
        messageTextSize = a.getDimensionPixelSize(R.styleable.UnicajaBancoCompatButtonTwoTexts_messageTextSize, 13);
        title = a.getString(R.styleable.UnicajaBancoCompatButtonTwoTexts_titleText);
        message = a.getString(R.styleable.UnicajaBancoCompatButtonTwoTexts_message);
        // A resource id of 0 means the font attribute is absent, and the corresponding font is
        // then left unchanged.
        fontResId = a.getResourceId(R.styleable.UnicajaBancoCompatButtonTwoTexts_titleFont, 0);
        messageFontResId = a.getResourceId(R.styleable.UnicajaBancoCompatButtonTwoTexts_messageFont, 0);
        a.recycle();
        applyTexts();
    }

    private void applyTexts() {

        setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
        if (fontResId != 0) {
            setTypeface(ResourcesCompat.getFont(getContext(), fontResId));
        }

        Typeface messageFont = null;
        if (messageFontResId != 0) {
            messageFont = ResourcesCompat.getFont(getContext(), messageFontResId);
        }

        // A null title yields empty text even when a message is set, and an empty message shows
        // only the title.
        String textToSet = "";
        if (title != null) {
            if (message != null && !message.isEmpty()) {
                textToSet = title + System.lineSeparator() + message;
            } else {
                textToSet = title;
            }
        }

        // spanStart is positive only when a non-empty title is followed by a message. For title
        // "Pay" and message "Now", spanStart is 3: the title span covers 0..3 and the message
        // spans cover 3 to the end, separator included. An empty title gives spanStart 0, and the
        // text is set without spans.
        int spanStart = textToSet.indexOf(System.lineSeparator());

        if (spanStart > 0) {
            SpannableString spannable = new SpannableString(textToSet);
            spannable.setSpan(new AbsoluteSizeSpan((int) titleTextSize), 0, spanStart, 0);

            if (messageFont != null) {
                // TypefaceSpan accepts a Typeface only from API 28, so older versions use the
                // project's CustomTypefaceSpan instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    spannable.setSpan(new TypefaceSpan(messageFont), spanStart, textToSet.length(), 0);
                } else {
                    spannable.setSpan(new CustomTypefaceSpan(messageFont), spanStart, textToSet.length(), 0);
                }
            }
            spannable.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.mediumGrey, null)), spanStart, textToSet.length(), 0);
            setText(spannable, TextView.BufferType.SPANNABLE);
        } else {
            setText(textToSet);
        }
    }

    public String getMessageText() {
        return message;
    }

    public String getTitleText() {
        return title;
    }

    public void setMessageText(String text) {
        this.message = text;
        applyTexts();
    }

    public void setTitleText(String text) {
        this.title = text;
        applyTexts();
    }

}
