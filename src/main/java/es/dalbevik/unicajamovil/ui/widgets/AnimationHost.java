/*
 * Contract for the owner of a Lottie animation view, which reports whether it is playing and
 * receives a callback when the animation finishes.
 */
package es.dalbevik.unicajamovil.ui.widgets;

import com.airbnb.lottie.LottieAnimationView;

public interface AnimationHost {

    boolean isPlaying();
    void onAnimationFinished();
    LottieAnimationView getAnimationView();

}
