package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

/**
 * Abstract binding for up to three buttons and an loadingAnimation, with one listener for all of them.
 */
public abstract class IncludeAccessFingerPrintFormBinding extends ViewDataBinding {

    // views
    public final LottieAnimationView loadingAnimation;
    public final AppCompatButton firstButton;
    public final AppCompatButton secondaryButton;
    public final AppCompatButton thirdButton;
    // variables
    protected ViewBinder listener;

    /**
     * The three buttons share a type, so their order here is the only thing tying each field to
     * its view.
     */
    protected IncludeAccessFingerPrintFormBinding(final Object bindingComponent, final View root, final int localFieldCount, final AppCompatButton firstButton, final AppCompatButton secondaryButton, final AppCompatButton thirdButton, final LinearLayout buttonsLayout, final LottieAnimationView loadingAnimation) {
        super(bindingComponent, root, localFieldCount);

        this.firstButton = firstButton;
        this.secondaryButton = secondaryButton;
        this.thirdButton = thirdButton;
        this.loadingAnimation = loadingAnimation;
    }

    public abstract void setListener(ViewBinder listener);
}
