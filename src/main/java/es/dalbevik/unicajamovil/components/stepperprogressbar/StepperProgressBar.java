/*
 * Splits one overall progress value, out of maxProgress, across numBars child ProgressBars that
 * fill one after another, each from 0 to 100. Values come from XML attributes in the constructor
 * and later from the setters; every setter stores its value and rebuilds all segments through
 * updateBars. Each rebuild makes fresh bars whose shape comes from ProgressBarDrawables according
 * to their position, colored with backgroundColor and tinted with progressColor.
 */
package es.dalbevik.unicajamovil.components.stepperprogressbar;

import static es.dalbevik.unicajamovil.components.stepperprogressbar.ProgressBarConstants.BAR_HEIGHT_DP;
import static es.dalbevik.unicajamovil.components.stepperprogressbar.ProgressBarConstants.BAR_MAX;
import static es.dalbevik.unicajamovil.components.stepperprogressbar.ProgressBarConstants.DEFAULT_NUM_BARS;
import static es.dalbevik.unicajamovil.components.stepperprogressbar.ProgressBarConstants.MARGIN_DP;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.StyleableResources;
import es.dalbevik.unicajamovil.common.util.DensityUtils;
import es.dalbevik.unicajamovil.components.stepperprogressbar.enums.BarPosition;

public class StepperProgressBar extends LinearLayout {

    Context context;
    Float progress, maxProgress;
    Integer numBars, progressColor, backgroundColor;
    LinearLayout container;

    public StepperProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.StepperProgressBar);
        this.progress = a.getFloat(R.styleable.StepperProgressBar_progress, 0f);
        this.maxProgress = a.getFloat(R.styleable.StepperProgressBar_maxProgress, 0f);
        this.numBars = a.getInteger(R.styleable.StepperProgressBar_numBars, DEFAULT_NUM_BARS);
        this.progressColor = a.getColor(R.styleable.StepperProgressBar_progressColor, context.getResources()
                .getColor(R.color.stepper_progress_color));
        this.backgroundColor = a.getColor(R.styleable.StepperProgressBar_progressBackgroundColor, context.getResources()
                .getColor(R.color.stepper_progress_background_color));
        a.recycle();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view, so findViewById can then find the container;
        // updateBars has to run after this step.
        inflater.inflate(R.layout.stepper_progress_bar, this, true);
        container = (LinearLayout) findViewById(R.id.layout);
        updateBars();
    }

    /**
     * Discards every current segment before adding numBars new ones, so repeated setter calls
     * never pile up bars. numBars must not be negative, since the array allocation would throw
     * NegativeArraySizeException; zero leaves the container empty.
     */
    private void updateBars() {
        container.removeAllViews();
        int[] bars = new int[numBars];
        for (int i = 0; i < bars.length; i++) {
            ProgressBar bar = createBar(i);
            // ProgressBar progress is an integer, so the float share is rounded; 49.6 becomes 50.
            bar.setProgress(Math.round(getBarProgress(i)));
            container.addView(bar);
        }
    }

    /**
     * Scales progress onto numBars*100 units and gives segment i the part of that total lying
     * between i*100 and (i+1)*100. Example: progress 1.5, maxProgress 4, numBars 4 gives 1.5*400/4
     * = 150, so segment 0 gets 100, segment 1 gets 50, and segments 2 and 3 get 0.
     */
    private Float getBarProgress(int i) {
        Float barProgress = 0f;
        Float totalProgress = 0f;
        totalProgress = (progress * (numBars * BAR_MAX)) / maxProgress;

        // A segment wholly below the total is capped at 100; a total exactly on a boundary, such
        // as 200, fills segment 1 while segment 2 stays at 0 because its check is strict.
        if (totalProgress >= ((i + 1) * BAR_MAX)) {
            barProgress = Float.valueOf(BAR_MAX);
        } else if (totalProgress > (BAR_MAX * i)) {
            barProgress = totalProgress - (i * BAR_MAX);
        }
        return barProgress;
    }

    public Float getMaxProgress() {
        return maxProgress;
    }

    public Integer getNumBars() {
        return numBars;
    }

    public Float getProgress() {
        return progress;
    }

    public Integer getProgressColor() {
        return progressColor;
    }

    public void setMaxProgress(Float maxProgress) {
        this.maxProgress = maxProgress;
        updateBars();
    }

    public void setNumBars(Integer numBars) {
        this.numBars = numBars;
        updateBars();
    }

    public void setProgress(Float progress) {
        this.progress = progress;
        updateBars();
    }

    public void setProgressColor(Integer progressColor) {
        this.progressColor = progressColor;
        updateBars();
    }

    /**
     * Builds segment i with equal layout weight 1/numBars, a 5 dp height converted to pixels, a
     * position-based shape in backgroundColor, progressColor as the progress tint and a maximum of
     * 100 to match getBarProgress.
     */
    private ProgressBar createBar(int i) {

        ProgressBar bar = (ProgressBar) ProgressBar.inflate(context, R.layout.progress_bar_custom, null);
        Float weight = numBars > 0 ? 1f / numBars : 1f;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                Math.round(DensityUtils.dpToPx(context, BAR_HEIGHT_DP)), weight);
        // The single-bar test comes before i == 0, so a lone bar gets the SINGLE shape instead of
        // the BEGIN one.
        if (numBars == 1) {
            bar.setProgressDrawable(ProgressBarDrawables.createBarDrawable(context,
                    new BarStyleImpl(backgroundColor, BarPosition.SINGLE)));
        } else if (i == 0) {
            bar.setProgressDrawable(ProgressBarDrawables.createBarDrawable(context,
                    new BarStyleImpl(backgroundColor, BarPosition.BEGIN)));
        } else if (i == numBars - 1) {
            bar.setProgressDrawable(ProgressBarDrawables.createBarDrawable(context,
                    new BarStyleImpl(backgroundColor, BarPosition.END)));
            // Every segment after the first gets a 5 dp left margin, which leaves a gap between
            // neighbours and none before the first segment.
            lp.setMargins(Math.round(DensityUtils.dpToPx(context, MARGIN_DP)), 0, 0, 0);
        } else {
            bar.setProgressDrawable(ProgressBarDrawables.createBarDrawable(context,
                    new BarStyleImpl(backgroundColor, BarPosition.INTERMIDIATE)));
            lp.setMargins(Math.round(DensityUtils.dpToPx(context, MARGIN_DP)), 0, 0, 0);
        }
        bar.setProgressTintList(ColorStateList.valueOf(progressColor));
        bar.setMax(BAR_MAX);
        bar.setLayoutParams(lp);
        return bar;
    }
}
