package es.obvatro.mpa.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sylatix.mcbp.utils.logs.Logger;
import com.sylatix.mcbp.utils.logs.LoggerFactory;

import es.obvatro.mpa.R;

/**
 * TextView that loads its typeface from the assets named by the "typeface" attribute.
 */

public class CustomFontTextView extends TextView {

    private static final Logger log =  LoggerFactory.getInstance().createLogger(null);

    public CustomFontTextView(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    private Typeface loadFont(Context context, String fontName, final int textStyle) {
        Typeface tf = null;
        try {
            // The ".otf" file is tried when the ".ttf" call returns null or throws. An exception from
            // the ".otf" attempt is logged, and a null typeface is returned.
            try {
                tf = Typeface.createFromAsset(getContext().getAssets(), fontName + ".ttf");
            } catch (RuntimeException e) {
                tf = null;
            }
            if (tf == null) {
                tf = Typeface.createFromAsset(getContext().getAssets(), fontName + ".otf");
            }
        }catch (Exception e) {
            log.info("sT: " +e.getMessage());
            tf = null;
        }
        return tf;
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        int textStyle = 0;

        // A null attribute set is accepted here, and the "typeface" entry then reads as null.
        final TypedArray array = context.obtainStyledAttributes(attrs,  R.styleable.CustomFontTextView);
        String fontName = array.getString(R.styleable.CustomFontTextView_typeface);

        // Views created from code have no attribute set
        if (attrs != null) {
            // The style is read from the framework's android:textStyle attribute. It falls back to
            // Typeface.NORMAL when absent.
            textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
        }
        Typeface customFont = loadFont(context, fontName, textStyle);
        setTypeface(customFont, textStyle);
        // The array is recycled only after every read from it is done. It must not be used after
        // this call.
        array.recycle();
    }

}
