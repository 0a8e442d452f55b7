/*
 * Shows a collapsible list of steps with a progress bar and an explanation panel, and reports user
 * actions through EventListener. The constructor reads the styled attributes, inflates the layout,
 * wires the child views and collapses at once when showExplanation is false. setStepList must be
 * called before the list is shown, because it builds the StepAdapter and passes it
 * stepClickListener, which sends clicks back here. The collapsed flag is shared by the footer
 * toggle, the animated collapse path and the step-click path. Step clicks only collapse the
 * stepper and notify once setEventListener has been given a listener.
 */
package es.dalbevik.unicajamovil.components.stepper;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.StyleableResources;
import es.dalbevik.unicajamovil.common.util.ViewAnimations;
import es.dalbevik.unicajamovil.components.stepper.adapter.StepAdapter;
import es.dalbevik.unicajamovil.components.stepper.model.Step;
import es.dalbevik.unicajamovil.components.stepperprogressbar.StepperProgressBar;

import java.util.List;

public class Stepper extends LinearLayout {


    /**
     * These values are in milliseconds: they are passed to Handler.postDelayed as delays and to
     * ViewAnimations as durations.
     */
    private static final Integer LONG_DURATION = 500;
    private static final Integer SHORT_DURATION = 250;
    private static final Integer DELAY_DURATION = SHORT_DURATION;

    View backgroundLayer;
    RecyclerView stepsList;
    StepperProgressBar progressBar;
    AppCompatButton understoodButton;
    LinearLayoutCompat followLayout;
    CheckBox noMoreCheckBox;
    LinearLayout background1;
    LinearLayout background2;
    FrameLayout stepperBody;
    AppCompatImageView footer;

    Integer progressColor;
    Float maxProgress;
    Float progress;
    Boolean showExplanation;
    /**
     * Starts false, so a new stepper counts as expanded unless the constructor collapses it; the
     * footer click reads this flag to choose between expanding and collapsing.
     */
    Boolean collapsed = false;
    /**
     * While this is null, every event is dropped, and a step click does nothing at all, not even a
     * collapse.
     */
    EventListener eventListener = null;
    List<Step> steps;


    public Stepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; this turns drawing back on for this view.
        setWillNotDraw(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.Stepper);
        // When the attribute is absent, the colour falls back to the stepper_progress_color
        // resource. Progress and maxProgress both default to 0.
        progressColor = typedArray.getInt(R.styleable.Stepper_progressColor, context.getResources().getColor(R.color.stepper_progress_color));
        progress = typedArray.getFloat(R.styleable.Stepper_progress, 0);
        maxProgress = typedArray.getFloat(R.styleable.Stepper_maxProgress, 0);
        showExplanation = typedArray.getBoolean(R.styleable.Stepper_showExplanation, true);
        typedArray.recycle();
        // Inflate the layout
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the layout to this view, so the findViewById calls below find the children
        // inside it.
        inflater.inflate(R.layout.stepper, this, true);
        DataBindingUtil.inflate(inflater, R.layout.stepper, this, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        // Initialize child views
        stepsList = this.findViewById(R.id.steppsList);
        stepsList.setLayoutManager(linearLayoutManager);
        progressBar = this.findViewById(R.id.progressBar);
        understoodButton = this.findViewById(R.id.btnUnderstood);
        understoodButton.setOnClickListener(understoodClickListener);
        followLayout = this.findViewById(R.id.followLayout);
        noMoreCheckBox = this.findViewById(R.id.chNoMore);
        background1 = this.findViewById(R.id.background1);
        background2 = this.findViewById(R.id.background2);
        footer = this.findViewById(R.id.footer);
        footer.setOnClickListener(footerClickListener);
        // The footer stays hidden until collapse() or the understood flow shows it.
        footer.setVisibility(INVISIBLE);
        progressBar.setProgressColor(progressColor);
        progressBar.setProgress(progress);
        progressBar.setMaxProgress(maxProgress);
        stepperBody = this.findViewById(R.id.stepper_body);
        backgroundLayer = this.findViewById(R.id.backgroundLayer);
        // Setting a click listener makes the layer clickable, so taps on it are consumed and do
        // not reach the views underneath.
        backgroundLayer.setOnClickListener((view) -> {
        });

        // Collapses at once, without animation or an onCollapsed event, and leaves the explanation
        // hidden.
        if (!showExplanation) {
            collapse();
        }
    }

    /**
     * Uses LONG_DURATION (500 ms); both the footer toggle and animateCollapse come through here.
     */
    private void collapseAnimated() {
        animateCollapseWithDuration(LONG_DURATION);
    }

    /**
     * Fades the background layer back in over 500 ms and grows the body. It does not show the
     * explanation panel again.
     */
    private void expand() {
        ViewAnimations.fadeIn(backgroundLayer, LONG_DURATION);
        footer.setImageResource(R.drawable.selector_arrow_up);
        ViewAnimations.expandView(stepperBody, LONG_DURATION);
        collapsed = false;
        if (eventListener != null) {
            eventListener.onExpanded();
        }
    }

    public boolean isCollapsed() {
        return collapsed;
    }


    /**
     * The adapter holds the same list object returned by getStepList, so edits made to that list
     * show up after this call. It does nothing before setStepList.
     */
    public void refreshSteps() {
        if (stepsList != null && stepsList.getAdapter() != null) {
            stepsList.getAdapter().notifyDataSetChanged();
        }
    }

    public Float getMaxProgress() {
        return maxProgress;
    }

    public Float getProgress() {
        return progress;
    }


    public Boolean getShowExplanation() {
        return showExplanation;
    }

    /**
     * Returns the same list instance the adapter reads, not a copy.
     */
    public List<Step> getStepList() {
        return steps;
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    public void setMaxProgress(Float maxProgress) {
        this.maxProgress = maxProgress;
        progressBar.setMaxProgress(maxProgress);
    }

    public void setProgress(Float progress) {
        this.progress = progress;
        progressBar.setProgress(progress);
    }


    /**
     * A null list throws at steps.size(). Every call builds a new adapter, and the progress bar
     * gets one bar per step, so 4 steps give 4 bars.
     */
    public void setStepList(List<Step> steps) {
        this.steps = steps;
        progressBar.setNumBars(steps.size());
        StepAdapter stepAdapter = new StepAdapter(steps, stepClickListener);
        stepsList.setAdapter(stepAdapter);
        stepAdapter.notifyDataSetChanged();
    }

    public void animateCollapse() {
        collapseAnimated();
    }

    /**
     * Collapses with no animation: the body height is set to 0 through its layout params, and
     * requestLayout applies it. The list and footer are shown, the explanation is hidden and
     * background2 replaces background1. Unlike the animated path, it does not call onCollapsed.
     */
    public void collapse() {
        backgroundLayer.setVisibility(GONE);
        collapsed = true;
        footer.setImageResource(R.drawable.ic_arrow_down);
        ViewGroup.LayoutParams params = stepperBody.getLayoutParams();
        params.height = 0;
        stepperBody.requestLayout();
        followLayout.setVisibility(GONE);
        stepsList.setVisibility(VISIBLE);
        footer.setVisibility(VISIBLE);
        background1.setVisibility(GONE);
        background2.setVisibility(VISIBLE);
        updateFooterVisibility(true);
        showExplanation = false;
    }

    /**
     * Indices at or past the end of the list are ignored, as is any call made before setStepList.
     * The list is edited in place, so the caller's list sees the change too.
     */
    public void replaceStep(Integer index, Step model) {
        if (steps != null && steps.size() > index) {
            steps.set(index, model);
            if (stepsList.getAdapter() != null) {
                ((StepAdapter) stepsList.getAdapter()).setSteps(steps);
                stepsList.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Acts only once the explanation has been dismissed. The footer is then visible when the
     * argument is true and invisible when it is false.
     */
    public void updateFooterVisibility(boolean animateCollapse) {
        if (!showExplanation) {
            footer.setVisibility(animateCollapse && !showExplanation ? VISIBLE : INVISIBLE);

        }
    }

    /**
     * The shared animated collapse: it only fades the layer, swaps the arrow and shrinks the body,
     * then reports onCollapsed. The explanation and background views are left unchanged.
     */
    private void animateCollapseWithDuration(Integer duration) {
        ViewAnimations.fadeOut(backgroundLayer, duration);
        footer.setImageResource(R.drawable.ic_arrow_down);
        ViewAnimations.collapseView(stepperBody, duration);
        collapsed = true;
        if (eventListener != null) {
            eventListener.onCollapsed();
        }
    }

    /**
     * Toggles the stepper between expanded and collapsed when the footer is clicked
     */
    private OnClickListener footerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (collapsed) {
                expand();
            } else {
                collapseAnimated();
            }
        }
    };

    /**
     * Collapses the stepper and then passes the clicked step to the event listener
     */
    private StepAdapter.StepClickListener stepClickListener = new StepAdapter.StepClickListener() {
        @Override
        public void onStepClick(Step step) {
            // The collapse takes SHORT_DURATION (250 ms), and the listener is called after the
            // same 250 ms delay, so the host reacts once the collapse has had its time. The
            // Handler uses the looper of the thread handling the click.
            if (eventListener != null) {
                animateCollapseWithDuration(SHORT_DURATION);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        eventListener.onStepClicked(step);
                    }
                }, SHORT_DURATION );
            }
        }
    };

    /**
     * Hides the explanation, collapses the stepper and notifies the event listener
     */
    private OnClickListener understoodClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Timeline: at 0 ms background2 fades in over 250 ms. At 250 ms background1 is hidden
            // and a 250 ms collapse starts. At 500 ms the explanation is hidden and the list and
            // footer are shown. onUnderstood and onNoMoreChecked fire at once, before any of these
            // steps.
            final Handler handler = new Handler();
            ViewAnimations.fadeIn(background2, DELAY_DURATION);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    background1.setVisibility(GONE);
                    animateCollapseWithDuration(SHORT_DURATION);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            followLayout.setVisibility(GONE);
                            stepsList.setVisibility(VISIBLE);
                            footer.setVisibility(VISIBLE);
                            showExplanation = false;
                        }
                    }, SHORT_DURATION);
                }
            }, DELAY_DURATION);
            if (eventListener != null) {
                eventListener.onUnderstood();
            }
            // The checkbox is read at click time, so only its state at the moment of the tap
            // counts.
            if (noMoreCheckBox.isChecked()) {
                if (eventListener != null) {
                    eventListener.onNoMoreChecked();
                }
            }
        }
    };

    /**
     * onStepClicked arrives after a 250 ms delay. The other callbacks are called synchronously
     * from the action that triggers them.
     */
    public interface EventListener {
        void onStepClicked(Step step);

        void onExpanded();

        void onCollapsed();

        void onUnderstood();

        void onNoMoreChecked();
    }
}
