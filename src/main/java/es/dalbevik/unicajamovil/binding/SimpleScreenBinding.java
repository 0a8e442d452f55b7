/*
 * Holds view references for a screen with a title, body text in a scroll view, two buttons and two
 * images. All of them are passed in once through the constructor and exposed as public final
 * fields. The binding carries no data of its own, so any text, images or listeners have to be set
 * on these views directly, not through the binding.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleScreenBinding extends ViewDataBinding {

    public final AppCompatButton cancelButton;

    public final AppCompatButton acceptButton;

    public final AppCompatImageView fingerPrintImage;

    public final AppCompatImageView faceIdImage;

    public final RelativeLayout rootLayout;

    public final ScrollView scrollView;

    public final TextView bodyText;

    public final TextView titleText;

    /**
     * Only container3 is kept, as rootLayout; container1 and container2 are dropped. magicButton,
     * magicImage and historyImage are exposed as acceptButton, fingerPrintImage and faceIdImage. This
     * class declares no variables or setters.
     */
    protected SimpleScreenBinding(Object component, View view, int count, AppCompatButton cancelButton, AppCompatButton magicButton, AppCompatImageView magicImage, AppCompatImageView historyImage, RelativeLayout container1, LinearLayout container2, RelativeLayout container3, ScrollView scrollView, TextView bodyText, TextView titleText) {
        // Only the first three arguments reach ViewDataBinding, where count is its local field
        // count.
        super(component, view, count);
        this.cancelButton = cancelButton;
        this.acceptButton = magicButton;
        this.fingerPrintImage = magicImage;
        this.faceIdImage = historyImage;
        this.rootLayout = container3;
        this.scrollView = scrollView;
        this.bodyText = bodyText;
        this.titleText = titleText;
    }


}
