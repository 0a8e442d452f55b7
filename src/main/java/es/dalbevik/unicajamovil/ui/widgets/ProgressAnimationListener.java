package es.dalbevik.unicajamovil.ui.widgets;

import android.animation.ValueAnimator;

public class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    private AnimationHost host = null;
    private float startFraction = 0.5f;
    private float endFraction = 0.0f;
    private boolean triggered = false;

    public ProgressAnimationListener(AnimationHost host, float start, float end){
        this.host = host;
        startFraction = start;
        endFraction = end;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Strictly between the start and end fractions, playAnimation() is called when the host is not
        // playing. Once past the end, onAnimationFinished fires only once; an end of 0 or less
        // disables it. Example: with 0.2 to 0.8, a fraction of 0.5 calls playAnimation() and 0.85 finishes.
        if(animation.getAnimatedFraction() > startFraction && animation.getAnimatedFraction() < endFraction){
            if(!host.isPlaying() && host.getAnimationView()!=null) {
                host.getAnimationView().playAnimation();
            }
        }else if(!triggered && endFraction > 0.0f && animation.getAnimatedFraction() > endFraction){
            triggered = true;
            host.onAnimationFinished();
        }
    }
}
