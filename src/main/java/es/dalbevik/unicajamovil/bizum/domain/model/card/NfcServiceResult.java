package es.dalbevik.unicajamovil.bizum.domain.model.card;

import java.io.Serializable;

/**
 * Result code of a mobile-payment card or device operation.
 */
public class NfcServiceResult implements Serializable {

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
