package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a summary card with icon, title, subtitle, text and two buttons. It declares the
 * variables subclasses bind.
 */
public abstract class SummaryBinding extends ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatButton buttonLeft;
    public final androidx.appcompat.widget.AppCompatButton buttonRight;
    public final android.widget.ImageView iconImage;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView messageText;
    // variables
    protected android.graphics.drawable.Drawable mIcon;
    protected android.text.Spanned mSpannedText;
    protected String mSubtitle;
    /**
     * Enabled and index are boxed, so a subclass can be handed null for either.
     */
    protected Boolean mEnabled;
    protected Integer mIndex;
    protected String mTitle;
    protected String mText;
    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder mClickHandler;

    public abstract void setIcon(android.graphics.drawable.Drawable Icon);
    public abstract void setSpannedText(android.text.Spanned SpannedText);
    public abstract void setSubtitle(String Subtitle);
    public abstract void setEnabled(Boolean Enabled);
    public abstract void setIndex(Integer Index);
    public abstract void setTitle(String Title);
    public abstract void setText(String Text);
    public abstract void setClickHandler(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickHandler);

    /**
     * This constructor is called by the child classes.
     *
     * @param bindingComponent The DataBindingComponent for this binding
     * @param root The view to which this binding is attached to
     * @param localFieldCount The number of locally observed fields
     * @param buttonLeft {@link AppCompatButton}
     * @param buttonRight {@link AppCompatButton}
     * @param headerLayout {@link LinearLayout}
     * @param iconImage {@link ImageView}
     * @param titleText {@link TextView}
     * @param subtitleText {@link TextView}
     * @param messageText {@link TextView}
     */
    protected SummaryBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatButton buttonLeft
        , androidx.appcompat.widget.AppCompatButton buttonRight
        , android.widget.LinearLayout headerLayout
        , android.widget.ImageView iconImage
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.TextView messageText
    ) {
        // headerLayout is accepted but not kept in a field. The other six views are stored as
        // given.
        super(bindingComponent, root, localFieldCount);
        this.buttonLeft = buttonLeft;
        this.buttonRight = buttonRight;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
    }
}
