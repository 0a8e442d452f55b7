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

    public final AppCompatButton firstButton;

    public final AppCompatButton secondButton;

    public final AppCompatImageView firstImage;

    public final AppCompatImageView secondImage;

    public final RelativeLayout container;

    public final ScrollView scrollView;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Only container3 is kept, as container; container1 and container2 are dropped. magicButton,
     * magicImage and historyImage are exposed as secondButton, firstImage and secondImage. This
     * class declares no variables or setters.
     */
    protected SimpleScreenBinding(Object component, View view, int count, AppCompatButton firstButton, AppCompatButton magicButton, AppCompatImageView magicImage, AppCompatImageView historyImage, RelativeLayout container1, LinearLayout container2, RelativeLayout container3, ScrollView scrollView, TextView titleText, TextView subtitleText) {
        super(component, view, count);
        this.firstButton = firstButton;
        this.secondButton = magicButton;
        this.firstImage = magicImage;
        this.secondImage = historyImage;
        this.container = container3;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }


}
