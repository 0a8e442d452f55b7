/*
 * Callback class whose three handlers have empty bodies, so a subclass can override only the ones
 * it needs.
 */
package es.dalbevik.unicajamovil.card.model.filter;

public class AmountListener {

    public void onAmount(double amount) {}
    public void onLabel(String label) {}
    public void onText(String text) {}

}
