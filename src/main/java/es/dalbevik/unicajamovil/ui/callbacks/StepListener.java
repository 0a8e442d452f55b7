/*
 * Callback that receives the position of the selected step.
 */
package es.dalbevik.unicajamovil.ui.callbacks;

public interface StepListener {

    void onStepSelected(int selectedPosition);

}
