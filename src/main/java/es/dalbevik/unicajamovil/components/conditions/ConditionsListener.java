/*
 * Callbacks the conditions dialog invokes before dismissing itself on close or continue.
 */
package es.dalbevik.unicajamovil.components.conditions;

public interface ConditionsListener {
    void onClose();
    void onContinue();
}
