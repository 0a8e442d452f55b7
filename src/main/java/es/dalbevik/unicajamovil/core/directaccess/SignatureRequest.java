/*
 * Bundles a SignatureForm with the Challenge it goes with, each set through its own setter. The
 * class is Serializable, and both parts are Serializable too.
 */
package es.dalbevik.unicajamovil.core.directaccess;

import java.io.Serializable;

public class SignatureRequest implements Serializable {

    private SignatureForm form;
    private Challenge challenge;

    public void setForm(SignatureForm form) {
        this.form = form;
    }

    public SignatureForm getForm() {
        return form;
    }

    public Challenge getChallenge() {
        return challenge;
    }

    public void setChallenge(Challenge challenge) {
        this.challenge = challenge;
    }
}
