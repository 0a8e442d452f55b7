/*
 * Button built from an inflated layout that holds a title text and optional left and right icons.
 * The constructor first reads every styled attribute and recycles the array. It then inflates the
 * layout into this view and applies text, colour, caps, size, tint, font and icon visibility to
 * the children it finds. The icon tint is kept in a field, so drawables passed later to the
 * setters get the same tint. When ripple is on and a background exists, that background is wrapped
 * in a RippleDrawable, and touch and enabled state are forwarded to the children.
 */
package es.dalbevik.unicajamovil.components.imagebutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.StyleableResources;

public class UnicajaBancoImageButton extends LinearLayout {

    /**
     * The child views are null until the constructor has inflated the layout, so the methods below
     * check for null before using them.
     */
    TextView titleView;

    Drawable leftDrawable;
    Drawable rightDrawable;
    /**
     * Kept after construction so that setDrawableLeft and setDrawableRight tint new icons the same
     * way.
     */
    ColorStateList iconTint;

    String text;
    ColorStateList textColor;
    Long textSize;
    Boolean allCaps;
    Boolean ripple;
    Integer rippleColor;
    Integer fontResId;

    ImageView leftImageView;
    ImageView rightImageView;


    public UnicajaBancoImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableResources.UnicajaBancoImageButton);

        leftDrawable = attributes.getDrawable(R.styleable.UnicajaBancoImageButton_leftDrawable);
        rightDrawable = attributes.getDrawable(R.styleable.UnicajaBancoImageButton_rightDrawable);

        text = attributes.getString(R.styleable.UnicajaBancoImageButton_text);
        textColor = attributes.getColorStateList(R.styleable.UnicajaBancoImageButton_textColor);

        allCaps = attributes.getBoolean(R.styleable.UnicajaBancoImageButton_allCaps, false);
        // 0 means no size attribute was given; the check below then keeps the layout's own text
        // size.
        textSize = Long.valueOf(attributes.getInteger(R.styleable.UnicajaBancoImageButton_textSize, 0));

        ripple = attributes.getBoolean(R.styleable.UnicajaBancoImageButton_ripple, true);
        // Read with getInteger and defaults to the verdeUnicajaRipple colour from resources.
        rippleColor = attributes.getInteger(R.styleable.UnicajaBancoImageButton_buttonRippleColor, getResources().getColor(R.color.verdeUnicajaRipple));

        fontResId = attributes.getResourceId(R.styleable.UnicajaBancoImageButton_textFont, 0);

        iconTint = attributes.getColorStateList(R.styleable.UnicajaBancoImageButton_buttonIconTint);
        attributes.recycle();

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the layout to this view lets the findViewById calls below find the buttonText
        // and icon children.
        mInflater.inflate(R.layout.image_button, this, true);

        titleView = findViewById(R.id.buttonText);
        titleView.setText(text);
        titleView.setTextColor(textColor);
        titleView.setAllCaps(allCaps);
        if (textSize > 0) {
            titleView.setTextSize(textSize);
        }

        if (iconTint != null) {
            if (leftDrawable != null) {
                leftDrawable.setTintList(iconTint);
                // SRC_ATOP paints the tint only over the drawable's own pixels, so the icon keeps
                // its shape.
                leftDrawable.setTintMode(PorterDuff.Mode.SRC_ATOP);
            }

            if (rightDrawable != null) {
                rightDrawable.setTintList(iconTint);
                rightDrawable.setTintMode(PorterDuff.Mode.SRC_ATOP);
            }
        }

        // A resource id of 0 means no font attribute was given.
        if (fontResId > 0) {
            Typeface typeface;
            // Resources.getFont exists from API 26; older devices load the font through
            // ResourcesCompat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                typeface = getResources().getFont(fontResId);
            } else {
                typeface = ResourcesCompat.getFont(context, fontResId);
            }
            titleView.setTypeface(typeface);
        }

        leftImageView = findViewById(R.id.leftImageView);
        // A missing drawable hides its slot with GONE, so the slot takes no space.
        if (leftDrawable == null) {
            leftImageView.setVisibility(GONE);
        } else if (leftImageView != null) {
            leftImageView.setVisibility(VISIBLE);
            leftImageView.setImageDrawable(leftDrawable);
        }

        rightImageView = findViewById(R.id.rightImageView);
        if (rightDrawable == null) {
            rightImageView.setVisibility(GONE);
        } else if (rightImageView != null) {
            rightImageView.setVisibility(VISIBLE);
            rightImageView.setImageDrawable(rightDrawable);
        }

        // The current background becomes the ripple's content layer and is still drawn. With no
        // background, or with ripple false, nothing is wrapped.
        if (ripple && getBackground() != null) {
            Drawable backgroundDrawable = getBackground();
            setBackground(new RippleDrawable(ColorStateList.valueOf(rippleColor), backgroundDrawable, null));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Forwards touch events to the text view without intercepting them
        if (titleView != null) {
            titleView.dispatchTouchEvent(ev);
        }

        return false;
    }

    /**
     * Applies the stored iconTint and then shows the image; nothing on screen changes before the
     * layout is inflated.
     */
    public void setDrawableLeft(Drawable drawable) {
        leftDrawable = drawable;
        if (leftImageView != null && leftDrawable != null) {
            if (iconTint != null) {
                leftDrawable.setTintList(iconTint);
                leftDrawable.setTintMode(PorterDuff.Mode.SRC_ATOP);
            }
            leftImageView.setVisibility(VISIBLE);
            leftImageView.setImageDrawable(leftDrawable);
        }
    }

    public void setDrawableRight(Drawable drawable) {
        rightDrawable = drawable;
        if (rightImageView != null && rightDrawable != null) {
            if (iconTint != null) {
                rightDrawable.setTintList(iconTint);
                rightDrawable.setTintMode(PorterDuff.Mode.SRC_ATOP);
            }
            rightImageView.setVisibility(VISIBLE);
            rightImageView.setImageDrawable(rightDrawable);
        }
    }

    /**
     * Passes the state on to the title and both icons, so their state-based colours and tints
     * follow the button.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (titleView != null) {
            titleView.setEnabled(enabled);
        }
        if (leftImageView != null) {
            leftImageView.setEnabled(enabled);
        }
        if (rightImageView != null) {
            rightImageView.setEnabled(enabled);
        }
    }

    /**
     * Keeps the text field in step with the title that is shown.
     */
    public void setText(String text) {
        this.text = text;
        if (titleView != null) {
            titleView.setText(text);
        }
    }
}
