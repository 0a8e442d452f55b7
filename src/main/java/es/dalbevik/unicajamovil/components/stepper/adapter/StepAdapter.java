/*
 * Feeds a list of Step models to a RecyclerView, choosing one card layout per step.
 * getItemViewType turns a step's status and type into a view type, onCreateViewHolder inflates the
 * matching data-binding layout, and onBindViewHolder checks the binding's class to set the step
 * and other variables. Item clicks come back through ViewBinder.bind with a position and are sent
 * on as the matching Step to StepClickListener. The list is held by reference, so a caller that
 * changes it must notify the adapter.
 */
package es.dalbevik.unicajamovil.components.stepper.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.StepBinding;
import es.dalbevik.unicajamovil.binding.StepperBinding;
import es.dalbevik.unicajamovil.binding.SteppercardTransferencesIncompleteBinding;
import es.dalbevik.unicajamovil.binding.SteppercardTransferencesOriginCompletedBinding;
import es.dalbevik.unicajamovil.binding.SteppercardTransferencesSignatureBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.components.stepper.enums.StepStatus;
import es.dalbevik.unicajamovil.components.stepper.enums.StepType;
import es.dalbevik.unicajamovil.components.stepper.model.Step;

import java.util.List;

/**
 * ViewBinder is implemented so the adapter itself can be passed to the origin, stepper and step
 * bindings as their view model or presenter, which gives those layouts access to bind.
 */
public class StepAdapter extends RecyclerView.Adapter<StepAdapter.StepViewHolder> implements ViewBinder<Integer> {


    StepClickListener stepClickListener;
    List<Step> steps;


    //region LIFECYCLE
    public StepAdapter(List<Step> steps, StepClickListener onStepClick) {
        this.steps = steps;
        this.stepClickListener = onStepClick;
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An INCOMPLETED step always gets the incomplete card, whatever its type; any other step
        // uses the value of its own type.
        if(steps.get(position).getStatus() == StepStatus.INCOMPLETED) {
            return StepType.TRANSFERENCES_INCOMPLETE.getValue();
        } else {
            return steps.get(position).getType().getValue();
        }
    }
    //endregion

    public void setSteps(List<Step> steps) {
        this.steps = steps;
    }

    //region RECYCLER ADAPTER METHODS
    @Override
    public StepAdapter.StepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A view type matching none of the known values falls back to the incomplete card layout.
        ViewDataBinding binding;

        if(viewType==StepType.TRANSFERENCES_INCOMPLETE.getValue()) {

            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.steppercard_transferences_incomplete, parent, false);

        } else if(viewType==StepType.TRANSFERENCES_ORIGIN.getValue()) {

            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.steppercard_transferences_origin_completed, parent, false);

        } else if(viewType==StepType.TRANSFERENCES_DESTINATION.getValue()) {

            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.steppercard_transferences_destination_completed, parent, false);

        } else if(viewType==StepType.TRANSFERENCES_AMOUNT.getValue()) {

            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.steppercard_transferences_amount_completed, parent, false);

        } else if(viewType==StepType.TRANSFERENCES_SIGNATURE.getValue()) {

            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.steppercard_transferences_signature, parent, false);

        } else  {

            // Incompleted transfer, by default
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.steppercard_transferences_incomplete, parent, false);

        }

        StepViewHolder viewHolder = new StepViewHolder(binding);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final StepViewHolder holder, int position) {
        // The checks below run in order on the binding's class. A binding of any class not listed
        // gets no step set here. The incomplete icon is enabled only when getRequired is
        // Boolean.TRUE, so null counts as not required. The origin card also gets its position as
        // count.
        final Step step = steps.get(position);
        holder.step = step;
        if(holder.binding instanceof SteppercardTransferencesIncompleteBinding) {

            ((SteppercardTransferencesIncompleteBinding) holder.binding).icon.setEnabled(Boolean.TRUE.equals(step.getRequired()));
            ((SteppercardTransferencesIncompleteBinding) holder.binding).setViewModel(step);

        } else if(holder.binding instanceof SteppercardTransferencesOriginCompletedBinding) {

            ((SteppercardTransferencesOriginCompletedBinding) holder.binding).setStepModel(step);
            ((SteppercardTransferencesOriginCompletedBinding) holder.binding).setViewModel(this);
            ((SteppercardTransferencesOriginCompletedBinding) holder.binding).setCount(position);
        } else if(holder.binding instanceof StepperBinding){

            ((StepperBinding) holder.binding).setViewModel(step);
            ((StepperBinding) holder.binding).setPresenter(this);
            ((StepperBinding) holder.binding).setStepIndex(position);

        } else if(holder.binding instanceof StepBinding){

                ((StepBinding) holder.binding).setViewModel(step);
                ((StepBinding) holder.binding).setPresenter(this);
                ((StepBinding) holder.binding).setStepIndex(position);

        }else if(holder.binding instanceof SteppercardTransferencesSignatureBinding){
            ((SteppercardTransferencesSignatureBinding) holder.binding).setStepper(step);
        }
        // Applies the new variables now rather than on the next frame, so a recycled view does not
        // briefly show its previous step.
        holder.binding.executePendingBindings();

        // The last row gets the background without a bottom edge. Every other row gets back the
        // background it was inflated with, which undoes the no-bottom background when a holder
        // that once showed the last row is reused for another position.
        if(steps != null && position == steps.size() -1) {
            holder.itemView.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.drawable_stepper_stepp_background_no_bottom));
        } else {
            holder.itemView.setBackground(holder.defaultBackground);
        }

    }

    @Override
    public void bind(View view, Integer position) {
        if(stepClickListener != null) {
            if(steps != null && steps.size() > position) {
                stepClickListener.onStepClick(steps.get(position));
            }
        }
    }
    //endregion


    //region VIEWHOLDERS
    protected class StepViewHolder extends BindingRecyclerViewHolder {

        /**
         * Set on every bind, so it holds the step this holder currently shows.
         */
        Step step;

        /**
         * The background the layout was inflated with.
         */
        Drawable defaultBackground;

        protected StepViewHolder(ViewDataBinding binding) {
            super(binding);
            // Read before any bind can change the background, so it keeps the background from the
            // inflated layout.
            defaultBackground = itemView.getBackground();
        }
    }
    //endregion

    public interface StepClickListener {

        void onStepClick(Step step);

    }

}
