/*
 * Mutable holder for a token, a reference and an integer step, with plain getters and setters that
 * check nothing, so calls may come in any order.
 */
package es.dalbevik.unicajamovil.core.directaccess;

/**
 * step starts at 0, and token and reference stay null until set.
 */
public class SessionState {

    private String token;

    private String reference;

    /**
     * Any int is accepted, including negatives. Nothing in this class advances the step.
     */
    private int step;

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public int getStep() {
        return step;
    }

    public String getReference() {
        return reference;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
